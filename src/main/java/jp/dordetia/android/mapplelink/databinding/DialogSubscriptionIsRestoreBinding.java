/*
 * Binds the dialog_subscription_is_restore layout, a RelativeLayout with a cancel button and an OK
 * button. inflate creates the views and passes the root to bind, which looks up both buttons by id
 * and throws if either is absent. A binding it returns always has both buttons set.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class DialogSubscriptionIsRestoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSubscriptionRestoreCancel;

  @NonNull
  public final Button buttonSubscriptionRestoreOk;

  private DialogSubscriptionIsRestoreBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonSubscriptionRestoreCancel,
      @NonNull Button buttonSubscriptionRestoreOk) {
    this.rootView = rootView;
    this.buttonSubscriptionRestoreCancel = buttonSubscriptionRestoreCancel;
    this.buttonSubscriptionRestoreOk = buttonSubscriptionRestoreOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionIsRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionIsRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attaching, because LayoutInflater would otherwise return the
    // parent instead of this layout's root; parent must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_subscription_is_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionIsRestoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The cancel button is looked up first, so if both buttons are missing the exception names
    // buttonSubscriptionRestoreCancel; if only the OK button is missing, id has moved on to
    // buttonSubscriptionRestoreOk.
    missingId: {
      id = R.id.buttonSubscriptionRestoreCancel;
      Button buttonSubscriptionRestoreCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscriptionRestoreCancel == null) {
        break missingId;
      }

      id = R.id.buttonSubscriptionRestoreOk;
      Button buttonSubscriptionRestoreOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscriptionRestoreOk == null) {
        break missingId;
      }

      // The root cast to RelativeLayout fails with ClassCastException if the view came from a
      // layout with another root type.
      return new DialogSubscriptionIsRestoreBinding((RelativeLayout) rootView,
          buttonSubscriptionRestoreCancel, buttonSubscriptionRestoreOk);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
