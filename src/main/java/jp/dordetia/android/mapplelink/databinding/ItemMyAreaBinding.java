/*
 * Gives typed access to the trash ImageView of a my-area row and holds the AreaSelect that row
 * displays. The view field is final and set once in the constructor. The AreaSelect sits in a
 * protected @Bindable field that only a subclass's setViewModel writes. The static factories
 * inflate or bind R.layout.item_my_area, falling back to DataBindingUtil.getDefaultComponent when
 * no component is given.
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
 * One row of the my-area list: its trash button and the AreaSelect it shows.
 */
public abstract class ItemMyAreaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivTrashBox;

  @Bindable
  protected jp.dordetia.android.mapplelink.data.AreaSelect mViewModel;

  /**
   * Only the trash icon gets a field here. Other views of the row stay private to the subclass.
   */
  protected ItemMyAreaBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivTrashBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTrashBox = ivTrashBox;
  }

  /**
   * Abstract so storing the value and scheduling the text refresh stay together in the subclass.
   */
  public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.data.AreaSelect viewModel);

  @Nullable
  public jp.dordetia.android.mapplelink.data.AreaSelect getViewModel() {
    // Returns the last value stored, with no lock, and null before any set.
    return mViewModel;
  }

  @NonNull
  public static ItemMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout params; attachToRoot decides whether the new view is also added to it.
    return ViewDataBinding.<ItemMyAreaBinding>inflateInternal(inflater, R.layout.item_my_area, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller attaches the result.
    return ViewDataBinding.<ItemMyAreaBinding>inflateInternal(inflater, R.layout.item_my_area, null, false, component);
  }

  public static ItemMyAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_my_area.
    return (ItemMyAreaBinding)bind(component, view, R.layout.item_my_area);
  }
}
