/*
 * Wraps the fav_image_add_card layout: a CardView root that also serves as imageCard, plus one
 * ImageView. inflate creates the layout, attaches it when asked and calls bind. bind needs only
 * the back_image child to be found, since the card is taken from the root; a missing back_image
 * gives a NullPointerException that names that id.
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

public final class FavImageAddCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final CardView imageCard;

  private FavImageAddCardBinding(@NonNull CardView rootView, @NonNull ImageView backImage,
      @NonNull CardView imageCard) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.imageCard = imageCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavImageAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavImageAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; parent only contributes layout params, and attachment is done
    // below.
    View root = inflater.inflate(R.layout.fav_image_add_card, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavImageAddCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // back_image is the only lookup here, so it is the only id a failed bind can report.
      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // No lookup is needed because the card is the root, so getRoot() and imageCard return the
      // same CardView; a root of another class throws ClassCastException.
      CardView imageCard = (CardView) rootView;

      return new FavImageAddCardBinding((CardView) rootView, backImage, imageCard);
    }
    // Reached only when back_image is missing, with id still holding its value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
