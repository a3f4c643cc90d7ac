/*
 * Declares the data-binding class for fragment_area_select: four child views as final fields plus
 * a bindable AreaSelectViewModel, with setViewModel left to a subclass. The inflate and bind
 * factories route through ViewDataBinding, which inflates or maps R.layout.fragment_area_select
 * and creates the concrete binding for it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The view model is stored in mViewModel and read back
 * through getViewModel.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.area.AreaSelectViewModel;

public abstract class FragmentAreaSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView areaSelectFooter;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final RecyclerView rvArea;

  /**
   * Written by the subclass's setViewModel; it stays null until a view model is set.
   */
  @Bindable
  protected AreaSelectViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it must track for change
   * callbacks.
   */
  protected FragmentAreaSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView areaSelectFooter, HeaderView headerView, ImageView imageView5,
      RecyclerView rvArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaSelectFooter = areaSelectFooter;
    this.headerView = headerView;
    this.imageView5 = imageView5;
    this.rvArea = rvArea;
  }

  public abstract void setViewModel(@Nullable AreaSelectViewModel viewModel);

  @Nullable
  public AreaSelectViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAreaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component, which is null unless one was registered
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAreaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it; when
    // attachToRoot is true, the view is attached to root.
    return ViewDataBinding.<FragmentAreaSelectBinding>inflateInternal(inflater, R.layout.fragment_area_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAreaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAreaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with no parent and no attaching.
    return ViewDataBinding.<FragmentAreaSelectBinding>inflateInternal(inflater, R.layout.fragment_area_select, null, false, component);
  }

  @NonNull
  public static FragmentAreaSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAreaSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind produces the binding for the given layout id over view; the cast relies
    // on that id being fragment_area_select.
    return (FragmentAreaSelectBinding)bind(component, view, R.layout.fragment_area_select);
  }
}
