/*
 * Abstract data binding for the item_search_word layout, whose only exposed view is the searchWord
 * Button. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id.
 * Every bind overload ends in ViewDataBinding.bind with it. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated variants.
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

public abstract class ItemSearchWordBinding extends ViewDataBinding {
  @NonNull
  public final Button searchWord;

  /**
   * Subclasses pass in the Button they have already looked up, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ItemSearchWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button searchWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchWord = searchWord;
  }

  @NonNull
  public static ItemSearchWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemSearchWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach inflateInternal as given, so whether the view is attached
    // follows the caller's flag.
    return ViewDataBinding.<ItemSearchWordBinding>inflateInternal(inflater, R.layout.item_search_word, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemSearchWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ItemSearchWordBinding>inflateInternal(inflater, R.layout.item_search_word, null, false, component);
  }

  public static ItemSearchWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemSearchWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast to this type.
    return (ItemSearchWordBinding)bind(component, view, R.layout.item_search_word);
  }
}
