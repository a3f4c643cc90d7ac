/*
 * Typed handle for the map screen layout: one final field per view the layout exposes, plus the
 * bound MapViewModel. Every static inflate and bind method hands R.layout.fragment_map to the data
 * binding library, which builds the concrete subclass. That subclass fills these fields through
 * the protected constructor. Callers then pass a view model to setViewModel, and getViewModel
 * reads the stored value back.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.MapView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.fragments.map.MapViewModel;

public abstract class FragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final ImageView buttonHideToolbar;

  @NonNull
  public final ImageView buttonMyLocation;

  @NonNull
  public final TextView buttonRegister;

  @NonNull
  public final CoordinatorLayout coordinatorMap;

  /**
   * A nested binding for the included search header rather than a view; the subclass forwards the
   * view model and lifecycle owner to it.
   */
  @NonNull
  public final HeaderMapSearchBinding headerMapSearch;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutRegister;

  @NonNull
  public final RelativeLayout layoutViewChild;

  @NonNull
  public final RelativeLayout layoutViewPager;

  @NonNull
  public final RelativeLayout layoutViewPagerChild;

  @NonNull
  public final RecyclerView mapFooter;

  @NonNull
  public final LinearLayout mapFooterArea;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Written only by setViewModel implementations and read by getViewModel; stays null until a view
   * model is supplied.
   */
  @Bindable
  protected MapViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass may register (5 in
   * FragmentMapBindingImpl). The view arguments are matched by position only, so reordering
   * parameters of the same type, such as the four RelativeLayouts, would silently swap fields
   * instead of failing to compile.
   */
  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheet, TextView buttonCancel, ImageView buttonHideToolbar,
      ImageView buttonMyLocation, TextView buttonRegister, CoordinatorLayout coordinatorMap,
      HeaderMapSearchBinding headerMapSearch, ImageView ivIcon, LinearLayout layoutRegister,
      RelativeLayout layoutViewChild, RelativeLayout layoutViewPager,
      RelativeLayout layoutViewPagerChild, RecyclerView mapFooter, LinearLayout mapFooterArea,
      MapView mapView, RecyclerView recyclerView, RelativeLayout root, LinearLayout toolBar,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.buttonCancel = buttonCancel;
    this.buttonHideToolbar = buttonHideToolbar;
    this.buttonMyLocation = buttonMyLocation;
    this.buttonRegister = buttonRegister;
    this.coordinatorMap = coordinatorMap;
    this.headerMapSearch = headerMapSearch;
    this.ivIcon = ivIcon;
    this.layoutRegister = layoutRegister;
    this.layoutViewChild = layoutViewChild;
    this.layoutViewPager = layoutViewPager;
    this.layoutViewPagerChild = layoutViewPagerChild;
    this.mapFooter = mapFooter;
    this.mapFooterArea = mapFooterArea;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.root = root;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable MapViewModel viewModel);

  @Nullable
  public MapViewModel getViewModel() {
    // Returns null until setViewModel has been called, or after it was called with null.
    return mViewModel;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component and passes the parent and attach flag
    // through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent, when given, supplies layout parameters for the inflated root; attachToRoot
    // decides whether the root is also added to it.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, null, false, component);
  }

  public static FragmentMapBinding bind(@NonNull View view) {
    // For a view tree that is already inflated, e.g. a fragment's existing root, bound with the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_map.
    return (FragmentMapBinding)bind(component, view, R.layout.fragment_map);
  }
}
