/*
 * Binds the search top screen's view tree to typed fields and carries a SearchTopViewModel
 * variable. The public constructor has mapBindings walk the root and fill a 21-slot array, placing
 * each id-bearing view at the index given in sViewsWithIds. The private constructor then casts
 * each slot to its view type and passes them to the superclass in index order. mDirtyFlags is
 * shared state guarded by synchronized(this): setViewModel and invalidateAll set bits and request
 * a rebind, hasPendingBindings reads them, and executeBindings clears them.
 */
package jp.dordetia.android.mapplelink.databinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class FragmentSearchTopBindingImpl extends FragmentSearchTopBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is the root, so the ids take 1 to 20. Each index must match the slot the private
        // constructor casts; for example, free_word maps to 7 and is read back as a TextView from
        // bindings[7].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.adView_frame2, 1);
        sViewsWithIds.put(R.id.area1, 2);
        sViewsWithIds.put(R.id.area2, 3);
        sViewsWithIds.put(R.id.area3, 4);
        sViewsWithIds.put(R.id.area4, 5);
        sViewsWithIds.put(R.id.area5, 6);
        sViewsWithIds.put(R.id.free_word, 7);
        sViewsWithIds.put(R.id.rvSearchItem1, 8);
        sViewsWithIds.put(R.id.rvSearchItem2, 9);
        sViewsWithIds.put(R.id.rvSearchItem3, 10);
        sViewsWithIds.put(R.id.rvSearchItem4, 11);
        sViewsWithIds.put(R.id.rvSearchItem5, 12);
        sViewsWithIds.put(R.id.search_top_area, 13);
        sViewsWithIds.put(R.id.search_top_genre, 14);
        sViewsWithIds.put(R.id.search_top_spot, 15);
        sViewsWithIds.put(R.id.title1, 16);
        sViewsWithIds.put(R.id.title2, 17);
        sViewsWithIds.put(R.id.title3, 18);
        sViewsWithIds.put(R.id.title4, 19);
        sViewsWithIds.put(R.id.title5, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSearchTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root plus the 20 listed ids, so the highest index, 20, has a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentSearchTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, so onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, so the all-ones start value is replaced by the one bit
                // invalidateAll uses.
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
        // Only the viewModel id is accepted. Any other id stores nothing and returns false, so the
        // caller can tell that the variable is unknown.
        if (BR.viewModel == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.search_top.SearchTopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.search_top.SearchTopViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is ORed in, so an invalidateAll bit that is already set survives until the
            // next pass.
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
            // Flags are copied and zeroed inside the lock, so a setter that runs during this call
            // sets bits for the next pass instead of losing them.
            mDirtyFlags = 0;
        }
        // batch finished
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
