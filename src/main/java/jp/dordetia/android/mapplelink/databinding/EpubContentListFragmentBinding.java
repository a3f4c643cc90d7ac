/*
 * Wraps the epub_content_list_fragment layout, whose only exposed child is recyclerView, in a data
 * binding object. The overloads without a component fetch DataBindingUtil's default component and
 * forward to the deprecated overloads. Those call the ViewDataBinding helpers with the layout id,
 * and the abstract type is only obtained from those calls.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;

public abstract class EpubContentListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected EpubContentListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static EpubContentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubContentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root, if
    // given, only supplies layout parameters.
    return ViewDataBinding.<EpubContentListFragmentBinding>inflateInternal(inflater, R.layout.epub_content_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EpubContentListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubContentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so the result gets no layout parameters from a container until
    // the caller adds it somewhere.
    return ViewDataBinding.<EpubContentListFragmentBinding>inflateInternal(inflater, R.layout.epub_content_list_fragment, null, false, component);
  }

  public static EpubContentListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpubContentListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind works on a view that was already inflated from epub_content_list_fragment, for example
    // one a caller inflated itself.
    return (EpubContentListFragmentBinding)bind(component, view, R.layout.epub_content_list_fragment);
  }
}
