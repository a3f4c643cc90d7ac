/*
 * Binds the fragment_map_full layout with plain view lookups: the ConstraintLayout root plus three
 * required children, with no view model, observers or rebinding.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

public final class FragmentMapFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonMyLocation;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final MapView mapView;

  private FragmentMapFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonMyLocation, @NonNull HeaderView headerView,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.buttonMyLocation = buttonMyLocation;
    this.headerView = headerView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the parent only supplies layout parameters. The root
    // is then attached with addView, which means attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_map_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapFullBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves the block, id names the
    // view that was missing. For example, if headerView is absent, the message carries the
    // resource name for R.id.headerView.
    missingId: {
      id = R.id.buttonMyLocation;
      ImageView buttonMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyLocation == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentMapFullBinding((ConstraintLayout) rootView, buttonMyLocation, headerView,
          mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
