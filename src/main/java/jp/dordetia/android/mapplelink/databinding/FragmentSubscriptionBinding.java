/*
 * Ties the fragment_subscription layout to typed final references for its sixteen views and to a
 * nullable SubscriptionViewModel slot. Callers get an instance either by inflating that layout or
 * by wrapping an existing view through bind. Both paths go through the ViewDataBinding helpers,
 * whose result is cast to this type. A concrete subclass fills the fields through the protected
 * constructor and implements setViewModel, which stores the model that getViewModel reads back.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.CustomExpandableView;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionViewModel;

public abstract class FragmentSubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView border1;

  @NonNull
  public final Button buttonFooterSubscriptionPrivacyPolicy;

  @NonNull
  public final Button buttonFooterSubscriptionTermsOfService;

  @NonNull
  public final CustomExpandableView expandableList;

  @NonNull
  public final Button footerSubscriptionPlan;

  @NonNull
  public final LinearLayout footerSubscriptionView;

  @NonNull
  public final HeaderView headerViewSubscription;

  @NonNull
  public final ImageView imageSubscription1;

  @NonNull
  public final ImageView imageSubscription2;

  @NonNull
  public final ImageView imageSubscription3;

  @NonNull
  public final ImageView imageSubscription4;

  @NonNull
  public final FrameLayout listFragContainer;

  @NonNull
  public final ScrollView scrolViewSubscription;

  @NonNull
  public final TextView textSubscriptionFAQTitle;

  @NonNull
  public final TextView textSubscriptionNote1;

  @NonNull
  public final TextView textSubscriptionNoteTitle;

  @Bindable
  protected SubscriptionViewModel mViewModel;

  /**
   * Called only from subclasses, which pass views that are already resolved and cast. Fields are
   * assigned by position, and several arguments share a type (four ImageViews, three Buttons).
   * Swapping two of them still compiles but points a field at the wrong view. _localFieldCount is
   * forwarded unchanged to ViewDataBinding.
   */
  protected FragmentSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView border1, Button buttonFooterSubscriptionPrivacyPolicy,
      Button buttonFooterSubscriptionTermsOfService, CustomExpandableView expandableList,
      Button footerSubscriptionPlan, LinearLayout footerSubscriptionView,
      HeaderView headerViewSubscription, ImageView imageSubscription1, ImageView imageSubscription2,
      ImageView imageSubscription3, ImageView imageSubscription4, FrameLayout listFragContainer,
      ScrollView scrolViewSubscription, TextView textSubscriptionFAQTitle,
      TextView textSubscriptionNote1, TextView textSubscriptionNoteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.border1 = border1;
    this.buttonFooterSubscriptionPrivacyPolicy = buttonFooterSubscriptionPrivacyPolicy;
    this.buttonFooterSubscriptionTermsOfService = buttonFooterSubscriptionTermsOfService;
    this.expandableList = expandableList;
    this.footerSubscriptionPlan = footerSubscriptionPlan;
    this.footerSubscriptionView = footerSubscriptionView;
    this.headerViewSubscription = headerViewSubscription;
    this.imageSubscription1 = imageSubscription1;
    this.imageSubscription2 = imageSubscription2;
    this.imageSubscription3 = imageSubscription3;
    this.imageSubscription4 = imageSubscription4;
    this.listFragContainer = listFragContainer;
    this.scrolViewSubscription = scrolViewSubscription;
    this.textSubscriptionFAQTitle = textSubscriptionFAQTitle;
    this.textSubscriptionNote1 = textSubscriptionNote1;
    this.textSubscriptionNoteTitle = textSubscriptionNoteTitle;
  }

  /**
   * Only declared here; what storing a model triggers is up to the implementing class.
   */
  public abstract void setViewModel(@Nullable SubscriptionViewModel viewModel);

  @Nullable
  public SubscriptionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component registered in DataBindingUtil, so callers need not
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_subscription under root. Under LayoutInflater rules, attachToRoot
    // true adds the new view to root. With false, root only supplies layout parameters, and a null
    // root gives neither.
    return (FragmentSubscriptionBinding)ViewDataBinding.<FragmentSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_subscription, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: with no parent and attachToRoot false, the root view gets no layout
    // parameters from a container.
    return (FragmentSubscriptionBinding)ViewDataBinding.<FragmentSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_subscription, null, false, component);
  }

  public static FragmentSubscriptionBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_subscription instead of creating a new
    // tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the helper returns the binding that belongs to this layout.
    return (FragmentSubscriptionBinding)bind(component, view, R.layout.fragment_subscription);
  }
}
