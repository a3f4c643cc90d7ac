/*
 * Gives typed access to the fav_item_card layout: a LinearLayout root holding an ImageView, a
 * CardView and a TextView. inflate creates the tree, adds it to a parent when asked and calls
 * bind. bind looks up card_image, image_card and image_text in that order and returns the holder
 * only if all three exist. Otherwise it throws a NullPointerException carrying the resource name
 * of the first missing id.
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

public final class FavItemCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView imageText;

  private FavItemCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage,
      @NonNull CardView imageCard, @NonNull TextView imageText) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.imageCard = imageCard;
    this.imageText = imageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses parent only for layout params; the flag is honored by
    // addView below.
    View root = inflater.inflate(R.layout.fav_item_card, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavItemCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first null, so the error reports the earliest missing view, e.g.
      // card_image ahead of image_text.
      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // Unlike the bindings whose card is the root, this card is a child found by id, so it can be
      // missing and reported.
      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.image_text;
      TextView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after all lookups
      // have succeeded.
      return new FavItemCardBinding((LinearLayout) rootView, cardImage, imageCard, imageText);
    }
    // Converts the failed id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
