/*
 * Holds the single button of the item_home_my_area layout and a MyArea view-model slot, plus
 * static factories that inflate that layout or attach to an existing view. All inflate overloads
 * end in inflateInternal with R.layout.item_home_my_area, and the bind overloads cast the base
 * bind result. Callers therefore get a subclass that implements setViewModel, the only way offered
 * here to supply the model.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.model.MyArea;

@SuppressWarnings("unchecked")
public abstract class ItemHomeMyAreaBinding extends ViewDataBinding {
  @NonNull
  public final Button areaFilteringBtn;

  /**
   * The subclass's setViewModel stores the model here, and getViewModel returns it unchanged.
   */
  @Bindable
  protected MyArea mViewModel;

  protected ItemHomeMyAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button areaFilteringBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    // The button arrives already cast by the subclass, and the field is final, so it stays fixed
    // for the binding's lifetime.
    this.areaFilteringBtn = areaFilteringBtn;
  }

  public abstract void setViewModel(@Nullable MyArea viewModel);

  @Nullable
  public MyArea getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemHomeMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeMyAreaBinding>inflateInternal(inflater, R.layout.item_home_my_area, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeMyAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached view tree that the caller must attach.
    return ViewDataBinding.<ItemHomeMyAreaBinding>inflateInternal(inflater, R.layout.item_home_my_area, null, false, component);
  }

  public static ItemHomeMyAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeMyAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to build for the view.
    return (ItemHomeMyAreaBinding)bind(component, view, R.layout.item_home_my_area);
  }
}
