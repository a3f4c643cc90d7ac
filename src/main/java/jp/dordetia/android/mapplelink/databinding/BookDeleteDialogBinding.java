/*
 * Gives typed access to the book_delete_dialog layout: its root LinearLayout, two buttons and two
 * text views. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * child by ID and either returns a binding with every field set or throws. Callers then read the
 * public fields and place getRoot in a dialog or container.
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

public final class BookDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bottomDeleteBookBtn;

  @NonNull
  public final TextView bottomDeleteBookText;

  @NonNull
  public final TextView bottomDeleteBookTitle;

  @NonNull
  public final Button cancelDialogBtn;

  /**
   * Private, so bind is the only way to create an instance, and it passes in only views it has
   * already checked against null.
   */
  private BookDeleteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button bottomDeleteBookBtn, @NonNull TextView bottomDeleteBookText,
      @NonNull TextView bottomDeleteBookTitle, @NonNull Button cancelDialogBtn) {
    this.rootView = rootView;
    this.bottomDeleteBookBtn = bottomDeleteBookBtn;
    this.bottomDeleteBookText = bottomDeleteBookText;
    this.bottomDeleteBookTitle = bottomDeleteBookTitle;
    this.cancelDialogBtn = cancelDialogBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view, and attachment happens below by hand; if attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.book_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDeleteDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before searching, so a break leaves id naming the first view
    // not found. The order is button, text, title, cancel, so a layout missing both
    // bottom_delete_book_text and cancel_dialog_btn reports only bottom_delete_book_text.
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

      id = R.id.bottom_delete_book_title;
      TextView bottomDeleteBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomDeleteBookTitle == null) {
        break missingId;
      }

      id = R.id.cancel_dialog_btn;
      Button cancelDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelDialogBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BookDeleteDialogBinding((LinearLayout) rootView, bottomDeleteBookBtn,
          bottomDeleteBookText, bottomDeleteBookTitle, cancelDialogBtn);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
