/*
 * Binds the qr_dialog layout, whose root is a RelativeLayout holding a button and an image.
 * Callers either inflate it or pass an existing tree to bind. bind checks both children by id and
 * then either returns a binding holding both or throws an exception naming the first one it could
 * not find.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class QrDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button qrDialogBtn;

  @NonNull
  public final ImageView qrDialogImg;

  /**
   * Private, so bind is the only way to build an instance and every instance has passed both null
   * checks.
   */
  private QrDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button qrDialogBtn,
      @NonNull ImageView qrDialogImg) {
    this.rootView = rootView;
    this.qrDialogBtn = qrDialogBtn;
    this.qrDialogImg = qrDialogImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no layout params are resolved for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.qr_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.qr_dialog_btn;
      Button qrDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (qrDialogBtn == null) {
        break missingId;
      }

      id = R.id.qr_dialog_img;
      ImageView qrDialogImg = ViewBindings.findChildViewById(rootView, id);
      if (qrDialogImg == null) {
        break missingId;
      }

      // This cast needs a RelativeLayout root, matching the type getRoot returns; a
      // ConstraintLayout root would fail here.
      return new QrDialogBinding((RelativeLayout) rootView, qrDialogBtn, qrDialogImg);
    }
    // If qr_dialog_btn exists but qr_dialog_img does not, id is R.id.qr_dialog_img here and the
    // message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
