/*
 * Holds the view references for the FAQ-complete layout, together with the @Bindable
 * FaqCompleteViewModel that a concrete subclass binds into them. The static inflate and bind
 * methods create or attach a binding for R.layout.fragment_faq_complete. The overloads without a
 * component use DataBindingUtil's default component.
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
import jp.dordetia.android.mapplelink.fragments.faq.FaqCompleteViewModel;

public abstract class FragmentFaqCompleteBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDone;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView25;

  /**
   * Written by the subclass's setViewModel and read back through getViewModel. It is null until a
   * view model is set.
   */
  @Bindable
  protected FaqCompleteViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass registers listeners for.
   */
  protected FragmentFaqCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDone, ConstraintLayout constraintLayout3, HeaderView headerView,
      TextView textContent, TextView textView21, TextView textView25) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.constraintLayout3 = constraintLayout3;
    this.headerView = headerView;
    this.textContent = textContent;
    this.textView21 = textView21;
    this.textView25 = textView25;
  }

  /**
   * Implementations store the model and must trigger a rebind.
   */
  public abstract void setViewModel(@Nullable FaqCompleteViewModel viewModel);

  @Nullable
  public FaqCompleteViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFaqCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, then takes the same path as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root or root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentFaqCompleteBinding>inflateInternal(inflater, R.layout.fragment_faq_complete, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaqCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<FragmentFaqCompleteBinding>inflateInternal(inflater, R.layout.fragment_faq_complete, null, false, component);
  }

  public static FragmentFaqCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaqCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that already holds this layout instead of inflating a new one.
    return (FragmentFaqCompleteBinding)bind(component, view, R.layout.fragment_faq_complete);
  }
}
