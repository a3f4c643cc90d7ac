/*
 * Holds typed references into an inflated activity layout whose root is a FrameLayout: back,
 * cancel and next controls, two LinearLayouts and a nested binding for an included web view
 * layout. Callers get an instance from one of the two inflate methods, which both end in bind, or
 * by passing an already inflated root straight to bind. bind looks up every child before the
 * private constructor runs, so all fields are final and non-null once an instance exists, and
 * getRoot returns the view bind was given.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class ActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageButton btnCancel;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final LinearLayout layoutBack;

  @NonNull
  public final LinearLayout layoutNext;

  /**
   * Holds a binding object for the included layout, not a View; the included layout's own views
   * are reached through it.
   */
  @NonNull
  public final MappleWebviewBinding mappleWeb;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private ActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageButton btnCancel, @NonNull ImageView btnNext,
      @NonNull LinearLayout layoutBack, @NonNull LinearLayout layoutNext,
      @NonNull MappleWebviewBinding mappleWeb) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.layoutBack = layoutBack;
    this.layoutNext = layoutNext;
    this.mappleWeb = mappleWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached, so the caller must attach getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root instead of parent, while a non-null
    // parent still supplies layout params; the view is then attached by hand below, which requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layoutBack;
      LinearLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layoutNext;
      LinearLayout layoutNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutNext == null) {
        break missingId;
      }

      id = R.id.mapple_Web;
      // Kept as a plain View because only the included layout's root is needed here;
      // MappleWebviewBinding.bind turns it into the nested binding.
      View mappleWeb = ViewBindings.findChildViewById(rootView, id);
      if (mappleWeb == null) {
        break missingId;
      }
      MappleWebviewBinding binding_mappleWeb = MappleWebviewBinding.bind(mappleWeb);

      // The cast throws ClassCastException if rootView is not a FrameLayout, and only after all
      // lookups have succeeded.
      return new ActivityBinding((FrameLayout) rootView, btnBack, btnCancel, btnNext, layoutBack,
          layoutNext, binding_mappleWeb);
    }
    // Reached only through a break, so id holds the first ID that was not found. The message reads
    // like "Missing required view with ID: jp.dordetia.android.mapplelink:id/btnNext".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
