/*
 * Holds the view binding for one favorite list card built from epub_favorite_list_item. inflate
 * inflates the layout without attaching, optionally adds it to the parent, and calls bind. bind
 * looks up each required child by id in a fixed order. It either returns a holder with all of them
 * or throws naming the first one it cannot find. The root CardView is exposed twice, through
 * getRoot and as favCard.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class EpubFavoriteListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * cardFavorite is a CardView found by id among the root's descendants, separate from the root
   * card itself.
   */
  @NonNull
  public final CardView cardFavorite;

  @NonNull
  public final TextView detailFavorite;

  /**
   * favCard is the same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final CardView favCard;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final ImageView iconSpot;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final TextView textAddedPlan;

  @NonNull
  public final TextView titleFavorite;

  private EpubFavoriteListItemBinding(@NonNull CardView rootView, @NonNull CardView cardFavorite,
      @NonNull TextView detailFavorite, @NonNull CardView favCard, @NonNull ImageView iconFavorite,
      @NonNull ImageView iconSpot, @NonNull ImageView imageFavorite,
      @NonNull TextView textAddedPlan, @NonNull TextView titleFavorite) {
    this.rootView = rootView;
    this.cardFavorite = cardFavorite;
    this.detailFavorite = detailFavorite;
    this.favCard = favCard;
    this.iconFavorite = iconFavorite;
    this.iconSpot = iconSpot;
    this.imageFavorite = imageFavorite;
    this.textAddedPlan = textAddedPlan;
    this.titleFavorite = titleFavorite;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpubFavoriteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpubFavoriteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card returned here is the layout root. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.epub_favorite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpubFavoriteListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run card_favorite, detail_favorite, icon_favorite, icon_spot, image_favorite,
    // text_added_plan, title_favorite. If both icon_spot and title_favorite were absent, id would
    // hold icon_spot's id when the block is left, so only that name appears in the exception.
    missingId: {
      id = R.id.card_favorite;
      CardView cardFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cardFavorite == null) {
        break missingId;
      }

      id = R.id.detail_favorite;
      TextView detailFavorite = ViewBindings.findChildViewById(rootView, id);
      if (detailFavorite == null) {
        break missingId;
      }

      // No null check is needed here because this is a cast of the root, not a lookup; a root that
      // is not a CardView throws ClassCastException instead.
      CardView favCard = (CardView) rootView;

      id = R.id.icon_favorite;
      ImageView iconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.icon_spot;
      ImageView iconSpot = ViewBindings.findChildViewById(rootView, id);
      if (iconSpot == null) {
        break missingId;
      }

      id = R.id.image_favorite;
      ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.text_added_plan;
      TextView textAddedPlan = ViewBindings.findChildViewById(rootView, id);
      if (textAddedPlan == null) {
        break missingId;
      }

      id = R.id.title_favorite;
      TextView titleFavorite = ViewBindings.findChildViewById(rootView, id);
      if (titleFavorite == null) {
        break missingId;
      }

      return new EpubFavoriteListItemBinding((CardView) rootView, cardFavorite, detailFavorite,
          favCard, iconFavorite, iconSpot, imageFavorite, textAddedPlan, titleFavorite);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
