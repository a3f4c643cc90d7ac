/*
 * Exposes the notification row's clickable LinearLayout as a typed field and holds the
 * Notification it shows. The Notification lives in a protected @Bindable field that a subclass's
 * setNotification writes and getNotification reads back unchanged. The static factories inflate or
 * bind R.layout.item_notification, using DataBindingUtil.getDefaultComponent when no component is
 * given.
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
 * One notification row; notificationItem takes the row click.
 */
public abstract class ItemNotificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout notificationItem;

  @Bindable
  protected jp.dordetia.android.mapplelink.data.Notification mNotification;

  /**
   * notificationItem is the one view given a field; the row's text views stay inside the subclass.
   */
  protected ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout notificationItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationItem = notificationItem;
  }

  /**
   * Abstract, so the subclass decides how a new Notification marks the row dirty.
   */
  public abstract void setNotification(@Nullable jp.dordetia.android.mapplelink.data.Notification notification);

  @Nullable
  public jp.dordetia.android.mapplelink.data.Notification getNotification() {
    // Field read without locking. It is null until a Notification is set.
    return mNotification;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. With false, root only lends layout params.
    return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, R.layout.item_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned root view is not attached anywhere.
    return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, R.layout.item_notification, null, false, component);
  }

  public static ItemNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from item_notification.
    return (ItemNotificationBinding)bind(component, view, R.layout.item_notification);
  }
}
