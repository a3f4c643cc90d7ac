/*
 * Exposes the views of fragment_subscription_plan_mini as final fields, plus a nullable
 * SubscriptionPlanMiniModel slot. The views are four border images, label and value TextView pairs
 * named for period, fee, and domestic and abroad books, an explanation text, a guidebook title and
 * a RecyclerView. Instances come from inflate or bind, both of which pass
 * R.layout.fragment_subscription_plan_mini to the ViewDataBinding helpers and cast the result to
 * this type. A subclass supplies the resolved views through the protected constructor and
 * implements setViewModel, whose stored model getViewModel reads back. The overloads without a
 * component use DataBindingUtil's default one.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionPlanMiniModel;

public abstract class FragmentSubscriptionPlanMiniBinding extends ViewDataBinding {
  @NonNull
  public final ImageView border1;

  @NonNull
  public final ImageView border2;

  @NonNull
  public final ImageView border3;

  @NonNull
  public final ImageView border4;

  @NonNull
  public final TextView planBooksAbroadLabel;

  @NonNull
  public final TextView planBooksAbroadMini;

  @NonNull
  public final TextView planBooksDomesticExplain;

  @NonNull
  public final TextView planBooksDomesticLabel;

  @NonNull
  public final TextView planBooksDomesticMini;

  @NonNull
  public final TextView planFeeLabel;

  @NonNull
  public final TextView planFeeMini;

  @NonNull
  public final TextView planPeriodLabel;

  @NonNull
  public final TextView planPeriodMini;

  @NonNull
  public final RecyclerView subscriptionMiniBooks;

  @NonNull
  public final TextView textSubscriptionGuidebookTitle;

  /**
   * Written only by the subclass's setViewModel, and null until then.
   */
  @Bindable
  protected SubscriptionPlanMiniModel mViewModel;

  /**
   * Arguments are assigned by position, and this list holds four ImageViews and ten TextViews.
   * Swapping two of the same type still compiles but wires a field to the wrong view, so the
   * caller's order must match this list exactly.
   */
  protected FragmentSubscriptionPlanMiniBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView border1, ImageView border2, ImageView border3,
      ImageView border4, TextView planBooksAbroadLabel, TextView planBooksAbroadMini,
      TextView planBooksDomesticExplain, TextView planBooksDomesticLabel,
      TextView planBooksDomesticMini, TextView planFeeLabel, TextView planFeeMini,
      TextView planPeriodLabel, TextView planPeriodMini, RecyclerView subscriptionMiniBooks,
      TextView textSubscriptionGuidebookTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.border1 = border1;
    this.border2 = border2;
    this.border3 = border3;
    this.border4 = border4;
    this.planBooksAbroadLabel = planBooksAbroadLabel;
    this.planBooksAbroadMini = planBooksAbroadMini;
    this.planBooksDomesticExplain = planBooksDomesticExplain;
    this.planBooksDomesticLabel = planBooksDomesticLabel;
    this.planBooksDomesticMini = planBooksDomesticMini;
    this.planFeeLabel = planFeeLabel;
    this.planFeeMini = planFeeMini;
    this.planPeriodLabel = planPeriodLabel;
    this.planPeriodMini = planPeriodMini;
    this.subscriptionMiniBooks = subscriptionMiniBooks;
    this.textSubscriptionGuidebookTitle = textSubscriptionGuidebookTitle;
  }

  /**
   * Only declared here; the storing behaviour lives in the implementing class.
   */
  public abstract void setViewModel(@Nullable SubscriptionPlanMiniModel viewModel);

  @Nullable
  public SubscriptionPlanMiniModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubscriptionPlanMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionPlanMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Under LayoutInflater rules, attachToRoot true adds the inflated view to root. With false,
    // root only supplies layout parameters, and a null root gives neither.
    return (FragmentSubscriptionPlanMiniBinding)ViewDataBinding.<FragmentSubscriptionPlanMiniBinding>inflateInternal(inflater, R.layout.fragment_subscription_plan_mini, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubscriptionPlanMiniBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parent-taking overload, but with no container at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionPlanMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return (FragmentSubscriptionPlanMiniBinding)ViewDataBinding.<FragmentSubscriptionPlanMiniBinding>inflateInternal(inflater, R.layout.fragment_subscription_plan_mini, null, false, component);
  }

  public static FragmentSubscriptionPlanMiniBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, so no new tree is created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscriptionPlanMiniBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the helper return the binding that belongs to this layout.
    return (FragmentSubscriptionPlanMiniBinding)bind(component, view, R.layout.fragment_subscription_plan_mini);
  }
}
