/*
 * Binds the screen145_dialog layout, a ConstraintLayout holding two TextViews. Both inflate
 * overloads build the view tree and then call bind, which finds each TextView by id in order. bind
 * either returns a binding that holds both views or throws an exception naming the first missing
 * id. Both fields are final, so the views bound at creation never change.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class Screen145DialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView screen145TextView1;

  @NonNull
  public final TextView screen145TextView2;

  /**
   * Private, so bind is the only way to create a binding and every instance has passed its null
   * checks.
   */
  private Screen145DialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView screen145TextView1, @NonNull TextView screen145TextView2) {
    this.rootView = rootView;
    this.screen145TextView1 = screen145TextView1;
    this.screen145TextView2 = screen145TextView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Screen145DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params have nothing to resolve against and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Screen145DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attachToParent true is honoured only by the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.screen145_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Screen145DialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      // Order matters for the error: if textView_1 and textView_2 are both absent, only
      // screen_145_textView_1 is reported.
      id = R.id.screen_145_textView_1;
      TextView screen145TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (screen145TextView1 == null) {
        break missingId;
      }

      id = R.id.screen_145_textView_2;
      TextView screen145TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (screen145TextView2 == null) {
        break missingId;
      }

      // Reached only after both lookups succeeded; the root must be a ConstraintLayout or the cast
      // fails.
      return new Screen145DialogBinding((ConstraintLayout) rootView, screen145TextView1,
          screen145TextView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
