/*
 * Binds the views of the tripnote_clip_add_item layout: a CardView root containing two further
 * CardViews, three images, a LinearLayout, a FrameLayout and four texts. Either inflate overload
 * creates the tree and passes it to bind. bind finds the eleven children by id in field order and
 * constructs the binding only if all are present; the first missing one ends binding with a
 * NullPointerException naming its id.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteClipAddItemBinding implements ViewBinding {
  /**
   * getRoot returns this view; cardClip is found separately by id during bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardClip;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgClip;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final LinearLayout layoutAdded;

  @NonNull
  public final FrameLayout layoutAdded2;

  @NonNull
  public final CardView layoutType;

  @NonNull
  public final TextView txtAdded;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtType;

  private TripnoteClipAddItemBinding(@NonNull CardView rootView, @NonNull CardView cardClip,
      @NonNull ImageView imgCheck, @NonNull ImageView imgClip, @NonNull ImageView imgType,
      @NonNull LinearLayout layoutAdded, @NonNull FrameLayout layoutAdded2,
      @NonNull CardView layoutType, @NonNull TextView txtAdded, @NonNull TextView txtDetail,
      @NonNull TextView txtTitle, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.cardClip = cardClip;
    this.imgCheck = imgCheck;
    this.imgClip = imgClip;
    this.imgType = imgType;
    this.layoutAdded = layoutAdded;
    this.layoutAdded2 = layoutAdded2;
    this.layoutType = layoutType;
    this.txtAdded = txtAdded;
    this.txtDetail = txtDetail;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TripnoteClipAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item view is not attached and gets no layout parameters from a
    // container such as a list. A caller that needs those passes a parent to the other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoteClipAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root that bind expects, even
    // when a parent is supplied. Attaching, if asked for, is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tripnote_clip_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripnoteClipAddItemBinding bind(@NonNull View rootView) {
    // Set before each lookup; a break leaves it holding the id that was not found.
    int id;
    missingId: {
      // A failed lookup skips all later ones. For example, if imgClip is absent, cardClip and
      // imgCheck were found and the error names imgClip.
      id = R.id.cardClip;
      CardView cardClip = ViewBindings.findChildViewById(rootView, id);
      if (cardClip == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgClip;
      ImageView imgClip = ViewBindings.findChildViewById(rootView, id);
      if (imgClip == null) {
        break missingId;
      }

      id = R.id.imgType;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.layoutAdded;
      LinearLayout layoutAdded = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdded == null) {
        break missingId;
      }

      id = R.id.layoutAdded2;
      FrameLayout layoutAdded2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdded2 == null) {
        break missingId;
      }

      id = R.id.layoutType;
      CardView layoutType = ViewBindings.findChildViewById(rootView, id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.txtAdded;
      TextView txtAdded = ViewBindings.findChildViewById(rootView, id);
      if (txtAdded == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The root is cast to CardView only after all eleven children are found; a root of another
      // type fails here with ClassCastException.
      return new TripnoteClipAddItemBinding((CardView) rootView, cardClip, imgCheck, imgClip,
          imgType, layoutAdded, layoutAdded2, layoutType, txtAdded, txtDetail, txtTitle, txtType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
