/*
 * Keeps the QR book preview screen in step with a QRBookPreviewViewModel. Four observable string
 * fields supply the series name input, the series area input, the book name text and the value
 * passed to setImageUrl for the image view. Both buttons pass their clicks to a single view model
 * method. setViewModel, the four onChange handlers and invalidateAll set bits in mDirtyFlags.
 * executeBindings consumes those bits and re-reads and rewrites only the views whose masks they
 * hit. Bits 0 to 3 follow the fields, bit 4 the view model and bit 5 a full rebind.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.generated.callback.OnClickListener;

public class FragmentQrBookPreviewBindingImpl extends FragmentQrBookPreviewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 12 hold views that have an id but no expression. Slots 0 to 6 are the root,
        // the inputs, the image, the book name and the buttons, all cast in the constructor.
        sViewsWithIds.put(R.id.headerView, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.tv_message, 9);
        sViewsWithIds.put(R.id.layout_customer_info, 10);
        sViewsWithIds.put(R.id.card_book, 11);
        sViewsWithIds.put(R.id.guideline, 12);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The image view in slot 3 has no public field, so it is kept here for executeBindings to use.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback12;
    /**
     * mCallback12 carries source id 1 and is set on btnNext; mCallback13 carries id 2 and is set
     * on btnCancel.
     */
    private final android.view.View.OnClickListener mCallback13;
    // status
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentQrBookPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, for indexes 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentQrBookPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 registration slots, one for each observed field, numbered 0 to 3.
        super(bindingComponent, root, 4
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[11]
                , (androidx.constraintlayout.widget.Guideline) bindings[12]
                , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[7]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[2]
                , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[1]
                , (android.widget.TextView) bindings[8]
                );
        // Clears the tags of the views that have bindings, since mapBindings has already put them
        // in the array.
        this.btnCancel.setTag(null);
        this.btnNext.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvNameBook.setTag(null);
        this.tvSeriesArea.setTag(null);
        this.tvSeriesName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 1);
        mCallback13 = new OnClickListener(this, 2);
        // The first pass runs with only bit 5 set (0x20), which matches every mask in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits, because 0x20 alone already updates every view and
                // re-registers every field.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setViewModel passes to notifyPropertyChanged is accepted. Other ids
        // return false and change nothing.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview.QRBookPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview.QRBookPreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 is part of all four field masks (0x31, 0x32, 0x34 and 0x38). A new view model
            // therefore re-reads every field and moves every registration to that model's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Registration slots are 0 for seriesName, 1 for seriesArea, 2 for selectBook and 3 for
        // nameBook. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSeriesName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSeriesArea((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectBook((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelNameBook((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSeriesName(androidx.databinding.ObservableField<java.lang.String> ViewModelSeriesName, int fieldId) {
        // Only property id 0, the id that ObservableField.set reports, marks the bit. Other ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeriesArea(androidx.databinding.ObservableField<java.lang.String> ViewModelSeriesArea, int fieldId) {
        // Same rule as for seriesName, but it marks bit 1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectBook(androidx.databinding.ObservableField<java.lang.String> ViewModelSelectBook, int fieldId) {
        // Same rule, marking bit 2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameBook(androidx.databinding.ObservableField<java.lang.String> ViewModelNameBook, int fieldId) {
        // Same rule, marking bit 3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared together under the lock, so a field set during this
            // pass sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSeriesNameGet = null;
        java.lang.String viewModelSeriesAreaGet = null;
        java.lang.String viewModelSelectBookGet = null;
        java.lang.String viewModelNameBookGet = null;
        jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview.QRBookPreviewViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelSeriesName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSeriesArea = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSelectBook = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameBook = null;

        // 0x3f covers all six bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is bits 0, 4 and 5. For example, if only nameBook changes, the bits are 0x8:
            // only the 0x38 block runs, and only tvNameBook is rewritten.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seriesName
                        viewModelSeriesName = viewModel.getSeriesName();
                    }
                    // Points slot 0 at the current field, or unregisters it when the field or the
                    // view model is null.
                    updateRegistration(0, viewModelSeriesName);


                    if (viewModelSeriesName != null) {
                        // read viewModel.seriesName.get()
                        viewModelSeriesNameGet = viewModelSeriesName.get();
                    }
            }
            // 0x32 is bits 1, 4 and 5, for seriesArea. The 0x34 and 0x38 blocks below follow the
            // same pattern for selectBook and nameBook.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seriesArea
                        viewModelSeriesArea = viewModel.getSeriesArea();
                    }
                    updateRegistration(1, viewModelSeriesArea);


                    if (viewModelSeriesArea != null) {
                        // read viewModel.seriesArea.get()
                        viewModelSeriesAreaGet = viewModelSeriesArea.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectBook
                        viewModelSelectBook = viewModel.getSelectBook();
                    }
                    updateRegistration(2, viewModelSelectBook);


                    if (viewModelSelectBook != null) {
                        // read viewModel.selectBook.get()
                        viewModelSelectBookGet = viewModelSelectBook.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameBook
                        viewModelNameBook = viewModel.getNameBook();
                    }
                    updateRegistration(3, viewModelNameBook);


                    // A null view model or field leaves the text null, and setText then writes
                    // that null to tvNameBook.
                    if (viewModelNameBook != null) {
                        // read viewModel.nameBook.get()
                        viewModelNameBookGet = viewModelNameBook.get();
                    }
            }
        }
        // Click listeners are set only on a full rebind. Clicks read mViewModel at click time, so
        // a new view model needs no new listeners.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnCancel.setOnClickListener(mCallback13);
            this.btnNext.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The selectBook value is not shown as text. It is passed to setImageUrl, together
            // with false, for the image view in slot 3.
            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setImageUrl(this.mboundView3, viewModelSelectBookGet, false);
        }
        // Each view is written only under the mask its value was read under, so the values from
        // skipped blocks, which are still null, are never written.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameBook, viewModelNameBookGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSeriesArea, viewModelSeriesAreaGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSeriesName, viewModelSeriesNameGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview.QRBookPreviewViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click with no view model set is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Both source ids share one branch and pass the clicked view along. The view model
            // must therefore tell btnNext and btnCancel apart using the View argument. Any other
            // id is ignored.
            switch(sourceId) {
                case 2:
                case 1: {
                    viewModel.onClick(callbackArg_0);
                    break;
                }
            }
        }
    }
    // flag mapping
        // flag 0 (0x1L): viewModel.seriesName
        // flag 1 (0x2L): viewModel.seriesArea
        // flag 2 (0x4L): viewModel.selectBook
        // flag 3 (0x8L): viewModel.nameBook
        // flag 4 (0x10L): viewModel
        // flag 5 (0x20L): null
}
