/*
 * Fills the my-area row: the trash ImageView is found by id and passed to the parent, and the root
 * LinearLayout and a TextView are found at slots 0 and 1. setViewModel stores the AreaSelect,
 * raises bit 0x1 and requests a rebind. invalidateAll raises 0x2. executeBindings clears both
 * under the instance lock and, when either was set, writes getAreaName into the TextView. A null
 * AreaSelect yields null text.
 */
package jp.dordetia.android.mapplelink.databinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class ItemMyAreaBindingImpl extends ItemMyAreaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the trash icon needs an id lookup, at slot 2. Slots 0 and 1 are taken by the root
        // and the TextView, so the array has three entries.
        sViewsWithIds.put(R.id.iv_trash_box, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemMyAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMyAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 must hold an ImageView, or the cast fails while the row is being created.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each held view's lookup tag is cleared after mapping, so it carries no binding marker.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // mboundView1 is the TextView that executeBindings writes the area name into.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the full-refresh bit, so the first pass always writes the text.
                mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            // A value of any other type under BR.viewModel makes this cast throw.
            setViewModel((jp.dordetia.android.mapplelink.data.AreaSelect) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.data.AreaSelect ViewModel) {
        // Assigned before the flag and rebind request, so the scheduled pass sees this AreaSelect.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Or-ed in rather than assigned, so a pending full refresh (0x2) is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of the field keeps the whole pass on one value.
        jp.dordetia.android.mapplelink.data.AreaSelect viewModel = mViewModel;
        java.lang.String viewModelAreaName = null;

        // 0x3 is the union of the view-model bit and the refresh bit. For example, flags 0x2 from
        // invalidateAll give 0x2 & 0x3 = 2, which is non-zero, so the text is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no AreaSelect the name stays null and setText receives null.
                if (viewModel != null) {
                    // read viewModel.areaName
                    viewModelAreaName = viewModel.getAreaName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelAreaName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
