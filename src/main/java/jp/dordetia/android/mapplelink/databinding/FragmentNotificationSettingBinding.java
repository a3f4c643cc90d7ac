/*
 * Declares the notification setting binding. It exposes thirteen views of the
 * fragment_notification_setting layout, among them two SwitchButton toggles, their message text
 * views, the rows holding them and four plain View lines. It also holds the setting view model for
 * a subclass to bind. The static inflate and bind methods all reach that layout through
 * ViewDataBinding, and the overloads without a component use DataBindingUtil's default component.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.suke.widget.SwitchButton;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.settings.NotificationSettingViewModel;

public abstract class FragmentNotificationSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout advantageousInformation;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineBottom2;

  @NonNull
  public final View lineTop;

  @NonNull
  public final View lineTop2;

  @NonNull
  public final LinearLayout rowNotification;

  @NonNull
  public final LinearLayout settingLocalNotification;

  /**
   * SwitchButton comes from the com.suke.widget library, not the Android framework, so both
   * toggles follow that library's API.
   */
  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final SwitchButton switchButton2;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessage2;

  @NonNull
  public final TextView tvSettingNotify;

  /**
   * Null until setViewModel is called, and getViewModel returns whatever is currently held.
   */
  @Bindable
  protected NotificationSettingViewModel mViewModel;

  protected FragmentNotificationSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout advantageousInformation, HeaderView headerView,
      View lineBottom, View lineBottom2, View lineTop, View lineTop2, LinearLayout rowNotification,
      LinearLayout settingLocalNotification, SwitchButton switchButton, SwitchButton switchButton2,
      TextView tvMessage, TextView tvMessage2, TextView tvSettingNotify) {
    // The local field count is passed on to size the observable slots the subclass registers; each
    // view reference is stored exactly as the subclass cast it.
    super(_bindingComponent, _root, _localFieldCount);
    this.advantageousInformation = advantageousInformation;
    this.headerView = headerView;
    this.lineBottom = lineBottom;
    this.lineBottom2 = lineBottom2;
    this.lineTop = lineTop;
    this.lineTop2 = lineTop2;
    this.rowNotification = rowNotification;
    this.settingLocalNotification = settingLocalNotification;
    this.switchButton = switchButton;
    this.switchButton2 = switchButton2;
    this.tvMessage = tvMessage;
    this.tvMessage2 = tvMessage2;
    this.tvSettingNotify = tvSettingNotify;
  }

  public abstract void setViewModel(@Nullable NotificationSettingViewModel viewModel);

  @Nullable
  public NotificationSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated view and, when attachToRoot is true,
    // becomes its parent.
    return ViewDataBinding.<FragmentNotificationSettingBinding>inflateInternal(inflater, R.layout.fragment_notification_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root view itself.
    return ViewDataBinding.<FragmentNotificationSettingBinding>inflateInternal(inflater, R.layout.fragment_notification_setting, null, false, component);
  }

  public static FragmentNotificationSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a fragment_notification_setting layout, and the result is cast
    // to this type.
    return (FragmentNotificationSettingBinding)bind(component, view, R.layout.fragment_notification_setting);
  }
}
