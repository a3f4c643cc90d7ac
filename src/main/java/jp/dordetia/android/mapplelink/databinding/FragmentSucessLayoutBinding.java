/*
 * Holds typed references to the views of the fragment_sucess_layout screen, which includes a done
 * button and a HeaderView, plus a slot for a QRSuccessViewModel. Instances come from the static
 * inflate methods, which inflate that fixed layout, or from bind on an already inflated root. The
 * concrete subclass finds the views, and the constructor stores them. The subclass's setViewModel
 * writes mViewModel, which getViewModel then reads.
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
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_success.QRSuccessViewModel;

public abstract class FragmentSucessLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDone;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView25;

  /**
   * The subclass reads this field at click time, so it should hold the current model before the
   * button is pressed.
   */
  @Bindable
  protected QRSuccessViewModel mViewModel;

  /**
   * The argument order matches the order in which the subclass casts entries of its bindings
   * array.
   */
  protected FragmentSucessLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDone, ConstraintLayout constraintLayout3, HeaderView headerView,
      TextView textView21, TextView textView25) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.constraintLayout3 = constraintLayout3;
    this.headerView = headerView;
    this.textView21 = textView21;
    this.textView25 = textView25;
  }

  /**
   * The subclass's version also marks the binding dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable QRSuccessViewModel viewModel);

  @Nullable
  public QRSuccessViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSucessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the view is added to root or only
    // takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSucessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSucessLayoutBinding>inflateInternal(inflater, R.layout.fragment_sucess_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSucessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must add getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSucessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSucessLayoutBinding>inflateInternal(inflater, R.layout.fragment_sucess_layout, null, false, component);
  }

  public static FragmentSucessLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSucessLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_sucess_layout, and the cast narrows the
    // general binding the library returns.
    return (FragmentSucessLayoutBinding)bind(component, view, R.layout.fragment_sucess_layout);
  }
}
