/*
 * Binds the four buttons of the test_screen_dialogs layout under a ConstraintLayout root. inflate
 * creates the tree and passes it to bind, which finds each button by id in turn and builds the
 * instance only when all four are present; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TestScreenDialogsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button testQrDialog;

  @NonNull
  public final Button testScreen16Dialog;

  @NonNull
  public final Button testScreen18Dialog;

  @NonNull
  public final Button testScreen19Dialog;

  private TestScreenDialogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button testQrDialog, @NonNull Button testScreen16Dialog,
      @NonNull Button testScreen18Dialog, @NonNull Button testScreen19Dialog) {
    this.rootView = rootView;
    this.testQrDialog = testQrDialog;
    this.testScreen16Dialog = testScreen16Dialog;
    this.testScreen18Dialog = testScreen18Dialog;
    this.testScreen19Dialog = testScreen19Dialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestScreenDialogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestScreenDialogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching is left to the next
    // step, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.test_screen_dialogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestScreenDialogsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so the lines after it run only when id holds a
    // button that could not be found. For example, if test_screen16_dialog is absent, testQrDialog
    // was found and the message names test_screen16_dialog.
    missingId: {
      id = R.id.test_qr_dialog;
      Button testQrDialog = ViewBindings.findChildViewById(rootView, id);
      if (testQrDialog == null) {
        break missingId;
      }

      id = R.id.test_screen16_dialog;
      Button testScreen16Dialog = ViewBindings.findChildViewById(rootView, id);
      if (testScreen16Dialog == null) {
        break missingId;
      }

      id = R.id.test_screen18_dialog;
      Button testScreen18Dialog = ViewBindings.findChildViewById(rootView, id);
      if (testScreen18Dialog == null) {
        break missingId;
      }

      id = R.id.test_screen19_dialog;
      Button testScreen19Dialog = ViewBindings.findChildViewById(rootView, id);
      if (testScreen19Dialog == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root of another type raises
      // ClassCastException here.
      return new TestScreenDialogsBinding((ConstraintLayout) rootView, testQrDialog,
          testScreen16Dialog, testScreen18Dialog, testScreen19Dialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
