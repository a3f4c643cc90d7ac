/*
 * Gives typed access to the confirm_page layout: a ConstraintLayout root with an OK button, two
 * text views and a LinearLayout. inflate creates the tree and passes its root to bind. bind finds
 * the four children by ID, stopping at the first one that is absent. Only after all four are found
 * does it build the holder, with the root cast to ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class ConfirmPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmDialogBtnOk;

  @NonNull
  public final TextView confirmDialogTextView1;

  @NonNull
  public final TextView confirmDialogTextView2;

  /**
   * A container that is bound like the leaf views, so the layout must keep the linearLayout7 ID or
   * bind fails.
   */
  @NonNull
  public final LinearLayout linearLayout7;

  private ConfirmPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmDialogBtnOk, @NonNull TextView confirmDialogTextView1,
      @NonNull TextView confirmDialogTextView2, @NonNull LinearLayout linearLayout7) {
    this.rootView = rootView;
    this.confirmDialogBtnOk = confirmDialogBtnOk;
    this.confirmDialogTextView1 = confirmDialogTextView1;
    this.confirmDialogTextView2 = confirmDialogTextView2;
    this.linearLayout7 = linearLayout7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root; attaching, if requested, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.confirm_page, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmPageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked first, so if the button and both text views are all missing, only
      // confirm_dialog_btn_ok appears in the message.
      id = R.id.confirm_dialog_btn_ok;
      Button confirmDialogBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (confirmDialogBtnOk == null) {
        break missingId;
      }

      id = R.id.confirm_dialog_textView_1;
      TextView confirmDialogTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (confirmDialogTextView1 == null) {
        break missingId;
      }

      id = R.id.confirm_dialog_textView_2;
      TextView confirmDialogTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (confirmDialogTextView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last; a root of another type throws ClassCastException even
      // after all four lookups succeed.
      return new ConfirmPageBinding((ConstraintLayout) rootView, confirmDialogBtnOk,
          confirmDialogTextView1, confirmDialogTextView2, linearLayout7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
