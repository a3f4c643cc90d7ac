/*
 * Implements the banner card binding by tracking pending work in a set of dirty flag bits: 0x1
 * marks a changed Banner and 0x2 a full invalidation. setBanner and invalidateAll each set their
 * bit and request a rebind. executeBindings later takes and clears the flags under the object's
 * lock, then copies the Banner's image and content into the two views. The constructor maps the
 * layout views and ends with invalidateAll, so the first pass has a flag to act on.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.adapters.BindingAdapterKt;
import jp.dordetia.android.mapplelink.model.Banner;

public class FullWidthImageCardBindingImpl extends FullWidthImageCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FullWidthImageCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root RelativeLayout, 1 the image
        // view and 2 the text view, as the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FullWidthImageCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.backImage.setTag(null);
        this.imageText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any earlier flags, including the all-ones
                // starting value, with 0x2 alone.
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
        // Id 1 is the property id that setBanner notifies; any other id is rejected by returning
        // false.
        if (1 == variableId) {
            setBanner((Banner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBanner(@Nullable Banner Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared together under the lock, so a setBanner arriving during
        // this pass sets a fresh bit and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String image = null;
        Banner mBanner = this.mBanner;
        String content = null;

        // Mask 0x3 tests both bits: after setBanner the flags are 0x1, after invalidateAll 0x2,
        // and either gives a nonzero result that refreshes both views.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Banner, image and content stay null and are still handed to both
                // adapters below.
                if (mBanner != null) {
                    // read banner.content
                    content = mBanner.getContent();
                    // read banner.image
                    image = mBanner.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapterKt.bindBannerImageView(this.backImage, image);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imageText, content);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): null
    flag mapping end*/
}
