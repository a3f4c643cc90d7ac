/*
 * Binds the change-email layout to a ChangeEmailViewModel in both directions. The model's
 * editEmail fills the email input, and typing writes back to it; emailError drives the error text;
 * Save and Cancel call onSave and onCancel. Changes are kept as bits in mDirtyFlags, set by
 * setViewModel, by the two observed ObservableFields through onFieldChange, or by invalidateAll.
 * executeBindings consumes the bits and updates only the views whose inputs changed. Clicks reach
 * the model through two listener objects that pass a source id to _internalCallbackOnClick.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class FragmentChangeEmailBindingImpl extends FragmentChangeEmailBinding implements jp.dordetia.android.mapplelink.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by ID rather than by binding tag, with their array slots. The header,
        // container and email layout are stored as fields but never updated here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 5);
        sViewsWithIds.put(R.id.email, 6);
        sViewsWithIds.put(R.id.layout_email, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The email input has no public field. This binding both sets its text and reads it back
     * through the inverse listener.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    /**
     * mCallback44 and mCallback45 are built with source ids 1 and 2, which
     * _internalCallbackOnClick maps to save and cancel.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the input's text changes and copies the current text into viewModel.editEmail.
        // That field's change then sets bit 0x2 and leads to a rebind of the input.
        @Override
        public void onChange() {
            // Inverse of viewModel.getEditEmail().get()
            //         is viewModel.getEditEmail().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            jp.dordetia.android.mapplelink.fragments.change_email.ChangeEmailViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEditEmail()
            androidx.databinding.ObservableField<java.lang.String> viewModelEditEmail = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no model, or a null editEmail field, the typed text is dropped without error.
            if (viewModelJavaLangObjectNull) {




                viewModelEditEmail = viewModel.getEditEmail();

                if (viewModelEditEmail != null) {

                    viewModelEditEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emailError
        flag 1 (0x2L): viewModel.editEmail
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

    public FragmentChangeEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots, 0 through 7: the tagged views in 0 to 4 and the three ID-mapped
        // views in 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentChangeEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for emailError and slot 1 for editEmail, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.btnCancel.setTag(null);
        this.btnSave.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.newPassErr.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 2);
        mCallback44 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of both masks 0xd and 0xe and is the only bit that attaches the
                // click listeners and text watcher, so this forces a complete bind.
                mDirtyFlags = 0x8L;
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
        // Only the view-model variable id is accepted, and other ids return false.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.change_email.ChangeEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.change_email.ChangeEmailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new model refreshes and re-registers both the
            // error field and the email field.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local ids follow the updateRegistration calls in executeBindings: 0 for
                // emailError, 1 for editEmail.
                return onChangeViewModelEmailError((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelEditEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailError(androidx.databinding.ObservableField<java.lang.Integer> ViewModelEmailError, int fieldId) {
        // Only notifications with field id 0 set a dirty bit. Returning true asks the base class
        // to schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelEditEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEditEmail, int fieldId) {
        // Same rule as above, for the editEmail field with bit 0x2.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits raised while views are being updated
            // start a new pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEditEmailGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelEmailError = null;
        jp.dordetia.android.mapplelink.fragments.change_email.ChangeEmailViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelEditEmail = null;
        java.lang.Integer viewModelEmailErrorGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // For example, if only editEmail changed the mask is 0x2. Since 0x2 & 0xd is 0,
            // emailError is neither re-read nor re-registered, while 0x2 & 0xe is non-zero and the
            // input text is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.emailError
                    viewModelEmailError = viewModel.getEmailError();
                }
                // Registering null, as when the model is null, removes the observer from whatever
                // field slot 0 held before.
                updateRegistration(0, viewModelEmailError);


                if (viewModelEmailError != null) {
                    // read viewModel.emailError.get()
                    viewModelEmailErrorGet = viewModelEmailError.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.editEmail
                    viewModelEditEmail = viewModel.getEditEmail();
                }
                updateRegistration(1, viewModelEditEmail);


                if (viewModelEditEmail != null) {
                    // read viewModel.editEmail.get()
                    viewModelEditEmailGet = viewModelEditEmail.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.btnCancel.setOnClickListener(mCallback45);
            this.btnSave.setOnClickListener(mCallback44);
            // Installs the inverse listener as the input's text watcher so typed text flows back
            // to the model. This is done only on a full bind because the listener reads mViewModel
            // on each change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEditEmailGet);
        }
        // setTextError receives null when there is no model, no emailError field or no value in
        // it.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.newPassErr, viewModelEmailErrorGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 2 is the cancel button and 1 the save button, as set in the constructor. A
        // click while no model is set does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.change_email.ChangeEmailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCancel();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.change_email.ChangeEmailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSave();
                }
                break;
            }
        }
    }
}
