/*
 * Declares the base binding for the epub_thumbnail_item layout: it exposes the layout's ImageView
 * and a bindable URL that subclasses write through setUrl. Each static factory ends in
 * ViewDataBinding's inflateInternal or bind with that layout id. The forms without a component
 * argument pass DataBindingUtil's default component and delegate to the deprecated overloads.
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

public abstract class EpubThumbnailItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * Written only through a subclass's setUrl; getUrl returns it as stored, so it is null until a
   * URL has been set.
   */
  @Bindable
  protected URL mUrl;

  protected EpubThumbnailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    // The count passed on is the number of observable fields the binding watches; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setUrl(@Nullable URL url);

  @Nullable
  public URL getUrl() {
    return mUrl;
  }

  @NonNull
  public static EpubThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated view is added to root as well as
    // bound.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EpubThumbnailItemBinding>inflateInternal(inflater, R.layout.epub_thumbnail_item, root, attachToRoot, component);
  }

  @NonNull
  public static EpubThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload below, which passes a null parent and false, so the root gets no
    // layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EpubThumbnailItemBinding>inflateInternal(inflater, R.layout.epub_thumbnail_item, null, false, component);
  }

  @NonNull
  public static EpubThumbnailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubThumbnailItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by this layout id, so the view must be the root of epub_thumbnail_item.
    return (EpubThumbnailItemBinding)bind(component, view, R.layout.epub_thumbnail_item);
  }
}
