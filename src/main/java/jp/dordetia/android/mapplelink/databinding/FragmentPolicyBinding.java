/*
 * Declares the data-binding type for the fragment_policy layout. It exposes two buttons, a
 * container, a header, a title and a MappleWebview, together with one bindable PolicyViewModel.
 * The static inflate and bind overloads all reach ViewDataBinding with R.layout.fragment_policy.
 * The short forms fill in DataBindingUtil.getDefaultComponent(). FragmentPolicyBindingImpl
 * implements setViewModel and wires the button clicks and container visibility to the model.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.policy.PolicyViewModel;
import jp.dordetia.android.mapplelink.widget.MappleWebview;

public abstract class FragmentPolicyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvTitleAgreement;

  @NonNull
  public final MappleWebview wvPrivacy;

  /**
   * Read by the subclass at bind time and again on every click, so replacing it changes which
   * model receives onCancel and onNext.
   */
  @Bindable
  protected PolicyViewModel mViewModel;

  /**
   * The subclass passes 1 as _localFieldCount because it observes one field of the model; the six
   * views must arrive in the listed order.
   */
  protected FragmentPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnNext, ConstraintLayout constraintLayout2,
      HeaderView headerView, TextView tvTitleAgreement, MappleWebview wvPrivacy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.constraintLayout2 = constraintLayout2;
    this.headerView = headerView;
    this.tvTitleAgreement = tvTitleAgreement;
    this.wvPrivacy = wvPrivacy;
  }

  public abstract void setViewModel(@Nullable PolicyViewModel viewModel);

  @Nullable
  public PolicyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and keeps the caller's root and attachToRoot choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPolicyBinding>inflateInternal(inflater, R.layout.fragment_policy, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is given and nothing is attached, so the caller places
    // getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPolicyBinding>inflateInternal(inflater, R.layout.fragment_policy, null, false, component);
  }

  @NonNull
  public static FragmentPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view tree that was already inflated from fragment_policy, selected
    // by that layout id.
    return (FragmentPolicyBinding)bind(component, view, R.layout.fragment_policy);
  }
}
