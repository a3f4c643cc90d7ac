/*
 * Shows a tab's inactive icon and title in the search footer, reading both from the
 * MainTabLayout.TabEnum given to setTab. The constructor takes the frame, image and text views
 * from the mapped bindings array and calls invalidateAll to schedule a first bind. setTab sets
 * dirty bit 0x1 and invalidateAll sets 0x2. executeBindings consumes the bits under the instance
 * lock, then pushes the icon through BindingAdapters.setDrawableRes and the title through setText.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSearchFooterBindingImpl extends ItemSearchFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is mapped by id, so all three views come from their fixed slots in the layout.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.widget.ImageView mboundView1;
    @Nullable
    private final android.widget.TextView mboundView2;

    public ItemSearchFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root frame, 1 is the icon and 2 is the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSearchFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 so the next executeBindings treats everything as
                // changed.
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
        // Only the tab's variable id is handled. Other ids return false with no effect, and a
        // non-TabEnum value throws ClassCastException at the cast.
        if (21 == variableId) {
            setTab((jp.dordetia.android.mapplelink.widget.MainTabLayout.TabEnum) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTab(@Nullable jp.dordetia.android.mapplelink.widget.MainTabLayout.TabEnum Tab) {
        this.mTab = Tab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's tab property before scheduling the rebind.
        notifyPropertyChanged(21);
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
            // Copying and clearing under the lock means a setTab during the bind sets new bits and
            // triggers another pass.
            mDirtyFlags = 0;
        }


        // Initialize Variables
        int tabIconInactive = 0;
        jp.dordetia.android.mapplelink.widget.MainTabLayout.TabEnum tab = mTab;
        int tabTitle = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                    // tab != null
                    boolean tabJavaLangObjectNull = false;
                    // tab.getIconInactive()
                    int tabIconInactive1 = 0;
                    // tab.getTitle()
                    int tabTitle1 = 0;


                    // A null tab leaves both resource ids at 0, and those zeros are what reach
                    // setDrawableRes and setText.
                    tabJavaLangObjectNull = (tab) != (null);
                    if (tabJavaLangObjectNull) {


                        tabIconInactive1 = tab.getIconInactive();

                    tabTitle1 = tab.getTitle();
                    }
                if(tabJavaLangObjectNull) {
                    tabIconInactive = tabIconInactive1;
                    tabTitle = tabTitle1;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            jp.dordetia.android.mapplelink.widget.BindingAdapters.setDrawableRes(this.mboundView1, tabIconInactive);
            // The int overload of setText looks up tabTitle as a string resource id rather than
            // showing the number.
            this.mboundView2.setText(tabTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): tab
        flag 1 (0x2L): null
    flag mapping end*/
}
