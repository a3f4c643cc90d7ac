package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

/**
 * Holds the ten views of item_store_category. The constructor is protected, so instances come only
 * from subclasses, reached through inflateInternal or bind below.
 */
public abstract class ItemStoreCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bookImageRanking;

  @NonNull
  public final TextView bookPrice;

  @NonNull
  public final TextView bookPriceOld;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final CardView cardBook;

  @NonNull
  public final ImageView imageBook;

  @NonNull
  public final TextView textViewDummy;

  @NonNull
  public final TextView textViewPurchase;

  @NonNull
  public final TextView textViewSubscAb;

  @NonNull
  public final TextView textViewSubscDo;

  protected ItemStoreCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bookImageRanking, TextView bookPrice, TextView bookPriceOld, TextView bookTitle,
      CardView cardBook, ImageView imageBook, TextView textViewDummy, TextView textViewPurchase,
      TextView textViewSubscAb, TextView textViewSubscDo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookImageRanking = bookImageRanking;
    this.bookPrice = bookPrice;
    this.bookPriceOld = bookPriceOld;
    this.bookTitle = bookTitle;
    this.cardBook = cardBook;
    this.imageBook = imageBook;
    this.textViewDummy = textViewDummy;
    this.textViewPurchase = textViewPurchase;
    this.textViewSubscAb = textViewSubscAb;
    this.textViewSubscDo = textViewSubscDo;
  }

  @NonNull
  public static ItemStoreCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the app-wide default component from
    // DataBindingUtil. With a null root, the inflated view gets no layout params from a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type {@link androidx.databinding.DataBindingComponent} to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_store_category, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemStoreCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID is fixed here, so every inflate overload builds item_store_category whatever
    // the caller passes.
    return ViewDataBinding.<ItemStoreCategoryBinding>inflateInternal(inflater, R.layout.item_store_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStoreCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default component. The caller must add
    // getRoot() to a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type {@link androidx.databinding.DataBindingComponent} to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_store_category, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemStoreCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<ItemStoreCategoryBinding>inflateInternal(inflater, R.layout.item_store_category, null, false, component);
  }

  public static ItemStoreCategoryBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component. Behaves like the
    // deprecated overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type {@link androidx.databinding.DataBindingComponent} to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemStoreCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID passed here tells ViewDataBinding which binding to build for the view.
    return (ItemStoreCategoryBinding)bind(component, view, R.layout.item_store_category);
  }
}
