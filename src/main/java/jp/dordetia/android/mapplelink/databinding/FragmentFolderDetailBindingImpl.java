/*
 * Keeps seven views of the folder detail screen in step with the observable fields of a
 * FolderDetailViewModel. A dirty mask records what changed: bits 0 to 6 mark each observable
 * field, bit 7 (0x80) marks a new view model and bit 8 (0x100) marks a full refresh. setViewModel,
 * the onChange handlers and invalidateAll only set bits under the object lock and request a
 * rebind. executeBindings later takes and clears the mask, re-reads and re-registers each field
 * whose bit, bit 7 or bit 8 is set, and pushes the values into the matching views. The constructor
 * maps the views, then calls invalidateAll so the first pass writes every view.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class FragmentFolderDetailBindingImpl extends FragmentFolderDetailBinding {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no expression, keyed by id, with each one's slot in the
        // bindings array as the value (8 to 16). Slots 0 to 7 hold the root and the views with
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cvHeader, 8);
        sViewsWithIds.put(R.id.btnBack, 9);
        sViewsWithIds.put(R.id.llButton, 10);
        sViewsWithIds.put(R.id.btnShare, 11);
        sViewsWithIds.put(R.id.btnMore, 12);
        sViewsWithIds.put(R.id.layoutFellow, 13);
        sViewsWithIds.put(R.id.titleFellow, 14);
        sViewsWithIds.put(R.id.titleTransportation, 15);
        sViewsWithIds.put(R.id.rcvFavFolder, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFolderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 17 slots, indices 0 to 16, which the
        // private constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentFolderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable fields this binding can register, matching local field ids
        // 0 to 6 in onFieldChange. The casts must follow the parent constructor's parameter order;
        // for example, bindings[9] is btnBack and bindings[2] is ivPhoto.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags on slots 0 to 7, the root and the views with expressions, after
        // mapBindings has used them to find those views.
        this.ivPhoto.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDateTime.setTag(null);
        this.tvFellow.setTag(null);
        this.tvHeaderTitle.setTag(null);
        this.tvMemo.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTransportation.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings writes every view even before any
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR. 0x100 lies inside every field mask
                // (0x181, 0x182 and so on), so this bit alone makes every branch of
                // executeBindings run, and it also replaces the all-ones start value.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set means a pass is pending; executeBindings resets the mask to 0 when it
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id so callers can tell the variable does not belong to this
        // layout.
        boolean variableSet = true;
        // 24: id of the viewModel variable
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.favorite.FolderDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.favorite.FolderDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in every field mask, so a new model makes the next pass re-read and
            // re-register all seven fields. For example, 0x181 & 0x80 is non-zero, so memo is read
            // again from the new model.
            mDirtyFlags |= 0x80L;
        }
        // Tells listeners on this binding that the viewModel property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Slots 0 to 6
        // map to memo, colorInt, folderTitle, transportation, photoUrl, fellow and dateTime. The
        // return value says whether the change marked anything dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMemo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelColorInt((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelFolderTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTransportation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPhotoUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelFellow((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelDateTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMemo(androidx.databinding.ObservableField<java.lang.String> ViewModelMemo, int fieldId) {
        // Only fieldId 0 marks the field dirty; any other id returns false and adds no bit. Bit
        // 0x1 makes the 0x181 block in executeBindings re-read memo and rewrite tvMemo.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColorInt(androidx.databinding.ObservableField<java.lang.Integer> ViewModelColorInt, int fieldId) {
        // Bit 0x2 feeds the 0x182 block, which re-reads the colour and redraws the shadow layer on
        // both tvDateTime and tvTitle.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFolderTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelFolderTitle, int fieldId) {
        // Bit 0x4 drives both tvHeaderTitle and tvTitle through the 0x184 block.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransportation(androidx.databinding.ObservableField<java.lang.String> ViewModelTransportation, int fieldId) {
        // Bit 0x8 refreshes only tvTransportation.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhotoUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelPhotoUrl, int fieldId) {
        // Bit 0x10 reloads only ivPhoto.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFellow(androidx.databinding.ObservableField<java.lang.String> ViewModelFellow, int fieldId) {
        // Bit 0x20 refreshes only tvFellow.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDateTime(androidx.databinding.ObservableField<java.lang.String> ViewModelDateTime, int fieldId) {
        // Bit 0x40 rewrites the tvDateTime text, but not its shadow, which follows colorInt.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step. A change that arrives while views are
        // being written therefore sets a fresh bit and gets its own later pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works from one model, even if setViewModel
        // replaces it meanwhile.
        jp.dordetia.android.mapplelink.fragments.favorite.FolderDetailViewModel viewModel = mViewModel;
        // These locals default to null or 0, which is what the views receive when the model or one
        // of its fields is absent.
        java.lang.String viewModelMemoGet = null;
        java.lang.String viewModelDateTimeGet = null;
        java.lang.String viewModelPhotoUrlGet = null;
        int javaLangIntegerViewModelColorIntGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelTransportation = null;
        java.lang.String viewModelFolderTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFellow = null;
        java.lang.String viewModelTransportationGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDateTime = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelColorInt = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFolderTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMemo = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhotoUrl = null;
        java.lang.String viewModelFellowGet = null;

        // 0x1ff covers all nine flags. If none is set, no field is read, and none of the write
        // masks below can match either.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is memo's bit plus the model and full-refresh bits. For example, if only
            // colorInt changed, the mask is 0x2, and 0x2 & 0x181 is 0, so memo is neither re-read
            // nor rewritten.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.memo
                        viewModelMemo = viewModel.getMemo();
                    }
                    // Registers the current memo field under local id 0 so its later changes come
                    // back through onFieldChange. With no model, null is registered in that slot.
                    updateRegistration(0, viewModelMemo);


                    if (viewModelMemo != null) {
                        // read viewModel.memo.get()
                        viewModelMemoGet = viewModelMemo.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.colorInt
                        viewModelColorInt = viewModel.getColorInt();
                    }
                    updateRegistration(1, viewModelColorInt);


                    // safeUnbox turns a null Integer into 0, so a missing colour still yields a
                    // plain int for setShadowLayer.
                    if (viewModelColorInt != null) {
                        // read viewModel.colorInt.get()
                        javaLangIntegerViewModelColorIntGet = ViewDataBinding.safeUnbox(viewModelColorInt.get());
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.folderTitle
                        viewModelFolderTitle = viewModel.getFolderTitle();
                    }
                    // folderTitle is read once here but feeds two views below.
                    updateRegistration(2, viewModelFolderTitle);


                    if (viewModelFolderTitle != null) {
                        // read viewModel.folderTitle.get()
                        viewModelFolderTitleGet = viewModelFolderTitle.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.transportation
                        viewModelTransportation = viewModel.getTransportation();
                    }
                    updateRegistration(3, viewModelTransportation);


                    if (viewModelTransportation != null) {
                        // read viewModel.transportation.get()
                        viewModelTransportationGet = viewModelTransportation.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photoUrl
                        viewModelPhotoUrl = viewModel.getPhotoUrl();
                    }
                    updateRegistration(4, viewModelPhotoUrl);


                    if (viewModelPhotoUrl != null) {
                        // read viewModel.photoUrl.get()
                        viewModelPhotoUrlGet = viewModelPhotoUrl.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fellow
                        viewModelFellow = viewModel.getFellow();
                    }
                    updateRegistration(5, viewModelFellow);


                    if (viewModelFellow != null) {
                        // read viewModel.fellow.get()
                        viewModelFellowGet = viewModelFellow.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateTime
                        viewModelDateTime = viewModel.getDateTime();
                    }
                    updateRegistration(6, viewModelDateTime);


                    if (viewModelDateTime != null) {
                        // read viewModel.dateTime.get()
                        viewModelDateTimeGet = viewModelDateTime.get();
                    }
            }
        }
        // Each write uses the same mask as its read, so a view is written only in a pass where its
        // value was read. Otherwise the local would still hold its null default.
        if ((dirtyFlags & 0x190L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setImageUrl(this.ivPhoto, viewModelPhotoUrlGet, false);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateTime, viewModelDateTimeGet);
        }
        // colorInt applies to two views, so one colour change redraws the shadow on both
        // tvDateTime and tvTitle.
        if ((dirtyFlags & 0x182L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setShadowLayer(this.tvDateTime, javaLangIntegerViewModelColorIntGet);
            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setShadowLayer(this.tvTitle, javaLangIntegerViewModelColorIntGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFellow, viewModelFellowGet);
        }
        // The same folder title goes to both the header title and the body title.
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeaderTitle, viewModelFolderTitleGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelFolderTitleGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemo, viewModelMemoGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTransportation, viewModelTransportationGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.memo
        flag 1 (0x2L): viewModel.colorInt
        flag 2 (0x4L): viewModel.folderTitle
        flag 3 (0x8L): viewModel.transportation
        flag 4 (0x10L): viewModel.photoUrl
        flag 5 (0x20L): viewModel.fellow
        flag 6 (0x40L): viewModel.dateTime
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
