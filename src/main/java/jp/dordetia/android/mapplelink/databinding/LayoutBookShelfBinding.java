/*
 * Binds the five required child views of layout_book_shelf to final fields, with a LinearLayout as
 * the root. inflate creates the layout, optionally adds it to a parent and passes it to bind. bind
 * looks up each view by ID in order and either builds the binding or throws NullPointerException
 * naming the first missing ID.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

/**
 * Only bind creates instances, so every field holds a view found beneath the root that was passed
 * to bind.
 */
public final class LayoutBookShelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView deleteHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDeleteMode;

  private LayoutBookShelfBinding(@NonNull LinearLayout rootView, @NonNull HeaderView deleteHeader,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvBooks, @NonNull TextView tvDelete,
      @NonNull TextView tvDeleteMode) {
    this.rootView = rootView;
    this.deleteHeader = deleteHeader;
    this.progressBar = progressBar;
    this.rvBooks = rvBooks;
    this.tvDelete = tvDelete;
    this.tvDeleteMode = tvDeleteMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only gives the root matching layout params,
    // and the view is added below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookShelfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.delete_header;
      HeaderView deleteHeader = ViewBindings.findChildViewById(rootView, id);
      if (deleteHeader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_books;
      RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_delete_mode;
      TextView tvDeleteMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteMode == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout; any other type fails with
      // ClassCastException rather than the missing-ID error.
      return new LayoutBookShelfBinding((LinearLayout) rootView, deleteHeader, progressBar, rvBooks,
          tvDelete, tvDeleteMode);
    }
    // Reached only through break, and id then holds the first ID whose lookup returned null. For
    // example, if delete_header and progressBar are found but rv_books is not, the message names
    // rv_books.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
