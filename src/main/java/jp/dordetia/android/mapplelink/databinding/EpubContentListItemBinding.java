/*
 * Provides the data binding object for one entry of a content list, built from the
 * epub_content_list_item layout and exposing an indentation image and an itemTitle text view.
 * Callers choose inflate to create new views or bind to wrap views already inflated. Both paths go
 * through ViewDataBinding with the same layout id, and the default-component overloads only add
 * DataBindingUtil.getDefaultComponent().
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public abstract class EpubContentListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView indentation;

  @NonNull
  public final TextView itemTitle;

  /**
   * indentation and itemTitle are stored once here and stay final, so callers can read them
   * without lookups by id.
   */
  protected EpubContentListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView indentation, TextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indentation = indentation;
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static EpubContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the typed binding; the generic argument on inflateInternal is what lets the result
    // be used without a cast.
    return ViewDataBinding.<EpubContentListItemBinding>inflateInternal(inflater, R.layout.epub_content_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static EpubContentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the item view is returned unattached, ready for the
    // caller to attach.
    return ViewDataBinding.<EpubContentListItemBinding>inflateInternal(inflater, R.layout.epub_content_list_item, null, false, component);
  }

  public static EpubContentListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpubContentListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (EpubContentListItemBinding)bind(component, view, R.layout.epub_content_list_item);
  }
}
