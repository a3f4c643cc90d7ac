/*
 * Wraps the map_top_color_border layout, which binds no child views. inflate creates the tree, and
 * bind only checks and casts the root, which callers reach through getRoot.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.dordetia.android.mapplelink.R;

public final class MapTopColorBorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MapTopColorBorderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTopColorBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTopColorBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching is decided only by attachToParent; a true flag with
    // a null parent throws from addView.
    View root = inflater.inflate(R.layout.map_top_color_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTopColorBorderBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only null guard on the view, and it fails before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new MapTopColorBorderBinding((LinearLayout) rootView);
  }
}
