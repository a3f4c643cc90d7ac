/*
 * Declares the data-binding class for the book_purcase_list layout, exposing a RelativeLayout, a
 * ProgressBar, a LinearLayout, a RecyclerView and a HeaderView named tvDelete. Unlike the
 * view-binding classes, it is abstract and extends ViewDataBinding. Every static factory therefore
 * delegates to the data binding library, which inflates or binds the layout and returns the
 * instance it creates. The overloads without a component use DataBindingUtil.getDefaultComponent;
 * the deprecated ones let the caller pass one explicitly.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

public abstract class BookPurcaseListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout itemClickLoader;

  @NonNull
  public final ProgressBar listLoader;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final HeaderView tvDelete;

  /**
   * The three leading parameters go straight to ViewDataBinding; the five views are then kept as
   * final fields for the life of the binding.
   */
  protected BookPurcaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout itemClickLoader, ProgressBar listLoader, LinearLayout llEmpty,
      RecyclerView rvBooks, HeaderView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemClickLoader = itemClickLoader;
    this.listLoader = listLoader;
    this.llEmpty = llEmpty;
    this.rvBooks = rvBooks;
    this.tvDelete = tvDelete;
  }

  @NonNull
  public static BookPurcaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookPurcaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates book_purcase_list with the given root and attach flag. The type
    // argument only fixes the return type of the library's result.
    return ViewDataBinding.<BookPurcaseListBinding>inflateInternal(inflater, R.layout.book_purcase_list, root, attachToRoot, component);
  }

  @NonNull
  public static BookPurcaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookPurcaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attach false, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<BookPurcaseListBinding>inflateInternal(inflater, R.layout.book_purcase_list, null, false, component);
  }

  @NonNull
  public static BookPurcaseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookPurcaseListBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is given the layout ID to bind a view already inflated from
    // book_purcase_list. Its result is typed as ViewDataBinding, hence the cast.
    return (BookPurcaseListBinding)bind(component, view, R.layout.book_purcase_list);
  }
}
