/*
 * Binds the screen_six layout, whose one required child is a RecyclerView; inflate produces the
 * root and bind finds the list by id, returning a binding or throwing when the list is absent.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class ScreenSixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView screenSixRecycleView;

  private ScreenSixBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView screenSixRecycleView) {
    this.rootView = rootView;
    this.screenSixRecycleView = screenSixRecycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root. parent, if any, only contributes
    // LayoutParams, and attaching is left to addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.screen_six, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSixBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // With a single lookup, id can only be R.id.screen_six_recycleView when the break is taken.
    missingId: {
      id = R.id.screen_six_recycleView;
      RecyclerView screenSixRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (screenSixRecycleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ScreenSixBinding((ConstraintLayout) rootView, screenSixRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
