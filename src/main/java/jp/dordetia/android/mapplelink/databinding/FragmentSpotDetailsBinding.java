/*
 * Holds typed references to the views of the fragment_spot_details layout and the
 * SpotDetailsViewModel bound to it, and offers static factories that inflate that layout or bind a
 * view that is already inflated. The abstract class only stores what the
 * FragmentSpotDetailsBindingImpl constructor passes in. setViewModel is left to that subclass,
 * which records the model in mViewModel and schedules a rebind. The inflate and bind overloads
 * without a component delegate to the ones that take DataBindingUtil.getDefaultComponent(). Every
 * inflate path ends in ViewDataBinding.inflateInternal with the same layout id.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.viewmodel.SpotDetailsViewModel;

public abstract class FragmentSpotDetailsBinding extends ViewDataBinding {
  /**
   * The constructor assigns each view field below exactly once, from the view array the subclass
   * builds, so a field keeps pointing at the view found at binding time and cannot be swapped
   * later.
   */
  @NonNull
  public final FrameLayout adViewFrame3;

  @NonNull
  public final Button btnBookSeeOnMap;

  @NonNull
  public final ImageButton btnFullScreenSpot;

  @NonNull
  public final MapView detailMapView;

  @NonNull
  public final ImageView detailsSpotFav;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout layoutSpotInfo;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final LinearLayout mapLinearLayout;

  @NonNull
  public final Button openGooglemap;

  /**
   * This field holds a view whose id is root; the subclass fills it from slot 0 of its binding
   * array, the same slot that mapBindings uses for the layout's root view.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView spotAddress;

  @NonNull
  public final LinearLayout spotAddressLayout;

  @NonNull
  public final TextView spotCard;

  @NonNull
  public final LinearLayout spotCardLayout;

  @NonNull
  public final TextView spotClose;

  @NonNull
  public final LinearLayout spotCloseLayout;

  @NonNull
  public final RecyclerView spotDetailsImageList;

  @NonNull
  public final TextView spotGnr;

  @NonNull
  public final LinearLayout spotGnrLayout;

  @NonNull
  public final TextView spotOpend;

  @NonNull
  public final LinearLayout spotOpendLayout;

  @NonNull
  public final TextView spotOpenh;

  @NonNull
  public final LinearLayout spotOpenhLayout;

  @NonNull
  public final TextView spotPark;

  @NonNull
  public final LinearLayout spotParkLayout;

  @NonNull
  public final TextView spotPrice;

  @NonNull
  public final LinearLayout spotPriceLayout;

  @NonNull
  public final TextView spotTel;

  @NonNull
  public final LinearLayout spotTelLayout;

  @NonNull
  public final TextView spotTraffic;

  @NonNull
  public final LinearLayout spotTrafficLayout;

  @Bindable
  protected SpotDetailsViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks; the
   * subclass passes 1, for the spotDetails LiveData.
   */
  protected FragmentSpotDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewFrame3, Button btnBookSeeOnMap, ImageButton btnFullScreenSpot,
      MapView detailMapView, ImageView detailsSpotFav, HeaderView headerView,
      LinearLayout layoutSpotInfo, ConstraintLayout mapContainer, LinearLayout mapLinearLayout,
      Button openGooglemap, FrameLayout root, TextView spotAddress, LinearLayout spotAddressLayout,
      TextView spotCard, LinearLayout spotCardLayout, TextView spotClose,
      LinearLayout spotCloseLayout, RecyclerView spotDetailsImageList, TextView spotGnr,
      LinearLayout spotGnrLayout, TextView spotOpend, LinearLayout spotOpendLayout,
      TextView spotOpenh, LinearLayout spotOpenhLayout, TextView spotPark,
      LinearLayout spotParkLayout, TextView spotPrice, LinearLayout spotPriceLayout,
      TextView spotTel, LinearLayout spotTelLayout, TextView spotTraffic,
      LinearLayout spotTrafficLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewFrame3 = adViewFrame3;
    this.btnBookSeeOnMap = btnBookSeeOnMap;
    this.btnFullScreenSpot = btnFullScreenSpot;
    this.detailMapView = detailMapView;
    this.detailsSpotFav = detailsSpotFav;
    this.headerView = headerView;
    this.layoutSpotInfo = layoutSpotInfo;
    this.mapContainer = mapContainer;
    this.mapLinearLayout = mapLinearLayout;
    this.openGooglemap = openGooglemap;
    this.root = root;
    this.spotAddress = spotAddress;
    this.spotAddressLayout = spotAddressLayout;
    this.spotCard = spotCard;
    this.spotCardLayout = spotCardLayout;
    this.spotClose = spotClose;
    this.spotCloseLayout = spotCloseLayout;
    this.spotDetailsImageList = spotDetailsImageList;
    this.spotGnr = spotGnr;
    this.spotGnrLayout = spotGnrLayout;
    this.spotOpend = spotOpend;
    this.spotOpendLayout = spotOpendLayout;
    this.spotOpenh = spotOpenh;
    this.spotOpenhLayout = spotOpenhLayout;
    this.spotPark = spotPark;
    this.spotParkLayout = spotParkLayout;
    this.spotPrice = spotPrice;
    this.spotPriceLayout = spotPriceLayout;
    this.spotTel = spotTel;
    this.spotTelLayout = spotTelLayout;
    this.spotTraffic = spotTraffic;
    this.spotTrafficLayout = spotTrafficLayout;
  }

  /**
   * An implementation must store the model and request a rebind. A null model is accepted, and the
   * subclass then binds null texts.
   */
  public abstract void setViewModel(@Nullable SpotDetailsViewModel viewModel);

  @Nullable
  public SpotDetailsViewModel getViewModel() {
    // Returns the last model given to setViewModel, or null if it has not been called yet.
    return mViewModel;
  }

  @NonNull
  public static FragmentSpotDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one. When attachToRoot is
    // true, LayoutInflater adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpotDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_spot_details under root and returns its binding cast to
    // this abstract type.
    return ViewDataBinding.<FragmentSpotDetailsBinding>inflateInternal(inflater, R.layout.fragment_spot_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSpotDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpotDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpotDetailsBinding>inflateInternal(inflater, R.layout.fragment_spot_details, null, false, component);
  }

  public static FragmentSpotDetailsBinding bind(@NonNull View view) {
    // The view must have been inflated from fragment_spot_details, because the lookup is keyed by
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpotDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns a general binding, hence the cast to this type.
    return (FragmentSpotDetailsBinding)bind(component, view, R.layout.fragment_spot_details);
  }
}
