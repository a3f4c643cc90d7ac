/*
 * Declares the typed view references and the view model slot for the fragment_qr_code layout, with
 * static entry points that inflate the layout or bind an existing view. Three of the fields are
 * ViewCustomTextFaqBinding instances rather than plain views, so their inner views are reached
 * through those bindings. setViewModel is left abstract, and instances come from inflate or bind.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentQrCodeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button btnSave;
    @NonNull
    public final jp.dordetia.android.mapplelink.custom.HeaderView headerView;
    @NonNull
    public final android.widget.TextView newYearText;
    /**
     * The constructor takes the three content bindings in the order One, Three, Two, so callers
     * passing them by position must follow that order.
     */
    @NonNull
    public final jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding qrCodeContentOne;
    @NonNull
    public final jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding qrCodeContentThree;
    @NonNull
    public final jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding qrCodeContentTwo;
    @NonNull
    public final android.widget.TextView titleMessage;
    @NonNull
    public final android.widget.TextView titleMessage2;
    @NonNull
    public final android.widget.TextView tvContentMessage;
    /**
     * Null until setViewModel is called; getViewModel returns this field as it is.
     */
    @Bindable
    protected jp.dordetia.android.mapplelink.fragments.qr_code.qr_top.QRCodeTopViewModel mViewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observed fields.
     */
    protected FragmentQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnSave
        , jp.dordetia.android.mapplelink.custom.HeaderView headerView
        , android.widget.TextView newYearText
        , jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding qrCodeContentOne
        , jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding qrCodeContentThree
        , jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding qrCodeContentTwo
        , android.widget.TextView titleMessage
        , android.widget.TextView titleMessage2
        , android.widget.TextView tvContentMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.headerView = headerView;
        this.newYearText = newYearText;
        this.qrCodeContentOne = qrCodeContentOne;
        this.qrCodeContentThree = qrCodeContentThree;
        this.qrCodeContentTwo = qrCodeContentTwo;
        this.titleMessage = titleMessage;
        this.titleMessage2 = titleMessage2;
        this.tvContentMessage = tvContentMessage;
    }
    /**
     * A subclass must store the model and schedule the rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.qr_code.qr_top.QRCodeTopViewModel viewModel);
    @Nullable
    public jp.dordetia.android.mapplelink.fragments.qr_code.qr_top.QRCodeTopViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component from DataBindingUtil, which is null if none has
        // been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentQrCodeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is not null, the inflated layout is added to root.
        return androidx.databinding.ViewDataBinding.<FragmentQrCodeBinding>inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.fragment_qr_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the returned root is not attached to any parent.
        return androidx.databinding.ViewDataBinding.<FragmentQrCodeBinding>inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.fragment_qr_code, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentQrCodeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for fragment_qr_code on the given view and casts it to this type.
        return (FragmentQrCodeBinding)bind(bindingComponent, view, jp.dordetia.android.mapplelink.R.layout.fragment_qr_code);
    }
}
