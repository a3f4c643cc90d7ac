/*
 * Binds the modal_sheet_favourite_layout layout: a LinearLayout root and three required text
 * views. inflate builds the tree and passes it to bind. bind casts the root, looks up the three
 * text views in order, and either builds the binding or throws naming the first id it could not
 * find. The root is exposed twice, through getRoot and through the bottomSheet field.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class ModalSheetFavouriteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind sets both from the one root view.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView modalSheetFavoriteTextView1;

  @NonNull
  public final TextView modalSheetFavoriteTextView2;

  @NonNull
  public final TextView modalSheetFavoriteTextView3;

  private ModalSheetFavouriteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull TextView modalSheetFavoriteTextView1,
      @NonNull TextView modalSheetFavoriteTextView2, @NonNull TextView modalSheetFavoriteTextView3) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.modalSheetFavoriteTextView1 = modalSheetFavoriteTextView1;
    this.modalSheetFavoriteTextView2 = modalSheetFavoriteTextView2;
    this.modalSheetFavoriteTextView3 = modalSheetFavoriteTextView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalSheetFavouriteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalSheetFavouriteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, since attachToRoot is false; attaching is handled
    // by the flag below.
    View root = inflater.inflate(R.layout.modal_sheet_favourite_layout, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalSheetFavouriteLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      // bottomSheet is the root itself, not a child lookup, so it cannot be missing. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // The three text views are checked in the order 1, 2, 3. If 1 and 2 are present but 3 is
      // not, id ends as R.id.modal_sheet_favorite_textView_3 and the message names that id.
      id = R.id.modal_sheet_favorite_textView_1;
      TextView modalSheetFavoriteTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (modalSheetFavoriteTextView1 == null) {
        break missingId;
      }

      id = R.id.modal_sheet_favorite_textView_2;
      TextView modalSheetFavoriteTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (modalSheetFavoriteTextView2 == null) {
        break missingId;
      }

      id = R.id.modal_sheet_favorite_textView_3;
      TextView modalSheetFavoriteTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (modalSheetFavoriteTextView3 == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views, so every field is non-null.
      return new ModalSheetFavouriteLayoutBinding((LinearLayout) rootView, bottomSheet,
          modalSheetFavoriteTextView1, modalSheetFavoriteTextView2, modalSheetFavoriteTextView3);
    }
    // Only the first missing id is reported, even if later text views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
