/*
 * Declares the four views of the fragment_genre_select layout, one of them a HeaderView, plus a
 * bindable GenreSelectViewModel whose setter a concrete subclass supplies. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with this layout id. bind casts the inherited lookup for
 * that id to this type. The overloads without a component argument use DataBindingUtil's default
 * component.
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
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.genre.GenreSelectViewModel;

public abstract class FragmentGenreSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView gnreSelectFooter;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final RecyclerView rvGenre;

  /**
   * getViewModel returns this as last set by the subclass, and null before any set.
   */
  @Bindable
  protected GenreSelectViewModel mViewModel;

  /**
   * Subclasses must pass the views in field order: gnreSelectFooter, headerView, imageView6,
   * rvGenre.
   */
  protected FragmentGenreSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView gnreSelectFooter, HeaderView headerView, ImageView imageView6,
      RecyclerView rvGenre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gnreSelectFooter = gnreSelectFooter;
    this.headerView = headerView;
    this.imageView6 = imageView6;
    this.rvGenre = rvGenre;
  }

  /**
   * Abstract here, so the subclass decides how a new model reaches the views; null is allowed.
   */
  public abstract void setViewModel(@Nullable GenreSelectViewModel viewModel);

  @Nullable
  public GenreSelectViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGenreSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload with the default component, keeping root and attachToRoot
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGenreSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGenreSelectBinding>inflateInternal(inflater, R.layout.fragment_genre_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGenreSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGenreSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGenreSelectBinding>inflateInternal(inflater, R.layout.fragment_genre_select, null, false, component);
  }

  public static FragmentGenreSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGenreSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind takes the component first and the layout id last; its result is cast to
    // this abstract type.
    return (FragmentGenreSelectBinding)bind(component, view, R.layout.fragment_genre_select);
  }
}
