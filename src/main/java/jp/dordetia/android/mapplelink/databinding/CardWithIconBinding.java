/*
 * Gives typed access to the card_with_icon layout: a ConstraintLayout root with an image, a nested
 * card and a text label. inflate builds the tree and hands its root to bind. bind resolves the
 * three children by ID in a fixed order and builds the holder only when all are found.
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

public final class CardWithIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardImage;

  /**
   * Found by ID below the root, so unlike the bindings whose card is the root, this is a separate
   * view from getRoot().
   */
  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView imageText;

  private CardWithIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardImage,
      @NonNull CardView imageCard, @NonNull TextView imageText) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.imageCard = imageCard;
    this.imageText = imageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned root is detached and must be added to a hierarchy by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent, which bind requires.
    View root = inflater.inflate(R.layout.card_with_icon, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWithIconBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // The lookup order fixes which ID is reported: with image_card and image_text both absent,
      // the exception names image_card.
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

      return new CardWithIconBinding((ConstraintLayout) rootView, cardImage, imageCard, imageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
