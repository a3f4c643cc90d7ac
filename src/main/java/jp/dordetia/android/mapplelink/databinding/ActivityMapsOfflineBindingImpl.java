/*
 * Concrete binding for activity_maps_offline. A static table assigns each view a slot in the array
 * that mapBindings fills, and the constructor hands those slots to the parent class. The view
 * model is this binding's only variable and is passed down to the search include. setViewModel and
 * invalidateAll set dirty bits under a lock and request a rebind. executeBindings then clears the
 * bits, forwards the view model if needed and runs the include's bindings.
 */
package jp.dordetia.android.mapplelink.databinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class ActivityMapsOfflineBindingImpl extends ActivityMapsOfflineBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 18 slots: 0 is the root, 1 the headerSearch layout, 2 the layout_search
        // include inside it, and 3 to 17 the views with ids listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"layout_search"},
            new int[] {2},
            new int[] {jp.dordetia.android.mapplelink.R.layout.layout_search});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_container, 3);
        sViewsWithIds.put(R.id.btnCloseMaps, 4);
        sViewsWithIds.put(R.id.btnEndBlinkerMap, 5);
        sViewsWithIds.put(R.id.buttonFavorite, 6);
        sViewsWithIds.put(R.id.buttonFullMaps, 7);
        sViewsWithIds.put(R.id.buttonMyLocation, 8);
        sViewsWithIds.put(R.id.buttonSwitchMaps, 9);
        sViewsWithIds.put(R.id.compassView, 10);
        sViewsWithIds.put(R.id.googleMapContainer, 11);
        sViewsWithIds.put(R.id.headerView, 12);
        sViewsWithIds.put(R.id.layoutWinker, 13);
        sViewsWithIds.put(R.id.mapCloss, 14);
        sViewsWithIds.put(R.id.tileMapView, 15);
        sViewsWithIds.put(R.id.tvDistance, 16);
        sViewsWithIds.put(R.id.viewPager, 17);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityMapsOfflineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the 18-slot array, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMapsOfflineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1: the search include, observed as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (jp.dordetia.android.mapplelink.activity.CompassView) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (jp.dordetia.android.mapplelink.databinding.LayoutSearchBinding) bindings[2]
            , (jp.dordetia.android.mapplelink.activity.winker_map.TileMapView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.viewpager.widget.ViewPager) bindings[17]
            );
        // mapBindings found the root and headerSearch through their tags; the tags are cleared
        // once the views are held.
        this.headerSearch.setTag(null);
        this.rootMapOffline.setTag(null);
        setContainedBinding(this.search);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit. Assigning rather than OR-ing drops any older bits,
                // since a full rebind covers them.
                mDirtyFlags = 0x4L;
        }
        search.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (search.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false. A value of another type fails the
        // cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the flags, so a
            // change made during a binding pass is kept for the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include uses the same lifecycle owner as this binding.
        search.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the search include, is observed; any other id is ignored.
                return onChangeSearch((jp.dordetia.android.mapplelink.databinding.LayoutSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearch(jp.dordetia.android.mapplelink.databinding.LayoutSearchBinding Search, int fieldId) {
        // Only a BR._all change sets bit 0x1; a single-property change in the include returns
        // false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset in one step, so bits set while this pass runs start a
            // new pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After setViewModel, 0x2 & 0x6 is non-zero and the view model is sent to search. After an
        // include change alone, 0x1 & 0x6 is 0 and the view model is not sent again.
        jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel viewModel = mViewModel;
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.search.setViewModel(viewModel);
        }
        // Runs on every pass, letting the include apply its own pending bindings.
        executeBindingsOn(search);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): search
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
