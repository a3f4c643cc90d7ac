/*
 * Keeps the change-password screen's views and a ChangePasswordViewModel in step in both
 * directions. Each change to one of the four view-model observables, or to the view model itself,
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those
 * bits under the lock, re-reads only the affected observables, moves its change listeners onto
 * them and pushes text and error values into the views. Typing in the two password inputs flows
 * back into currentPass and newPass through the inverse listeners, and taps on save and cancel
 * reach onSave and onCancel through _internalCallbackOnClick, each path skipping a null view
 * model.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.change_password.ChangePasswordViewModel;
import jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt;
import jp.dordetia.android.mapplelink.generated.callback.OnClickListener;

public class FragmentChangePasswordBindingImpl extends FragmentChangePasswordBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views without binding expressions to their slot in the bindings array; slots 0
     * to 6 hold the views that do carry bindings, as the constructor's casts show.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 7);
        sViewsWithIds.put(R.id.password, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.viewCurrentPass, 10);
        sViewsWithIds.put(R.id.constraintLayout, 11);
        sViewsWithIds.put(R.id.wifi_title, 12);
        sViewsWithIds.put(R.id.viewNewPass, 13);
        sViewsWithIds.put(R.id.hint, 14);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * This input sits in bindings[1] and is held here rather than in the superclass fields.
     */
    private final TextInputEditText viewCurrentPassCurrentPassInput;
    // listeners
    private final OnClickListener mCallback45;
    private final OnClickListener mCallback44;
    // Inverse Binding Event Handlers
    private InverseBindingListener viewNewPassEtWifiTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etWifi's text is written back to viewModel.newPass
            String viewNewPassEtWifiTextToString = TextViewBindingAdapter.getTextString(etWifi);
            // Reading mViewModel once into a local keeps the null check and the use on the same
            // reference even if setViewModel runs in between.
            ChangePasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelNewPass = viewModel.getNewPass();
                if (viewModelNewPass != null) {
                    // Setting the observable fires onChangeViewModelNewPass, which marks 0x8 and
                    // triggers a rebind that writes the same text back through
                    // TextViewBindingAdapter.setText.
                    viewModelNewPass.set(viewNewPassEtWifiTextToString);
                }
            }
        }
    };
    private InverseBindingListener viewCurrentPassCurrentPassInputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // the current password input's text is written back to viewModel.currentPass
            String viewCurrentPassCurrentPassInputTextToString = TextViewBindingAdapter.getTextString(viewCurrentPassCurrentPassInput);
            // Same local-copy pattern as the newPass listener, for the current password.
            ChangePasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelCurrentPass = viewModel.getCurrentPass();
                if (viewModelCurrentPass != null) {
                    viewModelCurrentPass.set(viewCurrentPassCurrentPassInputTextToString);
                }
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x20 and the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the number of view slots, matching indexes 0 to 14 in sViewsWithIds and the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observables this binding watches, the local field ids 0 to 3 handled
        // in onFieldChange.
        super(bindingComponent, root, 4
            , (Button) bindings[6]
            , (Button) bindings[5]
            , (ConstraintLayout) bindings[11]
            , (TextView) bindings[2]
            , (TextInputEditText) bindings[3]
            , (HeaderView) bindings[7]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[8]
            , (TextView) bindings[9]
            , (TextInputLayout) bindings[10]
            , (TextInputLayout) bindings[13]
            , (TextView) bindings[12]
            );
        // Views matched through binding tags have those tags cleared once they are held in fields.
        this.btnCancel.setTag(null);
        this.btnSave.setTag(null);
        this.currentPassErr.setTag(null);
        this.etWifi.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewCurrentPassCurrentPassInput = (TextInputEditText) bindings[1];
        this.viewCurrentPassCurrentPassInput.setTag(null);
        this.newPassErr.setTag(null);
        // Ties the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback45 = new OnClickListener(this, 2);
        mCallback44 = new OnClickListener(this, 1);
        // Schedules the first executeBindings, which attaches listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 is part of every mask in executeBindings, so it
                // alone forces all four reads, all view updates and the one-time listener setup.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 24: viewModel
        if (24 == variableId) {
            // The cast throws ClassCastException if the value is not a ChangePasswordViewModel.
            setViewModel((ChangePasswordViewModel) variable);
        }
        else {
            // false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ChangePasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every observable mask, so the next pass re-fetches all four
            // observables from the new model and moves the registrations to them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; returning true
        // tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentPass((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentPassError((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelNewPassError((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelNewPass((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelCurrentPass(ObservableField<String> ViewModelCurrentPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 only matches mask 0x31, so just the current password text is re-read and
                    // re-set.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPassError(ObservableField<Integer> ViewModelCurrentPassError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 only matches mask 0x32, the current password error.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewPassError(ObservableField<Integer> ViewModelNewPassError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 only matches mask 0x34, the new password error.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewPass(ObservableField<String> ViewModelNewPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 only matches mask 0x38, the new password text.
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
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Integer> viewModelNewPassError = null;
        ObservableField<String> viewModelCurrentPass = null;
        String viewModelCurrentPassJavaLangStringGet = null;
        String viewModelNewPassJavaLangStringGet = null;
        ObservableField<String> viewModelNewPass = null;
        ObservableField<Integer> viewModelCurrentPassError = null;
        ChangePasswordViewModel viewModel = mViewModel;
        Integer viewModelCurrentPassErrorJavaLangIntegerGet = null;
        Integer viewModelNewPassErrorJavaLangIntegerGet = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a currentPass change gives dirtyFlags 0x1; 0x1 & 0x31 is nonzero so this
            // block runs, while 0x1 & 0x32 is zero so the error read below is skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentPass
                        viewModelCurrentPass = viewModel.getCurrentPass();
                    }
                    // Slot 0 routes changes to onChangeViewModelCurrentPass; with a null view
                    // model this passes null and so drops the listener on any earlier observable.
                    updateRegistration(0, viewModelCurrentPass);


                    // With a null view model or observable the text stays null and the input is
                    // given null text further down.
                    if (viewModelCurrentPass != null) {
                        // read viewModel.currentPass.get()
                        viewModelCurrentPassJavaLangStringGet = viewModelCurrentPass.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentPassError
                        viewModelCurrentPassError = viewModel.getCurrentPassError();
                    }
                    // Slot 1 routes changes to onChangeViewModelCurrentPassError.
                    updateRegistration(1, viewModelCurrentPassError);


                    if (viewModelCurrentPassError != null) {
                        // read viewModel.currentPassError.get()
                        viewModelCurrentPassErrorJavaLangIntegerGet = viewModelCurrentPassError.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPassError
                        viewModelNewPassError = viewModel.getNewPassError();
                    }
                    // Slot 2 routes changes to onChangeViewModelNewPassError.
                    updateRegistration(2, viewModelNewPassError);


                    if (viewModelNewPassError != null) {
                        // read viewModel.newPassError.get()
                        viewModelNewPassErrorJavaLangIntegerGet = viewModelNewPassError.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPass
                        viewModelNewPass = viewModel.getNewPass();
                    }
                    // Slot 3 routes changes to onChangeViewModelNewPass.
                    updateRegistration(3, viewModelNewPass);


                    if (viewModelNewPass != null) {
                        // read viewModel.newPass.get()
                        viewModelNewPassJavaLangStringGet = viewModelNewPass.get();
                    }
            }
        }
        // Only invalidateAll sets 0x20, so click listeners and text watchers are attached on a
        // full invalidation, not on every data change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnCancel.setOnClickListener(mCallback45);
            this.btnSave.setOnClickListener(mCallback44);
            // The watcher calls the inverse listener after text changes, feeding etWifi's text
            // back into newPass.
            TextViewBindingAdapter.setTextWatcher(this.etWifi, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, viewNewPassEtWifiTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.viewCurrentPassCurrentPassInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, viewCurrentPassCurrentPassInputTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Uses the same mask as the read above, so the error value passed in was fetched in
            // this pass.
            BindingAdapterKt.setTextError(this.currentPassErr, viewModelCurrentPassErrorJavaLangIntegerGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // All reads finish before any view is written.
            TextViewBindingAdapter.setText(this.etWifi, viewModelNewPassJavaLangStringGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.viewCurrentPassCurrentPassInput, viewModelCurrentPassJavaLangStringGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            BindingAdapterKt.setTextError(this.newPassErr, viewModelNewPassErrorJavaLangIntegerGet);
        }
    }
    // callback 1: save button, callback 2: cancel button
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor.
        switch(sourceId) {
            case 1: {
                ChangePasswordViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A tap with no view model set is ignored.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSave();
                }
                break;
            }
            case 2: {
                ChangePasswordViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // As with save, nothing happens without a view model.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCancel();
                }
                break;
            }
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.currentPass
        flag 1 (0x2L): viewModel.currentPassError
        flag 2 (0x4L): viewModel.newPassError
        flag 3 (0x8L): viewModel.newPass
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
