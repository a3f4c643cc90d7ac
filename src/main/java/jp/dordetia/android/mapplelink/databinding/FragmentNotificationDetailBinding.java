/*
 * Declares the notification detail binding: it exposes the header, creation-date text, title text
 * and web view as final fields and holds the detail view model for a subclass to bind. The static
 * inflate and bind methods all go through ViewDataBinding with the fragment_notification_detail
 * layout. The overloads without a component pass DataBindingUtil's default component.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.notification.NotificationDetailViewModel;

public abstract class FragmentNotificationDetailBinding extends ViewDataBinding {
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  /**
   * Assigned only by the subclass's setViewModel, and getViewModel returns it as is, so it stays
   * null until a model is set.
   */
  @Bindable
  protected NotificationDetailViewModel mViewModel;

  protected FragmentNotificationDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HeaderView headerView, TextView tvCreateDate, TextView tvTitle,
      WebView webView) {
    // The local field count goes to the superclass, which sizes the slots the subclass can
    // register observables in; the view references are kept exactly as the subclass cast them.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.tvCreateDate = tvCreateDate;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable NotificationDetailViewModel viewModel);

  @Nullable
  public NotificationDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated view and, when attachToRoot is true, also
    // becomes its parent.
    return ViewDataBinding.<FragmentNotificationDetailBinding>inflateInternal(inflater, R.layout.fragment_notification_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentNotificationDetailBinding>inflateInternal(inflater, R.layout.fragment_notification_detail, null, false, component);
  }

  public static FragmentNotificationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated fragment_notification_detail layout, and the result
    // is cast to this type.
    return (FragmentNotificationDetailBinding)bind(component, view, R.layout.fragment_notification_detail);
  }
}
