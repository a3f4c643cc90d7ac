/*
 * Binds the local/push notification row to a ContentInfoEntity and has no view fields of its own.
 * A subclass's setNotification writes the protected @Bindable field, and getNotification reads it
 * back unchanged. The static factories inflate or bind R.layout.item_push_notify. Overloads
 * without a component use DataBindingUtil.getDefaultComponent.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

/**
 * One local/push notification row, bound to a ContentInfoEntity.
 */
public abstract class ItemPushNotifyBinding extends ViewDataBinding {
  @Bindable
  protected jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity mNotification;

  /**
   * Takes no views because the layout exposes none by id; only the base arguments are passed on.
   */
  protected ItemPushNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, so the subclass controls how a new entity reaches the row's views.
   */
  public abstract void setNotification(@Nullable jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity notification);

  @Nullable
  public jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity getNotification() {
    // Returns the stored entity, or null if none was set.
    return mNotification;
  }

  @NonNull
  public static ItemPushNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPushNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends layout params; the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ItemPushNotifyBinding>inflateInternal(inflater, R.layout.item_push_notify, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPushNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPushNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the caller must attach the root view.
    return ViewDataBinding.<ItemPushNotifyBinding>inflateInternal(inflater, R.layout.item_push_notify, null, false, component);
  }

  public static ItemPushNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPushNotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from item_push_notify.
    return (ItemPushNotifyBinding)bind(component, view, R.layout.item_push_notify);
  }
}
