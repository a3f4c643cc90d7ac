/*
 * Declares the typed view references and the view model slot for the fragment_qr_book_preview
 * layout, plus static entry points that inflate the layout or wrap a view that is already
 * inflated. A subclass supplies setViewModel and the binding logic. Callers obtain instances
 * through inflate or bind, which go through ViewDataBinding and DataBindingUtil. Every view field
 * is final and marked NonNull, and each is filled once in the constructor.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentQrBookPreviewBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button btnCancel;
    @NonNull
    public final android.widget.Button btnNext;
    @NonNull
    public final androidx.cardview.widget.CardView cardBook;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final jp.dordetia.android.mapplelink.custom.HeaderView headerView;
    @NonNull
    public final android.widget.LinearLayout layoutCustomerInfo;
    @NonNull
    public final android.widget.TextView tvMessage;
    @NonNull
    public final android.widget.TextView tvNameBook;
    @NonNull
    public final jp.dordetia.android.mapplelink.widget.TextInput tvSeriesArea;
    @NonNull
    public final jp.dordetia.android.mapplelink.widget.TextInput tvSeriesName;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Held here so getViewModel works without the subclass. The subclass writes it in
     * setViewModel, and it is null until then.
     */
    @Bindable
    protected jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview.QRBookPreviewViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass watches, and it is passed
     * straight to ViewDataBinding.
     */
    protected FragmentQrBookPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnCancel
        , android.widget.Button btnNext
        , androidx.cardview.widget.CardView cardBook
        , androidx.constraintlayout.widget.Guideline guideline
        , jp.dordetia.android.mapplelink.custom.HeaderView headerView
        , android.widget.LinearLayout layoutCustomerInfo
        , android.widget.TextView tvMessage
        , android.widget.TextView tvNameBook
        , jp.dordetia.android.mapplelink.widget.TextInput tvSeriesArea
        , jp.dordetia.android.mapplelink.widget.TextInput tvSeriesName
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnNext = btnNext;
        this.cardBook = cardBook;
        this.guideline = guideline;
        this.headerView = headerView;
        this.layoutCustomerInfo = layoutCustomerInfo;
        this.tvMessage = tvMessage;
        this.tvNameBook = tvNameBook;
        this.tvSeriesArea = tvSeriesArea;
        this.tvSeriesName = tvSeriesName;
        this.tvTitle = tvTitle;
    }
    /**
     * null is allowed. In the subclass shown here, the method stores the model in mViewModel and
     * requests a rebind.
     */
    public abstract void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview.QRBookPreviewViewModel viewModel);
    @Nullable
    public jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview.QRBookPreviewViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentQrBookPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil, which is null if none has
        // been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentQrBookPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the overload that takes a
        // component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentQrBookPreviewBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from this layout, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentQrBookPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the inflated layout is added to root; root may be null.
        return androidx.databinding.ViewDataBinding.<FragmentQrBookPreviewBinding>inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.fragment_qr_book_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentQrBookPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes null and false, so the root of the returned binding is not attached to any
        // parent.
        return androidx.databinding.ViewDataBinding.<FragmentQrBookPreviewBinding>inflateInternal(inflater, jp.dordetia.android.mapplelink.R.layout.fragment_qr_book_preview, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentQrBookPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from fragment_qr_book_preview.
        return (FragmentQrBookPreviewBinding)bind(bindingComponent, view, jp.dordetia.android.mapplelink.R.layout.fragment_qr_book_preview);
    }
}
