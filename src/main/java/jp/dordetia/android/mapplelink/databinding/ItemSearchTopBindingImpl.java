/*
 * Writes a SearchTopColumn's title into the text view of the search top card. The constructor maps
 * four views by index, passes the image, card and text view to the superclass, and calls
 * invalidateAll so a first bind runs. setViewModel and invalidateAll set dirty bits.
 * executeBindings snapshots and clears them under the instance lock, then sets the text through
 * TextViewBindingAdapter.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.data.SearchTopColumn;

public class ItemSearchTopBindingImpl extends ItemSearchTopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // image_card and back_image take slots 2 and 3. Slot 0 is the root and slot 1 the bound
        // text view, so mapBindings gets 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.image_card, 2);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.back_image, 3);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemSearchTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is backImage, bindings[2] is imageCard and bindings[1] is textView4,
        // matching the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the bound text view have their tags reset, since the image and card
        // are not driven by the model.
        this.textView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which the 0x3 mask treats as a full rebind.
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
        // Any other variable id returns false and changes nothing.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.data.SearchTopColumn) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.data.SearchTopColumn ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the model as changed and is read under the same lock that
            // executeBindings uses.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together means an update during binding schedules a
            // fresh pass.
            mDirtyFlags = 0;
        }

        // Initialize Variables
        SearchTopColumn viewModel = mViewModel;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel.getTitle()
                    java.lang.String viewModelTitle1 = null;


                    // A null model leaves the title null, which clears the text view.
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModelTitle1 = viewModel.getTitle();
                    }
                if(viewModelJavaLangObjectNull) {
                    viewModelTitle = viewModelTitle1;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter compares the new title with the current text and skips the update when
            // they match, which avoids redundant text changes on rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
