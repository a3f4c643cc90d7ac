/*
 * Declares the typed binding for fragment_location_setting. It holds public handles to a
 * HeaderView, two plain View instances, a LinearLayout row and a TextView, plus a bindable
 * LocationSettingViewModel whose setter the subclass provides. The static inflate overloads build
 * the layout, and bind wraps an existing view. The variants without a component take
 * DataBindingUtil's default component and call the deprecated variants, which pass the layout id
 * to ViewDataBinding and cast the result.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLocationSettingBinding extends ViewDataBinding{
    @NonNull
    public final jp.dordetia.android.mapplelink.custom.HeaderView headerView;
    @NonNull
    public final View lineBottom;
    @NonNull
    public final View lineTop;
    @NonNull
    public final android.widget.LinearLayout rowNotification;
    @NonNull
    public final android.widget.TextView tvSettingNotify;
    /**
     * Held here so getViewModel can return it; the subclass's setViewModel also marks the binding
     * dirty and requests a rebind.
     */
    @Bindable
    protected jp.dordetia.android.mapplelink.fragments.settings.LocationSettingViewModel mViewModel;

    /**
     * Parameter order must match the subclass call, which passes bindings[3], [7], [4], [5] and
     * [6] in this order.
     */
    protected FragmentLocationSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , jp.dordetia.android.mapplelink.custom.HeaderView headerView
        , View lineBottom
        , View lineTop
        , android.widget.LinearLayout rowNotification
        , android.widget.TextView tvSettingNotify
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.lineBottom = lineBottom;
        this.lineTop = lineTop;
        this.rowNotification = rowNotification;
        this.tvSettingNotify = tvSettingNotify;
    }
    public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.settings.LocationSettingViewModel viewModel);
    @Nullable
    public jp.dordetia.android.mapplelink.fragments.settings.LocationSettingViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLocationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLocationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates this layout id and casts the binding that is returned.
        return (FragmentLocationSettingBinding)inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.fragment_location_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLocationSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLocationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attaching; the caller places the returned view.
        return (FragmentLocationSettingBinding)inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.fragment_location_setting, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentLocationSettingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLocationSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Obtains the binding for view under this layout id and casts it.
        return (FragmentLocationSettingBinding)bind(bindingComponent, view, jp.dordetia.android.mapplelink.R.layout.fragment_location_setting);
    }
}
