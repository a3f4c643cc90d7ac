/*
 * Binds the tripnote_clip_item layout, whose root is a CardView, to typed fields for its twelve
 * child views. Callers either go through one of the two inflate methods, both of which end in
 * bind, or pass an already inflated view straight to bind. bind looks up every child by id and
 * builds the instance only when all twelve are found. Otherwise it throws, naming the first id it
 * could not find, so a constructed binding never holds a null view.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteClipItemBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot; the cast in bind requires it
   * to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardClip;

  @NonNull
  public final CardView cardSub;

  @NonNull
  public final ImageView imgClip;

  @NonNull
  public final ImageView imgSub;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final LinearLayout layoutAdded;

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

  @NonNull
  public final TextView txtWinkerMap;

  /**
   * Private, so bind is the only way to build an instance; it just stores views that bind has
   * already checked for null.
   */
  private TripnoteClipItemBinding(@NonNull CardView rootView, @NonNull CardView cardClip,
      @NonNull CardView cardSub, @NonNull ImageView imgClip, @NonNull ImageView imgSub,
      @NonNull ImageView imgType, @NonNull LinearLayout layoutAdded,
      @NonNull CardView layoutType, @NonNull TextView txtAdded, @NonNull TextView txtDetail,
      @NonNull TextView txtTitle, @NonNull TextView txtType, @NonNull TextView txtWinkerMap) {
    this.rootView = rootView;
    this.cardClip = cardClip;
    this.cardSub = cardSub;
    this.imgClip = imgClip;
    this.imgSub = imgSub;
    this.imgType = imgType;
    this.layoutAdded = layoutAdded;
    this.layoutType = layoutType;
    this.txtAdded = txtAdded;
    this.txtDetail = txtDetail;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
    this.txtWinkerMap = txtWinkerMap;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
   * generated from a parent.
   */
  @NonNull
  public static TripnoteClipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoteClipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested: parent is passed only so
    // the root's layout params can be generated, and attaching is done separately below.
    View root = inflater.inflate(R.layout.tripnote_clip_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the new root goes through the same checked lookups in bind.
    return bind(root);
  }

  /**
   * Wraps a view already inflated from this layout; rootView must be a CardView, or the cast at
   * the end throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static TripnoteClipItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the return inside this block, so only a break
    // reaches the throw after it, and id then holds the id whose view was missing.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported; if cardSub and txtTitle are both absent, the message names cardSub.
      id = R.id.cardClip;
      CardView cardClip = ViewBindings.findChildViewById(rootView, id);
      if (cardClip == null) {
        break missingId;
      }

      id = R.id.cardSub;
      CardView cardSub = ViewBindings.findChildViewById(rootView, id);
      if (cardSub == null) {
        break missingId;
      }

      id = R.id.imgClip;
      ImageView imgClip = ViewBindings.findChildViewById(rootView, id);
      if (imgClip == null) {
        break missingId;
      }

      id = R.id.imgSub;
      ImageView imgSub = ViewBindings.findChildViewById(rootView, id);
      if (imgSub == null) {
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

      id = R.id.txtWinkerMap;
      TextView txtWinkerMap = ViewBindings.findChildViewById(rootView, id);
      if (txtWinkerMap == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new TripnoteClipItemBinding((CardView) rootView, cardClip, cardSub, imgClip, imgSub,
          imgType, layoutAdded, layoutType, txtAdded, txtDetail, txtTitle, txtType, txtWinkerMap);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
