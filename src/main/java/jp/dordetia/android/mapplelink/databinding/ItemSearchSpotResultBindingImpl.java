/*
 * Fills a spot result row from a SpotModel with three texts: the POI name, the kiji text and a
 * genre line built from the model's names list. The constructor maps the row's eight views into an
 * array, passes the seven named ones to the superclass in its parameter order, and calls
 * invalidateAll for a first bind. setViewModel and invalidateAll set dirty bits. executeBindings
 * reads and clears those bits under the instance lock before writing the three texts.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.data.model.SpotModel;

public class ItemSearchSpotResultBindingImpl extends ItemSearchSpotResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Id-mapped views take slots 4 to 7. Slots 0 to 3 are the root and the three text views
        // set in executeBindings, which gives the 8 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.layoutImage, 4);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.imageSpot, 5);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.imageFavorite, 6);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.btnWinkerMap, 7);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSearchSpotResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSearchSpotResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to parameters as follows: 7 btnWinkerMap, 3 genreName, 6 imageFavorite, 5
        // imageSpot, 4 layoutImage, 2 spotDetail, 1 spotName. Reordering these casts puts views in
        // the wrong fields or fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root and the three text views written by executeBindings have their tags reset.
        this.genreName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spotDetail.setTag(null);
        this.spotName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, which the 0x3 mask in executeBindings treats as a
                // full rebind.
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
        // Accepts only the model's variable id. An object that is not a SpotModel throws
        // ClassCastException at the cast.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.data.model.SpotModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.data.model.SpotModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the new model. The property notification and the rebind request
            // follow so that observers and views catch up.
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
            // Snapshotting and clearing under the lock means changes made during the bind set new
            // bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Initialize Variables
        java.lang.String viewModelGenresToStrings = null;
        SpotModel viewModel = mViewModel;
        java.lang.String viewModelKiji = null;
        java.lang.String viewModelPoiName = null;
        java.util.List<java.lang.String> viewModelNames = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel.getNames()
                    java.util.List<java.lang.String> viewModelNames1 = null;
                    // viewModel.getKiji()
                    java.lang.String viewModelKiji1 = null;
                    // viewModel.getPoiName()
                    java.lang.String viewModelPoiName1 = null;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // The three getters run only for a non-null model. With a null model every
                        // text ends up null and the views are cleared.
                        viewModelNames1 = viewModel.getNames();
                        viewModelKiji1 = viewModel.getKiji();
                        viewModelPoiName1 = viewModel.getPoiName();
                    }
                if(viewModelJavaLangObjectNull) {
                    viewModelNames = viewModelNames1;
                    viewModelKiji = viewModelKiji1;
                    viewModelPoiName = viewModelPoiName1;
                }
                boolean viewModelNamesViewModelGenresJavaLangObjectNull = false;
                viewModelGenresToStrings = null;



                // The genre text is the list's toString. For a standard list such as ArrayList,
                // names "Cafe" and "Bar" show as "[Cafe, Bar]", and a null list leaves the genre
                // text null.
                viewModelNamesViewModelGenresJavaLangObjectNull = (viewModelNames) != (null);
                if (viewModelNamesViewModelGenresJavaLangObjectNull) {


                    viewModelGenresToStrings = viewModelNames.toString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.genreName.setText(viewModelGenresToStrings);
            this.spotDetail.setText(viewModelKiji);
            this.spotName.setText(viewModelPoiName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
