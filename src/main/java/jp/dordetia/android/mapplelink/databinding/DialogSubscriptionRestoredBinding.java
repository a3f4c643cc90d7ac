/*
 * Binds the dialog_subscription_restored layout, a RelativeLayout whose only referenced child is a
 * button. inflate creates the views and passes the root to bind, which looks the button up by id
 * and throws if it is absent.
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

public final class DialogSubscriptionRestoredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSubscriptionRestoreCancel;

  private DialogSubscriptionRestoredBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonSubscriptionRestoreCancel) {
    this.rootView = rootView;
    // The button is looked up by the id R.id.buttonSubscriptionRestoreCancel, the same id name
    // used by DialogSubscriptionIsRestoreBinding, so each binding finds the button in its own
    // root.
    this.buttonSubscriptionRestoreCancel = buttonSubscriptionRestoreCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionRestoredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionRestoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout's root is returned rather than the parent; the root is
    // added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_subscription_restored, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionRestoredBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup the only failing case is a missing button, and then id holds
    // R.id.buttonSubscriptionRestoreCancel.
    missingId: {
      id = R.id.buttonSubscriptionRestoreCancel;
      Button buttonSubscriptionRestoreCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscriptionRestoreCancel == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the given view is not one.
      return new DialogSubscriptionRestoredBinding((RelativeLayout) rootView,
          buttonSubscriptionRestoreCancel);
    }
    // The integer id is turned into its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
