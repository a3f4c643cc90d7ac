/*
 * Abstract data binding for the item_search_word_result layout, exposing its one Button as
 * searchWord. All inflate overloads end in ViewDataBinding.inflateInternal with that layout id.
 * All bind overloads end in ViewDataBinding.bind with it. Overloads lacking a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated variants that take the component as
 * Object.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public abstract class ItemSearchWordResultBinding extends ViewDataBinding {
  @NonNull
  public final Button searchWord;

  /**
   * The Button is resolved by the subclass before this constructor runs, and _localFieldCount
   * passes to ViewDataBinding unchanged.
   */
  protected ItemSearchWordResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button searchWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchWord = searchWord;
  }

  @NonNull
  public static ItemSearchWordResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemSearchWordResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag are forwarded untouched, so attaching happens only when the caller
    // asks for it.
    return ViewDataBinding.<ItemSearchWordResultBinding>inflateInternal(inflater, R.layout.item_search_word_result, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchWordResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemSearchWordResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, leaving the returned root detached for the caller to place.
    return ViewDataBinding.<ItemSearchWordResultBinding>inflateInternal(inflater, R.layout.item_search_word_result, null, false, component);
  }

  public static ItemSearchWordResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemSearchWordResultBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is asked for this layout id, and its result is cast to this type.
    return (ItemSearchWordResultBinding)bind(component, view, R.layout.item_search_word_result);
  }
}
