/*
 * Gives typed access to the image view and text view of the full_width_image_card layout, and
 * holds the Banner shown in them. Callers get an instance through the static inflate or bind
 * factories. Each factory ends in ViewDataBinding with this layout id and casts the result. The
 * overloads without a component pass DataBindingUtil's default component. The Banner is stored
 * through the abstract setBanner, which a subclass implements, and read back through getBanner.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.model.Banner;

public abstract class FullWidthImageCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final TextView imageText;

    /**
     * Read by getBanner and written by subclass setters; it stays null until a Banner is set.
     */
    @Bindable
    protected Banner mBanner;

    protected FullWidthImageCardBinding(Object _bindingComponent, View _root,
                                        int _localFieldCount, ImageView backImage, TextView imageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.imageText = imageText;
    }

    public abstract void setBanner(@Nullable Banner banner);

    @Nullable
    public Banner getBanner() {
        return mBanner;
    }

    @NonNull
    public static FullWidthImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component overload, so both paths share the one layout lookup below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullWidthImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FullWidthImageCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.full_width_image_card, root, attachToRoot, component);
    }

    @NonNull
    public static FullWidthImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullWidthImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return (FullWidthImageCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.full_width_image_card, null, false, component);
    }

    @NonNull
    public static FullWidthImageCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullWidthImageCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the binding found for the view is of this type; any other type
        // fails with ClassCastException.
        return (FullWidthImageCardBinding)bind(component, view, R.layout.full_width_image_card);
    }
}
