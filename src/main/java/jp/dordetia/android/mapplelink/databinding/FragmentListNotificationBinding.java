/*
 * Declares the abstract data binding type for the notification list screen. It exposes an included
 * loading layout binding, a RecyclerView and a SwipeRefreshLayout, and holds a
 * ListNotificationViewModel that subclasses set through setViewModel. Every inflate and bind
 * overload ends in the library's inflateInternal or bind with R.layout.fragment_list_notification.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.fragments.notification.ListNotificationViewModel;

public abstract class FragmentListNotificationBinding extends ViewDataBinding {
  @NonNull
  public final LayoutLoadingBinding layoutProgressBar;

  @NonNull
  public final RecyclerView rvListNotification;

  @NonNull
  public final SwipeRefreshLayout srPaging;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel.
   */
  @Bindable
  protected ListNotificationViewModel mViewModel;

  protected FragmentListNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutLoadingBinding layoutProgressBar, RecyclerView rvListNotification,
      SwipeRefreshLayout srPaging) {
    // _localFieldCount is the number of observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutProgressBar = layoutProgressBar;
    this.rvListNotification = rvListNotification;
    this.srPaging = srPaging;
  }

  public abstract void setViewModel(@Nullable ListNotificationViewModel viewModel);

  @Nullable
  public ListNotificationViewModel getViewModel() {
    // Returns null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentListNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding the library creates for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<FragmentListNotificationBinding>inflateInternal(inflater, R.layout.fragment_list_notification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attachment.
    return ViewDataBinding.<FragmentListNotificationBinding>inflateInternal(inflater, R.layout.fragment_list_notification, null, false, component);
  }

  @NonNull
  public static FragmentListNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding the library builds for view under this layout id, cast to this type.
    return (FragmentListNotificationBinding)bind(component, view, R.layout.fragment_list_notification);
  }
}
