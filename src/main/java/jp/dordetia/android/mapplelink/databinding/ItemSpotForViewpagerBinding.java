/*
 * View binding for item_spot_for_viewpager, whose root is a LinearLayout holding two images, an
 * image container and four text views. inflate always inflates without attaching, adds the root to
 * the parent itself when asked, and hands the root to bind. bind looks up each required child by
 * id in a fixed order and builds the binding only when all seven are found. The first missing
 * child makes it throw a NullPointerException naming that id's resource name.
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

public final class ItemSpotForViewpagerBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; bind fills it by casting the given view to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnWinkerMap;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageSpot;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final TextView spotDetail;

  @NonNull
  public final TextView spotName;

  @NonNull
  public final TextView spotPoiName;

  /**
   * Private, so instances come only from bind after every child has been checked for null.
   */
  private ItemSpotForViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnWinkerMap, @NonNull ImageView imageFavorite,
      @NonNull ImageView imageSpot, @NonNull RelativeLayout layoutImage,
      @NonNull TextView spotDetail, @NonNull TextView spotName, @NonNull TextView spotPoiName) {
    this.rootView = rootView;
    this.btnWinkerMap = btnWinkerMap;
    this.imageFavorite = imageFavorite;
    this.imageSpot = imageSpot;
    this.layoutImage = layoutImage;
    this.spotDetail = spotDetail;
    this.spotName = spotName;
    this.spotPoiName = spotPoiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpotForViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and must be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpotForViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params without adding the
    // view. The view is added next only when attachToParent is true, and a null parent then fails
    // on addView.
    View root = inflater.inflate(R.layout.item_spot_for_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpotForViewpagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    // A break out of this block skips the return and reaches the throw below, with id still naming
    // the view that failed.
    missingId: {
      id = R.id.btnWinkerMap;
      TextView btnWinkerMap = ViewBindings.findChildViewById(rootView, id);
      if (btnWinkerMap == null) {
        break missingId;
      }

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

      id = R.id.spotDetail;
      TextView spotDetail = ViewBindings.findChildViewById(rootView, id);
      if (spotDetail == null) {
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

      // The cast requires the given view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemSpotForViewpagerBinding((LinearLayout) rootView, btnWinkerMap, imageFavorite,
          imageSpot, layoutImage, spotDetail, spotName, spotPoiName);
    }
    // For example, if spotDetail is absent, id is R.id.spotDetail here and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
