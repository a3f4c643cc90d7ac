/*
 * Declares the abstract binding for the main tab layout, carrying a MainViewModel and a
 * MainTabLayout.TabEnum value for the layout's expressions. Instances come from the static inflate
 * or bind methods, which all target view_main_tab. Values are pushed in through the abstract
 * setters, whose implementation applies them, and the getters return what was last stored, null
 * before any setter runs.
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
import jp.dordetia.android.mapplelink.viewmodel.MainViewModel;
import jp.dordetia.android.mapplelink.widget.MainTabLayout;

public abstract class ViewMainTabBinding extends ViewDataBinding {
  @Bindable
  protected MainViewModel mViewModel;

  @Bindable
  protected MainTabLayout.TabEnum mTab;

  /**
   * Exposes no view fields, so callers reach the layout only through getRoot.
   */
  protected ViewMainTabBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setTab(@Nullable MainTabLayout.TabEnum tab);

  @Nullable
  public MainTabLayout.TabEnum getTab() {
    return mTab;
  }

  /**
   * Default-component forms delegate to the overloads taking a component; the forms without a
   * parent return an unattached root.
   */
  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMainTabBinding>inflateInternal(inflater, R.layout.view_main_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMainTabBinding>inflateInternal(inflater, R.layout.view_main_tab, null, false, component);
  }

  /**
   * Binds an existing view, which must be the root of a view_main_tab layout.
   */
  public static ViewMainTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMainTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewMainTabBinding)bind(component, view, R.layout.view_main_tab);
  }
}
