/*
 * Binds the epub_banner_item layout, whose root is a CardView holding a close icon, a close button
 * and a text view. inflate creates the views and passes the root to bind, which looks up the three
 * children by id. bind throws on the first missing child and takes the card from the root itself.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class EpubBannerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Holds the same CardView object that getRoot returns, since the card is the layout's root.
   */
  @NonNull
  public final CardView epubNotifCard;

  @NonNull
  public final Button epubNotifCloseBtn;

  @NonNull
  public final TextView epubNotifText;

  private EpubBannerItemBinding(@NonNull CardView rootView, @NonNull ImageView closeIcon,
      @NonNull CardView epubNotifCard, @NonNull Button epubNotifCloseBtn,
      @NonNull TextView epubNotifText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.epubNotifCard = epubNotifCard;
    this.epubNotifCloseBtn = epubNotifCloseBtn;
    this.epubNotifText = epubNotifText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpubBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpubBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root is returned; attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.epub_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpubBannerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run close icon, close button, text, with the card cast in between; e.g. if only the
    // text view is missing, id is left at R.id.epub_notif_text when the block is left.
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The card is the root, so it comes from a cast of rootView rather than a lookup, and this
      // step cannot break out of the block.
      CardView epubNotifCard = (CardView) rootView;

      id = R.id.epub_notif_close_btn;
      Button epubNotifCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (epubNotifCloseBtn == null) {
        break missingId;
      }

      id = R.id.epub_notif_text;
      TextView epubNotifText = ViewBindings.findChildViewById(rootView, id);
      if (epubNotifText == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the root and epubNotifCard are one object.
      return new EpubBannerItemBinding((CardView) rootView, closeIcon, epubNotifCard,
          epubNotifCloseBtn, epubNotifText);
    }
    // id holds the view whose lookup failed; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
