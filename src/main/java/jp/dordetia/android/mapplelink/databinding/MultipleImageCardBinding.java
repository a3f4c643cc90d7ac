/*
 * Binds the multiple_image_card layout to an image, a card and a text view under a LinearLayout
 * root. inflate builds the tree and hands it to bind. bind finds the three children by id in a
 * fixed order, then either returns the binding or throws a NullPointerException naming the first
 * missing id.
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

public final class MultipleImageCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView imageText;

  private MultipleImageCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage,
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
  public static MultipleImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root can get layout params from it. attachToRoot is false so
    // that adding happens once, below.
    View root = inflater.inflate(R.layout.multiple_image_card, parent, false);
    // A true flag with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleImageCardBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The order is card_image, image_card, image_text. A missing view stops the lookups at that
    // point, so later ids are never checked.
    missingId: {
      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result takes the CardView type by assignment; a view
      // with this id of another type fails with ClassCastException.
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

      // All three children were found, so the binding holds no null fields. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new MultipleImageCardBinding((LinearLayout) rootView, cardImage, imageCard, imageText);
    }
    // For example, if image_card is absent, id still holds R.id.image_card here, and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
