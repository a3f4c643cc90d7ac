/*
 * Binds the epub_thumbnail_item layout, whose views are an outer ConstraintLayout and an ImageView
 * with id imageView, and keeps a URL field plus a dirty-flag long. mapBindings fills a two-slot
 * array that the private constructor splits into the root layout and the ImageView handed to the
 * parent class. setVariable accepts only id 23, for the URL, and setUrl just stores it.
 * executeBindings resets the flags and writes nothing to the views.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.dordetia.android.mapplelink.R;

public class EpubThumbnailItemBindingImpl extends EpubThumbnailItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ImageView goes into slot 1 of the bindings array; slot 0 is taken by the outer
        // ConstraintLayout.
        sViewsWithIds.put(R.id.imageView, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EpubThumbnailItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 2 must cover the highest slot index used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EpubThumbnailItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Comes after setTag(null) so that the tag set on the root is the last one written.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value, such as this one bit, marks a rebind as pending; the field's
                // all-ones start is overwritten here during construction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the lock that invalidateAll and executeBindings also take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // binding variable id of url
        if (23 == variableId) {
            // Casting throws ClassCastException for a non-URL value, while null is accepted.
            setUrl((java.net.URL) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUrl(@Nullable java.net.URL Url) {
        // Does not mark a flag or call requestRebind, so storing a URL schedules no view update.
        this.mUrl = Url;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags makes hasPendingBindings report false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
