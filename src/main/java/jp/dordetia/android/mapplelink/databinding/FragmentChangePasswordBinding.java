/*
 * Declares typed fields for thirteen views of fragment_change_password, plus a bindable
 * ChangePasswordViewModel reference. The protected constructor stores whatever views the concrete
 * subclass resolves. setViewModel is left abstract so the subclass controls how a new view model
 * is stored and rebound, while getViewModel just reads the field. Every static inflate and bind
 * overload passes R.layout.fragment_change_password to ViewDataBinding, and uses DataBindingUtil's
 * default component when none is given.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

/**
 * Typed view references for fragment_change_password. The generated
 * FragmentChangePasswordBindingImpl fills them from the bindings array.
 */
public abstract class FragmentChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCancel;

  @NonNull
  public final android.widget.Button btnSave;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  /**
   * currentPassErr and newPassErr are both plain TextViews, kept separate from the
   * TextInputLayouts viewCurrentPass and viewNewPass.
   */
  @NonNull
  public final android.widget.TextView currentPassErr;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etWifi;

  @NonNull
  public final jp.dordetia.android.mapplelink.custom.HeaderView headerView;

  @NonNull
  public final android.widget.TextView hint;

  @NonNull
  public final android.widget.TextView newPassErr;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout password;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout viewCurrentPass;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout viewNewPass;

  @NonNull
  public final android.widget.TextView wifiTitle;

  @Bindable
  protected jp.dordetia.android.mapplelink.fragments.change_password.ChangePasswordViewModel mViewModel;

  /**
   * Parameters arrive in the same order as the fields are assigned, and the subclass must pass
   * them in that order. Several parameters share a type (four TextViews, two Buttons, two
   * ConstraintLayouts, two TextInputLayouts), so swapping two of them still compiles but wires the
   * wrong views.
   */
  protected FragmentChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnCancel, android.widget.Button btnSave, androidx.constraintlayout.widget.ConstraintLayout constraintLayout, android.widget.TextView currentPassErr, com.google.android.material.textfield.TextInputEditText etWifi, jp.dordetia.android.mapplelink.custom.HeaderView headerView, android.widget.TextView hint, android.widget.TextView newPassErr, androidx.constraintlayout.widget.ConstraintLayout password, android.widget.TextView title, com.google.android.material.textfield.TextInputLayout viewCurrentPass, com.google.android.material.textfield.TextInputLayout viewNewPass, android.widget.TextView wifiTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.constraintLayout = constraintLayout;
    this.currentPassErr = currentPassErr;
    this.etWifi = etWifi;
    this.headerView = headerView;
    this.hint = hint;
    this.newPassErr = newPassErr;
    this.password = password;
    this.title = title;
    this.viewCurrentPass = viewCurrentPass;
    this.viewNewPass = viewNewPass;
    this.wifiTitle = wifiTitle;
  }

  /**
   * getViewModel reads mViewModel, so it reflects a new view model only once the implementation
   * writes that field.
   */
  public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.change_password.ChangePasswordViewModel viewModel);

  @Nullable
  public jp.dordetia.android.mapplelink.fragments.change_password.ChangePasswordViewModel getViewModel() {
    // Returns null when no view model has been stored.
    return mViewModel;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaching happens inside inflateInternal; with attachToRoot true, root must be the container
    // to add to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.fragment_change_password decides which concrete binding inflateInternal produces.
    // The generic type only fixes the return type.
    return ViewDataBinding.<FragmentChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so it goes through the component overload with a null root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false leaves the inflated view without container layout params.
    return ViewDataBinding.<FragmentChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_change_password, null, false, component);
  }

  public static FragmentChangePasswordBinding bind(@NonNull View view) {
    // Uses the default component, so a custom DataBindingComponent is only applied through the
    // two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the lookup for this layout id producing a FragmentChangePasswordBinding
    // subtype; anything else throws ClassCastException.
    return (FragmentChangePasswordBinding)bind(component, view, R.layout.fragment_change_password);
  }
}
