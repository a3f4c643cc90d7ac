/*
 * Exposes the ad row's layout as a typed binding with a single FrameLayout. The inflate overloads
 * create the item_bdash_ad view tree, while bind wraps a view already inflated from it. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which do the work.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

/**
 * Ad row of the article lists; adContainer receives the native ad.
 */
public abstract class ItemBdashAdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout adContainer;

  protected ItemBdashAdBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout adContainer) {
    // The local field count comes from the subclass, which passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
  }

  @NonNull
  public static ItemBdashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBdashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view and becomes its parent only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemBdashAdBinding>inflateInternal(inflater, R.layout.item_bdash_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBdashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBdashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned detached, and its root's
    // layout_ attributes have no parent to apply to.
    return ViewDataBinding.<ItemBdashAdBinding>inflateInternal(inflater, R.layout.item_bdash_ad, null, false, component);
  }

  public static ItemBdashAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBdashAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is this type only when the view is the root of item_bdash_ad.
    return (ItemBdashAdBinding)bind(component, view, R.layout.item_bdash_ad);
  }
}
