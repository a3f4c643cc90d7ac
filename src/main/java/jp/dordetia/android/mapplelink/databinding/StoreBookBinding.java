/*
 * Binds the store_book layout to two images, a price text, two sale-info texts, their LinearLayout
 * and a CardView. The ConstraintLayout root is also exposed as the card field. inflate builds the
 * hierarchy and passes it to bind, which resolves each child id in order and stops at the first
 * one not found with a NullPointerException that names it. Because card is the root cast to
 * ConstraintLayout, card and getRoot return the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class StoreBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookImage;

  @NonNull
  public final ImageView bookImageRanking;

  @NonNull
  public final TextView bookPrice;

  @NonNull
  public final TextView bookSaleInfo;

  @NonNull
  public final TextView bookSaleInfo2;

  @NonNull
  public final LinearLayout bookSaleInfoLayout;

  /**
   * Same object as rootView; bind assigns it by cast, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final CardView cardView;

  /**
   * Called only from bind, after all seven child lookups succeed.
   */
  private StoreBookBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bookImage,
      @NonNull ImageView bookImageRanking, @NonNull TextView bookPrice,
      @NonNull TextView bookSaleInfo, @NonNull TextView bookSaleInfo2,
      @NonNull LinearLayout bookSaleInfoLayout, @NonNull ConstraintLayout card,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.bookImage = bookImage;
    this.bookImageRanking = bookImageRanking;
    this.bookPrice = bookPrice;
    this.bookSaleInfo = bookSaleInfo;
    this.bookSaleInfo2 = bookSaleInfo2;
    this.bookSaleInfoLayout = bookSaleInfoLayout;
    this.card = card;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the caller to attach getRoot.
   */
  @NonNull
  public static StoreBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.store_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreBookBinding bind(@NonNull View rootView) {
    // After a break, this holds the id whose lookup failed.
    int id;
    // Lookups run in field order, and the first null ends the block. Example: if book_sale_info2
    // is absent, book_image through book_sale_info succeed, id is R.id.book_sale_info2 at the
    // break, and the message names that resource.
    missingId: {
      id = R.id.book_image;
      ImageView bookImage = ViewBindings.findChildViewById(rootView, id);
      if (bookImage == null) {
        break missingId;
      }

      id = R.id.book_image_ranking;
      ImageView bookImageRanking = ViewBindings.findChildViewById(rootView, id);
      if (bookImageRanking == null) {
        break missingId;
      }

      id = R.id.book_price;
      TextView bookPrice = ViewBindings.findChildViewById(rootView, id);
      if (bookPrice == null) {
        break missingId;
      }

      id = R.id.book_sale_info;
      TextView bookSaleInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookSaleInfo == null) {
        break missingId;
      }

      id = R.id.book_sale_info2;
      TextView bookSaleInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (bookSaleInfo2 == null) {
        break missingId;
      }

      id = R.id.book_sale_info_layout;
      LinearLayout bookSaleInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookSaleInfoLayout == null) {
        break missingId;
      }

      // Taken from rootView by cast rather than by lookup, because findChildViewById searches only
      // children. id is not changed here, so this step can never be the one reported; a
      // non-ConstraintLayout root throws ClassCastException instead.
      ConstraintLayout card = (ConstraintLayout) rootView;

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // rootView and card are passed the same cast root.
      return new StoreBookBinding((ConstraintLayout) rootView, bookImage, bookImageRanking,
          bookPrice, bookSaleInfo, bookSaleInfo2, bookSaleInfoLayout, card, cardView);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
