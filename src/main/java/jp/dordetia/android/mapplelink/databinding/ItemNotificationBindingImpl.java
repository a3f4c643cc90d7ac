/*
 * Fills a notification row from a Notification. The constructor finds notificationItem by id at
 * slot 1 and the root and two TextViews at slots 0, 2 and 3. setNotification stores the value,
 * raises bit 0x1 and requests a rebind, and invalidateAll raises 0x2. executeBindings clears the
 * bits under the instance lock. When a bit is set and the notification is non-null, it hands the
 * two TextViews to setTitleNotification and setCreatedAt along with the notification.
 */
package jp.dordetia.android.mapplelink.databinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class ItemNotificationBindingImpl extends ItemNotificationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // notificationItem takes slot 1. Slots 0, 2 and 3 belong to the root and the two text
        // views, so the array has four entries.
        sViewsWithIds.put(R.id.notificationItem, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 must cover every slot read below, up to index 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The LinearLayout at slot 1 becomes the parent's notificationItem field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView2 and mboundView3 are the targets handed to setTitleNotification and
        // setCreatedAt.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1, the full-refresh bit. It makes the first pass bind the row once a
                // notification exists.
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
        if (BR.notification == variableId) {
            // The cast throws if something other than a Notification arrives under
            // BR.notification.
            setNotification((jp.dordetia.android.mapplelink.data.Notification) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotification(@Nullable jp.dordetia.android.mapplelink.data.Notification Notification) {
        // Stored before the dirty bit and rebind request, so the pass that follows reads this
        // notification.
        this.mNotification = Notification;
        synchronized(this) {
            // Or-ed, so an already pending refresh bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.notification);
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
            // Clearing inside the lock means a setNotification racing with this pass re-raises its
            // bit, and the next pass sees it.
            mDirtyFlags = 0;
        }
        // A local copy fixes the value for this pass. If it is null, neither setter below runs and
        // both TextViews keep their current text.
        jp.dordetia.android.mapplelink.data.Notification notification = mNotification;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0 && notification != null) {
            // api target 1
            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTitleNotification(this.mboundView2, notification);
            // Called in this order after the title setter, both with the same notification.
            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setCreatedAt(this.mboundView3, notification);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notification
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
