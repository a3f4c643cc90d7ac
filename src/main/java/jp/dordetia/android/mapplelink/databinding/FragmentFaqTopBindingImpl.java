/*
 * Concrete binding for fragment_faq_top: it locates the views, wires four included
 * view_custom_text_faq bindings and keeps the screen in step with FaqTopViewModel. Setters and
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits and does only the work they select. The view model's showView field
 * decides whether the scroll container is shown, and a click on btnNext goes to the view model
 * when one is set. The included bindings are invalidated, given the lifecycle owner, checked for
 * pending work and executed together with this one.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class FragmentFaqTopBindingImpl extends FragmentFaqTopBinding implements jp.dordetia.android.mapplelink.generated.callback.OnClickListener.Listener {

    /**
     * Describes 13 binding slots: the view in slot 2 contains four includes of
     * view_custom_text_faq, and their bindings land in slots 4 to 7.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id, mapped to slots 8 to 12. mapBindings fills slots 0 to 3 from view tags,
     * which the constructor then clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2, 
            new String[] {"view_custom_text_faq", "view_custom_text_faq", "view_custom_text_faq", "view_custom_text_faq"},
            new int[] {4, 5, 6, 7},
            new int[] {jp.dordetia.android.mapplelink.R.layout.view_custom_text_faq,
                jp.dordetia.android.mapplelink.R.layout.view_custom_text_faq,
                jp.dordetia.android.mapplelink.R.layout.view_custom_text_faq,
                jp.dordetia.android.mapplelink.R.layout.view_custom_text_faq});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.headerView, 8);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.faq, 9);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.rvFaq, 10);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.tvContact, 11);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.newYearText, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The only view whose visibility follows showView.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * The four included rows. The constructor marks each as contained, and this binding forwards
     * invalidation, lifecycle owner and execution to each of them.
     */
    @NonNull
    private final jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding mboundView21;
    @NonNull
    private final jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding mboundView22;
    @NonNull
    private final jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding mboundView23;
    @NonNull
    private final jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding mboundView24;
    /**
     * A single listener reused across rebinds; it reports source id 1 to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback43;

    // State field.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 13-slot array using sIncludes and sViewsWithIds, and the
     * private constructor unpacks that array.
     */
    public FragmentFaqTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFaqTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields; only viewModel.showView is tracked, in slot 0. Each
        // slot is cast to the type the parent constructor expects at that position.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // mapBindings has already found these views by tag, so the tags are no longer needed.
        this.btnNext.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding) bindings[4];
        // Links the included binding to this one, so that rebind requests from it are routed
        // through this binding.
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding) bindings[5];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding) bindings[6];
        setContainedBinding(this.mboundView23);
        this.mboundView24 = (jp.dordetia.android.mapplelink.databinding.ViewCustomTextFaqBinding) bindings[7];
        setContainedBinding(this.mboundView24);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback43 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 1);
        // Requests the first bind with the full-rebind bit, so the labels and click listener are
        // applied even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means showView changed, 0x2 means the view model was replaced and 0x4
                // means everything. 0x4 is assigned rather than OR-ed because it alone already
                // forces every part of executeBindings; this also replaces the initial -1.
                mDirtyFlags = 0x4L;
        }
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView23.invalidateAll();
        mboundView24.invalidateAll();
        // Schedules executeBindings instead of running it now, so repeated calls before it runs
        // lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding's own bits are read under the same lock the setters use. Any dirty
            // included binding also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView24.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the id this binding pairs with the view model, the same id setViewModel announces.
        // A value of another type throws ClassCastException at the cast.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.faq.FaqTopViewModel) variable);
        }
        else {
            // Unknown ids change nothing and are reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.faq.FaqTopViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside the 0x7 mask, so the next pass rereads showView from the new model
            // and moves the slot-0 registration to it.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners observing this binding that its view model property changed.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner, so their observation follows the same
        // lifecycle as this binding.
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView22.setLifecycleOwner(lifecycleOwner);
        mboundView23.setLifecycleOwner(lifecycleOwner);
        mboundView24.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and only slot 0 is used. Returning
        // true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowView((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowView(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowView, int fieldId) {
        // fieldId 0 is what an observable reports when its whole value changes, as
        // ObservableField.set does. Other ids leave the flags untouched.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.dordetia.android.mapplelink.fragments.faq.FaqTopViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowView = null;
        int viewModelShowViewInt0Gone8 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowViewGet = false;

        // Any of 0x1, 0x2 or 0x4 recomputes the container's visibility.
        if ((dirtyFlags & 0x7L) != 0) {


                // Example: with no view model, showView stays null, safeUnbox turns null into
                // false and the container gets 8 (GONE). A model whose showView holds true gives 0
                // (VISIBLE).
                if (viewModel != null) {
                    // read viewModel.showView
                    viewModelShowView = viewModel.getShowView();
                }
                // Registers for changes on the current showView field and drops any earlier field
                // held in slot 0. A null field just clears the slot.
                updateRegistration(0, viewModelShowView);


                // read ViewModel.showView.get()
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowViewGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowView != null ? viewModelShowView.get() : null);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowViewGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read ViewModel.showView.get() ? View.VISIBLE : View.GONE
                viewModelShowViewInt0Gone8 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowViewGet) ? (0) : (8));
        }
        // Only a full invalidation sets the click listener and the four labels, because none of
        // them depends on the view model. The labels are read from the root view's resources.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnNext.setOnClickListener(mCallback43);
            this.mboundView21.setLabel(getRoot().getResources().getString(R.string.txt_require_one));
            this.mboundView22.setLabel(getRoot().getResources().getString(R.string.txt_require_two));
            this.mboundView23.setLabel(getRoot().getResources().getString(R.string.txt_require_three));
            this.mboundView24.setLabel(getRoot().getResources().getString(R.string.txt_require_four));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses the same mask as the computation above, so the value written here is always the
            // one just computed.
            this.mboundView1.setVisibility(viewModelShowViewInt0Gone8);
        }
        // Runs the included bindings' pending work now, in this same pass, so their labels appear
        // together with this layout's state.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView23);
        executeBindingsOn(mboundView24);
    }
    /**
     * sourceId is not checked because this binding creates only one callback, with id 1. The model
     * is read at click time, so the click reaches whichever view model is current.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        jp.dordetia.android.mapplelink.fragments.faq.FaqTopViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, the click does nothing.
        if (viewModelJavaLangObjectNull) {


            viewModel.onGoScreenFaqContact();
        }
    }
}
