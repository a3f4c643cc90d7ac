/*
 * View binding for item_spot_linear, whose LinearLayout root holds two images, an image container
 * and three text views including spotKiji. inflate always inflates detached, attaches the root to
 * the parent itself only when asked, and passes it to bind. bind finds the six required children
 * by id in a fixed order and builds the binding only when every one exists. It otherwise throws a
 * NullPointerException with the first missing id's resource name.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class ItemSpotLinearBinding implements ViewBinding {
  /**
   * getRoot returns this; bind obtains it by casting its argument to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageSpot;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final TextView spotKiji;

  @NonNull
  public final TextView spotName;

  @NonNull
  public final TextView spotPoiName;

  /**
   * Private, so instances exist only after bind has found each child non-null.
   */
  private ItemSpotLinearBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageFavorite,
      @NonNull ImageView imageSpot, @NonNull RelativeLayout layoutImage,
      @NonNull TextView spotKiji, @NonNull TextView spotName, @NonNull TextView spotPoiName) {
    this.rootView = rootView;
    this.imageFavorite = imageFavorite;
    this.imageSpot = imageSpot;
    this.layoutImage = layoutImage;
    this.spotKiji = spotKiji;
    this.spotName = spotName;
    this.spotPoiName = spotPoiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpotLinearBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must add the returned root, which has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpotLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives parent layout params without adding the
    // view. addView follows only when attachToParent is true, and fails if parent is then null.
    View root = inflater.inflate(R.layout.item_spot_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpotLinearBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    // Each break jumps past the return to the throw below, leaving id on the view that was not
    // found.
    missingId: {
      id = R.id.imageFavorite;
      ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageSpot;
      ImageView imageSpot = ViewBindings.findChildViewById(rootView, id);
      if (imageSpot == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.spotKiji;
      TextView spotKiji = ViewBindings.findChildViewById(rootView, id);
      if (spotKiji == null) {
        break missingId;
      }

      id = R.id.spotName;
      TextView spotName = ViewBindings.findChildViewById(rootView, id);
      if (spotName == null) {
        break missingId;
      }

      id = R.id.spotPoiName;
      TextView spotPoiName = ViewBindings.findChildViewById(rootView, id);
      if (spotPoiName == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new ItemSpotLinearBinding((LinearLayout) rootView, imageFavorite, imageSpot,
          layoutImage, spotKiji, spotName, spotPoiName);
    }
    // For example, if spotKiji is missing, id is R.id.spotKiji and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
