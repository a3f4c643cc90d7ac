/*
 * Gives typed, non-null references to the screen_two layout's root and its ten TextViews, found by
 * id. Both inflate overloads create the tree from R.layout.screen_two and pass its root to bind,
 * which can also be used on a tree inflated elsewhere. bind looks the views up in a fixed order
 * and builds the binding through the private constructor only when every lookup succeeds;
 * otherwise it throws, naming the first absent id.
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

/**
 * Only bind can create an instance, so any binding holds ten non-null text views and a non-null
 * root.
 */
public final class ScreenTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared in the order bind searches for them; that order picks which id the exception reports
   * if several are absent.
   */
  @NonNull
  public final TextView screenOneTextView42;

  @NonNull
  public final TextView screenOneTextView44;

  @NonNull
  public final TextView screenOneTextView45;

  @NonNull
  public final TextView screenOneTextView46;

  @NonNull
  public final TextView screenOneTextView47;

  @NonNull
  public final TextView screenOneTextView48;

  @NonNull
  public final TextView screenOneTextView49;

  @NonNull
  public final TextView screenOneTextView50;

  @NonNull
  public final TextView screenOneTextView51;

  @NonNull
  public final TextView screenOneTextView52;

  private ScreenTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView screenOneTextView42, @NonNull TextView screenOneTextView44,
      @NonNull TextView screenOneTextView45, @NonNull TextView screenOneTextView46,
      @NonNull TextView screenOneTextView47, @NonNull TextView screenOneTextView48,
      @NonNull TextView screenOneTextView49, @NonNull TextView screenOneTextView50,
      @NonNull TextView screenOneTextView51, @NonNull TextView screenOneTextView52) {
    // Plain assignment: bind has already thrown on any null lookup, so no checks are repeated
    // here.
    this.rootView = rootView;
    this.screenOneTextView42 = screenOneTextView42;
    this.screenOneTextView44 = screenOneTextView44;
    this.screenOneTextView45 = screenOneTextView45;
    this.screenOneTextView46 = screenOneTextView46;
    this.screenOneTextView47 = screenOneTextView47;
    this.screenOneTextView48 = screenOneTextView48;
    this.screenOneTextView49 = screenOneTextView49;
    this.screenOneTextView50 = screenOneTextView50;
    this.screenOneTextView51 = screenOneTextView51;
    this.screenOneTextView52 = screenOneTextView52;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no LayoutParams from a container and stays detached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the layout root for bind; parent
    // only shapes LayoutParams, and the addView below, which needs a non-null parent, does any
    // attaching.
    View root = inflater.inflate(R.layout.screen_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTwoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Example: if only screen_one_textView52 is absent, all nine earlier lookups pass and id is
    // R.id.screen_one_textView52 at the break, so the message names that last view.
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

      id = R.id.screen_one_textView45;
      TextView screenOneTextView45 = ViewBindings.findChildViewById(rootView, id);
      if (screenOneTextView45 == null) {
        break missingId;
      }

      id = R.id.screen_one_textView46;
      TextView screenOneTextView46 = ViewBindings.findChildViewById(rootView, id);
      if (screenOneTextView46 == null) {
        break missingId;
      }

      id = R.id.screen_one_textView47;
      TextView screenOneTextView47 = ViewBindings.findChildViewById(rootView, id);
      if (screenOneTextView47 == null) {
        break missingId;
      }

      id = R.id.screen_one_textView48;
      TextView screenOneTextView48 = ViewBindings.findChildViewById(rootView, id);
      if (screenOneTextView48 == null) {
        break missingId;
      }

      id = R.id.screen_one_textView49;
      TextView screenOneTextView49 = ViewBindings.findChildViewById(rootView, id);
      if (screenOneTextView49 == null) {
        break missingId;
      }

      id = R.id.screen_one_textView50;
      TextView screenOneTextView50 = ViewBindings.findChildViewById(rootView, id);
      if (screenOneTextView50 == null) {
        break missingId;
      }

      id = R.id.screen_one_textView51;
      TextView screenOneTextView51 = ViewBindings.findChildViewById(rootView, id);
      if (screenOneTextView51 == null) {
        break missingId;
      }

      id = R.id.screen_one_textView52;
      TextView screenOneTextView52 = ViewBindings.findChildViewById(rootView, id);
      if (screenOneTextView52 == null) {
        break missingId;
      }

      // Throws ClassCastException here when the root view is not a ConstraintLayout.
      return new ScreenTwoBinding((ConstraintLayout) rootView, screenOneTextView42,
          screenOneTextView44, screenOneTextView45, screenOneTextView46, screenOneTextView47,
          screenOneTextView48, screenOneTextView49, screenOneTextView50, screenOneTextView51,
          screenOneTextView52);
    }
    // getResourceName yields the package:type/entry name of the id that failed, and bind ends with
    // an unchecked NullPointerException rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
