/*
 * Keeps the QR book info screen in step with a QRBookInfoViewModel. Three observable string fields
 * supply the text of the three dropdowns, and the next and cancel buttons pass their clicks to the
 * view model. Changes are recorded as bits in mDirtyFlags by setViewModel, by the onChange
 * handlers when a registered ObservableField fires, and by invalidateAll. requestRebind then
 * schedules executeBindings, which takes and clears the bits and rewrites only the views whose
 * masks they touch. Bits 0 to 2 follow the fields, bit 3 the view model itself and bit 4 a full
 * rebind.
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

public class FragmentQrBookInfoBindingImpl extends FragmentQrBookInfoBinding implements OnClickListener.Listener {

    /**
     * No included layouts are mapped for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id that has no binding expression to its slot in the array built by
        // mapBindings, here slots 6 to 14. Slots 0 to 5 hold the root, the buttons and the
        // dropdowns, which the constructor casts directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.layout_1, 8);
        sViewsWithIds.put(R.id.tv_message, 9);
        sViewsWithIds.put(R.id.tv_text1, 10);
        sViewsWithIds.put(R.id.edt_mail, 11);
        sViewsWithIds.put(R.id.ic_require, 12);
        sViewsWithIds.put(R.id.tv_text2, 13);
        sViewsWithIds.put(R.id.layout_customer_info, 14);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback5 carries source id 2 and mCallback4 carries id 1. _internalCallbackOnClick uses
     * these ids to tell the two buttons apart.
     */
    private final android.view.View.OnClickListener mCallback4;
    // status
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentQrBookInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the bindings array at 15, one slot for each index from 0 to 14 that is used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentQrBookInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the count of observed fields, matching registration slots 0 to 2 in
        // executeBindings.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[4]
                , (jp.dordetia.android.mapplelink.widget.DropDown) bindings[3]
                , (jp.dordetia.android.mapplelink.widget.DropDown) bindings[2]
                , (jp.dordetia.android.mapplelink.widget.DropDown) bindings[1]
                , (android.widget.TextView) bindings[11]
                , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[6]
                , (android.widget.ImageView) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[7]
                );
        // Clears the tag on each bound view, since mapBindings has already placed that view in the
        // bindings array.
        this.btnCancel.setTag(null);
        this.btnNext.setTag(null);
        this.dropdownSelectBook.setTag(null);
        this.dropdownSeriesArea.setTag(null);
        this.dropdownSeriesName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding on the root can
        // return this instance.
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        // The dirty bits start as all ones, but invalidateAll narrows them to 0x10, which still
        // matches every mask in executeBindings, so the first pass updates everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than ORing them, which drops any pending field bits,
                // because bit 4 alone already makes every view update.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that the setters write with, so a bit set on another thread
            // is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setViewModel also passes to notifyPropertyChanged is accepted. Any
        // other id leaves the binding unchanged and returns false.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_info.QRBookInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_info.QRBookInfoViewModel ViewModel) {
        // The field is written before the dirty bit is set, so a rebind triggered by that bit
        // reads the new view model. Bit 3 (0x8) is in every field mask, so all three fields are
        // re-read.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is seriesName, 1 is seriesArea
        // and 2 is selectBook. An unknown slot is reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSeriesName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSeriesArea((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectBook((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSeriesName(androidx.databinding.ObservableField<java.lang.String> ViewModelSeriesName, int fieldId) {
        // ObservableField.set reports property id 0, so only that id marks bit 0. Any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for seriesName, but it marks bit 1.
     */
    private boolean onChangeViewModelSeriesArea(androidx.databinding.ObservableField<java.lang.String> ViewModelSeriesArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again, marking bit 2.
     */
    private boolean onChangeViewModelSelectBook(androidx.databinding.ObservableField<java.lang.String> ViewModelSelectBook, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step. A change that arrives during the rest
            // of this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSeriesNameGet = null;
        java.lang.String viewModelSeriesAreaGet = null;
        java.lang.String viewModelSelectBookGet = null;
        jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_info.QRBookInfoViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelSeriesName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSeriesArea = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSelectBook = null;

        // 0x1f is the union of all five bits; with none of them set, no field is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is bits 0, 3 and 4, so seriesName is re-read when that field fires, when the
            // view model is replaced or on a full rebind. For example, with only bit 1 (0x2) set,
            // this block and the selectBook block are skipped, and only the series area dropdown
            // is updated.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seriesName
                        viewModelSeriesName = viewModel.getSeriesName();
                    }
                    // Moves the slot 0 listener to the current field, or drops it when the view
                    // model or field is null. A previous view model's field then no longer marks
                    // this binding dirty.
                    updateRegistration(0, viewModelSeriesName);


                    // With a null view model or a null field the text stays null, and the dropdown
                    // is given null.
                    if (viewModelSeriesName != null) {
                        // read viewModel.seriesName.get()
                        viewModelSeriesNameGet = viewModelSeriesName.get();
                    }
            }
            // 0x1a is bits 1, 3 and 4, the same pattern applied to seriesArea.
            if ((dirtyFlags & 0x1aL) != 0) {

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
            // 0x1c is bits 2, 3 and 4, applied to selectBook.
            if ((dirtyFlags & 0x1cL) != 0) {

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
        }
        // Listeners are attached only on a full rebind. Replacing the view model needs no new
        // listeners, because each click reads mViewModel at the moment it happens.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnCancel.setOnClickListener(mCallback5);
            this.btnNext.setOnClickListener(mCallback4);
        }
        // Each dropdown is written only under the same mask its value was read under, so the null
        // left by a skipped block is never written.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.dropdownSelectBook.setTextValue(viewModelSelectBookGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.dropdownSeriesArea.setTextValue(viewModelSeriesAreaGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.dropdownSeriesName.setTextValue(viewModelSeriesNameGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_info.QRBookInfoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click that arrives before a view model is set, or after it has been set to null, does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Source id 2 is mCallback5, set on btnCancel, and id 1 is mCallback4, set on btnNext.
            // Any other id is ignored.
            switch(sourceId) {
                case 2: {
                    viewModel.onCancel();
                    break;
                }
                case 1: {
                    viewModel.onSwitchPreview();
                    break;
                }
            }
        }
    }
    // flag mapping
        // flag 0 (0x1L): viewModel.seriesName
        // flag 1 (0x2L): viewModel.seriesArea
        // flag 2 (0x4L): viewModel.selectBook
        // flag 3 (0x8L): viewModel
        // flag 4 (0x10L): null
}
