/*
 * Binds the tripnote_clip_plan_item layout, whose root is a RelativeLayout, to typed fields for
 * sixteen child views. Both inflate overloads inflate the layout and then hand the root to bind,
 * which can also be called directly on a view inflated elsewhere. bind finds each child by id in a
 * fixed sequence and calls the private constructor only once every lookup has succeeded. A missing
 * child ends the sequence early and raises a NullPointerException carrying that child's resource
 * name, so callers never receive a partly filled binding.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteClipPlanItemBinding implements ViewBinding {

  /**
   * Holds the layout root; bind casts it to RelativeLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardClip;

  @NonNull
  public final CardView cardSub;

  @NonNull
  public final ImageView imgClip;

  @NonNull
  public final ImageView imgPlanArticle;

  @NonNull
  public final ImageView imgPlanSpot;

  @NonNull
  public final ImageView imgSub;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final CardView layoutClip;

  @NonNull
  public final LinearLayout layoutPlan;

  @NonNull
  public final FrameLayout layoutSortPlan;

  @NonNull
  public final CardView layoutType;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtPlanArticle;

  @NonNull
  public final TextView txtPlanSpot;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtType;

  /**
   * Only bind calls this, passing sixteen views it has already verified as non-null, plus the
   * root.
   */
  private TripnoteClipPlanItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardClip,
      @NonNull CardView cardSub, @NonNull ImageView imgClip, @NonNull ImageView imgPlanArticle,
      @NonNull ImageView imgPlanSpot, @NonNull ImageView imgSub, @NonNull ImageView imgType,
      @NonNull CardView layoutClip, @NonNull LinearLayout layoutPlan,
      @NonNull FrameLayout layoutSortPlan, @NonNull CardView layoutType, @NonNull TextView txtDetail,
      @NonNull TextView txtPlanArticle, @NonNull TextView txtPlanSpot, @NonNull TextView txtTitle,
      @NonNull TextView txtType) {
    this.rootView = rootView;
    this.cardClip = cardClip;
    this.cardSub = cardSub;
    this.imgClip = imgClip;
    this.imgPlanArticle = imgPlanArticle;
    this.imgPlanSpot = imgPlanSpot;
    this.imgSub = imgSub;
    this.imgType = imgType;
    this.layoutClip = layoutClip;
    this.layoutPlan = layoutPlan;
    this.layoutSortPlan = layoutSortPlan;
    this.layoutType = layoutType;
    this.txtDetail = txtDetail;
    this.txtPlanArticle = txtPlanArticle;
    this.txtPlanSpot = txtPlanSpot;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
  }

  /**
   * Returns the same root instance every time, typed as RelativeLayout rather than plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
   * params from a parent.
   */
  @NonNull
  public static TripnoteClipPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoteClipPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent serves only to generate the root's layout params,
    // and attaching is done by the explicit addView that follows.
    View root = inflater.inflate(R.layout.tripnote_clip_plan_item, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and the detached root are validated by bind before the caller sees them.
    return bind(root);
  }

  /**
   * Accepts any view inflated from tripnote_clip_plan_item; a root that is not a RelativeLayout
   * fails the cast at the return with ClassCastException.
   */
  @NonNull
  public static TripnoteClipPlanItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Normal completion leaves through the return at the end of this block; a break skips to the
    // code below it with id still set to the failed lookup.
    missingId: {
      // The sixteen ids are checked one at a time in this order, and the first that cannot be
      // found stops the rest from being tried.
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

      id = R.id.imgPlanArticle;
      ImageView imgPlanArticle = ViewBindings.findChildViewById(rootView, id);
      if (imgPlanArticle == null) {
        break missingId;
      }

      id = R.id.imgPlanSpot;
      ImageView imgPlanSpot = ViewBindings.findChildViewById(rootView, id);
      if (imgPlanSpot == null) {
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

      // layoutClip is looked up and checked like every other child, so its absence fails the whole
      // bind even if the views before it were found.
      id = R.id.layoutClip;
      CardView layoutClip = ViewBindings.findChildViewById(rootView, id);
      if (layoutClip == null) {
        break missingId;
      }

      id = R.id.layoutPlan;
      LinearLayout layoutPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlan == null) {
        break missingId;
      }

      id = R.id.layoutSortPlan;
      FrameLayout layoutSortPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutSortPlan == null) {
        break missingId;
      }

      id = R.id.layoutType;
      CardView layoutType = ViewBindings.findChildViewById(rootView, id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtPlanArticle;
      TextView txtPlanArticle = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanArticle == null) {
        break missingId;
      }

      id = R.id.txtPlanSpot;
      TextView txtPlanSpot = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanSpot == null) {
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

      // Reached only after all sixteen lookups succeed; the cast of rootView happens here, after
      // the child checks.
      return new TripnoteClipPlanItemBinding((RelativeLayout) rootView, cardClip, cardSub, imgClip,
          imgPlanArticle, imgPlanSpot, imgSub, imgType, layoutClip, layoutPlan, layoutSortPlan,
          layoutType, txtDetail, txtPlanArticle, txtPlanSpot, txtTitle, txtType);
    }
    // The failed id is converted to its full resource name for the message; for example, a missing
    // imgPlanSpot is reported by its name, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, keeping the @NonNull contract
    // of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
