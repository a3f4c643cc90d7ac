/*
 * Keeps the map screen's views in step with MapViewModel. A bit mask records which inputs changed,
 * and executeBindings rereads only those. Bit 0x1 tracks layoutToolbarVisible, 0x2
 * titleNotificationRegister, 0x4 layoutBottomSheet, 0x8 layoutRegisterVisible, 0x10 the header
 * binding, 0x20 a new view model and 0x40 a full invalidation. Observable field changes and
 * setViewModel set bits and request a rebind; executeBindings takes and clears the mask under the
 * object lock, then sets visibilities and pushes the view model into the header. Four click
 * listeners route back through _internalCallbackOnClick to MapViewModel.onClick.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentMapBindingImpl extends FragmentMapBinding implements jp.dordetia.android.mapplelink.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 20 bound slots; slot 1, the coordinator, contains the header_map_search
        // include, whose binding lands in slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"header_map_search"},
            new int[] {11},
            new int[] {jp.dordetia.android.mapplelink.R.layout.header_map_search});
        // Views 12 to 19 are found by resource id rather than by tag, so the constructor does not
        // clear their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.mapView, 12);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.layoutViewPager, 13);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.layoutViewPagerChild, 14);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.viewPager, 15);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.recyclerView, 16);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.layoutViewChild, 17);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.mapFooterArea, 18);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.mapFooter, 19);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Each listener is a fixed OnClickListener carrying a source id: 1 for buttonMyLocation, 2 for
     * buttonCancel, 3 for buttonRegister and 4 for buttonHideToolbar. The view model is looked up
     * at click time, so the listeners never need replacing.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 20 views and the include
        // binding as an array indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The array slots must match the slot numbers in the static tables. For example, slot 0 is the
     * root, 1 the coordinator and 11 the header binding.
     */
    private FragmentMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (jp.dordetia.android.mapplelink.databinding.HeaderMapSearchBinding) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (com.google.android.gms.maps.MapView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            );
        // Clears the tag the layout used to mark each bound view, so app code can use setTag
        // freely afterwards.
        this.bottomSheet.setTag(null);
        this.buttonCancel.setTag(null);
        this.buttonHideToolbar.setTag(null);
        this.buttonMyLocation.setTag(null);
        this.buttonRegister.setTag(null);
        this.coordinatorMap.setTag(null);
        // Registers the header as a child binding so its rebinds and lifecycle follow this one.
        setContainedBinding(this.headerMapSearch);
        this.ivIcon.setTag(null);
        this.layoutRegister.setTag(null);
        // This TextView has no id, so it is kept privately and only its visibility is bound.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.root.setTag(null);
        this.toolBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback57 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 3);
        // The listeners must exist before invalidateAll, because the first executeBindings
        // attaches them.
        mCallback55 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 1);
        mCallback58 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 4);
        mCallback56 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 2);
        // Schedules the first full bind. Until it runs, no visibility reflects the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        headerMapSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerMapSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.map.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.map.MapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerMapSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLayoutToolbarVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitleNotificationRegister((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLayoutBottomSheet((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLayoutRegisterVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeHeaderMapSearch((jp.dordetia.android.mapplelink.databinding.HeaderMapSearchBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change that ObservableField.set reports, so any new toolbar
     * value sets bit 0x1. Other property ids are ignored.
     */
    private boolean onChangeViewModelLayoutToolbarVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLayoutToolbarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the register title flag, bit 0x2.
     */
    private boolean onChangeViewModelTitleNotificationRegister(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelTitleNotificationRegister, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the bottom-sheet flag, bit 0x4.
     */
    private boolean onChangeViewModelLayoutBottomSheet(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLayoutBottomSheet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the register layout flag, bit 0x8.
     */
    private boolean onChangeViewModelLayoutRegisterVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLayoutRegisterVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 only keeps hasPendingBindings true. The header's own views are refreshed by
     * executeBindingsOn at the end of executeBindings.
     */
    private boolean onChangeHeaderMapSearch(jp.dordetia.android.mapplelink.databinding.HeaderMapSearchBinding HeaderMapSearch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask atomically, so a change arriving during this pass sets fresh
        // bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLayoutToolbarVisible = null;
        boolean viewModelLayoutToolbarVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelTitleNotificationRegister = null;
        int viewModelIvIconViewVISIBLEViewModelLayoutToolbarVisibleVISIBLEViewModelIvIconViewGONEViewModelLayoutToolbarVisibleViewVISIBLEViewModelLayoutToolbarVisible = 0;
        // Read once, so every branch below sees the same view model even if setViewModel runs
        // concurrently.
        jp.dordetia.android.mapplelink.fragments.map.MapViewModel viewModel = mViewModel;
        int viewModelIvIconViewVISIBLEViewModelLayoutToolbarVisibleVISIBLEViewModelIvIconViewGONEViewModelLayoutToolbarVisibleView = 0;
        boolean viewModelTitleNotificationRegisterGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLayoutBottomSheet = null;
        boolean viewModelLayoutBottomSheetGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLayoutRegisterVisible = null;
        boolean viewModelLayoutRegisterVisibleGet = false;

        // 0x6f covers bits 0x1 to 0x8 plus 0x20 and 0x40, meaning a field must be reread.
        // Header-only changes (0x10) skip this block.
        if ((dirtyFlags & 0x6fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.layoutToolbarVisible
                    viewModelLayoutToolbarVisible = viewModel.getLayoutToolbarVisible();
                }
                // Moves the listener for slot 0 to the current field. With a null view model the
                // field is null, so the old observation is dropped.
                updateRegistration(0, viewModelLayoutToolbarVisible);


                // safeUnbox turns a null Boolean into false. A missing view model or an unset
                // field therefore counts as false.
                if (viewModelLayoutToolbarVisible != null) {
                    // read viewModel.layoutToolbarVisible.get()
                    viewModelLayoutToolbarVisibleGet = ViewDataBinding.safeUnbox(viewModelLayoutToolbarVisible.get());
                }
            // The higher bits only record in this local copy which branch was taken. They are
            // never stored back into mDirtyFlags.
            if((dirtyFlags & 0x61L) != 0) {
                if(viewModelLayoutToolbarVisibleGet) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }


                // read viewModel.layoutToolbarVisible.get() ? View.VISIBLE : View.GONE
                viewModelIvIconViewVISIBLEViewModelLayoutToolbarVisibleVISIBLEViewModelIvIconViewGONEViewModelLayoutToolbarVisibleViewVISIBLEViewModelLayoutToolbarVisible = ((viewModelLayoutToolbarVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.layoutToolbarVisible.get() ? View.GONE : View.VISIBLE
                viewModelIvIconViewVISIBLEViewModelLayoutToolbarVisibleVISIBLEViewModelIvIconViewGONEViewModelLayoutToolbarVisibleView = ((viewModelLayoutToolbarVisibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Same read-and-register sequence for titleNotificationRegister, slot 1.
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.titleNotificationRegister
                    viewModelTitleNotificationRegister = viewModel.getTitleNotificationRegister();
                }
                updateRegistration(1, viewModelTitleNotificationRegister);


                if (viewModelTitleNotificationRegister != null) {
                    // read viewModel.titleNotificationRegister.get()
                    viewModelTitleNotificationRegisterGet = ViewDataBinding.safeUnbox(viewModelTitleNotificationRegister.get());
                }
            if((dirtyFlags & 0x62L) != 0) {
                if(viewModelTitleNotificationRegisterGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            }
            // Same sequence for layoutBottomSheet, slot 2.
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.layoutBottomSheet
                    viewModelLayoutBottomSheet = viewModel.getLayoutBottomSheet();
                }
                updateRegistration(2, viewModelLayoutBottomSheet);


                if (viewModelLayoutBottomSheet != null) {
                    // read viewModel.layoutBottomSheet.get()
                    viewModelLayoutBottomSheetGet = ViewDataBinding.safeUnbox(viewModelLayoutBottomSheet.get());
                }
            if((dirtyFlags & 0x64L) != 0) {
                if(viewModelLayoutBottomSheetGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            }
            // Same sequence for layoutRegisterVisible, slot 3.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.layoutRegisterVisible
                    viewModelLayoutRegisterVisible = viewModel.getLayoutRegisterVisible();
                }
                updateRegistration(3, viewModelLayoutRegisterVisible);


                if (viewModelLayoutRegisterVisible != null) {
                    // read viewModel.layoutRegisterVisible.get()
                    viewModelLayoutRegisterVisibleGet = ViewDataBinding.safeUnbox(viewModelLayoutRegisterVisible.get());
                }
            if((dirtyFlags & 0x68L) != 0) {
                if(viewModelLayoutRegisterVisibleGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            }
        }
        // Both views follow one flag. With no view model the flag is false, so both are GONE.
        if ((dirtyFlags & 0x64L) != 0) {

            this.bottomSheet.setVisibility(((viewModelLayoutBottomSheetGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.buttonMyLocation.setVisibility(((viewModelLayoutBottomSheetGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        // Only set on a full invalidation. The listeners are final and read the view model at
        // click time, so a view model change needs no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {

            this.buttonCancel.setOnClickListener(mCallback56);
            this.buttonHideToolbar.setOnClickListener(mCallback58);
            this.buttonMyLocation.setOnClickListener(mCallback55);
            this.buttonRegister.setOnClickListener(mCallback57);
        }
        // The header receives the same view model whenever it is replaced or everything is
        // invalidated, including when it is null.
        if ((dirtyFlags & 0x60L) != 0) {

            this.headerMapSearch.setViewModel(viewModel);
        }
        // ivIcon gets the inverse of the toolbar. When layoutToolbarVisible is true, the toolbar
        // is VISIBLE and ivIcon is GONE; when it is false or missing, the reverse holds.
        if ((dirtyFlags & 0x61L) != 0) {

            this.ivIcon.setVisibility(viewModelIvIconViewVISIBLEViewModelLayoutToolbarVisibleVISIBLEViewModelIvIconViewGONEViewModelLayoutToolbarVisibleView);
            this.toolBar.setVisibility(viewModelIvIconViewVISIBLEViewModelLayoutToolbarVisibleVISIBLEViewModelIvIconViewGONEViewModelLayoutToolbarVisibleViewVISIBLEViewModelLayoutToolbarVisible);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.layoutRegister.setVisibility(((viewModelLayoutRegisterVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // A true titleNotificationRegister makes the id-less TextView VISIBLE; otherwise it is
            // GONE.
            this.mboundView2.setVisibility(((viewModelTitleNotificationRegisterGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        // Runs last so the header binds with the view model just passed to it.
        executeBindingsOn(headerMapSearch);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.map.MapViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The field is copied into a local first, so a concurrent setViewModel(null)
                // cannot make the null check and the call see different objects.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.map.MapViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.map.MapViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.map.MapViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
