/*
 * Concrete binding for fragment_spot_details: it locates every view once, keeps four TextViews
 * that show fields of the view model's spotDetails LiveData, and refreshes them on demand. A
 * bitmask, mDirtyFlags, guarded by synchronizing on this, records what changed: 0x1 for a new
 * LiveData value, 0x2 for a new view model, and 0x4 for a full invalidation. setViewModel and
 * onFieldChange set bits and request a rebind. executeBindings later takes and clears the mask,
 * rereads the model, moves the LiveData observer and writes texts and visibilities. The
 * constructor ends with invalidateAll, so the first pass binds everything.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class FragmentSpotDetailsBindingImpl extends FragmentSpotDetailsBinding  {

    /**
     * No included layouts are mapped, so mapBindings resolves only plain views in this hierarchy.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 4 are
        // absent here because those views, the root and the four bound TextViews, are found by
        // their binding tags rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 5);
        sViewsWithIds.put(R.id.spot_details_image_list, 6);
        sViewsWithIds.put(R.id.details_spot_fav, 7);
        sViewsWithIds.put(R.id.mapLinearLayout, 8);
        sViewsWithIds.put(R.id.mapContainer, 9);
        sViewsWithIds.put(R.id.detailMapView, 10);
        sViewsWithIds.put(R.id.btnFullScreenSpot, 11);
        sViewsWithIds.put(R.id.btnBookSeeOnMap, 12);
        sViewsWithIds.put(R.id.layout_spot_info, 13);
        sViewsWithIds.put(R.id.spotAddressLayout, 14);
        sViewsWithIds.put(R.id.spotAddress, 15);
        sViewsWithIds.put(R.id.spotTrafficLayout, 16);
        sViewsWithIds.put(R.id.spotTraffic, 17);
        sViewsWithIds.put(R.id.spotOpendLayout, 18);
        sViewsWithIds.put(R.id.spotOpend, 19);
        sViewsWithIds.put(R.id.spotCardLayout, 20);
        sViewsWithIds.put(R.id.spotCard, 21);
        sViewsWithIds.put(R.id.spotOpenhLayout, 22);
        sViewsWithIds.put(R.id.spotOpenh, 23);
        sViewsWithIds.put(R.id.spotCloseLayout, 24);
        sViewsWithIds.put(R.id.spotClose, 25);
        sViewsWithIds.put(R.id.spotTelLayout, 26);
        sViewsWithIds.put(R.id.spotTel, 27);
        sViewsWithIds.put(R.id.spotPriceLayout, 28);
        sViewsWithIds.put(R.id.spotPrice, 29);
        sViewsWithIds.put(R.id.spotParkLayout, 30);
        sViewsWithIds.put(R.id.spotPark, 31);
        sViewsWithIds.put(R.id.spotGnrLayout, 32);
        sViewsWithIds.put(R.id.spotGnr, 33);
        sViewsWithIds.put(R.id.openGooglemap, 34);
        sViewsWithIds.put(R.id.adView_frame3, 35);
    }
    /**
     * Slots 1 to 4 hold the views that carry binding expressions. They have no public field, so
     * only executeBindings writes to them: 1 shows spotName, 2 spotNameYomi, 3 copy and 4 kiji.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentSpotDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the array size, one entry for each slot from 0 to 35. mapBindings walks the view
        // tree once and fills the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentSpotDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 of that registry is the spotDetails
        // LiveData registered in executeBindings. The array indices must match sViewsWithIds:
        // bindings[35], for example, is the view with id adView_frame3, passed on as adViewFrame3.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageButton) bindings[11]
            , (com.google.android.gms.maps.MapView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[34]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clearing the tag removes the marker that mapBindings used to find this view, and this is
        // done the same way for each bound view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // root is the view in bindings[0]; its marker tag is cleared, and setRootTag then attaches
        // this binding to the root view so the binding can be found from that view later.
        this.root.setTag(null);
        setRootTag(root);
        // Setting the invalidation bit here means the first executeBindings fills all four texts,
        // even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit. Because executeBindings tests the mask 0x7,
                // this bit alone triggers a complete rebind, so plain assignment is enough here.
                mDirtyFlags = 0x4l;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes close together share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the id of the viewModel variable, the same id passed to notifyPropertyChanged
        // below. Any other id returns false, and the value is ignored.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.viewmodel.SpotDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.viewmodel.SpotDetailsViewModel ViewModel) {
        // The model is stored before the flag is set, so the rebind that the flag triggers reads
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the model itself as changed. The OR keeps a pending 0x1 from a LiveData
            // change.
            mDirtyFlags |= 0x2l;
        }
        // Notifies any callbacks registered on this binding that its viewModel property, id 24,
        // has changed.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the spotDetails LiveData registered in executeBindings. No
                // other field is observed, so every other id returns false.
                return onChangeViewModelSpotDetails((androidx.lifecycle.LiveData<jp.dordetia.android.mapplelink.RetrofitAPIs.Models.SpotDetailsModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSpotDetails(androidx.lifecycle.LiveData<jp.dordetia.android.mapplelink.RetrofitAPIs.Models.SpotDetailsModel> ViewModelSpotDetails, int fieldId) {
        // Field id 0 is the only change this method counts, and it sets 0x1. Returning true lets
        // the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the mask under the lock means a change that arrives during the rest
        // of this method sets fresh bits and gets its own rebind, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a concurrent setViewModel cannot switch models
        // partway through the pass.
        jp.dordetia.android.mapplelink.viewmodel.SpotDetailsViewModel viewModel = mViewModel;
        java.lang.String viewModelSpotDetailsSpotNameYomi = null;
        // Each visibility starts at 0, which equals View.VISIBLE, so a null string leaves its view
        // shown.
        int viewModelSpotDetailsSpotNameYomiEmptyViewGONEViewVISIBLE = 0;
        java.lang.String viewModelSpotDetailsCopy = null;
        java.lang.String viewModelSpotDetailsSpotName = null;
        jp.dordetia.android.mapplelink.RetrofitAPIs.Models.SpotDetailsModel viewModelSpotDetailsValue = null;
        java.lang.String viewModelSpotDetailsKiji = null;
        int viewModelSpotDetailsCopyEmptyViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<jp.dordetia.android.mapplelink.RetrofitAPIs.Models.SpotDetailsModel> viewModelSpotDetails = null;
        int viewModelSpotDetailsKijiEmptyViewGONEViewVISIBLE = 0;

        // 0x7 covers all three dirty bits, so any kind of change leads to a full reread of every
        // field.
        if ((dirtyFlags & 0x7l) != 0) {

                if (viewModel != null) {
                    // read viewModel.spotDetails
                    viewModelSpotDetails = viewModel.getSpotDetails();
                }
                // This runs even when viewModelSpotDetails is null. It moves the observer from the
                // previous LiveData to the current one, or drops it, so a replaced model's
                // LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelSpotDetails);

                // getValue returns null until the LiveData holds a value, and all four strings
                // then stay null.
                if (viewModelSpotDetails != null) {
                    // read viewModel.spotDetails.getValue()
                    viewModelSpotDetailsValue = viewModelSpotDetails.getValue();
                }

                if (viewModelSpotDetailsValue != null) {
                    // read viewModel.spotDetails.getValue().spotNameYomi
                    viewModelSpotDetailsSpotNameYomi = viewModelSpotDetailsValue.getSpotNameYomi();
                    // read viewModel.spotDetails.getValue().copy
                    viewModelSpotDetailsCopy = viewModelSpotDetailsValue.getCopy();
                    // read viewModel.spotDetails.getValue().spotName
                    viewModelSpotDetailsSpotName = viewModelSpotDetailsValue.getSpotName();
                    // read viewModel.spotDetails.getValue().kiji
                    viewModelSpotDetailsKiji = viewModelSpotDetailsValue.getKiji();
                }

                // Example: an empty spotNameYomi gives GONE and hides mboundView2, a non-empty one
                // gives VISIBLE, and null skips this test and keeps 0, which is VISIBLE.
                if (viewModelSpotDetailsSpotNameYomi != null) {
                    // read viewModel.spotDetails.getValue().spotNameYomi.isEmpty()
                    viewModelSpotDetailsSpotNameYomiEmptyViewGONEViewVISIBLE = viewModelSpotDetailsSpotNameYomi.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE;
                }
                if (viewModelSpotDetailsCopy != null) {
                    // read viewModel.spotDetails.getValue().copy.isEmpty()
                    viewModelSpotDetailsCopyEmptyViewGONEViewVISIBLE = viewModelSpotDetailsCopy.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE;
                }
                if (viewModelSpotDetailsKiji != null) {
                    // read viewModel.spotDetails.getValue().kiji.isEmpty()
                    viewModelSpotDetailsKijiEmptyViewGONEViewVISIBLE = viewModelSpotDetailsKiji.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE;
                }
        }
        // This is the same mask test as above, so the views are written whenever anything was
        // dirty, including when the model is null and every text is null.
        if ((dirtyFlags & 0x7l) != 0) {

            // mboundView1 gets no visibility change here, unlike the other three text views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSpotDetailsSpotName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSpotDetailsSpotNameYomi);
            this.mboundView2.setVisibility(viewModelSpotDetailsSpotNameYomiEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSpotDetailsCopy);
            this.mboundView3.setVisibility(viewModelSpotDetailsCopyEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSpotDetailsKiji);
            this.mboundView4.setVisibility(viewModelSpotDetailsKijiEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
