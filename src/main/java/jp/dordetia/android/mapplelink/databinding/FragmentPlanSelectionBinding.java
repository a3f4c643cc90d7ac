/*
 * Declares the data-binding type for the fragment_plan_selection layout: eleven typed view fields
 * and one bindable PlanSelectionViewModel variable. Every static inflate and bind overload ends in
 * a ViewDataBinding call keyed by R.layout.fragment_plan_selection. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent(). The class is abstract, so a
 * subclass such as FragmentPlanSelectionBindingImpl supplies setViewModel and the rebinding logic.
 * Callers should use the returned object through this type.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.subscription.PlanSelectionViewModel;

public abstract class FragmentPlanSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 ViewPagerA;

  @NonNull
  public final LinearLayout footerPlanView;

  @NonNull
  public final HeaderView headerViewSubscriptionPlan;

  @NonNull
  public final Button planBtnSubscribe;

  @NonNull
  public final RadioGroup planGroup;

  @NonNull
  public final ScrollView scrolViewSubscription;

  @NonNull
  public final TextView textSubscriptionPlanTitle;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final RadioButton toggleButton;

  @NonNull
  public final RadioButton toggleButton2;

  @NonNull
  public final RadioButton toggleButton3;

  /**
   * Backing field for the viewModel variable; it stays null until a subclass setter stores a
   * value, and getViewModel returns it unchanged.
   */
  @Bindable
  protected PlanSelectionViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observable fields the
   * subclass will register; FragmentPlanSelectionBindingImpl passes 0. The view arguments are
   * assigned to the public fields in the order declared here, so a subclass must pass them in
   * exactly this order.
   */
  protected FragmentPlanSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 ViewPagerA, LinearLayout footerPlanView, HeaderView headerViewSubscriptionPlan,
      Button planBtnSubscribe, RadioGroup planGroup, ScrollView scrolViewSubscription,
      TextView textSubscriptionPlanTitle, TextView textView5, RadioButton toggleButton,
      RadioButton toggleButton2, RadioButton toggleButton3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ViewPagerA = ViewPagerA;
    this.footerPlanView = footerPlanView;
    this.headerViewSubscriptionPlan = headerViewSubscriptionPlan;
    this.planBtnSubscribe = planBtnSubscribe;
    this.planGroup = planGroup;
    this.scrolViewSubscription = scrolViewSubscription;
    this.textSubscriptionPlanTitle = textSubscriptionPlanTitle;
    this.textView5 = textView5;
    this.toggleButton = toggleButton;
    this.toggleButton2 = toggleButton2;
    this.toggleButton3 = toggleButton3;
  }

  /**
   * Implemented by the generated subclass, which decides whether setting the model also schedules
   * a rebind.
   */
  public abstract void setViewModel(@Nullable PlanSelectionViewModel viewModel);

  @Nullable
  public PlanSelectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPlanSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point; it only adds the default binding component and forwards root and
    // attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns its binding, attaching to root only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentPlanSelectionBinding>inflateInternal(inflater, R.layout.fragment_plan_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlanSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<FragmentPlanSelectionBinding>inflateInternal(inflater, R.layout.fragment_plan_selection, null, false, component);
  }

  @NonNull
  public static FragmentPlanSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from fragment_plan_selection; the layout id tells
    // ViewDataBinding which binding type to build for it.
    return (FragmentPlanSelectionBinding)bind(component, view, R.layout.fragment_plan_selection);
  }
}
