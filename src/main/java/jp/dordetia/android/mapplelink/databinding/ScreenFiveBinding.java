/*
 * Binds the screen_five layout, exposing its ConstraintLayout root and two text views. The inflate
 * overloads delegate to bind, which needs both ids present and throws naming the first one
 * missing.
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

public final class ScreenFiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView screenOneTextView42;

  @NonNull
  public final TextView screenOneTextView44;

  private ScreenFiveBinding(@NonNull ConstraintLayout rootView,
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
  public static ScreenFiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so bind gets the layout root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_five, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenFiveBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // If screen_one_textView42 is absent, the first check breaks with id still holding its value,
    // and the second lookup never runs.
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

      return new ScreenFiveBinding((ConstraintLayout) rootView, screenOneTextView42,
          screenOneTextView44);
    }
    // Turns the id left by the failing check into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
