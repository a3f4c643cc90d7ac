/*
 * Exposes four views of the fragment_store_category layout as public fields and provides static
 * factories that inflate that layout or bind an inflated view through the data binding library. It
 * declares no bindable variables, so FragmentStoreCategoryBindingImpl only locates views and has
 * nothing to refresh. Overloads without a component use DataBindingUtil.getDefaultComponent(), and
 * every inflation goes through ViewDataBinding.inflateInternal with the same layout id.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

public abstract class FragmentStoreCategoryBinding extends ViewDataBinding {
  @NonNull
  public final HeaderView header;

  @NonNull
  public final RelativeLayout itemClickLoader;

  @NonNull
  public final ProgressBar listLoader;

  @NonNull
  public final RecyclerView rvBooks;

  /**
   * _localFieldCount is the number of observable fields to track, and the subclass passes 0.
   */
  protected FragmentStoreCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderView header, RelativeLayout itemClickLoader, ProgressBar listLoader,
      RecyclerView rvBooks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.itemClickLoader = itemClickLoader;
    this.listLoader = listLoader;
    this.rvBooks = rvBooks;
  }

  @NonNull
  public static FragmentStoreCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStoreCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStoreCategoryBinding>inflateInternal(inflater, R.layout.fragment_store_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStoreCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStoreCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means inflateInternal returns a binding whose root is not in
    // any hierarchy.
    return ViewDataBinding.<FragmentStoreCategoryBinding>inflateInternal(inflater, R.layout.fragment_store_category, null, false, component);
  }

  public static FragmentStoreCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStoreCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Pass only views inflated from fragment_store_category; the lookup is keyed by that layout
    // id, and the cast relies on it.
    return (FragmentStoreCategoryBinding)bind(component, view, R.layout.fragment_store_category);
  }
}
