/*
 * Holds typed references to the views of the fragment_subscription_plan_standard layout and a slot
 * for a SubscriptionPlanStandardModel. An instance comes from a static inflate method, which
 * inflates that fixed layout through ViewDataBinding.inflateInternal, or from bind on a view
 * already inflated from it. The concrete subclass locates the views and passes them through the
 * protected constructor into final fields. getViewModel reads mViewModel, which only the
 * subclass's setViewModel writes.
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
import jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionPlanStandardModel;

public abstract class FragmentSubscriptionPlanStandardBinding extends ViewDataBinding {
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
  public final TextView planFeeStd;

  @NonNull
  public final TextView planPeriodLabel;

  @NonNull
  public final TextView planPeriodStd;

  /**
   * Only the list view is kept; this class attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView subscriptionStdBooks;

  @NonNull
  public final TextView textSubscriptionGuidebookTitle;

  @Bindable
  protected SubscriptionPlanStandardModel mViewModel;

  /**
   * The argument order here must match the order in which the subclass casts its bindings array.
   * _localFieldCount goes to ViewDataBinding as the number of observed fields, and the subclass
   * passes 0.
   */
  protected FragmentSubscriptionPlanStandardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView border1, ImageView border2, ImageView border3,
      ImageView border4, TextView planBooksAbroadLabel, TextView planBooksAbroadStd,
      TextView planBooksDomesticExplain, TextView planBooksDomesticLabel,
      TextView planBooksDomesticStd, TextView planFeeLabel, TextView planFeeStd,
      TextView planPeriodLabel, TextView planPeriodStd, RecyclerView subscriptionStdBooks,
      TextView textSubscriptionGuidebookTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.border1 = border1;
    this.border2 = border2;
    this.border3 = border3;
    this.border4 = border4;
    this.planBooksAbroadLabel = planBooksAbroadLabel;
    this.planBooksAbroadStd = planBooksAbroadStd;
    this.planBooksDomesticExplain = planBooksDomesticExplain;
    this.planBooksDomesticLabel = planBooksDomesticLabel;
    this.planBooksDomesticStd = planBooksDomesticStd;
    this.planFeeLabel = planFeeLabel;
    this.planFeeStd = planFeeStd;
    this.planPeriodLabel = planPeriodLabel;
    this.planPeriodStd = planPeriodStd;
    this.subscriptionStdBooks = subscriptionStdBooks;
    this.textSubscriptionGuidebookTitle = textSubscriptionGuidebookTitle;
  }

  /**
   * The body lives in the subclass, which chooses whether a new model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable SubscriptionPlanStandardModel viewModel);

  @Nullable
  public SubscriptionPlanStandardModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubscriptionPlanStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true the view is added to root;
    // otherwise root only shapes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionPlanStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates fragment_subscription_plan_standard; the caller chooses only the parent,
    // attachment and component.
    return ViewDataBinding.<FragmentSubscriptionPlanStandardBinding>inflateInternal(inflater, R.layout.fragment_subscription_plan_standard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubscriptionPlanStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must place getRoot() into a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionPlanStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSubscriptionPlanStandardBinding>inflateInternal(inflater, R.layout.fragment_subscription_plan_standard, null, false, component);
  }

  /**
   * The view has to be the root of an inflated fragment_subscription_plan_standard layout.
   */
  public static FragmentSubscriptionPlanStandardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscriptionPlanStandardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general binding that the library returns for this layout id.
    return (FragmentSubscriptionPlanStandardBinding)bind(component, view, R.layout.fragment_subscription_plan_standard);
  }
}
