/*
 * Binds the epub_content_list_subtitle layout, which exposes a single subtitle text view, using
 * the data binding library. inflate creates and binds the views in one step, while bind wraps a
 * view that already exists. In either case the work is done by ViewDataBinding with this layout
 * id, and the shorter overloads only fill in the default component.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public abstract class EpubContentListSubtitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView subtitle;

  /**
   * The subtitle reference is kept final, so the same TextView is reached for the life of the
   * binding.
   */
  protected EpubContentListSubtitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
  }

  @NonNull
  public static EpubContentListSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubContentListSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated subtitle view to root; false only borrows root for
    // layout parameters, and a null root gives none.
    return ViewDataBinding.<EpubContentListSubtitleBinding>inflateInternal(inflater, R.layout.epub_content_list_subtitle, root, attachToRoot, component);
  }

  @NonNull
  public static EpubContentListSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubContentListSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EpubContentListSubtitleBinding>inflateInternal(inflater, R.layout.epub_content_list_subtitle, null, false, component);
  }

  public static EpubContentListSubtitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpubContentListSubtitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EpubContentListSubtitleBinding)bind(component, view, R.layout.epub_content_list_subtitle);
  }
}
