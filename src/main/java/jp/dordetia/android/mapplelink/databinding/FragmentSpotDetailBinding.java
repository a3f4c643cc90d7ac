/*
 * Gives typed access to every view that has an id in the fragment_spot_detail layout, together
 * with one bindable SpotDetailViewModel variable. The static inflate and bind factories pass
 * R.layout.fragment_spot_detail to ViewDataBinding, which creates the binding for that layout.
 * Overloads without a component argument fill in DataBindingUtil's default component. The
 * protected constructor takes the views after a subclass has found them and keeps each one in a
 * final field. Setting the view model is left to the subclass, and getViewModel reads the field it
 * writes.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.activity.winker_map.fragment.SpotDetailViewModel;
import jp.dordetia.android.mapplelink.custom.HeaderView;

/**
 * Callers reach views through these public final fields rather than with findViewById. Each field
 * is assigned once, in the constructor, and is marked non-null.
 */
public abstract class FragmentSpotDetailBinding extends ViewDataBinding {
  /**
   * The four numbered carousel image views, carrousel1 to carrousel4, are passed to the
   * constructor in that order, ahead of every other view.
   */
  @NonNull
  public final ImageView carrousel1;

  @NonNull
  public final ImageView carrousel2;

  @NonNull
  public final ImageView carrousel3;

  @NonNull
  public final ImageView carrousel4;

  @NonNull
  public final LinearLayout couponLayout;

  /**
   * This is the platform Gallery widget, separate from the four carousel image views.
   */
  @NonNull
  public final Gallery gallery;

  /**
   * This is the app's own HeaderView type rather than a platform widget, so the subclass casts it
   * to that class.
   */
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout newCouponLayout;

  @NonNull
  public final ImageButton spotDetailBtnCall;

  @NonNull
  public final ImageButton spotDetailBtnCampaign;

  /**
   * The favorite control is an ImageView, not a button type, unlike most spotDetailBtn fields. Any
   * click handling must be attached to it directly.
   */
  @NonNull
  public final ImageView spotDetailBtnFavorite;

  /**
   * The two map controls are plain Buttons. The call, campaign, reservation and other service
   * controls are ImageButtons.
   */
  @NonNull
  public final Button spotDetailBtnGoogleMap;

  @NonNull
  public final ImageButton spotDetailBtnGuruyaku;

  @NonNull
  public final Button spotDetailBtnMap;

  @NonNull
  public final ImageButton spotDetailBtnReservation;

  @NonNull
  public final ImageButton spotDetailBtnVeltra;

  /**
   * Despite the Btn prefix, this field is typed as a LinearLayout.
   */
  @NonNull
  public final LinearLayout spotDetailBtnWebBlank;

  @NonNull
  public final ImageView spotDetailImgGenre;

  /**
   * The genre image has its own field, and so does the CardView that wraps it.
   */
  @NonNull
  public final CardView spotDetailImgGenreParent;

  @NonNull
  public final ImageView spotDetailImgMemoArrow;

  @NonNull
  public final LinearLayout spotDetailLayoutAccess;

  @NonNull
  public final LinearLayout spotDetailLayoutAddress;

  @NonNull
  public final LinearLayout spotDetailLayoutBusinessDay;

  @NonNull
  public final LinearLayout spotDetailLayoutBusinessHours;

  @NonNull
  public final LinearLayout spotDetailLayoutCreditCard;

  @NonNull
  public final LinearLayout spotDetailLayoutFlyer;

  @NonNull
  public final LinearLayout spotDetailLayoutHoliday;

  @NonNull
  public final LinearLayout spotDetailLayoutMapButtons;

  /**
   * The memo container is a RelativeLayout, while the other spotDetailLayout fields are
   * LinearLayouts.
   */
  @NonNull
  public final RelativeLayout spotDetailLayoutMemo;

  @NonNull
  public final LinearLayout spotDetailLayoutPage;

  @NonNull
  public final LinearLayout spotDetailLayoutParking;

  @NonNull
  public final LinearLayout spotDetailLayoutPhoto;

  @NonNull
  public final LinearLayout spotDetailLayoutPrice;

  @NonNull
  public final LinearLayout spotDetailLayoutTelephone;

  @NonNull
  public final LinearLayout spotDetailLayoutUrl;

  /**
   * A RatingBar, so a rank has to be given as a float star rating.
   */
  @NonNull
  public final RatingBar spotDetailRatingRank;

  /**
   * The ScrollView wraps the scrolling content of the detail screen.
   */
  @NonNull
  public final ScrollView spotDetailScrollView;

  @NonNull
  public final TextView spotDetailTxtAccess;

  @NonNull
  public final TextView spotDetailTxtAddress;

  @NonNull
  public final TextView spotDetailTxtBusinessDay;

  @NonNull
  public final TextView spotDetailTxtBusinessHours;

  @NonNull
  public final TextView spotDetailTxtCreditCard;

  @NonNull
  public final TextView spotDetailTxtDescription;

  @NonNull
  public final TextView spotDetailTxtHoliday;

  @NonNull
  public final TextView spotDetailTxtMemo;

  @NonNull
  public final TextView spotDetailTxtParking;

  @NonNull
  public final TextView spotDetailTxtPrice;

  @NonNull
  public final TextView spotDetailTxtSpotLocalName;

  @NonNull
  public final TextView spotDetailTxtSpotName;

  @NonNull
  public final TextView spotDetailTxtTelephone;

  @NonNull
  public final TextView spotDetailTxtUrl;

  /**
   * The current view model, read by getViewModel. Only the subclass's setViewModel writes it, and
   * it stays null until that runs.
   */
  @Bindable
  protected SpotDetailViewModel mViewModel;

  /**
   * Parameters arrive in alphabetical field order, not layout order, and the subclass must pass
   * each view's cast in exactly this order. _localFieldCount tells ViewDataBinding how many
   * observable local fields it tracks.
   */
  protected FragmentSpotDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView carrousel1, ImageView carrousel2, ImageView carrousel3, ImageView carrousel4,
      LinearLayout couponLayout, Gallery gallery, HeaderView headerView,
      LinearLayout newCouponLayout, ImageButton spotDetailBtnCall, ImageButton spotDetailBtnCampaign,
      ImageView spotDetailBtnFavorite, Button spotDetailBtnGoogleMap, ImageButton spotDetailBtnGuruyaku,
      Button spotDetailBtnMap, ImageButton spotDetailBtnReservation, ImageButton spotDetailBtnVeltra,
      LinearLayout spotDetailBtnWebBlank, ImageView spotDetailImgGenre,
      CardView spotDetailImgGenreParent, ImageView spotDetailImgMemoArrow,
      LinearLayout spotDetailLayoutAccess, LinearLayout spotDetailLayoutAddress,
      LinearLayout spotDetailLayoutBusinessDay, LinearLayout spotDetailLayoutBusinessHours,
      LinearLayout spotDetailLayoutCreditCard, LinearLayout spotDetailLayoutFlyer,
      LinearLayout spotDetailLayoutHoliday, LinearLayout spotDetailLayoutMapButtons,
      RelativeLayout spotDetailLayoutMemo, LinearLayout spotDetailLayoutPage,
      LinearLayout spotDetailLayoutParking, LinearLayout spotDetailLayoutPhoto,
      LinearLayout spotDetailLayoutPrice, LinearLayout spotDetailLayoutTelephone,
      LinearLayout spotDetailLayoutUrl, RatingBar spotDetailRatingRank, ScrollView spotDetailScrollView,
      TextView spotDetailTxtAccess, TextView spotDetailTxtAddress, TextView spotDetailTxtBusinessDay,
      TextView spotDetailTxtBusinessHours, TextView spotDetailTxtCreditCard,
      TextView spotDetailTxtDescription, TextView spotDetailTxtHoliday, TextView spotDetailTxtMemo,
      TextView spotDetailTxtParking, TextView spotDetailTxtPrice,
      TextView spotDetailTxtSpotLocalName, TextView spotDetailTxtSpotName,
      TextView spotDetailTxtTelephone, TextView spotDetailTxtUrl) {
    // The superclass call must come first. It records the binding component and root view before
    // any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.carrousel1 = carrousel1;
    this.carrousel2 = carrousel2;
    this.carrousel3 = carrousel3;
    this.carrousel4 = carrousel4;
    this.couponLayout = couponLayout;
    this.gallery = gallery;
    this.headerView = headerView;
    this.newCouponLayout = newCouponLayout;
    this.spotDetailBtnCall = spotDetailBtnCall;
    this.spotDetailBtnCampaign = spotDetailBtnCampaign;
    this.spotDetailBtnFavorite = spotDetailBtnFavorite;
    this.spotDetailBtnGoogleMap = spotDetailBtnGoogleMap;
    this.spotDetailBtnGuruyaku = spotDetailBtnGuruyaku;
    this.spotDetailBtnMap = spotDetailBtnMap;
    this.spotDetailBtnReservation = spotDetailBtnReservation;
    this.spotDetailBtnVeltra = spotDetailBtnVeltra;
    this.spotDetailBtnWebBlank = spotDetailBtnWebBlank;
    this.spotDetailImgGenre = spotDetailImgGenre;
    this.spotDetailImgGenreParent = spotDetailImgGenreParent;
    this.spotDetailImgMemoArrow = spotDetailImgMemoArrow;
    this.spotDetailLayoutAccess = spotDetailLayoutAccess;
    this.spotDetailLayoutAddress = spotDetailLayoutAddress;
    this.spotDetailLayoutBusinessDay = spotDetailLayoutBusinessDay;
    this.spotDetailLayoutBusinessHours = spotDetailLayoutBusinessHours;
    this.spotDetailLayoutCreditCard = spotDetailLayoutCreditCard;
    this.spotDetailLayoutFlyer = spotDetailLayoutFlyer;
    this.spotDetailLayoutHoliday = spotDetailLayoutHoliday;
    this.spotDetailLayoutMapButtons = spotDetailLayoutMapButtons;
    this.spotDetailLayoutMemo = spotDetailLayoutMemo;
    this.spotDetailLayoutPage = spotDetailLayoutPage;
    this.spotDetailLayoutParking = spotDetailLayoutParking;
    this.spotDetailLayoutPhoto = spotDetailLayoutPhoto;
    this.spotDetailLayoutPrice = spotDetailLayoutPrice;
    this.spotDetailLayoutTelephone = spotDetailLayoutTelephone;
    this.spotDetailLayoutUrl = spotDetailLayoutUrl;
    this.spotDetailRatingRank = spotDetailRatingRank;
    this.spotDetailScrollView = spotDetailScrollView;
    this.spotDetailTxtAccess = spotDetailTxtAccess;
    this.spotDetailTxtAddress = spotDetailTxtAddress;
    this.spotDetailTxtBusinessDay = spotDetailTxtBusinessDay;
    this.spotDetailTxtBusinessHours = spotDetailTxtBusinessHours;
    this.spotDetailTxtCreditCard = spotDetailTxtCreditCard;
    this.spotDetailTxtDescription = spotDetailTxtDescription;
    this.spotDetailTxtHoliday = spotDetailTxtHoliday;
    this.spotDetailTxtMemo = spotDetailTxtMemo;
    this.spotDetailTxtParking = spotDetailTxtParking;
    this.spotDetailTxtPrice = spotDetailTxtPrice;
    this.spotDetailTxtSpotLocalName = spotDetailTxtSpotLocalName;
    this.spotDetailTxtSpotName = spotDetailTxtSpotName;
    this.spotDetailTxtTelephone = spotDetailTxtTelephone;
    this.spotDetailTxtUrl = spotDetailTxtUrl;
  }

  /**
   * Subclasses decide how the new view model is stored and whether views are refreshed. Null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable SpotDetailViewModel viewModel);

  /**
   * Returns the last value stored by setViewModel, or null if none has been set yet.
   */
  @Nullable
  public SpotDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. When attachToRoot is true, the inflated layout is added to root.
   */
  @NonNull
  public static FragmentSpotDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes an explicit component. inflateInternal inflates the fixed layout
   * id and returns the binding created for it, and a null component is allowed.
   */
  @NonNull
  @Deprecated
  public static FragmentSpotDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpotDetailBinding>inflateInternal(inflater, R.layout.fragment_spot_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment. It goes through the component overload, which
   * passes null and false.
   */
  @NonNull
  public static FragmentSpotDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpotDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated hierarchy detached. The caller must
    // add binding.getRoot() to a parent itself.
    return ViewDataBinding.<FragmentSpotDetailBinding>inflateInternal(inflater, R.layout.fragment_spot_detail, null, false, component);
  }

  /**
   * For a view already inflated from fragment_spot_detail. No new views are created; the default
   * component is used.
   */
  @NonNull
  public static FragmentSpotDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpotDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id makes the lookup build the binding registered for
    // fragment_spot_detail. The result is then cast to this abstract type.
    return (FragmentSpotDetailBinding)bind(component, view, R.layout.fragment_spot_detail);
  }
}
