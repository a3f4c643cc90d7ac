/*
 * Binds the item_area layout. The subclass fills three final view fields once, in its constructor.
 * The static helpers either inflate R.layout.item_area or attach to a view that already exists.
 * Each overload without a component passes DataBindingUtil.getDefaultComponent() to its deprecated
 * counterpart, so every creation path ends in inflateInternal or bind with an explicit component.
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

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.data.AreaSelect;

/**
 * Holds the three views of item_area and the AreaSelect they show.
 */
@SuppressWarnings("unchecked")
public abstract class ItemAreaBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaName;

  @NonNull
  public final TextView hitCount;

  @NonNull
  public final ImageView ivExpand;

  /**
   * In the shown subclass, only setViewModel stores this field, so getViewModel returns the last
   * value passed there, or null before the first call.
   */
  @Bindable
  protected AreaSelect mViewModel;

  /**
   * The subclass passes 0 for _localFieldCount, so changes inside a AreaSelect do not trigger a
   * rebind by themselves.
   */
  protected ItemAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaName, TextView hitCount, ImageView ivExpand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaName = areaName;
    this.hitCount = hitCount;
    this.ivExpand = ivExpand;
  }

  /**
   * ItemAreaBindingImpl stores the value and schedules a rebind here. The views change later, in
   * executeBindings, not during this call.
   */
  public abstract void setViewModel(@Nullable AreaSelect viewModel);

  @Nullable
  public AreaSelect getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAreaBinding>inflateInternal(inflater, R.layout.item_area, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Unlike the three-argument form, this one never attaches the view to a parent: root is null
    // and attachToRoot is false, so the caller adds the returned root view where it is needed.
    return ViewDataBinding.<ItemAreaBinding>inflateInternal(inflater, R.layout.item_area, null, false, component);
  }

  /**
   * Wraps an item_area view that is already inflated instead of inflating a new one.
   */
  public static ItemAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of item_area.
    return (ItemAreaBinding)bind(component, view, R.layout.item_area);
  }
}
