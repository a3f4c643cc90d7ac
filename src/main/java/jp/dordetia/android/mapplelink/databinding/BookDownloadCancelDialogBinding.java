/*
 * Gives typed access to the book_download_cancel_dialog layout: its root LinearLayout, one action
 * button, one text view and a cancel button. The inflate path creates the tree detached and then
 * hands it to bind. A view tree inflated elsewhere from the same layout can also be wrapped by
 * calling bind directly. Either way, an instance is returned only when all three children were
 * found.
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

public final class BookDownloadCancelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bottomDeleteBookBtn;

  @NonNull
  public final TextView bottomDeleteBookText;

  @NonNull
  public final Button cancelDialogBtn;

  private BookDownloadCancelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button bottomDeleteBookBtn, @NonNull TextView bottomDeleteBookText,
      @NonNull Button cancelDialogBtn) {
    this.rootView = rootView;
    this.bottomDeleteBookBtn = bottomDeleteBookBtn;
    this.bottomDeleteBookText = bottomDeleteBookText;
    this.cancelDialogBtn = cancelDialogBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDownloadCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must add getRoot to a container or dialog
    // itself, and the root gets no layout params from a parent at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDownloadCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_download_cancel_dialog, parent, false);
    // attachToParent true needs a non-null parent; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDownloadCancelDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order bottom_delete_book_btn, bottom_delete_book_text, cancel_dialog_btn.
    // The first null breaks out with id still set to that view's ID, and later views are not
    // searched.
    missingId: {
      id = R.id.bottom_delete_book_btn;
      Button bottomDeleteBookBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomDeleteBookBtn == null) {
        break missingId;
      }

      id = R.id.bottom_delete_book_text;
      TextView bottomDeleteBookText = ViewBindings.findChildViewById(rootView, id);
      if (bottomDeleteBookText == null) {
        break missingId;
      }

      id = R.id.cancel_dialog_btn;
      Button cancelDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelDialogBtn == null) {
        break missingId;
      }

      return new BookDownloadCancelDialogBinding((LinearLayout) rootView, bottomDeleteBookBtn,
          bottomDeleteBookText, cancelDialogBtn);
    }
    // The numeric ID is turned into its resource name so the NullPointerException message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
