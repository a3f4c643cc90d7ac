/*
 * Binds fragment_search_spot_result. A static table gives each of the ten named views a slot from
 * 1 to 10. The public constructor gathers them into an eleven-slot array, and the private one
 * passes them to the parent in slot order while keeping slot 0 as the root LinearLayout.
 * setVariable routes the viewModel id to setViewModel, which stores the model, sets dirty bit 0x1
 * and asks for a rebind. invalidateAll sets bit 0x2. executeBindings takes and clears the flags
 * under the instance lock but writes nothing to the views.
 */
package jp.dordetia.android.mapplelink.databinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class FragmentSearchSpotResultBindingImpl extends FragmentSearchSpotResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's slot must agree with the position of its cast in the private constructor.
        // free_word is slot 1 and becomes the first TextView argument.
        sViewsWithIds.put(R.id.free_word, 1);
        sViewsWithIds.put(R.id.rvSpot, 2);
        sViewsWithIds.put(R.id.search_article_result, 3);
        sViewsWithIds.put(R.id.search_back_btn, 4);
        sViewsWithIds.put(R.id.searchSpot, 5);
        sViewsWithIds.put(R.id.search_word, 6);
        sViewsWithIds.put(R.id.spotCount, 7);
        sViewsWithIds.put(R.id.spotCountLabel, 8);
        sViewsWithIds.put(R.id.spotCountZero, 9);
        sViewsWithIds.put(R.id.spotResultFooter, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSearchSpotResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot 0 plus the ten ids. For example, R.id.spotResultFooter goes to
        // bindings[10] and reaches the parent as a RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSearchSpotResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then links this binding to root so it can be
        // looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR, so 0x2 replaces a pending 0x1.
                // hasPendingBindings still sees a non-zero value.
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
        // Only BR.viewModel is accepted, and any other id returns false. The cast throws
        // ClassCastException if a non-null object of another type is passed.
        if (BR.viewModel == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.search_result.SearchSpotResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.search_result.SearchSpotResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so the flags read 0x3 if both ran before
            // the next rebind.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that viewModel changed, before the rebind is
        // queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and no change is reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock leaves the flags at zero, so hasPendingBindings returns
            // false until a setter or invalidateAll runs again.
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
