/*
 * Gives typed access to the dialog_fav_folder_delete layout: a RelativeLayout root with a close
 * control and a confirm button. inflate builds the tree and passes its root to bind, which
 * requires both children by ID before building the holder.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class DialogFavFolderDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, not Button; if the view with this ID is not a TextView, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextView dialogCloseButton;

  @NonNull
  public final Button dialogConfirmButton;

  private DialogFavFolderDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogCloseButton, @NonNull Button dialogConfirmButton) {
    this.rootView = rootView;
    this.dialogCloseButton = dialogCloseButton;
    this.dialogConfirmButton = dialogConfirmButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFavFolderDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root is detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFavFolderDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_fav_folder_delete, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFavFolderDeleteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dialog_close_button;
      TextView dialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      // If both children are missing, the earlier lookup fails first and the message names
      // dialog_close_button.
      id = R.id.dialog_confirm_button;
      Button dialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      return new DialogFavFolderDeleteBinding((RelativeLayout) rootView, dialogCloseButton,
          dialogConfirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
