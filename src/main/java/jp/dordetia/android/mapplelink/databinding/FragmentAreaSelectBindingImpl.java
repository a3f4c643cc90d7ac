/*
 * Implements FragmentAreaSelectBinding for the fragment_area_select layout. The constructor asks
 * mapBindings to collect the root LinearLayout and four id-bearing views into a five-slot array.
 * It passes them to the superclass, then marks the binding dirty so a rebind is scheduled. Setting
 * the view model only stores it: executeBindings has no expressions to evaluate and just clears
 * the dirty flags that invalidateAll sets.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.dordetia.android.mapplelink.R;

public class FragmentAreaSelectBindingImpl extends FragmentAreaSelectBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot, in the array from mapBindings, where the view with that id is
        // placed; slot 0 is left for the root.
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.imageView5, 2);
        sViewsWithIds.put(R.id.rvArea, 3);
        sViewsWithIds.put(R.id.areaSelectFooter, 4);
    }
    @NonNull
    private final android.widget.LinearLayout boundView0;

    public FragmentAreaSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus the four ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAreaSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not index order: 4 is the footer
        // list, 1 the header, 2 the image and 3 the area list. The 0 means no observable fields
        // are tracked.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings used to recognise it.
        this.boundView0.setTag(null);
        // Stores this binding on the root so data-binding lookups on that view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // resets it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 24 is accepted and routed to setViewModel; any other id returns false
        // and leaves the binding unchanged. The cast throws ClassCastException for a value that is
        // not an AreaSelectViewModel.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.area.AreaSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.area.AreaSelectViewModel ViewModel) {
        // No dirty flag is raised and no rebind is requested, because executeBindings evaluates
        // nothing that uses the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there are no changes to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start value is overwritten by invalidateAll in the constructor, since field
     * initialisers run before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
