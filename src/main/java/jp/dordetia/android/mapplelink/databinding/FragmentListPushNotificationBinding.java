/*
 * Declares the typed binding for the fragment_list_push_notification layout. It holds public
 * handles to the layout's RecyclerView and SwipeRefreshLayout, and a bindable
 * ListPushNotificationViewModel slot whose setter a subclass supplies. Callers create an instance
 * with the static inflate overloads or attach one to an existing view with bind. The overloads
 * without a component fetch DataBindingUtil's default component and forward to the deprecated
 * variants, which pass this layout id to ViewDataBinding and cast the binding it returns.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentListPushNotificationBinding extends ViewDataBinding{
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rcvPushNotification;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srPaging;
    @Bindable
    protected jp.dordetia.android.mapplelink.fragments.notification.ListPushNotificationViewModel mViewModel;

    /**
     * Passes the local field count straight to ViewDataBinding; the two final view handles are set
     * once here and never reassigned.
     */
    protected FragmentListPushNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rcvPushNotification
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout srPaging
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcvPushNotification = rcvPushNotification;
        this.srPaging = srPaging;
    }
    public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.notification.ListPushNotificationViewModel viewModel);
    @Nullable
    public jp.dordetia.android.mapplelink.fragments.notification.ListPushNotificationViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentListPushNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentListPushNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates this layout id and casts the binding that comes back, so the layout must map to
        // this binding type.
        return (FragmentListPushNotificationBinding)inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.fragment_list_push_notification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentListPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentListPushNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses no parent and does not attach, so the caller places the returned root view itself.
        return (FragmentListPushNotificationBinding)inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.fragment_list_push_notification, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentListPushNotificationBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentListPushNotificationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Obtains the binding for view under this layout id and casts it to this type.
        return (FragmentListPushNotificationBinding)bind(bindingComponent, view, jp.dordetia.android.mapplelink.R.layout.fragment_list_push_notification);
    }
}
