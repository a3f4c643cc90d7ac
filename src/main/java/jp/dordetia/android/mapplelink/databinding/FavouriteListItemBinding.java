/*
 * Binds the favourite_list_item layout, a LinearLayout row with two ImageViews and a title
 * TextView, for use where such a row is inflated repeatedly. The inflate methods build the row and
 * pass it to bind. bind resolves the three children in order and constructs the binding only when
 * all are present, so each field can be used without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class FavouriteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favouriteListImg;

  @NonNull
  public final ImageView favouriteListImg1;

  @NonNull
  public final TextView favouriteListTitle;

  private FavouriteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView favouriteListImg, @NonNull ImageView favouriteListImg1,
      @NonNull TextView favouriteListTitle) {
    this.rootView = rootView;
    this.favouriteListImg = favouriteListImg;
    this.favouriteListImg1 = favouriteListImg1;
    this.favouriteListTitle = favouriteListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root's layout attributes are not applied as LayoutParams, which
    // matters when rows go into a list container; the three-argument form with the container as
    // parent applies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.favourite_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.favourite_list_img;
      ImageView favouriteListImg = ViewBindings.findChildViewById(rootView, id);
      if (favouriteListImg == null) {
        break missingId;
      }

      // The two ImageViews are looked up separately; if both are absent, only favourite_list_img
      // is reported, since its lookup runs first.
      id = R.id.favourite_list_img1;
      ImageView favouriteListImg1 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteListImg1 == null) {
        break missingId;
      }

      id = R.id.favourite_list_title;
      TextView favouriteListTitle = ViewBindings.findChildViewById(rootView, id);
      if (favouriteListTitle == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, or the cast throws ClassCastException.
      return new FavouriteListItemBinding((LinearLayout) rootView, favouriteListImg,
          favouriteListImg1, favouriteListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
