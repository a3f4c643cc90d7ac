/*
 * Gives typed access to the spot-list modal row (favorite icon, spot image, image card, spot name)
 * in the item_spot_modal layout. Either inflate overload builds the view tree and passes it to
 * bind. bind looks up all four children by ID and returns a binding only when every one is found.
 * Otherwise it throws a NullPointerException naming the missing ID, so every public field of a
 * returned binding is non-null.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

/**
 * スポット一覧モーダルリストのビューデータ
 */
public final class ItemSpotModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageSpotModal;

  @NonNull
  public final CardView layoutImage;

  @NonNull
  public final TextView tvSpotName;

  private ItemSpotModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageFavorite, @NonNull ImageView imageSpotModal,
      @NonNull CardView layoutImage, @NonNull TextView tvSpotName) {
    this.rootView = rootView;
    this.imageFavorite = imageFavorite;
    this.imageSpotModal = imageSpotModal;
    this.layoutImage = layoutImage;
    this.tvSpotName = tvSpotName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpotModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpotModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent only supplies layout params; attaching is
    // done below by addView. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_spot_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpotModalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so breaking out leaves it holding the ID that failed.
    // Lookups run in field order, so if several views are missing, only the first in that order is
    // reported.
    missingId: {
      id = R.id.imageFavorite;
      ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageSpotModal;
      ImageView imageSpotModal = ViewBindings.findChildViewById(rootView, id);
      if (imageSpotModal == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      CardView layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.tvSpotName;
      TextView tvSpotName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException instead of the missing-ID error.
      return new ItemSpotModalBinding((ConstraintLayout) rootView, imageFavorite, imageSpotModal,
          layoutImage, tvSpotName);
    }
    // getResourceName turns the numeric ID saved in id into its readable package:type/name form
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
