/*
 * Abstract binding for the search footer layout, holding the MainTabLayout.TabEnum it displays.
 * The static inflate and bind methods create an instance for R.layout.item_search_footer or attach
 * one to an existing view. The overloads without a component delegate to the ones that take
 * DataBindingUtil's default component. A subclass implements setTab, which stores the tab in mTab
 * and updates the views; getTab only returns that stored value.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.widget.MainTabLayout;

public abstract class ItemSearchFooterBinding extends ViewDataBinding  {

    // variables
    @Bindable
    protected MainTabLayout.TabEnum mTab;

    @NonNull
    public static ItemSearchFooterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates with no parent, so the returned root is not attached to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchFooterBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable Object component) {
        return (ItemSearchFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_search_footer, null, false, component);
    }

    @NonNull
    public static ItemSearchFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSearchFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_search_footer, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ItemSearchFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchFooterBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSearchFooterBinding)bind(component, view, R.layout.item_search_footer);
    }

    /**
     * localFieldCount is the number of observable fields the subclass tracks; the implementation
     * passes 0.
     */
    protected ItemSearchFooterBinding(Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setTab(@Nullable MainTabLayout.TabEnum Tab);
    @Nullable
    public MainTabLayout.TabEnum getTab() {
        return mTab;
    }
}
