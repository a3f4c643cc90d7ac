/*
 * Declares the typed view fields of activity_maps_offline and its one bindable variable, the
 * MapsOfflineViewModel, which a subclass stores through setViewModel. The static inflate and bind
 * methods pass the layout id to the data binding library, which returns the concrete binding for
 * that layout. Overloads without a component pass DataBindingUtil's default component. The views
 * are set once in the constructor and never change, while the view model can be replaced through
 * setViewModel.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

/**
 * Views of activity_maps_offline that MapsOfflineActivity uses: the offline tile map and its
 * controls, the Google map container, the search header (an include of layout_search inside
 * headerSearch, which gets this viewModel) and the spot pager.
 */
public abstract class ActivityMapsOfflineBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout bottomContainer;

  @NonNull
  public final android.widget.ImageView btnCloseMaps;

  @NonNull
  public final android.widget.ImageView btnEndBlinkerMap;

  @NonNull
  public final android.widget.ImageView buttonFavorite;

  @NonNull
  public final android.widget.ImageView buttonFullMaps;

  @NonNull
  public final android.widget.ImageView buttonMyLocation;

  @NonNull
  public final android.widget.ImageView buttonSwitchMaps;

  @NonNull
  public final jp.dordetia.android.mapplelink.activity.CompassView compassView;

  @NonNull
  public final android.widget.FrameLayout googleMapContainer;

  @NonNull
  public final android.widget.LinearLayout headerSearch;

  @NonNull
  public final jp.dordetia.android.mapplelink.custom.HeaderView headerView;

  @NonNull
  public final android.widget.LinearLayout layoutWinker;

  @NonNull
  public final android.widget.ImageView mapCloss;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootMapOffline;

  /**
   * This is the binding of the included layout_search, not a plain view; its own views and view
   * model live inside it.
   */
  @NonNull
  public final jp.dordetia.android.mapplelink.databinding.LayoutSearchBinding search;

  @NonNull
  public final jp.dordetia.android.mapplelink.activity.winker_map.TileMapView tileMapView;

  @NonNull
  public final android.widget.TextView tvDistance;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Protected so the subclass's setViewModel can write it. getViewModel only reads it and returns
   * null until a view model is set.
   */
  @Bindable
  protected jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass registers. The
   * views are stored as given and fixed from here on.
   */
  protected ActivityMapsOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout bottomContainer, android.widget.ImageView btnCloseMaps, android.widget.ImageView btnEndBlinkerMap, android.widget.ImageView buttonFavorite, android.widget.ImageView buttonFullMaps, android.widget.ImageView buttonMyLocation, android.widget.ImageView buttonSwitchMaps, jp.dordetia.android.mapplelink.activity.CompassView compassView, android.widget.FrameLayout googleMapContainer, android.widget.LinearLayout headerSearch, jp.dordetia.android.mapplelink.custom.HeaderView headerView, android.widget.LinearLayout layoutWinker, android.widget.ImageView mapCloss, androidx.constraintlayout.widget.ConstraintLayout rootMapOffline, jp.dordetia.android.mapplelink.databinding.LayoutSearchBinding search, jp.dordetia.android.mapplelink.activity.winker_map.TileMapView tileMapView, android.widget.TextView tvDistance, androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.btnCloseMaps = btnCloseMaps;
    this.btnEndBlinkerMap = btnEndBlinkerMap;
    this.buttonFavorite = buttonFavorite;
    this.buttonFullMaps = buttonFullMaps;
    this.buttonMyLocation = buttonMyLocation;
    this.buttonSwitchMaps = buttonSwitchMaps;
    this.compassView = compassView;
    this.googleMapContainer = googleMapContainer;
    this.headerSearch = headerSearch;
    this.headerView = headerView;
    this.layoutWinker = layoutWinker;
    this.mapCloss = mapCloss;
    this.rootMapOffline = rootMapOffline;
    this.search = search;
    this.tileMapView = tileMapView;
    this.tvDistance = tvDistance;
    this.viewPager = viewPager;
  }

  /**
   * Implemented by ActivityMapsOfflineBindingImpl, which also marks the view model dirty and
   * requests a rebind, so the new value reaches the search include on the next binding pass.
   */
  public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel viewModel);

  @Nullable
  public jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMapsOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload with whatever default component DataBindingUtil holds,
    // which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapsOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_maps_offline into root, attaching it only if attachToRoot
    // is true, and returns the binding created for the inflated view.
    return ViewDataBinding.<ActivityMapsOfflineBinding>inflateInternal(inflater, R.layout.activity_maps_offline, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapsOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapsOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent and no attaching, so the view gets no parent
    // layout params.
    return ViewDataBinding.<ActivityMapsOfflineBinding>inflateInternal(inflater, R.layout.activity_maps_offline, null, false, component);
  }

  public static ActivityMapsOfflineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapsOfflineBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks the binding up by the layout id; the cast assumes view was inflated from
    // activity_maps_offline.
    return (ActivityMapsOfflineBinding)bind(component, view, R.layout.activity_maps_offline);
  }
}
