/*
 * View binding for item_spot_for_viewpager_maps_offline, rooted at a LinearLayout with two images,
 * an image container and four text views. inflate always inflates detached, adds the root to the
 * parent itself when attachToParent is set, then passes it to bind. bind resolves the seven
 * required children by id in a fixed order. It constructs the binding only if all are present, and
 * otherwise throws a NullPointerException carrying the first missing id's resource name.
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

public final class ItemSpotForViewpagerMapsOfflineBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting its argument to LinearLayout.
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
   * Private, so every instance comes from bind after all children were found non-null.
   */
  private ItemSpotForViewpagerMapsOfflineBinding(@NonNull LinearLayout rootView,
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
  public static ItemSpotForViewpagerMapsOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent: the root carries no parent layout params and the caller
    // must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpotForViewpagerMapsOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives correct layout params without adding the
    // view. Adding happens next only on request, and a null parent with attachToParent true fails
    // in addView.
    View root = inflater.inflate(R.layout.item_spot_for_viewpager_maps_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpotForViewpagerMapsOfflineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    // break leaves this block before the return, so control falls to the throw with id naming the
    // failed lookup.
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

      // The cast requires the root to be a LinearLayout; another type throws ClassCastException.
      return new ItemSpotForViewpagerMapsOfflineBinding((LinearLayout) rootView, btnWinkerMap,
          imageFavorite, imageSpot, layoutImage, spotDetail, spotName, spotPoiName);
    }
    // For example, a missing imageSpot leaves id as R.id.imageSpot, and the exception message ends
    // with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
