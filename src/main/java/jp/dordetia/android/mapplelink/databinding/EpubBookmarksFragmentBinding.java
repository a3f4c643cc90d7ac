/*
 * Gives typed access to the views of the epub_bookmarks_fragment layout through the data binding
 * library. Every static inflate and bind entry point ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that one layout id. The object returned exposes the nothingImage and
 * recyclerView children as final fields. Because the class is abstract, an instance only ever
 * comes from those library calls, never from new.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;

public abstract class EpubBookmarksFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView nothingImage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both child views are fixed at construction: the library passes them in, and the fields never
   * change afterwards.
   */
  protected EpubBookmarksFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView nothingImage, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nothingImage = nothingImage;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static EpubBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EpubBookmarksFragmentBinding>inflateInternal(inflater, R.layout.epub_bookmarks_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EpubBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpubBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new root detached, so the caller must add
    // it to a container.
    return ViewDataBinding.<EpubBookmarksFragmentBinding>inflateInternal(inflater, R.layout.epub_bookmarks_fragment, null, false, component);
  }

  public static EpubBookmarksFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpubBookmarksFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already come from epub_bookmarks_fragment, and the cast relies on the library
    // returning this type for that layout id.
    return (EpubBookmarksFragmentBinding)bind(component, view, R.layout.epub_bookmarks_fragment);
  }
}
