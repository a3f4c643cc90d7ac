/*
 * Holds typed references to every view of the fragment_subscription_plan_plus layout, plus a slot
 * for a SubscriptionPlanPlusModel, so a fragment can reach each view without looking it up by id.
 * Callers get an instance from one of the static inflate methods, which inflate the layout through
 * ViewDataBinding.inflateInternal, or from bind for a view that is already inflated. The concrete
 * subclass finds the views and passes them to the protected constructor, which stores each one in
 * a final field. setViewModel is left to the subclass, while getViewModel reads the shared
 * mViewModel field that the subclass writes.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionPlanPlusModel;

public abstract class FragmentSubscriptionPlanPlusBinding extends ViewDataBinding {
  @NonNull
  public final TextView abroadTab;

  @NonNull
  public final ImageView border1;

  @NonNull
  public final ImageView border2;

  @NonNull
  public final ImageView border3;

  @NonNull
  public final ImageView border4;

  @NonNull
  public final TextView domesticTab;

  @NonNull
  public final TextView planBooksAbroadLabel;

  @NonNull
  public final TextView planBooksAbroadStd;

  @NonNull
  public final TextView planBooksDomesticExplain;

  @NonNull
  public final TextView planBooksDomesticLabel;

  @NonNull
  public final TextView planBooksDomesticStd;

  @NonNull
  public final TextView planFeeLabel;

  @NonNull
  public final TextView planFeePlus;

  @NonNull
  public final TextView planPeriodLabel;

  @NonNull
  public final TextView planPeriodPlus;

  /**
   * Only the list view itself is held here; no adapter or layout manager is attached in this
   * class.
   */
  @NonNull
  public final RecyclerView subscriptionPlusBooks;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final TextView textSubscriptionGuidebookTitle;

  @Bindable
  protected SubscriptionPlanPlusModel mViewModel;

  /**
   * The view arguments come in a fixed order, and the subclass constructor matches that order by
   * casting entries of its bindings array. _localFieldCount is passed straight to ViewDataBinding
   * and sizes its table of observed fields; the subclass passes 0.
   */
  protected FragmentSubscriptionPlanPlusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView abroadTab, ImageView border1, ImageView border2,
      ImageView border3, ImageView border4, TextView domesticTab, TextView planBooksAbroadLabel,
      TextView planBooksAbroadStd, TextView planBooksDomesticExplain,
      TextView planBooksDomesticLabel, TextView planBooksDomesticStd, TextView planFeeLabel,
      TextView planFeePlus, TextView planPeriodLabel, TextView planPeriodPlus,
      RecyclerView subscriptionPlusBooks, LinearLayout tabs,
      TextView textSubscriptionGuidebookTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abroadTab = abroadTab;
    this.border1 = border1;
    this.border2 = border2;
    this.border3 = border3;
    this.border4 = border4;
    this.domesticTab = domesticTab;
    this.planBooksAbroadLabel = planBooksAbroadLabel;
    this.planBooksAbroadStd = planBooksAbroadStd;
    this.planBooksDomesticExplain = planBooksDomesticExplain;
    this.planBooksDomesticLabel = planBooksDomesticLabel;
    this.planBooksDomesticStd = planBooksDomesticStd;
    this.planFeeLabel = planFeeLabel;
    this.planFeePlus = planFeePlus;
    this.planPeriodLabel = planPeriodLabel;
    this.planPeriodPlus = planPeriodPlus;
    this.subscriptionPlusBooks = subscriptionPlusBooks;
    this.tabs = tabs;
    this.textSubscriptionGuidebookTitle = textSubscriptionGuidebookTitle;
  }

  /**
   * The subclass supplies the body and decides whether setting the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable SubscriptionPlanPlusModel viewModel);

  @Nullable
  public SubscriptionPlanPlusModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubscriptionPlanPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. When attachToRoot is true, the inflated view is added
    // to root; otherwise root only supplies layout parameters for it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionPlanPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed, so the only choices the caller makes are the parent,
    // attachment and component.
    return ViewDataBinding.<FragmentSubscriptionPlanPlusBinding>inflateInternal(inflater, R.layout.fragment_subscription_plan_plus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubscriptionPlanPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is inflated detached and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionPlanPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means no layout parameters are taken from any parent.
    return ViewDataBinding.<FragmentSubscriptionPlanPlusBinding>inflateInternal(inflater, R.layout.fragment_subscription_plan_plus, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_subscription_plan_plus layout.
   */
  public static FragmentSubscriptionPlanPlusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscriptionPlanPlusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a general ViewDataBinding for the layout id, and this cast narrows it to
    // the Plus binding type.
    return (FragmentSubscriptionPlanPlusBinding)bind(component, view, R.layout.fragment_subscription_plan_plus);
  }
}
