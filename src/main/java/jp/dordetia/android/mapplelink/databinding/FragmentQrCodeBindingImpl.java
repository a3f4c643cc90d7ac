/*
 * Binds the QR-code top screen. The constructor maps the inflated view tree into 11 slots, keeps
 * the root and an inner container, and wraps three includes of view_custom_text_faq as child
 * bindings. The long mDirtyFlags bitmask, guarded by synchronized(this), is the shared state:
 * setters and child-change callbacks set bits, and executeBindings takes and clears them in one
 * step. The first full pass (bit 0x10) attaches the save-button listener and sets each child's
 * label, and every pass runs the three child bindings. A save-button click reaches
 * _internalCallbackOnClick, which forwards to the view model when one is set.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.dordetia.android.mapplelink.R;

public class FragmentQrCodeBindingImpl extends FragmentQrCodeBinding implements jp.dordetia.android.mapplelink.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the inner ConstraintLayout, hosts three includes of the same layout, placed in
        // binding slots 3, 4 and 5. The value 11 is the total slot count that is also passed to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"view_custom_text_faq", "view_custom_text_faq", "view_custom_text_faq"},
            new int[] {3, 4, 5},
            new int[] {jp.dordetia.android.mapplelink.R.layout.view_custom_text_faq, jp.dordetia.android.mapplelink.R.layout.view_custom_text_faq, jp.dordetia.android.mapplelink.R.layout.view_custom_text_faq});
        // These views are found by resource id instead of by binding tag and go into slots 6 to
        // 10. Slots 0 to 5 come from tags and includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.headerView, 6);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.titleMessage, 7);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.tvContentMessage, 8);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.titleMessage2, 9);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.newYearText, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings fills an 11-slot Object array from the root. The private constructor then casts
     * each slot to its view or child-binding type.
     */
    public FragmentQrCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentQrCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 3 is the number of local fields observed here: the three child bindings routed
        // by onFieldChange. Mind the argument order: slot 5 becomes qrCodeContentThree and slot 4
        // becomes qrCodeContentTwo.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[2]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding) bindings[3]
            , (jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding) bindings[5]
            , (jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clearing the tag drops the binding marker used to find this view while mapping, so the
        // tag is free again.
        this.btnSave.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Marks each include as contained in this binding, so its rebind requests go through this
        // binding's pass.
        setContainedBinding(this.qrCodeContentOne);
        setContainedBinding(this.qrCodeContentThree);
        setContainedBinding(this.qrCodeContentTwo);
        // Stores this binding on the root view so it can be looked up from the root later.
        setRootTag(root);
        // listeners
        mCallback3 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 1);
        // Field initializers have already set mDirtyFlags to all ones. This call replaces that
        // with 0x10, so the first pass does the one-time setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: any pending bits are replaced by the full-bind
                // flag, which makes executeBindings do everything. The children are invalidated
                // too, because their content is bound separately.
                mDirtyFlags = 0x10L;
        }
        qrCodeContentOne.invalidateAll();
        qrCodeContentTwo.invalidateAll();
        qrCodeContentThree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result is true if this binding has any dirty bit or any child has pending work.
            // For example, own flags 0 with qrCodeContentTwo pending still returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (qrCodeContentOne.hasPendingBindings()) {
            return true;
        }
        if (qrCodeContentTwo.hasPendingBindings()) {
            return true;
        }
        if (qrCodeContentThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 24 is the only one accepted. Any other id returns false and leaves the view
        // model unchanged, and a wrong object type fails the cast.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.qr_code.qr_top.QRCodeTopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.qr_code.qr_top.QRCodeTopViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks the view model and schedules a pass. The click handler reads
            // mViewModel when the click happens, so a new model takes effect without any view
            // update.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The children get the same owner as this binding, so their observed data follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        qrCodeContentOne.setLifecycleOwner(lifecycleOwner);
        qrCodeContentTwo.setLifecycleOwner(lifecycleOwner);
        qrCodeContentThree.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 map to One, Three and Two, matching flag bits 0x1, 0x2 and 0x4. An
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeQrCodeContentOne((jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding) object, fieldId);
            case 1 :
                return onChangeQrCodeContentThree((jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding) object, fieldId);
            case 2 :
                return onChangeQrCodeContentTwo((jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQrCodeContentOne(jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding QrCodeContentOne, int fieldId) {
        // Only fieldId 0, a change to the whole child object, marks the child dirty and returns
        // true. Any other field change of this child is ignored here.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeQrCodeContentThree(jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding QrCodeContentThree, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeQrCodeContentTwo(jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding QrCodeContentTwo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.dordetia.android.mapplelink.fragments.qr_code.qr_top.QRCodeTopViewModel viewModel = mViewModel;
        // This block runs only on a full bind. After the constructor the flags are 0x10, so the
        // listener and labels are set. A later setViewModel leaves only 0x8, and this block is
        // skipped.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnSave.setOnClickListener(mCallback3);
            // Labels are read from string resources through the root view's Resources, so they
            // follow the current configuration.
            qrCodeContentOne.setLabel(getRoot().getResources().getString(R.string.txt_qr_top_content_one));
            qrCodeContentThree.setLabel(getRoot().getResources().getString(R.string.txt_qr_top_content_three));
            qrCodeContentTwo.setLabel(getRoot().getResources().getString(R.string.txt_qr_top_content_two));
        }
        // Each child's pending bindings run on every pass, even when only this binding's own bits
        // changed.
        executeBindingsOn(qrCodeContentOne);
        executeBindingsOn(qrCodeContentTwo);
        executeBindingsOn(qrCodeContentThree);
    }
    /**
     * sourceId is not checked, because the only callback has id 1. mViewModel is read once into a
     * local, so a concurrent setViewModel cannot swap it between the null check and the call. With
     * no model set, the click is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        jp.dordetia.android.mapplelink.fragments.qr_code.qr_top.QRCodeTopViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClick();
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll resets it to 0x10 before any pass.
     * Bits are listed in the mapping below.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qrCodeContentOne
        flag 1 (0x2L): qrCodeContentThree
        flag 2 (0x4L): qrCodeContentTwo
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
