/*
 * Binds the fragment_my_area layout to its header and RecyclerView and to an optional
 * MyAreaViewModel. A concrete subclass supplies the two views through the protected constructor.
 * The inflate overloads create the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an existing view, using the default component when none is given. The view model
 * lives in mViewModel, set by the subclass's setViewModel and read by getViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.area.MyAreaViewModel;

public abstract class FragmentMyAreaBinding extends ViewDataBinding {
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView rvMyArea;

  /**
   * Null until setViewModel is called, so getViewModel may return null.
   */
  @Bindable
  protected MyAreaViewModel mViewModel;

  /**
   * The two views are passed by position, so this list and the subclass's argument list must
   * change together.
   */
  protected FragmentMyAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderView headerView, RecyclerView rvMyArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.rvMyArea = rvMyArea;
  }

  public abstract void setViewModel(@Nullable MyAreaViewModel viewModel);

  @Nullable
  public MyAreaViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyAreaBinding>inflateInternal(inflater, R.layout.fragment_my_area, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must place the returned root in a hierarchy.
    return ViewDataBinding.<FragmentMyAreaBinding>inflateInternal(inflater, R.layout.fragment_my_area, null, false, component);
  }

  public static FragmentMyAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general binding type for the layout id.
    return (FragmentMyAreaBinding)bind(component, view, R.layout.fragment_my_area);
  }
}
