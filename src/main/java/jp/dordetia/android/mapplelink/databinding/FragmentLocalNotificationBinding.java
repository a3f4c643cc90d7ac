/*
 * Declares the typed binding for fragment_local_notification. It exposes the included loading
 * layout's binding, a RecyclerView and a SwipeRefreshLayout, and holds a bindable
 * LocalNotificationViewModel that subclasses set. The static inflate overloads build the layout,
 * and bind attaches to a view that already exists. The overloads without a component take
 * DataBindingUtil's default component and delegate to the deprecated ones, which pass this layout
 * id to ViewDataBinding and cast the binding it returns.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLocalNotificationBinding extends ViewDataBinding{
    @NonNull
    public final jp.dordetia.android.mapplelink.databinding.LayoutLoadingBinding layoutProgressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvListNotification;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srPaging;
    /**
     * Read through getViewModel; subclasses assign it in setViewModel.
     */
    @Bindable
    protected jp.dordetia.android.mapplelink.fragments.notification.LocalNotificationViewModel mViewModel;

    /**
     * _localFieldCount sets how many observable slots ViewDataBinding allocates; the three handles
     * are stored once.
     */
    protected FragmentLocalNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , jp.dordetia.android.mapplelink.databinding.LayoutLoadingBinding layoutProgressBar
        , androidx.recyclerview.widget.RecyclerView rvListNotification
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout srPaging
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutProgressBar = layoutProgressBar;
        this.rvListNotification = rvListNotification;
        this.srPaging = srPaging;
    }
    public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.notification.LocalNotificationViewModel viewModel);
    @Nullable
    public jp.dordetia.android.mapplelink.fragments.notification.LocalNotificationViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLocalNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLocalNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates this layout id with the given component and casts the returned binding to this
        // type.
        return (FragmentLocalNotificationBinding)inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.fragment_local_notification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLocalNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLocalNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and does not attach, leaving placement of the root view to the caller.
        return (FragmentLocalNotificationBinding)inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.fragment_local_notification, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentLocalNotificationBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLocalNotificationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Obtains the binding for view under this layout id and casts it.
        return (FragmentLocalNotificationBinding)bind(bindingComponent, view, jp.dordetia.android.mapplelink.R.layout.fragment_local_notification);
    }
}
