/*
 * Declares typed fields for the twenty-one views of fragment_edit_profile, plus a bindable
 * EditProfileViewModel reference. The views are two Buttons and a TextView for actions, eight
 * LinearLayout rows, five DropDown pickers, one SwitchButton and the text views for the user's
 * details. The protected constructor stores the views the concrete subclass supplies. setViewModel
 * is abstract, and getViewModel returns the stored field. All inflate and bind overloads pass
 * R.layout.fragment_edit_profile to ViewDataBinding, falling back to DataBindingUtil's default
 * component.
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
 * Typed view references for fragment_edit_profile. The generated FragmentEditProfileBindingImpl
 * fills them from the bindings array.
 */
public abstract class FragmentEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCancel;

  /**
   * btnUnSubcribe is a TextView, not a Button like btnCancel and btnUpdate, so code treating it as
   * a Button would not compile.
   */
  @NonNull
  public final android.widget.TextView btnUnSubcribe;

  @NonNull
  public final android.widget.Button btnUpdate;

  @NonNull
  public final jp.dordetia.android.mapplelink.custom.HeaderView headerView;

  /**
   * layoutBirth through layoutSwitch are eight LinearLayout rows that group the profile fields.
   */
  @NonNull
  public final android.widget.LinearLayout layoutBirth;

  @NonNull
  public final android.widget.LinearLayout layoutEmail;

  @NonNull
  public final android.widget.LinearLayout layoutGender;

  @NonNull
  public final android.widget.LinearLayout layoutLiving;

  @NonNull
  public final android.widget.LinearLayout layoutMarriageStatus;

  @NonNull
  public final android.widget.LinearLayout layoutNickname;

  @NonNull
  public final android.widget.LinearLayout layoutOccupation;

  @NonNull
  public final android.widget.LinearLayout layoutSwitch;

  /**
   * The five DropDown fields share one widget type from the app's widget package; they differ only
   * in which layout id each one was resolved from.
   */
  @NonNull
  public final jp.dordetia.android.mapplelink.widget.DropDown spinnerAddress;

  @NonNull
  public final jp.dordetia.android.mapplelink.widget.DropDown spinnerBirthYear;

  @NonNull
  public final jp.dordetia.android.mapplelink.widget.DropDown spinnerGender;

  @NonNull
  public final jp.dordetia.android.mapplelink.widget.DropDown spinnerJob;

  @NonNull
  public final jp.dordetia.android.mapplelink.widget.DropDown spinnerMaritalStatus;

  /**
   * SwitchButton comes from the com.suke.widget library, not from the Android framework.
   */
  @NonNull
  public final com.suke.widget.SwitchButton switchButton;

  @NonNull
  public final android.widget.TextView tvEmailUser;

  @NonNull
  public final android.widget.TextView tvIdUser;

  @NonNull
  public final android.widget.TextView tvName;

  @Bindable
  protected jp.dordetia.android.mapplelink.fragments.edit_profile.EditProfileViewModel mViewModel;

  /**
   * Parameters run in alphabetical order of the field names, and the subclass must pass views in
   * that same order. Eight LinearLayouts and five DropDowns sit next to each other, so a
   * misordered argument still compiles and binds the wrong row or picker.
   */
  protected FragmentEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnCancel, android.widget.TextView btnUnSubcribe, android.widget.Button btnUpdate, jp.dordetia.android.mapplelink.custom.HeaderView headerView, android.widget.LinearLayout layoutBirth, android.widget.LinearLayout layoutEmail, android.widget.LinearLayout layoutGender, android.widget.LinearLayout layoutLiving, android.widget.LinearLayout layoutMarriageStatus, android.widget.LinearLayout layoutNickname, android.widget.LinearLayout layoutOccupation, android.widget.LinearLayout layoutSwitch, jp.dordetia.android.mapplelink.widget.DropDown spinnerAddress, jp.dordetia.android.mapplelink.widget.DropDown spinnerBirthYear, jp.dordetia.android.mapplelink.widget.DropDown spinnerGender, jp.dordetia.android.mapplelink.widget.DropDown spinnerJob, jp.dordetia.android.mapplelink.widget.DropDown spinnerMaritalStatus, com.suke.widget.SwitchButton switchButton, android.widget.TextView tvEmailUser, android.widget.TextView tvIdUser, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnUnSubcribe = btnUnSubcribe;
    this.btnUpdate = btnUpdate;
    this.headerView = headerView;
    this.layoutBirth = layoutBirth;
    this.layoutEmail = layoutEmail;
    this.layoutGender = layoutGender;
    this.layoutLiving = layoutLiving;
    this.layoutMarriageStatus = layoutMarriageStatus;
    this.layoutNickname = layoutNickname;
    this.layoutOccupation = layoutOccupation;
    this.layoutSwitch = layoutSwitch;
    this.spinnerAddress = spinnerAddress;
    this.spinnerBirthYear = spinnerBirthYear;
    this.spinnerGender = spinnerGender;
    this.spinnerJob = spinnerJob;
    this.spinnerMaritalStatus = spinnerMaritalStatus;
    this.switchButton = switchButton;
    this.tvEmailUser = tvEmailUser;
    this.tvIdUser = tvIdUser;
    this.tvName = tvName;
  }

  /**
   * getViewModel only sees a new view model once the implementation of this method writes it to
   * mViewModel.
   */
  public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.edit_profile.EditProfileViewModel viewModel);

  @Nullable
  public jp.dordetia.android.mapplelink.fragments.edit_profile.EditProfileViewModel getViewModel() {
    // Returns null when no view model has been stored.
    return mViewModel;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, inflateInternal adds the inflated view to root, so root must then be
    // a real container.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the concrete binding; the generic argument only types the result.
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the call goes through the component overload with a null root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false means no container layout params are applied.
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, null, false, component);
  }

  public static FragmentEditProfileBinding bind(@NonNull View view) {
    // Uses the default component, so a custom DataBindingComponent is only applied through the
    // two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for R.layout.fragment_edit_profile producing a
    // FragmentEditProfileBinding subtype; any other result throws ClassCastException.
    return (FragmentEditProfileBinding)bind(component, view, R.layout.fragment_edit_profile);
  }
}
