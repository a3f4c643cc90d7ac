/*
 * Binds book_sync_dialog: a root LinearLayout with a text view, an update button and a cancel
 * button, all required. Callers get an instance through inflate, which creates the tree and
 * optionally attaches it, or through bind for a tree they already hold. Both paths end in the same
 * ID checks.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class BookSyncDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomDeleteBookText;

  @NonNull
  public final Button bottomUpdateBookBtn;

  @NonNull
  public final Button cancelDialogBtn;

  /**
   * Private and reached only from bind, after every argument has been checked against null.
   */
  private BookSyncDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomDeleteBookText, @NonNull Button bottomUpdateBookBtn,
      @NonNull Button cancelDialogBtn) {
    this.rootView = rootView;
    this.bottomDeleteBookText = bottomDeleteBookText;
    this.bottomUpdateBookBtn = bottomUpdateBookBtn;
    this.cancelDialogBtn = cancelDialogBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookSyncDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookSyncDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is done by addView below, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.book_sync_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookSyncDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The check order is bottom_delete_book_text, bottom_update_book_btn, cancel_dialog_btn, and a
    // break carries the ID of the first absent view out of the block. For example, a layout
    // without the update button reports bottom_update_book_btn even if cancel_dialog_btn is also
    // missing.
    missingId: {
      id = R.id.bottom_delete_book_text;
      TextView bottomDeleteBookText = ViewBindings.findChildViewById(rootView, id);
      if (bottomDeleteBookText == null) {
        break missingId;
      }

      id = R.id.bottom_update_book_btn;
      Button bottomUpdateBookBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomUpdateBookBtn == null) {
        break missingId;
      }

      id = R.id.cancel_dialog_btn;
      Button cancelDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelDialogBtn == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout; any other type throws
      // ClassCastException.
      return new BookSyncDialogBinding((LinearLayout) rootView, bottomDeleteBookText,
          bottomUpdateBookBtn, cancelDialogBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
