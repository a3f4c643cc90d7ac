/*
 * Wraps the book_download_finished_dialog layout, exposing its root LinearLayout plus one text
 * view and one button. bind is the only place an instance is built; the inflate overloads just
 * produce the view tree, optionally add it to a parent, and delegate there.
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

public final class BookDownloadFinishedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomDeleteBookText;

  @NonNull
  public final Button cancelDialogBtn;

  private BookDownloadFinishedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomDeleteBookText, @NonNull Button cancelDialogBtn) {
    this.rootView = rootView;
    this.bottomDeleteBookText = bottomDeleteBookText;
    this.cancelDialogBtn = cancelDialogBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDownloadFinishedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDownloadFinishedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params. addView then
    // attaches only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.book_download_finished_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDownloadFinishedDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only two required views, a missing bottom_delete_book_text ends the search at once;
    // cancel_dialog_btn is checked only after the text view was found.
    missingId: {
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

      // The root is cast to LinearLayout, so a layout whose top element is another type fails here
      // with ClassCastException.
      return new BookDownloadFinishedDialogBinding((LinearLayout) rootView, bottomDeleteBookText,
          cancelDialogBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
