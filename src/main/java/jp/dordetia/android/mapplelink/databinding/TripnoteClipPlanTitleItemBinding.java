/*
 * Binds the tripnote_clip_plan_title_item layout, rooted at a RelativeLayout, to five typed child
 * views. The inflate overloads inflate the layout and pass the root to bind. bind finds each child
 * by id and either returns a complete binding or throws, naming the first child it failed to find.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteClipPlanTitleItemBinding implements ViewBinding {

  /**
   * The layout root, returned by getRoot; it is separate from the layoutPlanTitle child, which
   * bind looks up on its own.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSortPlan;

  @NonNull
  public final RelativeLayout layoutPlanTitle;

  @NonNull
  public final TextView txtAddClip;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind supplies the root plus the five children after checking each for null.
   */
  private TripnoteClipPlanTitleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgSortPlan, @NonNull RelativeLayout layoutPlanTitle,
      @NonNull TextView txtAddClip, @NonNull TextView txtDate, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgSortPlan = imgSortPlan;
    this.layoutPlanTitle = layoutPlanTitle;
    this.txtAddClip = txtAddClip;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no layout params from one and is not attached
   * anywhere.
   */
  @NonNull
  public static TripnoteClipPlanTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoteClipPlanTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent is used only for layout params, and attaching
    // happens below when requested.
    View root = inflater.inflate(R.layout.tripnote_clip_plan_title_item, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout inflated from this layout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static TripnoteClipPlanTitleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // All five lookups must pass to reach the return; any miss breaks out with id naming the
    // missing view.
    missingId: {
      // Order matters for reporting: if imgSortPlan and txtDate are both absent, only imgSortPlan
      // appears in the message.
      id = R.id.imgSortPlan;
      ImageView imgSortPlan = ViewBindings.findChildViewById(rootView, id);
      if (imgSortPlan == null) {
        break missingId;
      }

      id = R.id.layoutPlanTitle;
      RelativeLayout layoutPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlanTitle == null) {
        break missingId;
      }

      id = R.id.txtAddClip;
      TextView txtAddClip = ViewBindings.findChildViewById(rootView, id);
      if (txtAddClip == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new TripnoteClipPlanTitleItemBinding((RelativeLayout) rootView, imgSortPlan,
          layoutPlanTitle, txtAddClip, txtDate, txtTitle);
    }
    // Converts the failed id into its resource name so the exception identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
