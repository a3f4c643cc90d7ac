/*
 * Concrete binding for fragment_policy that wires two buttons to the PolicyViewModel and shows or
 * hides constraintLayout2 from its isShowButton ObservableField. Changes reach executeBindings
 * through dirty bits in mDirtyFlags: 0x1 means isShowButton changed, 0x2 means the model was
 * replaced, and 0x4 means the whole binding was invalidated. executeBindings snapshots and clears
 * these bits, then applies only the parts they select. Clicks come back through
 * _internalCallbackOnClick, which calls the model using the source id given to each listener.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.generated.callback.OnClickListener;

public class FragmentPolicyBindingImpl extends FragmentPolicyBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 4 to 6 need id lookups; slots 1 to 3 (constraintLayout2, btnCancel, btnNext)
        // are filled from their layout tags, which the constructor clears afterwards.
        sViewsWithIds.put(R.id.headerView, 4);
        sViewsWithIds.put(R.id.wvPrivacy, 5);
        sViewsWithIds.put(R.id.tvTitleAgreement, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public FragmentPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: registration slot 0, used for viewModel.isShowButton.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (jp.dordetia.android.mapplelink.widget.MappleWebview) bindings[5]
            );
        this.btnCancel.setTag(null);
        this.btnNext.setTag(null);
        this.constraintLayout2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 are what _internalCallbackOnClick switches on, so they must stay
        // paired with cancel and next as shown.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because executeBindings tests 0x4 for the listeners and 0x7 for visibility, this
                // single bit both attaches the click listeners and recomputes visibility.
                mDirtyFlags = 0x4L;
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
        // 24 is the generated id of the "viewModel" variable
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.policy.PolicyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.policy.PolicyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting 0x2 recomputes visibility but does not reattach listeners; that is
            // unnecessary because the listeners read mViewModel at click time.
            mDirtyFlags |= 0x2L;
        }
        // 24 is the viewModel variable id, the same id that setVariable accepts.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the isShowButton field registered in executeBindings; other ids
                // are not observed and return false.
                return onChangeViewModelIsShowButton((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowButton(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowButton, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true tells ViewDataBinding that this change needs a rebind, and
                    // the 0x1 bit makes executeBindings recompute visibility.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a change that arrives during
            // execution sets fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShowButton = null;
        jp.dordetia.android.mapplelink.fragments.policy.PolicyViewModel viewModel = mViewModel;
        int viewModelIsShowButtonViewVISIBLEViewGONE = 0;
        boolean viewModelIsShowButtonGet = false;
        java.lang.Boolean viewModelIsShowButtonGet1 = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isShowButton
                    viewModelIsShowButton = viewModel.isShowButton();
                }
                // Moves the slot 0 observer onto the current isShowButton field, so later set()
                // calls on it reach onFieldChange; a null model leaves null here.
                updateRegistration(0, viewModelIsShowButton);

                if (viewModelIsShowButton != null) {
                    // read viewModel.isShowButton.get()
                    viewModelIsShowButtonGet1 = viewModelIsShowButton.get();
                }

                // read safeUnbox(viewModel.isShowButton.get())
                viewModelIsShowButtonGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowButtonGet1);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsShowButtonGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read safeUnbox(viewModel.isShowButton.get()) ? View.VISIBLE : View.GONE
                viewModelIsShowButtonViewVISIBLEViewGONE = ((viewModelIsShowButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only on a full invalidation (0x4), which the constructor
            // triggers once.
            this.btnCancel.setOnClickListener(mCallback1);
            this.btnNext.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.constraintLayout2.setVisibility(viewModelIsShowButtonViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reading the field at click time means a model set after binding still receives clicks; a
        // null model makes both buttons do nothing.
        jp.dordetia.android.mapplelink.fragments.policy.PolicyViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 1: {
                // viewModel.onCancel()
                if (viewModel != null) {
                    viewModel.onCancel();
                }
                break;
            }
            case 2: {
                // viewModel.onNext()
                if (viewModel != null) {
                    viewModel.onNext();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
