/*
 * Binds the book_shelf_item layout: a root FrameLayout and eleven required children. These are a
 * ConstraintLayout, a LinearLayout, a Button, three ImageViews, three CircleImageViews and two
 * TextViews. The inflate overloads create the tree and pass it to bind, which searches for each
 * child by ID in turn. bind either returns a binding with all eleven fields set or throws naming
 * the first absent ID. Each bind call performs all eleven searches, so a held binding lets callers
 * reach the views again without repeating them.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.CircleImageView;

public final class BookShelfItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bookImageLayout;

  @NonNull
  public final Button btnQr;

  /**
   * download, expired and update share the type CircleImageView. All three are bound only by ID,
   * so the layout must give each a distinct ID.
   */
  @NonNull
  public final CircleImageView download;

  @NonNull
  public final CircleImageView expired;

  @NonNull
  public final LinearLayout iconParent;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView textBookTerm;

  @NonNull
  public final TextView textBookType;

  @NonNull
  public final ImageView timeProgress;

  @NonNull
  public final CircleImageView update;

  /**
   * The root comes first, then the eleven children ordered by their ID names, matching the order
   * in which bind passes them.
   */
  private BookShelfItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bookImageLayout, @NonNull Button btnQr,
      @NonNull CircleImageView download, @NonNull CircleImageView expired,
      @NonNull LinearLayout iconParent, @NonNull ImageView ivBook, @NonNull ImageView ivQr,
      @NonNull TextView textBookTerm, @NonNull TextView textBookType,
      @NonNull ImageView timeProgress, @NonNull CircleImageView update) {
    this.rootView = rootView;
    this.bookImageLayout = bookImageLayout;
    this.btnQr = btnQr;
    this.download = download;
    this.expired = expired;
    this.iconParent = iconParent;
    this.ivBook = ivBook;
    this.ivQr = ivQr;
    this.textBookTerm = textBookTerm;
    this.textBookType = textBookType;
    this.timeProgress = timeProgress;
    this.update = update;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent can supply layout params, then attached by hand only when asked;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.book_shelf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the same order as the constructor parameters. For example, if both iv_qr and
    // update were missing, id would hold iv_qr at the break, since iv_qr is searched seventh and
    // update eleventh.
    missingId: {
      id = R.id.book_image_layout;
      ConstraintLayout bookImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookImageLayout == null) {
        break missingId;
      }

      id = R.id.btn_qr;
      // Each assignment narrows the generic lookup result to the declared type. An ID that the
      // layout gives to a different view class throws ClassCastException on its lookup line
      // instead of reaching the missing-ID message.
      Button btnQr = ViewBindings.findChildViewById(rootView, id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.download;
      CircleImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.expired;
      CircleImageView expired = ViewBindings.findChildViewById(rootView, id);
      if (expired == null) {
        break missingId;
      }

      id = R.id.icon_parent;
      LinearLayout iconParent = ViewBindings.findChildViewById(rootView, id);
      if (iconParent == null) {
        break missingId;
      }

      id = R.id.iv_book;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.textBookTerm;
      TextView textBookTerm = ViewBindings.findChildViewById(rootView, id);
      if (textBookTerm == null) {
        break missingId;
      }

      id = R.id.textBookType;
      TextView textBookType = ViewBindings.findChildViewById(rootView, id);
      if (textBookType == null) {
        break missingId;
      }

      id = R.id.time_progress;
      ImageView timeProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeProgress == null) {
        break missingId;
      }

      id = R.id.update;
      CircleImageView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after every child
      // was already found.
      return new BookShelfItemBinding((FrameLayout) rootView, bookImageLayout, btnQr, download,
          expired, iconParent, ivBook, ivQr, textBookTerm, textBookType, timeProgress, update);
    }
    // id still holds the ID whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
