/*
 * Holds typed view references and a view-model slot for the item_favorite_swipable layout, plus
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every inflate overload ends in inflateInternal with R.layout.item_favorite_swipable, and every
 * bind overload casts the base bind result. Either way, callers receive a concrete subclass that
 * fills these fields and implements setViewModel, which is the route by which data reaches the
 * views.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.FavoriteItemModel;

@SuppressWarnings("unchecked")
public abstract class ItemFavoriteSwipableBinding extends ViewDataBinding {
  @NonNull
  public final CardView favCard;

  @NonNull
  public final ImageView favIcon;

  @NonNull
  public final ImageView favIconArticle;

  @NonNull
  public final ImageView favIconMemo;

  @NonNull
  public final ImageView favImage;

  @NonNull
  public final TextView favTitle;

  /**
   * This field is what getViewModel returns; the subclass's setViewModel stores the model here
   * before it requests a rebind.
   */
  @Bindable
  protected FavoriteItemModel mViewModel;

  /**
   * The view arguments arrive already cast by the subclass from its binding array, and the fields
   * are final, so they stay fixed for the binding's lifetime.
   */
  protected ItemFavoriteSwipableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView favCard, ImageView favIcon, ImageView favIconArticle, ImageView favIconMemo,
      ImageView favImage, TextView favTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favCard = favCard;
    this.favIcon = favIcon;
    this.favIconArticle = favIconArticle;
    this.favIconMemo = favIconMemo;
    this.favImage = favImage;
    this.favTitle = favTitle;
  }

  public abstract void setViewModel(@Nullable FavoriteItemModel viewModel);

  @Nullable
  public FavoriteItemModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFavoriteSwipableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fall back to DataBindingUtil's process-wide default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoriteSwipableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFavoriteSwipableBinding>inflateInternal(inflater, R.layout.item_favorite_swipable, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFavoriteSwipableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoriteSwipableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view tree, which the caller must
    // add to a parent itself.
    return ViewDataBinding.<ItemFavoriteSwipableBinding>inflateInternal(inflater, R.layout.item_favorite_swipable, null, false, component);
  }

  public static ItemFavoriteSwipableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFavoriteSwipableBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to build for the given view.
    return (ItemFavoriteSwipableBinding)bind(component, view, R.layout.item_favorite_swipable);
  }
}
