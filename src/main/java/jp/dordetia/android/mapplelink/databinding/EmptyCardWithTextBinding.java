/*
 * Binds the empty_card_with_text layout, whose root is a CardView holding an image button. inflate
 * creates the views and passes the root to bind, which looks the button up by id. bind throws if
 * the button is absent and takes the card straight from the root.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class EmptyCardWithTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton favIcon;

  /**
   * Refers to the same CardView object that getRoot returns, because the card is the layout's
   * root.
   */
  @NonNull
  public final CardView imageCard;

  private EmptyCardWithTextBinding(@NonNull CardView rootView, @NonNull ImageButton favIcon,
      @NonNull CardView imageCard) {
    this.rootView = rootView;
    this.favIcon = favIcon;
    this.imageCard = imageCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyCardWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyCardWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root, not the parent, is returned and bound; the root is then
    // added to parent, which must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_card_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyCardWithTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fav_icon;
      ImageButton favIcon = ViewBindings.findChildViewById(rootView, id);
      if (favIcon == null) {
        break missingId;
      }

      // The card is the root itself, so it is taken by casting rootView instead of by an id lookup
      // among its children.
      CardView imageCard = (CardView) rootView;

      // The root is cast a second time for the rootView field, giving two fields that point to the
      // same card.
      return new EmptyCardWithTextBinding((CardView) rootView, favIcon, imageCard);
    }
    // Only a missing fav_icon leads here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
