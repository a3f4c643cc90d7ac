/*
 * Holds typed references to the views of the card_text_favourite layout, whose root is a CardView
 * containing an image, a title and a favourite button. Both inflate overloads build the view tree
 * and pass its root to bind, and bind can also take a root inflated elsewhere. bind finds each
 * required child by ID and builds the holder only after all are found. The fields are final, and
 * the outer card is reachable twice, through getRoot() and through imageCard.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class CardTextFavouriteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageButton favIcon;

  /**
   * Not looked up by ID: bind assigns the root card here, so imageCard and getRoot() are the same
   * object.
   */
  @NonNull
  public final CardView imageCard;

  private CardTextFavouriteBinding(@NonNull CardView rootView, @NonNull ImageView cardImage,
      @NonNull TextView cardTitle, @NonNull ImageButton favIcon, @NonNull CardView imageCard) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.favIcon = favIcon;
    this.imageCard = imageCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and its layout parameters are not resolved
    // against any container, so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTextFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root rather than
    // the parent, which is what bind needs; here parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.card_text_favourite, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextFavouriteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.fav_icon;
      ImageButton favIcon = ViewBindings.findChildViewById(rootView, id);
      if (favIcon == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // layout root is not a CardView.
      CardView imageCard = (CardView) rootView;

      return new CardTextFavouriteBinding((CardView) rootView, cardImage, cardTitle, favIcon,
          imageCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the failed ID, for example "Missing required view with ID:
    // jp.dordetia.android.mapplelink:id/card_title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
