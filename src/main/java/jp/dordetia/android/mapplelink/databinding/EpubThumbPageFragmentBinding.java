/*
 * Wraps the epub_thumb_page_fragment layout in a data binding object that exposes the photoView
 * image and a bindable url property. The static inflate and bind overloads all reach
 * ViewDataBinding with that layout id. The concrete subclass they return supplies setUrl, while
 * getUrl only reads the stored mUrl.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.net.URL;

import jp.dordetia.android.mapplelink.R;

public abstract class EpubThumbPageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photoView;

  @Bindable
  protected URL mUrl;

  protected EpubThumbPageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
  }

  /**
   * Abstract, so each concrete binding supplies the write path for url; getUrl below reads only
   * mUrl.
   */
  public abstract void setUrl(@Nullable URL url);

  @Nullable
  public URL getUrl() {
    // May return null, since nothing in this class assigns mUrl.
    return mUrl;
  }

  @NonNull
  public static EpubThumbPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubThumbPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EpubThumbPageFragmentBinding>inflateInternal(inflater, R.layout.epub_thumb_page_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EpubThumbPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubThumbPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the thumbnail view is returned unattached and without layout parameters from
    // a parent.
    return ViewDataBinding.<EpubThumbPageFragmentBinding>inflateInternal(inflater, R.layout.epub_thumb_page_fragment, null, false, component);
  }

  public static EpubThumbPageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpubThumbPageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (EpubThumbPageFragmentBinding)bind(component, view, R.layout.epub_thumb_page_fragment);
  }
}
