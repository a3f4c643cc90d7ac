/*
 * Binds a Faq object onto an FAQ list item. Setting the view model records a dirty bit and asks
 * for a rebind; executeBindings later reads the title and contents and writes them into two text
 * views. mDirtyFlags is the state shared by the setter, invalidateAll and executeBindings, and
 * every access to it synchronizes on the instance. Views are looked up once in the constructor
 * into fixed array slots, so the slot numbers must stay in step with the superclass constructor's
 * argument order.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class ItemFaqBindingImpl extends ItemFaqBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // ivExpand and expandableView are located by their view ids rather than by binding tags,
        // and land in slots 3 and 4 of the five-slot array that mapBindings fills.
        sViewsWithIds.put(R.id.ivExpand, 3);
        sViewsWithIds.put(R.id.expandableView, 4);
    }

    public ItemFaqBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFaqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix which array slot feeds each superclass field, so a slot number that
        // disagrees with the layout gives a ClassCastException or wires the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The three views found through binding tags have those tags cleared, now that their
        // references are held in fields.
        this.content.setTag(null);
        this.itemFaq.setTag(null);
        this.tvFaq.setTag(null);
        setRootTag(root);
        // Replacing the all-ones start value with only the 0x2 bit lets the first executeBindings
        // pass still enter the 0x3 branch and write both texts before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including those left by invalidateAll or setViewModel, means a binding
            // pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 24 is the only variable this binding accepts; any other id returns false and changes
        // nothing.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.data.Faq) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.data.Faq ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps a 0x2 bit that may already be pending from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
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
        // The flags are copied and zeroed under the lock, so a setViewModel call that arrives
        // during this pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.dordetia.android.mapplelink.data.Faq viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelContents = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model both strings stay null, and both text views are set to
                // null text.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.contents
                    viewModelContents = viewModel.getContents();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, viewModelContents);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFaq, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
