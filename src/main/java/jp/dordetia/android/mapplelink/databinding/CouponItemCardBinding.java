/*
 * Gives typed access to the coupon_item_card layout, a CardView root with one image. inflate
 * builds the tree and passes its root to bind, which requires the card_image child and exposes the
 * root card twice, as getRoot() and as imageCard.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class CouponItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardImage;

  /**
   * Same object as rootView; bind does not look it up by ID.
   */
  @NonNull
  public final CardView imageCard;

  private CouponItemCardBinding(@NonNull CardView rootView, @NonNull ImageView cardImage,
      @NonNull CardView imageCard) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.imageCard = imageCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching is done below, and parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.coupon_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponItemCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // Only card_image can be reported missing; a root that is not a CardView throws
      // ClassCastException here instead.
      CardView imageCard = (CardView) rootView;

      return new CouponItemCardBinding((CardView) rootView, cardImage, imageCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
