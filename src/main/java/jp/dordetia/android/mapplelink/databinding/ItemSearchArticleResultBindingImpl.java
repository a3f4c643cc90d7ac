/*
 * Binds a SearchArticleResult's title and description into the two text views of a list row. The
 * constructor maps the row's views into an array by index, passes the typed views to the
 * superclass, and calls invalidateAll to schedule a first bind. setViewModel stores the model and
 * sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and clears the flags
 * under the instance lock, then rewrites both texts when either bit is set. A null model sets both
 * texts to null.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.data.SearchArticleResult;

public class ItemSearchArticleResultBindingImpl extends ItemSearchArticleResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views listed here get a fixed slot in the bindings array by their id (3 to 5). Slots 0
        // to 2 are the root and the two text views, as the casts in the private constructor show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutImage, 3);
        sViewsWithIds.put(R.id.imageArticle, 4);
        sViewsWithIds.put(R.id.imageFavorite, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSearchArticleResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array length, covering slots 0 to 5: the root, two text views and the
        // three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSearchArticleResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor: bindings[2] is articleDetail and
        // bindings[1] is articleName, followed by the image, favorite icon and image layout at
        // their mapped slots.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Only the root and the two text views that receive bound values have their tags reset to
        // null.
        this.articleDetail.setTag(null);
        this.articleName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill the texts even if no model is ever set, so a fresh
        // row starts with null texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending 0x1 is replaced by 0x2.
                // executeBindings tests the mask 0x3, so either bit triggers the same full rebind.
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
        // Only the model's variable id is accepted. Any other id returns false and leaves state
        // unchanged.
        if (24 == variableId) {
            setViewModel((SearchArticleResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchArticleResult ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the model as changed. The lock matches the one executeBindings holds
            // when it reads and clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable field is tracked and
        // this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving during this bind sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Initialize Variables
        java.lang.String viewModelDescription = null;
        SearchArticleResult viewModel = mViewModel;
        java.lang.String viewModelTitle = null;

        // For example, after setViewModel alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so the
        // model is read. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so it is read
        // too.
        if ((dirtyFlags & 0x3L) != 0) {



                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel.getDescription()
                    java.lang.String viewModelDescription1 = null;
                    // viewModel.getTitle()
                    java.lang.String viewModelTitle1 = null;


                    // With a null model both strings stay null, so the text views are cleared
                    // rather than keeping a previous row's values.
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModelDescription1 = viewModel.getDescription();
                        viewModelTitle1 = viewModel.getTitle();
                    }
                if(viewModelJavaLangObjectNull) {
                    viewModelDescription = viewModelDescription1;
                    viewModelTitle = viewModelTitle1;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.articleDetail.setText(viewModelDescription);
            this.articleName.setText(viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
