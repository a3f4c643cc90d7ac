/*
 * Binds the search layout's views to a MapsOfflineViewModel. Two observable fields drive the
 * category panel's visibility and the search text. The text box writes edits back into the search
 * field, and five clickable views pass clicks to the view model's onClick. Changes are kept as
 * bits in mDirtyFlags (0x1 visibility field, 0x2 search field, 0x4 view model replaced, 0x8 full
 * rebind) and applied together by executeBindings. setViewModel or setVariable must run before
 * clicks or edits have any effect, because each of those paths checks mViewModel for null and does
 * nothing without it.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import jp.dordetia.android.mapplelink.R;

public class LayoutSearchBindingImpl extends LayoutSearchBinding implements jp.dordetia.android.mapplelink.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings resolves only views inside this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are mapped to slots 9 to 14 of the
        // bindings array; slots 0 to 8 are the views the constructor clears tags on.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearch, 9);
        sViewsWithIds.put(R.id.layoutInput, 10);
        sViewsWithIds.put(R.id.iconSearch, 11);
        sViewsWithIds.put(R.id.searchInOverseas, 12);
        sViewsWithIds.put(R.id.containsCatalog, 13);
        sViewsWithIds.put(R.id.recyclerHistorySearch, 14);
    }
    /**
     * This is slot 7 of the bindings array and has no field in the parent class, so it is held
     * here to receive the opposite visibility of layoutCategorySearch.
     */
    @NonNull
    private final android.widget.HorizontalScrollView mboundView7;
    /**
     * Each click listener carries a source id from 1 to 5 that _internalCallbackOnClick switches
     * on; the field numbers do not follow the ids, e.g. mCallback42 has id 5 and is attached to
     * buttonFindHere.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    /**
     * Runs when inputSearch's text changes and copies the text into viewModel.searchMap, dropping
     * the edit if the view model or its field is null; setting the field then raises bit 0x2
     * through onChangeViewModelSearchMap, so the next pass pushes the text back to inputSearch.
     */
    private InverseBindingListener inputSearchandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.searchMap.get()
            //         is viewModel.searchMap.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputSearch);
            // localize variables for thread safety
            jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchMap
            androidx.databinding.ObservableField<java.lang.String> viewModelSearchMap = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSearchMap = viewModel.getSearchMap();

                if (viewModelSearchMap != null) {
                    // read viewModel.searchMap.set((java.lang.String) callbackArg_0)
                    viewModelSearchMap.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Combined Long value for variable mDirtyFlags
    private long mDirtyFlags = -1L;
    /**
     * 15 is the length of the bindings array, slots 0 to 14, matching the highest index read in
     * the private constructor.
     */
    public LayoutSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding can watch, registered as local ids
        // 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.buttonFindHere.setTag(null);
        this.headerMap.setTag(null);
        this.inputSearch.setTag(null);
        this.layoutCategorySearch.setTag(null);
        this.mboundView7 = (android.widget.HorizontalScrollView) bindings[7];
        this.mboundView7.setTag(null);
        this.searchAtStation.setTag(null);
        this.searchByCategorySelected.setTag(null);
        this.searchCurrentPosition.setTag(null);
        this.searchInDomestic.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 2);
        mCallback42 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 5);
        mCallback40 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 3);
        mCallback38 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 1);
        mCallback41 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 4);
        // Replaces the initial all-bits value of mDirtyFlags (-1) with 0x8; every mask in
        // executeBindings includes 0x8, so the first pass binds all views and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x8 alone is enough because it is part of every
                // mask in executeBindings.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a change that executeBindings has not yet applied.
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
        // 24 is the only variable id accepted. Any other id leaves the binding unchanged and
        // returns false, and an object of another type passed with id 24 fails the cast.
        if (24 == variableId) {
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
            // Bit 0x4 is in masks 0xd, 0xe and 0xc, so a new view model re-reads all three bound
            // values but does not reattach the click listeners, which need 0x8.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 for
        // layoutCategorySearchVisible and 1 for searchMap; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLayoutCategorySearchVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchMap((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLayoutCategorySearchVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLayoutCategorySearchVisible, int fieldId) {
        // Only fieldId 0 sets visibility bit 0x1; other field ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchMap(androidx.databinding.ObservableField<java.lang.String> ViewModelSearchMap, int fieldId) {
        // Same rule as the visibility handler, but it sets bit 0x2, which the 0xe mask turns into
        // a setText on inputSearch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLayoutCategorySearchVisibleViewVISIBLEViewGONE = 0;
        int viewModelLayoutCategorySearchVisibleViewGONEViewVISIBLE = 0;
        jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchMap = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLayoutCategorySearchVisible = null;
        java.lang.String viewModelSearchMapGet = null;
        android.widget.TextView.OnEditorActionListener viewModelGetEditorActionListener = null;

        // 0xf covers all four change bits; when none is set, no view model values are read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1 | 0x4 | 0x8. Example: after setViewModel alone dirtyFlags is 0x4, so this
            // block, the 0xc block and the 0xe block run, while the 0x8 listener block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.layoutCategorySearchVisible
                        viewModelLayoutCategorySearchVisible = viewModel.getLayoutCategorySearchVisible();
                    }
                    // Registering under local id 0 routes later changes of this field to
                    // onFieldChange; passing null when there is no view model drops the watch on
                    // any earlier field.
                    updateRegistration(0, viewModelLayoutCategorySearchVisible);

                    // read viewModel.layoutCategorySearchVisible.get(), null counts as false
                    boolean viewModelLayoutCategorySearchVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLayoutCategorySearchVisible != null ? viewModelLayoutCategorySearchVisible.get() : null);

                    if((dirtyFlags & 0xdL) != 0) {
                            if(viewModelLayoutCategorySearchVisibleGet) {
                                    dirtyFlags |= 0xa0L;
                            }
                            else {
                                    dirtyFlags |= 0x50L;
                            }
                    }


                    // read viewModel.layoutCategorySearchVisible.get() ? View.VISIBLE : View.GONE
                    viewModelLayoutCategorySearchVisibleViewVISIBLEViewGONE = ((viewModelLayoutCategorySearchVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.layoutCategorySearchVisible.get() ? View.GONE : View.VISIBLE
                    viewModelLayoutCategorySearchVisibleViewGONEViewVISIBLE = ((viewModelLayoutCategorySearchVisibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xc = 0x4 | 0x8: the editor action listener is not observed, so it is re-read only
            // when the view model is replaced or on a full rebind.
            if ((dirtyFlags & 0xcL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getEditorActionListener
                        viewModelGetEditorActionListener = viewModel.getEditorActionListener();
                    }
            }
            // 0xe = 0x2 | 0x4 | 0x8; with a null view model or field the text stays null, and
            // setText below receives null.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchMap
                        viewModelSearchMap = viewModel.getSearchMap();
                    }
                    // Local id 1 routes later changes of searchMap to onChangeViewModelSearchMap.
                    updateRegistration(1, viewModelSearchMap);


                    if (viewModelSearchMap != null) {
                        // read viewModel.searchMap.get()
                        viewModelSearchMapGet = viewModelSearchMap.get();
                    }
            }
        }
        // Bit 0x8 comes only from invalidateAll, so the click listeners and the text watcher are
        // attached on the first pass and after full invalidations, not on every change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.buttonFindHere.setOnClickListener(mCallback42);
            // The three text callbacks are null and only the inverse listener is attached, so
            // every edit in inputSearch is written back to viewModel.searchMap.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputSearchandroidTextAttrChanged);
            this.searchAtStation.setOnClickListener(mCallback41);
            this.searchByCategorySelected.setOnClickListener(mCallback38);
            this.searchCurrentPosition.setOnClickListener(mCallback39);
            this.searchInDomestic.setOnClickListener(mCallback40);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputSearch, viewModelSearchMapGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Hands inputSearch and the view model's listener to
            // MapViewModel.bindOnEditorActionListener; the listener is null when there is no view
            // model.
            jp.dordetia.android.mapplelink.fragments.map.MapViewModel.bindOnEditorActionListener(this.inputSearch, viewModelGetEditorActionListener);
        }
        // The two views get opposite visibilities. When the field is true, layoutCategorySearch is
        // VISIBLE and mboundView7 GONE; when it is false or null (safeUnbox gives false),
        // layoutCategorySearch is GONE and mboundView7 VISIBLE.
        if ((dirtyFlags & 0xdL) != 0) {

            this.layoutCategorySearch.setVisibility(viewModelLayoutCategorySearchVisibleViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(viewModelLayoutCategorySearchVisibleViewGONEViewVISIBLE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All five source ids call viewModel.onClick with the clicked view, so the view model must
        // tell the buttons apart by that view; clicks made while mViewModel is null are dropped.
        switch(sourceId) {
            case 2: {
                // viewModel.onClick(callbackArg_0)
                jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // viewModel.onClick(callbackArg_0)
                jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel.onClick(callbackArg_0)
                jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // viewModel.onClick(callbackArg_0)
                jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewModel.onClick(callbackArg_0)
                jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
