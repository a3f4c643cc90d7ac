/*
 * Keeps the map search header's views in step with a MapViewModel. setViewModel and the model's
 * six observable fields set bits in mDirtyFlags and request a rebind. executeBindings then
 * re-reads only the values whose bits are set and pushes them into the views. Boolean fields
 * become VISIBLE or GONE, while the search text, editor action listener, history list and category
 * icon go through TextViewBindingAdapter or static MapViewModel methods. Data also flows back:
 * text typed into inputSearch is written into getSearchMap(), and clicks on seven views reach
 * _internalCallbackOnClick, which forwards them to viewModel.onClick. mDirtyFlags is read and
 * changed inside synchronized(this) blocks.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import jp.dordetia.android.mapplelink.R;

/**
 * Implementing the click Listener lets one method, _internalCallbackOnClick, receive the clicks
 * from all seven listener objects built in the constructor, told apart by their source id.
 */
public class HeaderMapSearchBindingImpl extends HeaderMapSearchBinding implements jp.dordetia.android.mapplelink.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearch, 10);
        sViewsWithIds.put(R.id.layoutInput, 11);
        sViewsWithIds.put(R.id.iconSearch, 12);
        sViewsWithIds.put(R.id.layoutCategorySearch, 13);
        sViewsWithIds.put(R.id.layoutSegment, 14);
        sViewsWithIds.put(R.id.segmentControl, 15);
        sViewsWithIds.put(R.id.containsCatalog, 16);
        sViewsWithIds.put(R.id.buttonFindHere, 17);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    /**
     * mCallback46 carries source id 1 and is set on buttonBack; for every listener field the
     * source id is the suffix minus 45, e.g. mCallback52 is id 7 and goes on searchInOverseas.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    // Inverse Binding Event Handlers
    private InverseBindingListener inputSearchandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on each change of inputSearch's text once setTextWatcher in executeBindings has
        // hooked this listener up. It copies the current text into the SearchMap field, and that
        // set() comes back through onChangeViewModelSearchMap as flag 0x4. If the model or its
        // field is null the edit is simply not stored.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.getSearchMap()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputSearch);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            jp.dordetia.android.mapplelink.fragments.map.MapViewModel viewModel = mViewModel;
            // viewModel.getSearchMap()
            androidx.databinding.ObservableField<java.lang.String> viewModelSearchMap = null;
            // viewModel.getSearchMap() != null
            boolean viewModelSearchMapJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchMap = viewModel.getSearchMap();

                viewModelSearchMapJavaLangObjectNull = (viewModelSearchMap) != (null);
                if (viewModelSearchMapJavaLangObjectNull) {




                    // Setting the field marks 0x4, so the next executeBindings passes this same
                    // text to TextViewBindingAdapter.setText, which leaves the view untouched when
                    // the content is equal, so typing does not loop or reset the cursor.
                    viewModelSearchMap.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Builds the 18-slot bindings array from root: mapBindings fills slots for the tagged views
     * and puts the eight views listed in sViewsWithIds at 10 to 17, then the private constructor
     * casts each slot.
     */
    public HeaderMapSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private HeaderMapSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching the ids 0 to 5 used by updateRegistration
        // and onFieldChange; the casts must follow the superclass constructor's parameter order,
        // and a view of the wrong type at a slot fails here with ClassCastException.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (jp.dordetia.android.mapplelink.widget.SegmentControl) bindings[15]
            );
        // Clearing the tags removes the binding markers that mapBindings has already read;
        // setRootTag then records root as belonging to this binding.
        this.buttonBack.setTag(null);
        this.headerMap.setTag(null);
        this.holderInputSearch.setTag(null);
        this.inputSearch.setTag(null);
        this.recyclerHistorySearch.setTag(null);
        this.searchAtStation.setTag(null);
        this.searchByCategorySelected.setTag(null);
        this.searchCurrentPosition.setTag(null);
        this.searchInDomestic.setTag(null);
        this.searchInOverseas.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 2);
        mCallback50 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 5);
        mCallback48 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 3);
        mCallback51 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 6);
        mCallback49 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 4);
        mCallback52 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 7);
        mCallback46 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 1);
        // Leaves only 0x80 set and requests a rebind, so the first executeBindings attaches the
        // listeners and reads every model value, because every section mask includes 0x80.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: 0x80 alone forces a full pass, since each section test in
     * executeBindings includes that bit, so the per-field flags need not be set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains, i.e. a change has been recorded that executeBindings has
     * not yet consumed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set the view model by variable id; any other id returns false so the
     * caller can tell the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the id of the viewModel variable
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.map.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before flag 0x40 is set so that the rebind that follows reads the new
     * object. 0x40 is in every section mask, so all six fields are re-read and their registrations
     * move to the new model's observables. Listeners are not reattached because the callbacks read
     * mViewModel when they fire. notifyPropertyChanged(24) tells observers of this binding that
     * the viewModel variable changed.
     */
    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.map.MapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * Called with the slot id that updateRegistration was given; each slot maps to one helper that
     * sets that field's dirty bit, e.g. a change on slot 2 (SearchMap) sets 0x4. True means a
     * rebind is needed; an unknown slot returns false and nothing is marked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHolderInputSearchVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelButtonBackVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSearchMap((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLayoutHeaderVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIconCategorySelected((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelListHistory((androidx.databinding.ObservableField<java.util.List<jp.dordetia.android.mapplelink.data.model.HistorySearchModel>>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object notice that ObservableField.set sends; only that case sets bit
     * 0x1, and any other property id is ignored.
     */
    private boolean onChangeViewModelHolderInputSearchVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHolderInputSearchVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonBackVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelButtonBackVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchMap(androidx.databinding.ObservableField<java.lang.String> ViewModelSearchMap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLayoutHeaderVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLayoutHeaderVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconCategorySelected(androidx.databinding.ObservableField<java.lang.Integer> ViewModelIconCategorySelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the history list, bit 0x20: only a replacement of the field's value is
     * seen, so changing items inside the List without calling set() on the field marks nothing.
     */
    private boolean onChangeViewModelListHistory(androidx.databinding.ObservableField<java.util.List<jp.dordetia.android.mapplelink.data.model.HistorySearchModel>> ViewModelListHistory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first reads the values whose sections are dirty, then applies them
     * to the views. A section runs when its mask shares a bit with the snapshot, and each mask is
     * that field's own bit plus 0xc0 (model replaced or full invalidation).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving while this pass runs sets a
        // fresh bit and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelButtonBackVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelButtonBackVisibleGet = false;
        android.widget.TextView.OnEditorActionListener viewModelEditorActionListener = null;
        boolean viewModelLayoutHeaderVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelLayoutHeaderVisibleGet = false;
        java.lang.String viewModelSearchMapGet = null;
        // Each of these defaults reaches a view only under the same mask that assigns it, so the 0
        // in the int locals, which equals View.VISIBLE, is never applied unassigned.
        int viewModelButtonBackVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelButtonBackVisibleGet1 = 0;
        java.lang.Integer viewModelIconCategorySelectedGet = null;
        jp.dordetia.android.mapplelink.fragments.map.MapViewModel viewModel = mViewModel;
        boolean viewModelHolderInputSearchVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelHolderInputSearchVisibleGet = false;
        int viewModelLayoutHeaderVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelLayoutHeaderVisibleGetViewVISIBLEViewGone = 0;
        java.util.List<jp.dordetia.android.mapplelink.data.model.HistorySearchModel> viewModelListHistoryGet = null;
        int viewModelHolderInputSearchVisibleViewVISIBLEViewGone = 0;

        // 0xff covers bits 0 to 7, so any recorded change enters; bits above 0x80 are only ever
        // set on the local copy further down.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: after only SearchMap changes, the snapshot is 0x4, 0x4 & 0xc1 is 0, so this
            // read and its updateRegistration are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.HolderInputSearchVisible
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelHolderInputSearchVisible = null;
                    if (viewModel != null) {
                        // read viewModel.HolderInputSearchVisible
                        viewModelHolderInputSearchVisible = viewModel.getHolderInputSearchVisible();
                    }
                    // Points slot 0 at whatever field the current model returns; with no model it
                    // is given null, so changes to the old model's field no longer reach
                    // onFieldChange.
                    updateRegistration(0, viewModelHolderInputSearchVisible);


                    // read viewModel.HolderInputSearchVisible.get()
                    java.lang.Boolean viewModelHolderInputSearchVisibleGet = null;
                    if (viewModelHolderInputSearchVisible != null) {
                        viewModelHolderInputSearchVisibleGet = viewModelHolderInputSearchVisible.get();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.HolderInputSearchVisible.get())
                    viewModelHolderInputSearchVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelHolderInputSearchVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHolderInputSearchVisibleGet);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelHolderInputSearchVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelHolderInputSearchVisibleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.HolderInputSearchVisible.get()) ? View.VISIBLE : View.GONE
                    viewModelHolderInputSearchVisibleViewVISIBLEViewGone = ((viewModelHolderInputSearchVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelHolderInputSearchVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.ButtonBackVisible
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelButtonBackVisible = null;
                    if (viewModel != null) {
                        // read viewModel.ButtonBackVisible
                        viewModelButtonBackVisible = viewModel.getButtonBackVisible();
                    }
                    updateRegistration(1, viewModelButtonBackVisible);


                    // read viewModel.ButtonBackVisible.get()
                    java.lang.Boolean viewModelButtonBackVisibleGet = null;
                    if (viewModelButtonBackVisible != null) {
                        viewModelButtonBackVisibleGet = viewModelButtonBackVisible.get();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ButtonBackVisible.get())
                    viewModelButtonBackVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelButtonBackVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonBackVisibleGet);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelButtonBackVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelButtonBackVisibleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ButtonBackVisible.get()) ? View.VISIBLE : View.GONE
                    viewModelButtonBackVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelButtonBackVisibleGet1 = ((viewModelButtonBackVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelButtonBackVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The editor action listener comes from a plain getter rather than an observable, so
            // it is re-read only on a new model or full invalidation (0xc0); a listener swapped
            // inside the same model is not picked up.
            if ((dirtyFlags & 0xc0L) != 0) {



                    // read viewModel.getEditorActionListener
                    viewModelEditorActionListener = ((viewModel != null) ? viewModel.getEditorActionListener() : null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read viewModel.SearchMap
                    androidx.databinding.ObservableField<java.lang.String> viewModelSearchMap = null;
                    if (viewModel != null) {
                        // read viewModel.SearchMap
                        viewModelSearchMap = viewModel.getSearchMap();
                    }
                    // Slot 2 is the field the inverse listener writes into; this registration is
                    // what turns a typed character into flag 0x4 and a later setText call.
                    updateRegistration(2, viewModelSearchMap);


                    // read viewModel.SearchMap.get()
                    if (viewModelSearchMap != null) {
                        // Stays null when the model or field is null, and that null is what
                        // setText receives below.
                        viewModelSearchMapGet = viewModelSearchMap.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.LayoutHeaderVisible
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelLayoutHeaderVisible = null;
                    if (viewModel != null) {
                        // read viewModel.LayoutHeaderVisible
                        viewModelLayoutHeaderVisible = viewModel.getLayoutHeaderVisible();
                    }
                    // Slot 3 drives headerMap's visibility; a null or false value gives GONE.
                    updateRegistration(3, viewModelLayoutHeaderVisible);


                    // read viewModel.LayoutHeaderVisible.get()
                    java.lang.Boolean viewModelLayoutHeaderVisibleGet = null;
                    if (viewModelLayoutHeaderVisible != null) {
                        viewModelLayoutHeaderVisibleGet = viewModelLayoutHeaderVisible.get();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.LayoutHeaderVisible.get())
                    viewModelLayoutHeaderVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelLayoutHeaderVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLayoutHeaderVisibleGet);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelLayoutHeaderVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelLayoutHeaderVisibleGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.LayoutHeaderVisible.get()) ? View.VISIBLE : View.GONE
                    viewModelLayoutHeaderVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelLayoutHeaderVisibleGetViewVISIBLEViewGone = ((viewModelLayoutHeaderVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelLayoutHeaderVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read viewModel.IconCategorySelected
                    androidx.databinding.ObservableField<java.lang.Integer> viewModelIconCategorySelected = null;
                    if (viewModel != null) {
                        // read viewModel.IconCategorySelected
                        viewModelIconCategorySelected = viewModel.getIconCategorySelected();
                    }
                    // Slot 4; the Integer stays boxed and is passed on as null when the model or
                    // value is missing.
                    updateRegistration(4, viewModelIconCategorySelected);


                    // read viewModel.IconCategorySelected.get()
                    if (viewModelIconCategorySelected != null) {
                        viewModelIconCategorySelectedGet = viewModelIconCategorySelected.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read viewModel.ListHistory
                    androidx.databinding.ObservableField<java.util.List<jp.dordetia.android.mapplelink.data.model.HistorySearchModel>> viewModelListHistory = null;
                    if (viewModel != null) {
                        // read viewModel.ListHistory
                        viewModelListHistory = viewModel.getListHistory();
                    }
                    // Slot 5 holds the list shown in recyclerHistorySearch; only replacing the
                    // field's value re-runs this section.
                    updateRegistration(5, viewModelListHistory);


                    // read viewModel.ListHistory.get()
                    if (viewModelListHistory != null) {
                        viewModelListHistoryGet = viewModelListHistory.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {

            // Second phase: each view update is guarded by the same mask as the read that produced
            // its value, e.g. buttonBack's visibility by 0xc2.
            this.buttonBack.setVisibility(viewModelButtonBackVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelButtonBackVisibleGet1);
        }
        // Only a full invalidation (0x80) attaches the click listeners and the text watcher;
        // setViewModel does not need to redo this because the callbacks look up mViewModel when
        // they fire.
        if ((dirtyFlags & 0x80L) != 0) {

            this.buttonBack.setOnClickListener(mCallback46);
            this.holderInputSearch.setOnClickListener(mCallback48);
            // The three plain text callbacks are null and only the inverse listener is passed, so
            // a text change does nothing beyond writing back into SearchMap.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputSearchandroidTextAttrChanged);
            this.searchAtStation.setOnClickListener(mCallback51);
            this.searchByCategorySelected.setOnClickListener(mCallback47);
            this.searchCurrentPosition.setOnClickListener(mCallback49);
            this.searchInDomestic.setOnClickListener(mCallback50);
            this.searchInOverseas.setOnClickListener(mCallback52);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.headerMap.setVisibility(viewModelLayoutHeaderVisibleAndroidxDatabindingViewDataBindingSafeUnboxViewModelLayoutHeaderVisibleGetViewVISIBLEViewGone);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.holderInputSearch.setVisibility(viewModelHolderInputSearchVisibleViewVISIBLEViewGone);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // In the first pass this runs after the watcher was attached above, so when the
            // model's text differs from the view's, this update also reaches the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputSearch, viewModelSearchMapGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Static MapViewModel methods act as the adapters for these three bindings; each gets
            // the target view and the value read above, which may be null.
            jp.dordetia.android.mapplelink.fragments.map.MapViewModel.bindOnEditorActionListener(this.inputSearch, viewModelEditorActionListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            jp.dordetia.android.mapplelink.fragments.map.MapViewModel.bindingItemRecyclerView(this.recyclerHistorySearch, viewModelListHistoryGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Runs when slot 4 changes, the model is replaced or everything is invalidated: 0xd0
            // is 0x10 | 0x40 | 0x80.
            jp.dordetia.android.mapplelink.fragments.map.MapViewModel.setImageViewResource(this.searchByCategorySelected, viewModelIconCategorySelectedGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.dordetia.android.mapplelink.fragments.map.MapViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source ids match the listeners attached in executeBindings: 1 buttonBack, 2
        // searchByCategorySelected, 3 holderInputSearch, 4 searchCurrentPosition, 5
        // searchInDomestic, 6 searchAtStation, 7 searchInOverseas. Every case passes the clicked
        // view to viewModel.onClick, so the model tells the sources apart by the view. A click
        // with no model set, or an unknown id, does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;


                // The model is read at click time, so a model set after the listeners were
                // attached still receives the click.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.HolderInputSearchVisible
        flag 1 (0x2L): viewModel.ButtonBackVisible
        flag 2 (0x4L): viewModel.SearchMap
        flag 3 (0x8L): viewModel.LayoutHeaderVisible
        flag 4 (0x10L): viewModel.IconCategorySelected
        flag 5 (0x20L): viewModel.ListHistory
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.ButtonBackVisible.get()?View.VISIBLE:View.GONE
        flag 9 (0x200L): viewModel.ButtonBackVisible.get()?View.VISIBLE:View.GONE
        flag 10 (0x400L): viewModel.HolderInputSearchVisible.get()?View.VISIBLE:View.GONE
        flag 11 (0x800L): viewModel.HolderInputSearchVisible.get()?View.VISIBLE:View.GONE
        flag 12 (0x1000L): viewModel.LayoutHeaderVisible.get()?View.VISIBLE:View.GONE
        flag 13 (0x2000L): viewModel.LayoutHeaderVisible.get()?View.VISIBLE:View.GONE
    flag mapping end*/
}
