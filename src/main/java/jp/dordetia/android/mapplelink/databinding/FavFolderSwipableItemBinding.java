/*
 * Binds the fav_folder_swipable_item layout, whose root is a CardView, to a holder with one card
 * reference, four ImageViews and two TextViews. inflate builds the tree and hands the root to
 * bind. bind first treats the root itself as favCard and then looks up the six children by id in a
 * fixed order. It throws a NullPointerException naming the first id that is not found, and
 * otherwise returns a holder in which rootView and favCard point to the same view.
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

public final class FavFolderSwipableItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView favCard;

  @NonNull
  public final ImageView favIcon;

  @NonNull
  public final ImageView favIconArticle;

  @NonNull
  public final ImageView favIconMemo;

  @NonNull
  public final ImageView favImage;

  @NonNull
  public final TextView favMemo;

  @NonNull
  public final TextView favTitle;

  private FavFolderSwipableItemBinding(@NonNull CardView rootView, @NonNull CardView favCard,
      @NonNull ImageView favIcon, @NonNull ImageView favIconArticle,
      @NonNull ImageView favIconMemo, @NonNull ImageView favImage, @NonNull TextView favMemo,
      @NonNull TextView favTitle) {
    this.rootView = rootView;
    this.favCard = favCard;
    this.favIcon = favIcon;
    this.favIconArticle = favIconArticle;
    this.favIconMemo = favIconMemo;
    this.favImage = favImage;
    this.favMemo = favMemo;
    this.favTitle = favTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavFolderSwipableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavFolderSwipableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.fav_folder_swipable_item, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavFolderSwipableItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // favCard is the root itself, so no lookup can fail for it; a root that is not a CardView
      // throws ClassCastException here, before any child is searched.
      CardView favCard = (CardView) rootView;

      // The six children are checked in this order, so if fav_icon and fav_title were both absent,
      // the message would name fav_icon.
      id = R.id.fav_icon;
      ImageView favIcon = ViewBindings.findChildViewById(rootView, id);
      if (favIcon == null) {
        break missingId;
      }

      id = R.id.fav_icon_article;
      ImageView favIconArticle = ViewBindings.findChildViewById(rootView, id);
      if (favIconArticle == null) {
        break missingId;
      }

      id = R.id.fav_icon_memo;
      ImageView favIconMemo = ViewBindings.findChildViewById(rootView, id);
      if (favIconMemo == null) {
        break missingId;
      }

      id = R.id.fav_image;
      // Several lookups assign to ImageView, so a view of another class under one of these ids
      // throws ClassCastException instead of the missing-view error.
      ImageView favImage = ViewBindings.findChildViewById(rootView, id);
      if (favImage == null) {
        break missingId;
      }

      id = R.id.fav_memo;
      TextView favMemo = ViewBindings.findChildViewById(rootView, id);
      if (favMemo == null) {
        break missingId;
      }

      id = R.id.fav_title;
      TextView favTitle = ViewBindings.findChildViewById(rootView, id);
      if (favTitle == null) {
        break missingId;
      }

      // rootView and favCard receive the same object, so getRoot() and favCard refer to one view.
      return new FavFolderSwipableItemBinding((CardView) rootView, favCard, favIcon,
          favIconArticle, favIconMemo, favImage, favMemo, favTitle);
    }
    // id still holds the lookup that returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
