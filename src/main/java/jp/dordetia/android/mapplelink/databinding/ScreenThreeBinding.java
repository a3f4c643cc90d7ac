/*
 * Gives typed, non-null references to the screen_three layout's root and its thirteen views looked
 * up by id: one RelativeLayout, two Buttons and ten TextViews. Either inflate overload creates the
 * tree from R.layout.screen_three and forwards the root to bind, which may also be called directly
 * on a tree inflated elsewhere. bind performs the lookups in a fixed order and calls the private
 * constructor only after all of them succeed; otherwise it throws, naming the first absent id. The
 * fields are final, so a binding refers to one tree for its whole life.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and every instance
 * has all its fields set.
 */
public final class ScreenThreeBinding implements ViewBinding {
  /**
   * The root view given to bind, typed by bind's cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields appear in the order bind looks the views up, which fixes the view named in the
   * exception when more than one is absent.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Button screen184BtnLeft;

  @NonNull
  public final Button screen184BtnRight;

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

  private ScreenThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout relativeLayout, @NonNull Button screen184BtnLeft,
      @NonNull Button screen184BtnRight, @NonNull TextView screenOneTextView42,
      @NonNull TextView screenOneTextView44, @NonNull TextView screenOneTextView45,
      @NonNull TextView screenOneTextView46, @NonNull TextView screenOneTextView47,
      @NonNull TextView screenOneTextView48, @NonNull TextView screenOneTextView49,
      @NonNull TextView screenOneTextView50, @NonNull TextView screenOneTextView51,
      @NonNull TextView screenOneTextView52) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.screen184BtnLeft = screen184BtnLeft;
    this.screen184BtnRight = screen184BtnRight;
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
  public static ScreenThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without container LayoutParams and unattached;
    // add getRoot() to a container yourself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the returned view is the layout root that bind expects; parent,
    // when present, only produces LayoutParams for it.
    View root = inflater.inflate(R.layout.screen_three, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenThreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Example: with the Buttons present but screen_one_textView42 absent, the first three lookups
    // pass, id holds R.id.screen_one_textView42 at the break and the remaining nine lookups never
    // run.
    missingId: {
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.screen_184_btnLeft;
      Button screen184BtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (screen184BtnLeft == null) {
        break missingId;
      }

      id = R.id.screen_184_btnRight;
      Button screen184BtnRight = ViewBindings.findChildViewById(rootView, id);
      if (screen184BtnRight == null) {
        break missingId;
      }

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

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ScreenThreeBinding((ConstraintLayout) rootView, relativeLayout, screen184BtnLeft,
          screen184BtnRight, screenOneTextView42, screenOneTextView44, screenOneTextView45,
          screenOneTextView46, screenOneTextView47, screenOneTextView48, screenOneTextView49,
          screenOneTextView50, screenOneTextView51, screenOneTextView52);
    }
    // The int id is turned into its package:type/entry resource name so the message says which
    // view is absent; the exception propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
