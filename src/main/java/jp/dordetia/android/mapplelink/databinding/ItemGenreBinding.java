/*
 * Declares the three views of the genre row and a GenreSelect slot for the item_genre layout, with
 * static factories that inflate that layout or attach to an existing view. The inflate overloads
 * funnel into inflateInternal with R.layout.item_genre, and the bind overloads cast the base bind
 * result. The concrete subclass supplies setViewModel, which is how data reaches these views.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.data.GenreSelect;

@SuppressWarnings("unchecked")
public abstract class ItemGenreBinding extends ViewDataBinding {
  @NonNull
  public final TextView genreName;

  @NonNull
  public final TextView hitCount;

  @NonNull
  public final ImageView ivExpand;

  /**
   * The subclass's setViewModel stores the model here, and getViewModel returns it as is.
   */
  @Bindable
  protected GenreSelect mViewModel;

  protected ItemGenreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView genreName, TextView hitCount, ImageView ivExpand) {
    // The local field count is passed straight to the base class along with the root and the
    // component.
    super(_bindingComponent, _root, _localFieldCount);
    this.genreName = genreName;
    this.hitCount = hitCount;
    this.ivExpand = ivExpand;
  }

  public abstract void setViewModel(@Nullable GenreSelect viewModel);

  @Nullable
  public GenreSelect getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGenreBinding>inflateInternal(inflater, R.layout.item_genre, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached view tree that the caller attaches itself.
    return ViewDataBinding.<ItemGenreBinding>inflateInternal(inflater, R.layout.item_genre, null, false, component);
  }

  public static ItemGenreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGenreBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to build for the view.
    return (ItemGenreBinding)bind(component, view, R.layout.item_genre);
  }
}
