/*
 * Wraps the favourite_folder_details layout, a ConstraintLayout root holding two RelativeLayouts,
 * five TextViews and a Button, and exposes each of them as a final field. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up each child by resource id and
 * builds the object only once all eight are found. Callers then reach the tree through getRoot and
 * the public fields, none of which change after construction.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once an instance exists.
 */
public final class FavouriteFolderDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout favouriteFolderDetailsList;

  @NonNull
  public final TextView favouriteFolderDetailsTextView3;

  @NonNull
  public final TextView favouriteFolderDetailsTextView4;

  @NonNull
  public final TextView favouriteFolderDetailsTextView5;

  @NonNull
  public final TextView favouriteFolderDetailsTextView6;

  @NonNull
  public final TextView favouriteFolderDetailsTextView7;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Button screen184BtnLeft;

  private FavouriteFolderDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout favouriteFolderDetailsList,
      @NonNull TextView favouriteFolderDetailsTextView3,
      @NonNull TextView favouriteFolderDetailsTextView4,
      @NonNull TextView favouriteFolderDetailsTextView5,
      @NonNull TextView favouriteFolderDetailsTextView6,
      @NonNull TextView favouriteFolderDetailsTextView7,
      @NonNull RelativeLayout relativeLayout, @NonNull Button screen184BtnLeft) {
    this.rootView = rootView;
    this.favouriteFolderDetailsList = favouriteFolderDetailsList;
    this.favouriteFolderDetailsTextView3 = favouriteFolderDetailsTextView3;
    this.favouriteFolderDetailsTextView4 = favouriteFolderDetailsTextView4;
    this.favouriteFolderDetailsTextView5 = favouriteFolderDetailsTextView5;
    this.favouriteFolderDetailsTextView6 = favouriteFolderDetailsTextView6;
    this.favouriteFolderDetailsTextView7 = favouriteFolderDetailsTextView7;
    this.relativeLayout = relativeLayout;
    this.screen184BtnLeft = screen184BtnLeft;
  }

  /**
   * Returns the top-level ConstraintLayout, the view a caller places into a window or container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteFolderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no ViewGroup to build layout parameters from, so the root's
    // layout_ attributes are not turned into LayoutParams until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteFolderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams that match parent while
    // still returning the root itself, so bind always receives the inflated ConstraintLayout and
    // not parent.
    View root = inflater.inflate(R.layout.favourite_folder_details, parent, false);
    // A true attachToParent needs a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteFolderDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw, with id
    // still holding the last id that was tried.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first in the sequence
      // is reported; for example, with textView_3 and textView_6 both missing, the error names
      // textView_3.
      id = R.id.favourite_folder_details_List;
      // ViewBindings.findChildViewById searches the views beneath rootView, so the root itself
      // never matches; a view of the wrong class under this id fails with ClassCastException at
      // the assignment instead of yielding null.
      RelativeLayout favouriteFolderDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFolderDetailsList == null) {
        break missingId;
      }

      id = R.id.favourite_folder_details_textView_3;
      TextView favouriteFolderDetailsTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFolderDetailsTextView3 == null) {
        break missingId;
      }

      id = R.id.favourite_folder_details_textView_4;
      TextView favouriteFolderDetailsTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFolderDetailsTextView4 == null) {
        break missingId;
      }

      id = R.id.favourite_folder_details_textView_5;
      TextView favouriteFolderDetailsTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFolderDetailsTextView5 == null) {
        break missingId;
      }

      id = R.id.favourite_folder_details_textView_6;
      TextView favouriteFolderDetailsTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFolderDetailsTextView6 == null) {
        break missingId;
      }

      id = R.id.favourite_folder_details_textView_7;
      TextView favouriteFolderDetailsTextView7 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFolderDetailsTextView7 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.screen_184_btnLeft;
      Button screen184BtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (screen184BtnLeft == null) {
        break missingId;
      }

      // Reaching here means all eight lookups succeeded; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new FavouriteFolderDetailsBinding((ConstraintLayout) rootView,
          favouriteFolderDetailsList, favouriteFolderDetailsTextView3,
          favouriteFolderDetailsTextView4, favouriteFolderDetailsTextView5,
          favouriteFolderDetailsTextView6, favouriteFolderDetailsTextView7, relativeLayout,
          screen184BtnLeft);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
