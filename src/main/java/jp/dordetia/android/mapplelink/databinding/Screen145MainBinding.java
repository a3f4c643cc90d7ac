/*
 * Binds the screen145_main layout, which has a single required Button under a ConstraintLayout
 * root. inflate builds the view tree and hands it to bind. bind either returns a binding holding
 * the button or throws an exception naming its id.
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

public final class Screen145MainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button screen145Button;

  private Screen145MainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button screen145Button) {
    this.rootView = rootView;
    this.screen145Button = screen145Button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Screen145MainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout params are not resolved against a container and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Screen145MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the addView below is the only attach path, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.screen145_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Screen145MainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // With only one required view the labelled block is still the single failure exit, so id
    // always holds R.id.screen_145_button when the exception is built.
    missingId: {
      id = R.id.screen_145_button;
      Button screen145Button = ViewBindings.findChildViewById(rootView, id);
      if (screen145Button == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, the same type getRoot returns.
      return new Screen145MainBinding((ConstraintLayout) rootView, screen145Button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
