/*
 * Binds one main-screen tab view to a tab enum and a view model, and shows either a selected
 * layout or an unselected layout, each with an icon and the same title. Setters and the LiveData
 * callback only set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits under the lock, then updates only the views whose inputs changed. Visibility
 * comes from comparing the view model's selectedTab value with the tab, so it is recomputed on any
 * change; icons and title depend only on the tab.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewMainTabBindingImpl extends ViewMainTabBinding  {

    /**
     * Null: the layout declares no included layouts and no extra id-only views for mapBindings to
     * collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout tabRoot;
    @NonNull
    private final android.widget.LinearLayout selectedLayout;
    @NonNull
    private final android.widget.ImageView selectedIcon;
    @NonNull
    private final android.widget.TextView selectedTitle;
    @NonNull
    private final android.widget.LinearLayout unselectedLayout;
    @NonNull
    private final android.widget.ImageView unselectedIcon;
    @NonNull
    private final android.widget.TextView unselectedTitle;

    /**
     * Bits: 0x1 means the selectedTab LiveData changed, 0x2 that tab was set, 0x4 that the view
     * model was set, and 0x8 a full invalidation. The starting value -1 has every bit set, so the
     * first pass treats everything as dirty.
     */
    private long mDirtyFlags = -1L;
    public ViewMainTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the seven tagged views of the layout into an array, and the private
        // constructor casts indices 0 to 6 into the fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewMainTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields: the single selectedTab LiveData, tracked
        // under id 0.
        super(bindingComponent, root, 1
        );
        this.tabRoot = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view; each view below
        // gets the same treatment.
        this.tabRoot.setTag(null);
        this.selectedLayout = (android.widget.LinearLayout) bindings[1];
        this.selectedLayout.setTag(null);
        this.selectedIcon = (android.widget.ImageView) bindings[2];
        this.selectedIcon.setTag(null);
        this.selectedTitle = (android.widget.TextView) bindings[3];
        this.selectedTitle.setTag(null);
        this.unselectedLayout = (android.widget.LinearLayout) bindings[4];
        this.unselectedLayout.setTag(null);
        this.unselectedIcon = (android.widget.ImageView) bindings[5];
        this.unselectedIcon.setTag(null);
        this.unselectedTitle = (android.widget.TextView) bindings[6];
        this.unselectedTitle.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the constructor's -1 is replaced by the single
                // full-invalidation bit. 0x8 lies inside both the 0xf and 0xa masks, so every view
                // is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit is a change recorded since the last executeBindings cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 21 and 24 match the ones the setters pass to notifyPropertyChanged; any other id
        // returns false and changes nothing.
        boolean variableSet = true;
        // 21: tab, 24: viewModel
        if (21 == variableId) {
            setTab((jp.dordetia.android.mapplelink.widget.MainTabLayout.TabEnum) variable);
        }
        else if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.viewmodel.MainViewModel) variable);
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
            mDirtyFlags |= 0x2L;
        }
        // Listeners of property 21 are told first, then a rebind is scheduled; the views only
        // change when executeBindings runs.
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * Called when an observed local field fires. Id 0 is the selectedTab LiveData registered in
     * executeBindings; other ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedTab((androidx.lifecycle.MutableLiveData<jp.dordetia.android.mapplelink.widget.MainTabLayout.TabEnum>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedTab(androidx.lifecycle.MutableLiveData<jp.dordetia.android.mapplelink.widget.MainTabLayout.TabEnum> ViewModelSelectedTab, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which leads to a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing it under the lock means changes that arrive while views
        // update set fresh bits and cause another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.dordetia.android.mapplelink.widget.MainTabLayout.TabEnum tab = mTab;
        jp.dordetia.android.mapplelink.viewmodel.MainViewModel viewModel = mViewModel;
        int ViewModelSelectedTabTabIconInactive = 0;
        int ViewModelSelectedTabSelectedLayoutVisibility = 0;
        boolean ViewModelSelectedTabSelected = false;
        int ViewModelSelectedTabTabIconActive = 0;
        androidx.lifecycle.MutableLiveData<jp.dordetia.android.mapplelink.widget.MainTabLayout.TabEnum> ViewModelSelectedTab = null;
        int ViewModelSelectedTabUnselectedLayoutVisibility = 0;
        int ViewModelSelectedTabTabTitle = 0;
        jp.dordetia.android.mapplelink.widget.MainTabLayout.TabEnum ViewModelSelectedTabTab = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // With no view model the LiveData stays null, and passing null to
                // updateLiveDataRegistration drops any earlier observer.
                if (viewModel != null) {
                    // read viewModel.selectedTab
                    ViewModelSelectedTab = viewModel.getSelectedTab();
                }
                // Registers under local id 0, so later value changes reach onFieldChange and set
                // bit 0x1.
                updateLiveDataRegistration(0, ViewModelSelectedTab);


                if (ViewModelSelectedTab != null) {
                    // read viewModel.selectedTab.value
                    ViewModelSelectedTabTab = ViewModelSelectedTab.getValue();
                }


                // read viewModel.selectedTab.value == tab
                ViewModelSelectedTabSelected = (ViewModelSelectedTabTab) == (tab);
            if((dirtyFlags & 0xfL) != 0) {
                // Reference comparison of enum constants. If selectedTab holds the same constant
                // as tab, the selected layout becomes VISIBLE and the unselected one INVISIBLE;
                // otherwise the reverse. With no view model the value is null, so a null tab also
                // counts as selected.
                if(ViewModelSelectedTabSelected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.selectedTab.value == tab ? View.VISIBLE : View.INVISIBLE
                ViewModelSelectedTabSelectedLayoutVisibility = ((ViewModelSelectedTabSelected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read viewModel.selectedTab.value == tab ? View.INVISIBLE : View.VISIBLE
                ViewModelSelectedTabUnselectedLayoutVisibility = ((ViewModelSelectedTabSelected) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }

        // 0xa is 0x2|0x8, so icons and title are read only after setTab or invalidateAll. A null
        // tab leaves all three at 0.
        if ((dirtyFlags & 0xaL) != 0 && tab != null) {



                // read tab.iconInactive
                ViewModelSelectedTabTabIconInactive = tab.getIconInactive();
                // read tab.iconActive
                ViewModelSelectedTabTabIconActive = tab.getIconActive();
                // read tab.title
                ViewModelSelectedTabTabTitle = tab.getTitle();
        }
        // INVISIBLE rather than GONE keeps the hidden layout's space in measurement.
        if ((dirtyFlags & 0xfL) != 0) {
            this.selectedLayout.setVisibility(ViewModelSelectedTabSelectedLayoutVisibility);
            this.unselectedLayout.setVisibility(ViewModelSelectedTabUnselectedLayoutVisibility);
        }
        // Both layouts get the same title resource. The icons differ: the selected side uses the
        // active drawable id and the unselected side the inactive one, each applied through
        // BindingAdapters.setDrawableRes.
        if ((dirtyFlags & 0xaL) != 0) {

            jp.dordetia.android.mapplelink.widget.BindingAdapters.setDrawableRes(this.selectedIcon, ViewModelSelectedTabTabIconActive);
            this.selectedTitle.setText(ViewModelSelectedTabTabTitle);
            jp.dordetia.android.mapplelink.widget.BindingAdapters.setDrawableRes(this.unselectedIcon, ViewModelSelectedTabTabIconInactive);
            this.unselectedTitle.setText(ViewModelSelectedTabTabTitle);
        }
    }
}
