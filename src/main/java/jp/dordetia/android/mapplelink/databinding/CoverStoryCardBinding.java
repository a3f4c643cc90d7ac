/*
 * Gives typed access to the cover_story_card layout: a CardView root with a background image and a
 * text label. inflate builds the tree and passes its root to bind, which requires back_image and
 * image_text by ID and reuses the root as imageCard.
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

public final class CoverStoryCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backImage;

  /**
   * Same object as getRoot(); bind assigns the root rather than searching for it.
   */
  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView imageText;

  private CoverStoryCardBinding(@NonNull CardView rootView, @NonNull ImageView backImage,
      @NonNull CardView imageCard, @NonNull TextView imageText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.imageCard = imageCard;
    this.imageText = imageText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverStoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverStoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not parent; attaching is done separately, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cover_story_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverStoryCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // The cast runs between the two lookups, so a root that is not a CardView throws
      // ClassCastException before image_text is checked.
      CardView imageCard = (CardView) rootView;

      // id is reassigned before each lookup so that a failure reports this view rather than
      // back_image.
      id = R.id.image_text;
      TextView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      return new CoverStoryCardBinding((CardView) rootView, backImage, imageCard, imageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
