/*
 * Gives typed access to a map-switch list row in item_switch_maps: the map name text and a
 * selection marker text under a LinearLayout root. The inflate overloads build the view tree and
 * hand it to bind. bind finds both children by ID and throws a NullPointerException naming the
 * first one missing.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class ItemSwitchMapsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMapsName;

  @NonNull
  public final TextView viewSelected;

  private ItemSwitchMapsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMapsName,
      @NonNull TextView viewSelected) {
    this.rootView = rootView;
    this.tvMapsName = tvMapsName;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_switch_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchMapsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress, tvMapsName then viewSelected, so after a break it names
    // the view that was absent.
    missingId: {
      id = R.id.tvMapsName;
      TextView tvMapsName = ViewBindings.findChildViewById(rootView, id);
      if (tvMapsName == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      TextView viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ItemSwitchMapsBinding((LinearLayout) rootView, tvMapsName, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
