/*
 * Completes the free-word binding. A static table gives each child view id a slot in the array
 * that mapBindings fills, and the private constructor passes those slots to the superclass. The
 * root LinearLayout in slot 0 is kept in mboundView0. No view property depends on the model, so
 * executeBindings only clears mDirtyFlags, onFieldChange always returns false, and setViewModel
 * and setVariable just store the model.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class FragmentSearchFreeWordBindingImpl extends FragmentSearchFreeWordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 12 are children and slot 0 is the root, so 13 slots are requested from
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_search_free_word_scrollView, 1);
        sViewsWithIds.put(R.id.search_bar, 2);
        sViewsWithIds.put(R.id.search_back_btn, 3);
        sViewsWithIds.put(R.id.free_word, 4);
        sViewsWithIds.put(R.id.search_word, 5);
        sViewsWithIds.put(R.id.areaLabel, 6);
        sViewsWithIds.put(R.id.rvSearchArea, 7);
        sViewsWithIds.put(R.id.genreLabel, 8);
        sViewsWithIds.put(R.id.rvSearchGenre, 9);
        sViewsWithIds.put(R.id.layoutViewPagerChild, 10);
        sViewsWithIds.put(R.id.freeWordFooterArea, 11);
        sViewsWithIds.put(R.id.freeWordFooter, 12);
    }
    /**
     * The root LinearLayout from slot 0, held here because the superclass has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSearchFreeWordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSearchFreeWordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor; for example areaLabel comes from slot
        // 6 and the scroll view from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, which only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 (0x2) is used, and setViewModel sets no bit, so once the flags are
                // cleared a model change alone leaves hasPendingBindings false.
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
        // Only variable id 24 is routed to setViewModel, and a value of another type throws
        // ClassCastException in the cast. Other ids return false.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.search_free_word.SearchFreeWordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.search_free_word.SearchFreeWordViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Setting 0 ends the pending state that hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
