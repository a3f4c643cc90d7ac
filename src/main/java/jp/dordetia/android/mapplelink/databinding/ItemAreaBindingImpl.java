/*
 * Renders one AreaSelect into the three views of item_area. setViewModel stores the object, sets
 * dirty bit 0x1 and requests a rebind. The binding framework then runs executeBindings, which
 * snapshots and clears mDirtyFlags under the lock and derives the texts and the visibility.
 * invalidateAll sets bit 0x2 instead, which leads to the same full pass. Fields inside the
 * AreaSelect are not observed, because onFieldChange always returns false, so a changed field
 * shows only after setViewModel or invalidateAll is called again.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Shows an area name and its hit count. When chooseFlg is true, " すべて" is appended to the name and
 * the count is blanked. The expand icon shows only when nextDataFlg is true.
 */
public class ItemAreaBindingImpl extends ItemAreaBinding  {

    /**
     * Both are null, so mapBindings looks up no included layouts and no views by id; it relies
     * only on the count of 4 given below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 4 views indexed by binding position: 0 is the ConstraintLayout root,
        // 1 and 2 are the TextViews and 3 is the ImageView. The casts in the private constructor
        // depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // mapBindings finds the views through their tags. Clearing the tags afterwards leaves them
        // free for other use.
        this.areaName.setTag(null);
        this.hitCount.setTag(null);
        this.ivExpand.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pass fills the views even if setViewModel is
        // never called. With a null view model, the name text is null, the count is empty and the
        // icon is GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 bit is dropped. Both bits fall under
                // the 0x3 mask, so the pass that follows is the same either way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means that executeBindings has not yet consumed the bits set by the last
            // setViewModel or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the id this binding uses for viewModel, the same id given to
        // notifyPropertyChanged. Any other id returns false, which signals that the variable does
        // not belong to this layout.
        if (24 == variableId) {
            // The cast throws ClassCastException if variable is not an AreaSelect. Null passes
            // through and clears the model.
            setViewModel((jp.dordetia.android.mapplelink.data.AreaSelect) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.data.AreaSelect ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the viewModel property are notified before the rebind is scheduled.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A setViewModel call that arrives
            // during this pass therefore sets fresh bits and causes another pass, so its change is
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelChooseFlg = null;
        jp.dordetia.android.mapplelink.data.AreaSelect viewModel = mViewModel;
        java.lang.String viewModelCountResult = null;
        boolean viewModelChooseFlgBoolean = false;
        java.lang.String viewModelAreaName = null;
        boolean viewModelNextDataFlgBoolean = false;
        java.lang.Boolean viewModelNextDataFlg = null;
        boolean viewModelCountResultEqualsNull = false;
        java.lang.String viewModelAreaNameAll = null;
        java.lang.String areaNameText = null;
        boolean hitCountEmpty = false;
        java.lang.String viewModelCountResultText = null;
        java.lang.String hitCountText = null;
        int ivExpandVisibility = 0;

        // setViewModel and invalidateAll set only bits inside the 0x3 mask. Any pass they cause
        // takes this branch and recomputes all three views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.chooseFlg
                    viewModelChooseFlg = viewModel.getChooseFlg();
                    // read viewModel.nextDataFlg
                    viewModelNextDataFlg = viewModel.getNextDataFlg();
                }


                // read ViewModel.chooseFlg ( viewModelChooseFlg )
                viewModelChooseFlgBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelChooseFlg);
                // read ViewModel.nextDataFlg ( viewModelNextDataFlg )
                viewModelNextDataFlgBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNextDataFlg);
            // These local bits route the later branches. With chooseFlg true, 0x8 makes the name
            // take the suffix. With chooseFlg false, 0x4 and 0x40 are set, so countResult is read
            // only when the count may be shown.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelChooseFlgBoolean) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turns a null nextDataFlg into false, so a missing flag hides the
                // expand icon. GONE also removes the icon from the layout.
                if(!viewModelNextDataFlgBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read (viewModel.nextDataFlg) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
                ivExpandVisibility = ((viewModelNextDataFlgBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With chooseFlg true the count is blanked anyway, so countResult is not read for it here.
        if ((dirtyFlags & 0x40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.countResult
                    viewModelCountResult = viewModel.getCountResult();
                }
                // read (viewModel.countResult == null)
                viewModelCountResultEqualsNull = (viewModelCountResult) == (null);
        }
        // 0xc is 0x4 | 0x8, so areaName is read in both chooseFlg cases.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.areaName
                    viewModelAreaName = viewModel.getAreaName();
                }
            // Example: areaName "Cafe" becomes "Cafe すべて". A null areaName becomes the text "null
            // すべて".
            if ((dirtyFlags & 0x8L) != 0) {
                // read (viewModel.areaName + " すべて")
                viewModelAreaNameAll = ((viewModelAreaName) + (" すべて"));
            }
        }
        // Example: chooseFlg false with countResult "12" gives hitCountEmpty false and sets bit
        // 0x10, and the text becomes " (12)". A null countResult gives hitCountEmpty true and an
        // empty string, not " (null)".
        if ((dirtyFlags & 0x3L) != 0) {

                // read (chooseFlg) ? (viewModel.areaName + " すべて") : (viewModel.areaName)
                areaNameText = ((viewModelChooseFlgBoolean) ? (viewModelAreaNameAll) : (viewModelAreaName));
                // read (chooseFlg) ? (true) : (viewModel.countResult == null)
                hitCountEmpty = ((viewModelChooseFlgBoolean) ? (true) : (viewModelCountResultEqualsNull));
            if((dirtyFlags & 0x3L) != 0) {
                if(hitCountEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // This runs only when the count is shown. That already implies chooseFlg was false and the
        // first read of countResult was non-null.
        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModel != null) {
                    // read viewModel.countResult
                    viewModelCountResult = viewModel.getCountResult();
                }
                // read (" (" + viewModel.countResult) + ")"
                viewModelCountResultText = ((" (") + (viewModelCountResult)) + (")");
        }
        if ((dirtyFlags & 0x3L) != 0) {

                hitCountText = ((hitCountEmpty) ? ("") : (viewModelCountResultText));
        }
        // The views are written only here, after every value has been derived, so all three are
        // set in the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaName, areaNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hitCount, hitCountText);
            this.ivExpand.setVisibility(ivExpandVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): !chooseFlg, reads viewModel.areaName
        flag 3 (0x8L): chooseFlg, reads viewModel.areaName
        flag 4 (0x10L): hit count is shown
        flag 5 (0x20L): hit count is empty
        flag 6 (0x40L): !chooseFlg, reads viewModel.countResult
        0x80L, 0x100L, 0x200L: set but not read
    flag mapping end*/
}
