/*
 * Binds the dialog_my_area_delete layout, whose root is a LinearLayout holding a text view and a
 * button. inflate creates the views and then hands the root to bind, which looks up each child by
 * id. bind throws if a child is absent, so a binding it returns has every field set.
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

public final class DialogMyAreaDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomDeleteMyAreaText;

  @NonNull
  public final Button myAreaDialogBtn;

  private DialogMyAreaDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomDeleteMyAreaText, @NonNull Button myAreaDialogBtn) {
    this.rootView = rootView;
    this.bottomDeleteMyAreaText = bottomDeleteMyAreaText;
    this.myAreaDialogBtn = myAreaDialogBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyAreaDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyAreaDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because LayoutInflater returns the
    // parent rather than the layout's own root when asked to attach; parent is still passed so the
    // root gets its layout parameters.
    View root = inflater.inflate(R.layout.dialog_my_area_delete, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyAreaDeleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block and skips the constructor, leaving id set to the
    // view that was not found; e.g. if the text view is found but the button is not, id holds
    // R.id.my_area_dialog_btn when the exception below is built.
    missingId: {
      id = R.id.bottom_delete_my_area_text;
      TextView bottomDeleteMyAreaText = ViewBindings.findChildViewById(rootView, id);
      if (bottomDeleteMyAreaText == null) {
        break missingId;
      }

      id = R.id.my_area_dialog_btn;
      Button myAreaDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (myAreaDialogBtn == null) {
        break missingId;
      }

      return new DialogMyAreaDeleteBinding((LinearLayout) rootView, bottomDeleteMyAreaText,
          myAreaDialogBtn);
    }
    // getResourceName turns the integer id into its resource name, so the message names the
    // missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
