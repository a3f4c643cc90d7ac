/*
 * Completes the article-result binding. A static table gives each child view id a slot in the
 * array that mapBindings fills from the inflated tree, and the private constructor passes those
 * slots to the superclass in its own parameter order. No view property is written from the view
 * model, so executeBindings only clears mDirtyFlags and onFieldChange always returns false.
 * setViewModel and setVariable store the model without requesting a rebind.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class FragmentSearchArticleResultBindingImpl extends FragmentSearchArticleResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 13 and slot 0 is kept for the root view, which is why mapBindings is
        // asked for 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_bar, 1);
        sViewsWithIds.put(R.id.search_back_btn, 2);
        sViewsWithIds.put(R.id.free_word, 3);
        sViewsWithIds.put(R.id.search_word, 4);
        sViewsWithIds.put(R.id.search_spot_result, 5);
        sViewsWithIds.put(R.id.search_article_result, 6);
        sViewsWithIds.put(R.id.articleCount, 7);
        sViewsWithIds.put(R.id.articleCountLabel, 8);
        sViewsWithIds.put(R.id.articleCountZero, 9);
        sViewsWithIds.put(R.id.rvArticle, 10);
        sViewsWithIds.put(R.id.layoutViewPagerChild, 11);
        sViewsWithIds.put(R.id.articleResultFooterArea, 12);
        sViewsWithIds.put(R.id.articleResultFooter, 13);
    }

    public FragmentSearchArticleResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns a 14-entry array indexed by the slots
        // in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, not slot order; for example articleCount
     * comes from slot 7 and root from slot 0.
     */
    private FragmentSearchArticleResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Clears the tag on the root LinearLayout, and setRootTag then stores this binding on the
        // root view.
        this.root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which here only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 (0x2) is ever set, and setViewModel sets no bit, so any non-zero
                // value simply means a rebind is pending.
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
        // ClassCastException in the cast. Any other id leaves the binding unchanged and returns
        // false.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.search_top.SearchTopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.search_top.SearchTopViewModel ViewModel) {
        // Only stores the model; no flag is set and no rebind is requested, which fits
        // executeBindings reading nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 makes hasPendingBindings return false until invalidateAll sets a bit
        // again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
