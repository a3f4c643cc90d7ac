/*
 * Binds the screen_seven layout. inflate builds the tree and hands its root to bind, which looks
 * up the two text views by id and wraps them with the root in a new binding, or throws if either
 * one is absent.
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

public final class ScreenSevenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView screenOneTextView42;

  @NonNull
  public final TextView screenOneTextView44;

  private ScreenSevenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView screenOneTextView42, @NonNull TextView screenOneTextView44) {
    this.rootView = rootView;
    this.screenOneTextView42 = screenOneTextView42;
    this.screenOneTextView44 = screenOneTextView44;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSevenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSevenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for LayoutParams only, and attachToRoot stays false so the returned view is
    // the layout root; the optional attach is done by addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.screen_seven, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSevenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Example: when only screen_one_textView44 is absent, the first lookup succeeds, id is left as
    // R.id.screen_one_textView44 and that name appears in the message.
    missingId: {
      id = R.id.screen_one_textView42;
      TextView screenOneTextView42 = ViewBindings.findChildViewById(rootView, id);
      if (screenOneTextView42 == null) {
        break missingId;
      }

      id = R.id.screen_one_textView44;
      TextView screenOneTextView44 = ViewBindings.findChildViewById(rootView, id);
      if (screenOneTextView44 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a ConstraintLayout.
      return new ScreenSevenBinding((ConstraintLayout) rootView, screenOneTextView42,
          screenOneTextView44);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
