/*
 * Binds the dialog_purchase_add layout, a RelativeLayout with an add button, a cancel button, a
 * border view between them and a message text view. inflate builds the views and passes the root
 * to bind, which finds each child by id in a fixed order. bind throws as soon as one is missing,
 * so a binding it returns has all four views set.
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

public final class DialogPurchaseAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogAddButton;

  /**
   * Typed as plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View dialogAddButtonBorder;

  @NonNull
  public final Button dialogAddCancelButton;

  @NonNull
  public final TextView messageAddTextview;

  private DialogPurchaseAddBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogAddButton, @NonNull View dialogAddButtonBorder,
      @NonNull Button dialogAddCancelButton, @NonNull TextView messageAddTextview) {
    this.rootView = rootView;
    this.dialogAddButton = dialogAddButton;
    this.dialogAddButtonBorder = dialogAddButtonBorder;
    this.dialogAddCancelButton = dialogAddCancelButton;
    this.messageAddTextview = messageAddTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchaseAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so the layout's root, not the parent, comes back; when
    // attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_purchase_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order add button, border, cancel button, message, and the first null one
    // decides the id reported; if both the border and the message are missing, only the border is
    // named.
    missingId: {
      id = R.id.dialog_add_button;
      Button dialogAddButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddButton == null) {
        break missingId;
      }

      id = R.id.dialog_add_button_border;
      View dialogAddButtonBorder = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddButtonBorder == null) {
        break missingId;
      }

      id = R.id.dialog_add_cancel_button;
      Button dialogAddCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddCancelButton == null) {
        break missingId;
      }

      id = R.id.message_add_textview;
      TextView messageAddTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageAddTextview == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind is handed a view of
      // another type.
      return new DialogPurchaseAddBinding((RelativeLayout) rootView, dialogAddButton,
          dialogAddButtonBorder, dialogAddCancelButton, messageAddTextview);
    }
    // By this point id holds the id of the view whose lookup returned null, and it is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
