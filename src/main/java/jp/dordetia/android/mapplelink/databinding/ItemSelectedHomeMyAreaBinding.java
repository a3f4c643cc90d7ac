/*
 * Abstract data binding for item_selected_home_my_area, exposing its selectedAreaFilteringBtn
 * Button and a bindable MyArea view model. The inflate and bind overloads all route to
 * ViewDataBinding with that layout id. They fill in DataBindingUtil.getDefaultComponent() when no
 * component is given. The model is written only through the abstract setViewModel, which the
 * concrete subclass uses to mark the binding dirty, and it is read back through getViewModel.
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

public abstract class ItemSelectedHomeMyAreaBinding extends ViewDataBinding {
  @NonNull
  public final Button selectedAreaFilteringBtn;

  /**
   * Stored here so getViewModel can return it; the subclass assigns it in setViewModel before
   * flagging a rebind.
   */
  @Bindable
  protected MyArea mViewModel;

  protected ItemSelectedHomeMyAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button selectedAreaFilteringBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedAreaFilteringBtn = selectedAreaFilteringBtn;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable MyArea viewModel);

  @Nullable
  public MyArea getViewModel() {
    // Gives null until a model is set, or after null was set.
    return mViewModel;
  }

  @NonNull
  public static ItemSelectedHomeMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemSelectedHomeMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's parent and attach flag are used exactly as given.
    return ViewDataBinding.<ItemSelectedHomeMyAreaBinding>inflateInternal(inflater, R.layout.item_selected_home_my_area, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedHomeMyAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemSelectedHomeMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller places the returned root.
    return ViewDataBinding.<ItemSelectedHomeMyAreaBinding>inflateInternal(inflater, R.layout.item_selected_home_my_area, null, false, component);
  }

  public static ItemSelectedHomeMyAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemSelectedHomeMyAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout is cast to this type.
    return (ItemSelectedHomeMyAreaBinding)bind(component, view, R.layout.item_selected_home_my_area);
  }
}
