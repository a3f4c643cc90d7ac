/*
 * Binds the list-notification layout: a root ConstraintLayout, a SwipeRefreshLayout that includes
 * a loading layout, and a RecyclerView found by id. The constructor resolves the four views
 * through mapBindings using the static include and id tables, and hands them to the superclass. It
 * then links the included loading binding to this one and calls invalidateAll. mDirtyFlags is
 * guarded by this object's lock: invalidateAll and onChangeLayoutProgressBar set bits in it, and
 * executeBindings clears it and runs the included binding's pending work. The stored view model is
 * not read by any method here.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentListNotificationBindingImpl extends FragmentListNotificationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the SwipeRefreshLayout, includes one layout_loading, whose binding lands at
        // index 2 of the bindings array; the size 4 matches the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"layout_loading"},
            new int[] {2},
            new int[] {jp.dordetia.android.mapplelink.R.layout.layout_loading});
        // The RecyclerView has no binding expression and is located by its id, at index 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.rvListNotification, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentListNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects root's views into four slots (0 root, 1 swipe layout, 2 included binding, 3
        // list) before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentListNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, so ViewDataBinding allocates one observable slot, local
        // id 0, which onFieldChange maps to the loading binding.
        super(bindingComponent, root, 1
            , (jp.dordetia.android.mapplelink.databinding.LayoutLoadingBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Links the included loading binding to this one as its container.
        setContainedBinding(this.layoutProgressBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.srPaging.setTag(null);
        setRootTag(root);
        // Sets the first dirty state and schedules a rebind, so a first binding pass happens.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by 0x4, which still
                // reads as pending.
                mDirtyFlags = 0x4L;
        }
        // Also invalidates the included layout, so both bindings rebind together.
        layoutProgressBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding's flags are non-zero, else asks the included
        // binding; the lock is released before the child is queried.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutProgressBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 24 is accepted; any other id returns false so the caller can tell it
        // was ignored, and a value of the wrong type fails the cast.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.notification.ListNotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.notification.ListNotificationViewModel ViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives the included binding the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        layoutProgressBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observed slot; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutProgressBar((jp.dordetia.android.mapplelink.databinding.LayoutLoadingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutProgressBar(jp.dordetia.android.mapplelink.databinding.LayoutLoadingBinding LayoutProgressBar, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which marks this binding for a rebind;
        // other field ids are declined.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock first, so a change arriving during the pass sets
            // new bits for the next one.
            mDirtyFlags = 0;
        }
        // Runs the included layout's pending bindings now, the only view work this pass does.
        executeBindingsOn(layoutProgressBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
