/*
 * Keeps the personal-details QR form layout in step with a QRPersonalViewModel in both directions.
 * Setting the view model, or a change in any of its 25 observable fields, sets a bit in one shared
 * dirty mask and requests a rebind. executeBindings later takes and clears that mask under the
 * object lock, re-reads only the affected fields, re-registers their observers and pushes the
 * values into the views. Text typed into the eight text inputs flows back through inverse
 * listeners that write into the matching ObservableField. Five buttons route their clicks by
 * source id to view model actions. The constructor must wire every view and callback before its
 * closing invalidateAll, whose flag also installs the listeners on the first pass.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalViewModel;
import jp.dordetia.android.mapplelink.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that each OnClickListener made in the constructor calls
 * back into _internalCallbackOnClick with its own source id. The single viewModel variable lives
 * in mViewModel. Every binding step, inverse listener and click handler reads it into a local
 * first and copes with it being null.
 */
public class FragmentQrPersonalBindingImpl extends FragmentQrPersonalBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings builds no nested bindings and
     * hasPendingBindings only has to check this object's own flags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding tag to slots 34 to 54 of the bindings array; tagged
     * views fill slots 0 to 33. The private constructor casts these slots into base class fields,
     * so a slot number here and the index used there must agree.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Holds 21 entries, which together with the 34 tagged slots gives the 55 passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 34);
        sViewsWithIds.put(R.id.tvTitle, 35);
        sViewsWithIds.put(R.id.layout_message, 36);
        sViewsWithIds.put(R.id.ic_require, 37);
        sViewsWithIds.put(R.id.layout_customer_info, 38);
        sViewsWithIds.put(R.id.tv_info_customer, 39);
        sViewsWithIds.put(R.id.tv_sub_info, 40);
        sViewsWithIds.put(R.id.tvName, 41);
        sViewsWithIds.put(R.id.guidelineOne, 42);
        sViewsWithIds.put(R.id.tvBlame, 43);
        sViewsWithIds.put(R.id.guidelineTwo, 44);
        sViewsWithIds.put(R.id.tvEmail, 45);
        sViewsWithIds.put(R.id.tvConfirmEmail, 46);
        sViewsWithIds.put(R.id.tv_phone, 47);
        sViewsWithIds.put(R.id.guideline, 48);
        sViewsWithIds.put(R.id.layout_app_name, 49);
        sViewsWithIds.put(R.id.layout_4, 50);
        sViewsWithIds.put(R.id.layout_5, 51);
        sViewsWithIds.put(R.id.layoutInfoPictureOne, 52);
        sViewsWithIds.put(R.id.layoutInfoPictureTwo, 53);
        sViewsWithIds.put(R.id.btnNext, 54);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The TextView in slot 2 has no named field in the base class. It is only shown or hidden
     * together with the image selection buttons when the preview flag changes.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Carries source id 1 and is attached to btnSelectImageOne. The number in each callback field
     * name differs from the id that _internalCallbackOnClick switches on, so match by the id
     * passed in the constructor.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Carries source id 2 and is attached to btnRemovePictureOne.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    /**
     * Declared out of numeric order; it carries source id 5 and is attached to btnCancel.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * Carries source id 3 and is attached to btnSelectImageTwo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Carries source id 4 and is attached to btnRemovePictureTwo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // Inverse Binding Event Handlers
    private InverseBindingListener edtBlameandroidTextAttrChanged = new InverseBindingListener() {
        // Run by the text watcher that executeBindings installs on edtBlame; it runs each time
        // that view's text changes and copies the current text into viewModel.edtBlame. Writing
        // the field fires onChangeViewModelEdtBlame, which sets bit 0x100 and leads back to
        // setText on the same view. setText leaves the view alone when the text already matches,
        // so the round trip ends there.
        @Override
        public void onChange() {
            // Inverse of viewModel.edtBlame.get()
            String textString = TextViewBindingAdapter.getTextString(FragmentQrPersonalBindingImpl.this.edtBlame);
            // Reads mViewModel at the moment of the edit, so after setViewModel swaps view models,
            // edits go to the new one. If either the view model or its field is null, the typed
            // text is dropped and only the view holds it.
            QRPersonalViewModel viewModel = FragmentQrPersonalBindingImpl.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEdtBlame = viewModel.getEdtBlame();
                if (viewModelEdtBlame != null) {
                    viewModelEdtBlame.set(textString);
                }
            }
        }
    };
    /**
     * Same pattern for edtConfirmEmail. The write into viewModel.edtConfirmEmail comes back as bit
     * 0x200 and a setText that finds the text unchanged.
     */
    private InverseBindingListener edtConfirmEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtConfirmEmail.get()
            String textString = TextViewBindingAdapter.getTextString(FragmentQrPersonalBindingImpl.this.edtConfirmEmail);
            QRPersonalViewModel viewModel = FragmentQrPersonalBindingImpl.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEdtConfirmEmail = viewModel.getEdtConfirmEmail();
                if (viewModelEdtConfirmEmail != null) {
                    viewModelEdtConfirmEmail.set(textString);
                }
            }
        }
    };
    /**
     * Same pattern for edtEmail, returning as bit 0x20000 on the next pass.
     */
    private InverseBindingListener edtEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtEmail.get()
            String textString = TextViewBindingAdapter.getTextString(FragmentQrPersonalBindingImpl.this.edtEmail);
            QRPersonalViewModel viewModel = FragmentQrPersonalBindingImpl.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEdtEmail = viewModel.getEdtEmail();
                if (viewModelEdtEmail != null) {
                    viewModelEdtEmail.set(textString);
                }
            }
        }
    };
    /**
     * Same pattern for edtInquiry. Its field uses local id 24 and bit 0x1000000, so its read block
     * and its write block test mask 0x7000000.
     */
    private InverseBindingListener edtInquiryandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtInquiry.get()
            String textString = TextViewBindingAdapter.getTextString(FragmentQrPersonalBindingImpl.this.edtInquiry);
            QRPersonalViewModel viewModel = FragmentQrPersonalBindingImpl.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEdtInquiry = viewModel.getEdtInquiry();
                if (viewModelEdtInquiry != null) {
                    viewModelEdtInquiry.set(textString);
                }
            }
        }
    };
    /**
     * Same pattern for edtMei, whose field is local id 0 and bit 0x1.
     */
    private InverseBindingListener edtMeiandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtMei.get()
            String textString = TextViewBindingAdapter.getTextString(FragmentQrPersonalBindingImpl.this.edtMei);
            QRPersonalViewModel viewModel = FragmentQrPersonalBindingImpl.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEdtMei = viewModel.getEdtMei();
                if (viewModelEdtMei != null) {
                    viewModelEdtMei.set(textString);
                }
            }
        }
    };
    /**
     * The view is edtName, but it writes into viewModel.edtNameSingle. Local id 16 and bit 0x10000
     * belong to that field, and the forward binding reads the same field back into edtName.
     */
    private InverseBindingListener edtNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtNameSingle.get()
            String textString = TextViewBindingAdapter.getTextString(FragmentQrPersonalBindingImpl.this.edtName);
            QRPersonalViewModel viewModel = FragmentQrPersonalBindingImpl.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEdtNameSingle = viewModel.getEdtNameSingle();
                if (viewModelEdtNameSingle != null) {
                    viewModelEdtNameSingle.set(textString);
                }
            }
        }
    };
    /**
     * Same pattern for edtPhone, whose field is local id 5 and bit 0x20.
     */
    private InverseBindingListener edtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtPhone.get()
            String textString = TextViewBindingAdapter.getTextString(FragmentQrPersonalBindingImpl.this.edtPhone);
            QRPersonalViewModel viewModel = FragmentQrPersonalBindingImpl.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEdtPhone = viewModel.getEdtPhone();
                if (viewModelEdtPhone != null) {
                    viewModelEdtPhone.set(textString);
                }
            }
        }
    };
    /**
     * The view is edtSurName and the field is edtSurname, local id 1 and bit 0x2. Any rename must
     * keep both sides pointing at the same ObservableField.
     */
    private InverseBindingListener edtSurNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtSurname.get()
            String textString = TextViewBindingAdapter.getTextString(FragmentQrPersonalBindingImpl.this.edtSurName);
            QRPersonalViewModel viewModel = FragmentQrPersonalBindingImpl.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEdtSurname = viewModel.getEdtSurname();
                if (viewModelEdtSurname != null) {
                    viewModelEdtSurname.set(textString);
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills a 55-slot array with the 34 tagged
     * views and the 21 views found through sViewsWithIds. The private constructor then casts those
     * slots.
     */
    public FragmentQrPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private FragmentQrPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 25 is the number of local field ids, 0 to 24, that updateRegistration and
        // onFieldChange share. Each cast below must match the real view type at that slot, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 25
            , (android.widget.Button) bindings[33]
            , (android.widget.Button) bindings[54]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[27]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[9]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[15]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[13]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[21]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[11]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[7]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[17]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[48]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[44]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[34]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[3]
            , (jp.dordetia.android.mapplelink.widget.TitleText) bindings[43]
            , (android.widget.TextView) bindings[8]
            , (jp.dordetia.android.mapplelink.widget.TitleText) bindings[46]
            , (jp.dordetia.android.mapplelink.widget.TitleText) bindings[45]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (jp.dordetia.android.mapplelink.widget.TitleText) bindings[41]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[35]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags do not
        // stay on the views after the fields hold direct references.
        this.btnCancel.setTag(null);
        this.btnRemovePictureOne.setTag(null);
        this.btnRemovePictureTwo.setTag(null);
        this.btnSelectImageOne.setTag(null);
        this.btnSelectImageTwo.setTag(null);
        this.edtBlame.setTag(null);
        this.edtConfirmEmail.setTag(null);
        this.edtEmail.setTag(null);
        this.edtInquiry.setTag(null);
        this.edtMei.setTag(null);
        this.edtName.setTag(null);
        this.edtPhone.setTag(null);
        this.edtSurName.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        // The root layout in slot 0 has no base class field, so it is kept here only to clear its
        // tag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.titleRequireItem.setTag(null);
        this.tvBlameErr.setTag(null);
        this.tvEmailConfirmErr.setTag(null);
        this.tvEmailErr.setTag(null);
        this.tvImageErr.setTag(null);
        this.tvInquiryErr.setTag(null);
        this.tvMeiErr.setTag(null);
        this.tvMessage.setTag(null);
        this.tvNameBook.setTag(null);
        this.tvNameErr.setTag(null);
        this.tvNameImageOne.setTag(null);
        this.tvNameImageTwo.setTag(null);
        this.tvPhoneErr.setTag(null);
        this.tvSeriesName.setTag(null);
        this.tvSizeImageOne.setTag(null);
        this.tvSizeImageTwo.setTag(null);
        this.tvSurnameErr.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this object.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 1);
        mCallback16 = new OnClickListener(this, 2);
        mCallback19 = new OnClickListener(this, 5);
        mCallback17 = new OnClickListener(this, 3);
        mCallback18 = new OnClickListener(this, 4);
        // Runs last, so every field above is set before a rebind can be scheduled. It replaces the
        // all-ones starting mask with bit 26 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns bit 26 instead of OR-ing it, which drops any pending field bits. That loses
        // nothing, because every read block in executeBindings also fires on bit 26, so all 25
        // fields are re-read. Bit 26 also attaches the click listeners and text watchers.
        synchronized(this) {
                mDirtyFlags = 0x4000000L;
        }
        // Schedules executeBindings rather than running it at once, so several invalidations
        // before the next pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including field bits from onFieldChange. The check is
        // done under the same lock that executeBindings uses to clear the mask.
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
        // Only variable id 24 is accepted, and it is passed to setViewModel; a value of another
        // type fails in the cast. Any other id changes nothing and returns false, which tells the
        // caller the variable does not belong to this layout.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalViewModel ViewModel) {
        // The new view model is stored before the flag is set, so the next executeBindings sees it
        // when it reads mViewModel. Bit 25 (0x2000000) is in every read mask, so all fields are
        // re-read from the new view model and each observer moves off the old view model's fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        // Reports the change under the same id 24 that setVariable accepts. super.requestRebind
        // then schedules the pass that applies bit 25.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration for that
        // field, so each case must keep the same number as the registration of the same field. A
        // mismatch would set the wrong bit and refresh the wrong view. Unknown ids return false,
        // and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEdtMei((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEdtSurname((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNameSingleErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSeriesName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelInquiryErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelEdtPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelPhoneErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelBlameErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelEdtBlame((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelEdtConfirmEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelConfirmEmailErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelNameBook((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelNameImageOne((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelSizeImageTwo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelImageErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 15 :
                return onChangeViewModelSurnameErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 16 :
                return onChangeViewModelEdtNameSingle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelEdtEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelSizeImageOne((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelImageFileOne((androidx.databinding.ObservableField<java.io.File>) object, fieldId);
            case 20 :
                return onChangeViewModelMeiErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 21 :
                return onChangeViewModelIsPreview((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 22 :
                return onChangeViewModelImageFileTwo((androidx.databinding.ObservableField<java.io.File>) object, fieldId);
            case 23 :
                return onChangeViewModelNameImageTwo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 24 :
                return onChangeViewModelEdtInquiry((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what ObservableField.set reports when the whole value changes. Only then is bit
     * 0x1 set under the lock and true returned, so a rebind is requested. Other field ids are
     * ignored.
     */
    private boolean onChangeViewModelEdtMei(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtMei, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass re-read edtSurname and write it into edtSurName.
     */
    private boolean onChangeViewModelEdtSurname(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtSurname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 re-reads nameSingleErr, whose Integer goes to setTextError on tvNameErr.
     */
    private boolean onChangeViewModelNameSingleErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelNameSingleErr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes tvSeriesName. This field is display-only and has no inverse listener.
     */
    private boolean onChangeViewModelSeriesName(androidx.databinding.ObservableField<java.lang.String> ViewModelSeriesName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 re-reads inquiryErr for tvInquiryErr.
     */
    private boolean onChangeViewModelInquiryErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelInquiryErr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes edtPhone. This also fires after the user's own typing, through the
     * inverse listener.
     */
    private boolean onChangeViewModelEdtPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 re-reads phoneErr for tvPhoneErr.
     */
    private boolean onChangeViewModelPhoneErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelPhoneErr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 re-reads blameErr for tvBlameErr.
     */
    private boolean onChangeViewModelBlameErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelBlameErr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes edtBlame from viewModel.edtBlame.
     */
    private boolean onChangeViewModelEdtBlame(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtBlame, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes edtConfirmEmail.
     */
    private boolean onChangeViewModelEdtConfirmEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtConfirmEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 re-reads confirmEmailErr for tvEmailConfirmErr.
     */
    private boolean onChangeViewModelConfirmEmailErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelConfirmEmailErr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes tvNameBook, which is display-only.
     */
    private boolean onChangeViewModelNameBook(androidx.databinding.ObservableField<java.lang.String> ViewModelNameBook, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 refreshes tvNameImageOne.
     */
    private boolean onChangeViewModelNameImageOne(androidx.databinding.ObservableField<java.lang.String> ViewModelNameImageOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 refreshes tvSizeImageTwo. That view's visibility is driven separately, by the
     * preview flag.
     */
    private boolean onChangeViewModelSizeImageTwo(androidx.databinding.ObservableField<java.lang.String> ViewModelSizeImageTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 re-reads imageErr for tvImageErr.
     */
    private boolean onChangeViewModelImageErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelImageErr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 re-reads surnameErr for tvSurnameErr.
     */
    private boolean onChangeViewModelSurnameErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSurnameErr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 refreshes the edtName view from edtNameSingle.
     */
    private boolean onChangeViewModelEdtNameSingle(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtNameSingle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 refreshes edtEmail.
     */
    private boolean onChangeViewModelEdtEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 refreshes the text of tvSizeImageOne.
     */
    private boolean onChangeViewModelSizeImageOne(androidx.databinding.ObservableField<java.lang.String> ViewModelSizeImageOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 re-reads the File in imageFileOne and hands it to setImageFile on imageOne, even
     * when it is null.
     */
    private boolean onChangeViewModelImageFileOne(androidx.databinding.ObservableField<java.io.File> ViewModelImageFileOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 re-reads meiErr. Its read and write blocks test mask 0x6100000.
     */
    private boolean onChangeViewModelMeiErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMeiErr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000 has the widest effect of all the field bits. The pass re-reads isPreview and
     * then sets the visibility of eight views, the enabled state of the eight inputs and the text
     * of tvMessage.
     */
    private boolean onChangeViewModelIsPreview(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 re-reads imageFileTwo for setImageFile on imageTwo.
     */
    private boolean onChangeViewModelImageFileTwo(androidx.databinding.ObservableField<java.io.File> ViewModelImageFileTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000 refreshes tvNameImageTwo.
     */
    private boolean onChangeViewModelNameImageTwo(androidx.databinding.ObservableField<java.lang.String> ViewModelNameImageTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000000 is the highest field bit. OR-ed with 0x6000000 it gives the 0x7000000 mask
     * used for edtInquiry.
     */
    private boolean onChangeViewModelEdtInquiry(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtInquiry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is read and cleared in one locked step. A field change that arrives while this
        // pass runs sets a fresh bit and gets its own later pass instead of being lost or cleared
        // unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start as null, zero or false. When the view model, a field or a field's value
        // is null, the write blocks pass those defaults on to the views.
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtMei = null;
        java.lang.String viewModelEdtConfirmEmailGet = null;
        java.lang.String viewModelMessageResourceString = null;
        java.lang.String viewModelEdtEmailGet = null;
        int viewModelSelectImageDelegateVisibilityViewGon = 0;
        int viewModelImageVisibilityViewVisible = 0;
        java.lang.Integer viewModelNameSingleErrGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtSurname = null;
        java.lang.String viewModelEdtNameSingleGet = null;
        java.io.File viewModelImageFileOneGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameImageTwo = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSeriesName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSizeImageOne = null;
        java.lang.Integer viewModelSurnameErrGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelNameSingleErr = null;
        java.lang.Integer viewModelImageErrGet = null;
        java.lang.Boolean viewModelIsPreviewGet = null;
        java.lang.Integer viewModelConfirmEmailErrGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtConfirmEmail = null;
        // Copied once, so the whole pass works on one view model even if setViewModel runs while
        // it is in progress.
        jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtBlame = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBlameErr = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtInquiry = null;
        java.io.File viewModelImageFileTwoGet = null;
        java.lang.String viewModelNameBookGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameImageOne = null;
        java.lang.String viewModelEdtPhoneGet = null;
        java.lang.String viewModelNameImageOneGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSurnameErr = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtEmail = null;
        java.lang.Integer viewModelPhoneErrGet = null;
        java.lang.String viewModelEdtInquiryGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtNameSingle = null;
        java.lang.String viewModelEdtBlameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtPhone = null;
        java.lang.String viewModelEdtSurnameGet = null;
        java.lang.String viewModelEdtMeiGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelImageErr = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPhoneErr = null;
        androidx.databinding.ObservableField<java.io.File> viewModelImageFileTwo = null;
        java.lang.String viewModelNameImageTwoGet = null;
        java.lang.String viewModelSizeImageOneGet = null;
        java.lang.Integer viewModelMeiErrGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelInquiryErr = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMeiErr = null;
        java.lang.String viewModelSizeImageTwoGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelConfirmEmailErr = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSizeImageTwo = null;
        java.lang.Integer viewModelBlameErrGet = null;
        java.lang.Integer viewModelInquiryErrGet = null;
        java.lang.String viewModelSeriesNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameBook = null;
        androidx.databinding.ObservableField<java.io.File> viewModelImageFileOne = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPreview = null;
        boolean viewModelIsPreviewSafeUnbox = false;

        // Bits 0 to 26 (mask 0x7ffffff) cover every field, the view model and the full
        // invalidation. With none of them set, all reads are skipped, and the write blocks below
        // test the same masks, so they also do nothing.
        if ((dirtyFlags & 0x7ffffffL) != 0) {


            // Each read block fires on its own field bit or on bits 25 and 26. For example, an
            // edit of edtMei sets 0x1; since 0x1 & 0x6000001 is nonzero, only this block and the
            // setText on edtMei run. setViewModel sets 0x2000000, which makes all 25 blocks run.
            if ((dirtyFlags & 0x6000001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtMei
                        viewModelEdtMei = viewModel.getEdtMei();
                    }
                    // Moves the observer in slot 0 to the field just read, dropping the old
                    // registration if the object changed. With a null view model it is called with
                    // null, which only removes the old observer.
                    updateRegistration(0, viewModelEdtMei);


                    // get() may return null, and that null is passed on to setText for edtMei.
                    if (viewModelEdtMei != null) {
                        // read viewModel.edtMei.get()
                        viewModelEdtMeiGet = viewModelEdtMei.get();
                    }
            }
            // Slot 1 and bit 0x2 must stay paired, as with every block: the slot is what
            // onFieldChange receives, and the bit is what it sets.
            if ((dirtyFlags & 0x6000002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtSurname
                        viewModelEdtSurname = viewModel.getEdtSurname();
                    }
                    updateRegistration(1, viewModelEdtSurname);


                    if (viewModelEdtSurname != null) {
                        // read viewModel.edtSurname.get()
                        viewModelEdtSurnameGet = viewModelEdtSurname.get();
                    }
            }
            // Error fields hold an Integer that is passed to setTextError unchanged, null
            // included.
            if ((dirtyFlags & 0x6000004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameSingleErr
                        viewModelNameSingleErr = viewModel.getNameSingleErr();
                    }
                    updateRegistration(2, viewModelNameSingleErr);


                    if (viewModelNameSingleErr != null) {
                        // read viewModel.nameSingleErr.get()
                        viewModelNameSingleErrGet = viewModelNameSingleErr.get();
                    }
            }
            // seriesName is only read here; nothing in this class writes back to it.
            if ((dirtyFlags & 0x6000008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seriesName
                        viewModelSeriesName = viewModel.getSeriesName();
                    }
                    updateRegistration(3, viewModelSeriesName);


                    if (viewModelSeriesName != null) {
                        // read viewModel.seriesName.get()
                        viewModelSeriesNameGet = viewModelSeriesName.get();
                    }
            }
            if ((dirtyFlags & 0x6000010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inquiryErr
                        viewModelInquiryErr = viewModel.getInquiryErr();
                    }
                    updateRegistration(4, viewModelInquiryErr);


                    if (viewModelInquiryErr != null) {
                        // read viewModel.inquiryErr.get()
                        viewModelInquiryErrGet = viewModelInquiryErr.get();
                    }
            }
            // Re-reading edtPhone after the user's own edit gives back the typed text, so the
            // later setText leaves the view as it is.
            if ((dirtyFlags & 0x6000020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtPhone
                        viewModelEdtPhone = viewModel.getEdtPhone();
                    }
                    updateRegistration(5, viewModelEdtPhone);


                    if (viewModelEdtPhone != null) {
                        // read viewModel.edtPhone.get()
                        viewModelEdtPhoneGet = viewModelEdtPhone.get();
                    }
            }
            if ((dirtyFlags & 0x6000040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneErr
                        viewModelPhoneErr = viewModel.getPhoneErr();
                    }
                    updateRegistration(6, viewModelPhoneErr);


                    if (viewModelPhoneErr != null) {
                        // read viewModel.phoneErr.get()
                        viewModelPhoneErrGet = viewModelPhoneErr.get();
                    }
            }
            if ((dirtyFlags & 0x6000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.blameErr
                        viewModelBlameErr = viewModel.getBlameErr();
                    }
                    updateRegistration(7, viewModelBlameErr);


                    if (viewModelBlameErr != null) {
                        // read viewModel.blameErr.get()
                        viewModelBlameErrGet = viewModelBlameErr.get();
                    }
            }
            if ((dirtyFlags & 0x6000100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtBlame
                        viewModelEdtBlame = viewModel.getEdtBlame();
                    }
                    updateRegistration(8, viewModelEdtBlame);


                    if (viewModelEdtBlame != null) {
                        // read viewModel.edtBlame.get()
                        viewModelEdtBlameGet = viewModelEdtBlame.get();
                    }
            }
            if ((dirtyFlags & 0x6000200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtConfirmEmail
                        viewModelEdtConfirmEmail = viewModel.getEdtConfirmEmail();
                    }
                    updateRegistration(9, viewModelEdtConfirmEmail);


                    if (viewModelEdtConfirmEmail != null) {
                        // read viewModel.edtConfirmEmail.get()
                        viewModelEdtConfirmEmailGet = viewModelEdtConfirmEmail.get();
                    }
            }
            if ((dirtyFlags & 0x6000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmEmailErr
                        viewModelConfirmEmailErr = viewModel.getConfirmEmailErr();
                    }
                    updateRegistration(10, viewModelConfirmEmailErr);


                    if (viewModelConfirmEmailErr != null) {
                        // read viewModel.confirmEmailErr.get()
                        viewModelConfirmEmailErrGet = viewModelConfirmEmailErr.get();
                    }
            }
            // nameBook feeds tvNameBook. A null field or value leaves that view with null text.
            if ((dirtyFlags & 0x6000800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameBook
                        viewModelNameBook = viewModel.getNameBook();
                    }
                    updateRegistration(11, viewModelNameBook);


                    if (viewModelNameBook != null) {
                        // read viewModel.nameBook.get()
                        viewModelNameBookGet = viewModelNameBook.get();
                    }
            }
            if ((dirtyFlags & 0x6001000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameImageOne
                        viewModelNameImageOne = viewModel.getNameImageOne();
                    }
                    updateRegistration(12, viewModelNameImageOne);


                    if (viewModelNameImageOne != null) {
                        // read viewModel.nameImageOne.get()
                        viewModelNameImageOneGet = viewModelNameImageOne.get();
                    }
            }
            if ((dirtyFlags & 0x6002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sizeImageTwo
                        viewModelSizeImageTwo = viewModel.getSizeImageTwo();
                    }
                    updateRegistration(13, viewModelSizeImageTwo);


                    if (viewModelSizeImageTwo != null) {
                        // read viewModel.sizeImageTwo.get()
                        viewModelSizeImageTwoGet = viewModelSizeImageTwo.get();
                    }
            }
            if ((dirtyFlags & 0x6004000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageErr
                        viewModelImageErr = viewModel.getImageErr();
                    }
                    updateRegistration(14, viewModelImageErr);


                    if (viewModelImageErr != null) {
                        // read viewModel.imageErr.get()
                        viewModelImageErrGet = viewModelImageErr.get();
                    }
            }
            if ((dirtyFlags & 0x6008000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.surnameErr
                        viewModelSurnameErr = viewModel.getSurnameErr();
                    }
                    updateRegistration(15, viewModelSurnameErr);


                    if (viewModelSurnameErr != null) {
                        // read viewModel.surnameErr.get()
                        viewModelSurnameErrGet = viewModelSurnameErr.get();
                    }
            }
            if ((dirtyFlags & 0x6010000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtNameSingle
                        viewModelEdtNameSingle = viewModel.getEdtNameSingle();
                    }
                    updateRegistration(16, viewModelEdtNameSingle);


                    if (viewModelEdtNameSingle != null) {
                        // read viewModel.edtNameSingle.get()
                        viewModelEdtNameSingleGet = viewModelEdtNameSingle.get();
                    }
            }
            if ((dirtyFlags & 0x6020000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtEmail
                        viewModelEdtEmail = viewModel.getEdtEmail();
                    }
                    updateRegistration(17, viewModelEdtEmail);


                    if (viewModelEdtEmail != null) {
                        // read viewModel.edtEmail.get()
                        viewModelEdtEmailGet = viewModelEdtEmail.get();
                    }
            }
            if ((dirtyFlags & 0x6040000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sizeImageOne
                        viewModelSizeImageOne = viewModel.getSizeImageOne();
                    }
                    updateRegistration(18, viewModelSizeImageOne);


                    if (viewModelSizeImageOne != null) {
                        // read viewModel.sizeImageOne.get()
                        viewModelSizeImageOneGet = viewModelSizeImageOne.get();
                    }
            }
            // Image file fields hold java.io.File values, which are handed to setImageFile without
            // any check here.
            if ((dirtyFlags & 0x6080000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageFileOne
                        viewModelImageFileOne = viewModel.getImageFileOne();
                    }
                    updateRegistration(19, viewModelImageFileOne);


                    if (viewModelImageFileOne != null) {
                        // read viewModel.imageFileOne.get()
                        viewModelImageFileOneGet = viewModelImageFileOne.get();
                    }
            }
            if ((dirtyFlags & 0x6100000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.meiErr
                        viewModelMeiErr = viewModel.getMeiErr();
                    }
                    updateRegistration(20, viewModelMeiErr);


                    if (viewModelMeiErr != null) {
                        // read viewModel.meiErr.get()
                        viewModelMeiErrGet = viewModelMeiErr.get();
                    }
            }
            // The preview flag is the only field whose value decides other values in this pass;
            // three of those values are derived from it below.
            if ((dirtyFlags & 0x6200000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPreview
                        viewModelIsPreview = viewModel.isPreview();
                    }
                    updateRegistration(21, viewModelIsPreview);


                    // safeUnbox turns a null Boolean, whether it comes from a null view model,
                    // field or value, into false, so missing data yields the non-preview state:
                    // select buttons visible, preview images gone.
                    if (viewModelIsPreview != null) {
                        // read viewModel.isPreview.get()
                        viewModelIsPreviewGet = viewModelIsPreview.get();
                    }


                    // read safeUnbox(viewModel.isPreview.get())
                    viewModelIsPreviewSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPreviewGet);
                if((dirtyFlags & 0x6200000L) != 0) {
                    if(viewModelIsPreviewSafeUnbox) {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x80000000L;
                    }
                }


                    // read viewModel.isPreview.get() ? @string/qr_title_personal_preview_red : @string/qr_title_red
                    viewModelMessageResourceString = tvMessage.getResources().getString((viewModelIsPreviewSafeUnbox) ? (R.string.qr_title_personal_preview_red) : (R.string.qr_title_red));
                    // read viewModel.isPreview.get() ? View.VISIBLE : View.GONE
                    viewModelImageVisibilityViewVisible = ((viewModelIsPreviewSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isPreview.get() ? View.GONE : View.VISIBLE
                    viewModelSelectImageDelegateVisibilityViewGon = ((viewModelIsPreviewSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Slot 22 and bit 0x400000 are paired here. The write block for imageTwo tests the
            // same 0x6400000.
            if ((dirtyFlags & 0x6400000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageFileTwo
                        viewModelImageFileTwo = viewModel.getImageFileTwo();
                    }
                    updateRegistration(22, viewModelImageFileTwo);


                    if (viewModelImageFileTwo != null) {
                        // read viewModel.imageFileTwo.get()
                        viewModelImageFileTwoGet = viewModelImageFileTwo.get();
                    }
            }
            // nameImageTwo feeds tvNameImageTwo, using slot 23 and bit 0x800000.
            if ((dirtyFlags & 0x6800000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameImageTwo
                        viewModelNameImageTwo = viewModel.getNameImageTwo();
                    }
                    updateRegistration(23, viewModelNameImageTwo);


                    if (viewModelNameImageTwo != null) {
                        // read viewModel.nameImageTwo.get()
                        viewModelNameImageTwoGet = viewModelNameImageTwo.get();
                    }
            }
            // This mask looks different from the others but follows the same rule: bit 24
            // (0x1000000) OR-ed with bits 25 and 26 gives 0x7000000.
            if ((dirtyFlags & 0x7000000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtInquiry
                        viewModelEdtInquiry = viewModel.getEdtInquiry();
                    }
                    updateRegistration(24, viewModelEdtInquiry);


                    if (viewModelEdtInquiry != null) {
                        // read viewModel.edtInquiry.get()
                        viewModelEdtInquiryGet = viewModelEdtInquiry.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4000000L) != 0) {
            // api target 1

            this.btnCancel.setOnClickListener(mCallback19);
            // This block runs only when bit 26 is set, and in this class only invalidateAll sets
            // it. The click listeners and text watchers are therefore attached in the first pass
            // after construction or after a later invalidateAll, not on ordinary field changes.
            this.btnRemovePictureOne.setOnClickListener(mCallback16);
            this.btnRemovePictureTwo.setOnClickListener(mCallback18);
            this.btnSelectImageOne.setOnClickListener(mCallback15);
            this.btnSelectImageTwo.setOnClickListener(mCallback17);
            // setTextWatcher installs a watcher that calls the given inverse listener after each
            // text change. The three null arguments mean no extra before, on or after handlers
            // run.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtBlame, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtBlameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtConfirmEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtConfirmEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtInquiry, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtInquiryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtMei, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtMeiandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtSurName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtSurNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6200000L) != 0) {
            // api target 1

            this.btnSelectImageOne.setVisibility(viewModelSelectImageDelegateVisibilityViewGon);
            // Both select buttons share the value derived from the preview flag. When it is true
            // they are GONE, and when it is false, or null, they are VISIBLE.
            this.btnSelectImageTwo.setVisibility(viewModelSelectImageDelegateVisibilityViewGon);
            // Each input receives the unboxed preview flag as it is. A null flag arrives as false.
            this.edtBlame.setIsEnable(viewModelIsPreviewSafeUnbox);
            this.edtConfirmEmail.setIsEnable(viewModelIsPreviewSafeUnbox);
            this.edtEmail.setIsEnable(viewModelIsPreviewSafeUnbox);
            this.edtInquiry.setIsEnable(viewModelIsPreviewSafeUnbox);
            this.edtMei.setIsEnable(viewModelIsPreviewSafeUnbox);
            this.edtName.setIsEnable(viewModelIsPreviewSafeUnbox);
            this.edtPhone.setIsEnable(viewModelIsPreviewSafeUnbox);
            this.edtSurName.setIsEnable(viewModelIsPreviewSafeUnbox);
            // These use the opposite value from the select buttons. The preview images and their
            // size texts are VISIBLE when the flag is true and GONE when it is false.
            this.imageOne.setVisibility(viewModelImageVisibilityViewVisible);
            this.imageTwo.setVisibility(viewModelImageVisibilityViewVisible);
            // The unnamed TextView in slot 2 and titleRequireItem follow the select buttons, so
            // they are hidden in preview.
            this.mboundView2.setVisibility(viewModelSelectImageDelegateVisibilityViewGon);
            this.titleRequireItem.setVisibility(viewModelSelectImageDelegateVisibilityViewGon);
            // The message is a resource string, chosen by the flag between
            // qr_title_personal_preview_red and qr_title_red, and looked up through tvMessage's
            // resources during the read step.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, viewModelMessageResourceString);
            this.tvSizeImageOne.setVisibility(viewModelImageVisibilityViewVisible);
            this.tvSizeImageTwo.setVisibility(viewModelImageVisibilityViewVisible);
        }
        // All writes happen after all reads, and each write tests the same mask as its read block.
        // A view is therefore never written from a local whose read was skipped and left at its
        // null default.
        if ((dirtyFlags & 0x7000000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtInquiry, viewModelEdtInquiryGet);
        }
        // edtEmail gets viewModel.edtEmail's value. This closes the loop started by
        // edtEmailandroidTextAttrChanged.
        if ((dirtyFlags & 0x6020000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtEmail, viewModelEdtEmailGet);
        }
        // The edtSurName view is written from the edtSurname field. Both sides of the binding use
        // local id 1.
        if ((dirtyFlags & 0x6000002L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtSurName, viewModelEdtSurnameGet);
        }
        if ((dirtyFlags & 0x6000001L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtMei, viewModelEdtMeiGet);
        }
        // edtName is written from edtNameSingle, the same field its inverse listener writes to.
        if ((dirtyFlags & 0x6010000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtName, viewModelEdtNameSingleGet);
        }
        if ((dirtyFlags & 0x6000100L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtBlame, viewModelEdtBlameGet);
        }
        if ((dirtyFlags & 0x6000200L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtConfirmEmail, viewModelEdtConfirmEmailGet);
        }
        if ((dirtyFlags & 0x6000020L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhone, viewModelEdtPhoneGet);
        }
        // A null File reaches setImageFile when the view model or the field is null.
        if ((dirtyFlags & 0x6080000L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setImageFile(this.imageOne, viewModelImageFileOneGet);
        }
        // imageTwo is refreshed on bit 0x400000 or on a view model change or full invalidation,
        // independently of its visibility, which comes from the preview block.
        if ((dirtyFlags & 0x6400000L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setImageFile(this.imageTwo, viewModelImageFileTwoGet);
        }
        // A null Integer is passed to setTextError whenever the view model or the blameErr field
        // is absent.
        if ((dirtyFlags & 0x6000080L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvBlameErr, viewModelBlameErrGet);
        }
        if ((dirtyFlags & 0x6000400L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvEmailConfirmErr, viewModelConfirmEmailErrGet);
        }
        if ((dirtyFlags & 0x6100000L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvEmailErr, viewModelMeiErrGet);
            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvMeiErr, viewModelMeiErrGet);
        }
        if ((dirtyFlags & 0x6004000L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvImageErr, viewModelImageErrGet);
        }
        if ((dirtyFlags & 0x6000010L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvInquiryErr, viewModelInquiryErrGet);
        }
        // tvNameBook is one-way: the view model sets it, and no listener reads it back.
        if ((dirtyFlags & 0x6000800L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameBook, viewModelNameBookGet);
        }
        // tvNameErr shows the error for the field bound to edtName, which is read from
        // nameSingleErr.
        if ((dirtyFlags & 0x6000004L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvNameErr, viewModelNameSingleErrGet);
        }
        if ((dirtyFlags & 0x6001000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameImageOne, viewModelNameImageOneGet);
        }
        if ((dirtyFlags & 0x6800000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameImageTwo, viewModelNameImageTwoGet);
        }
        if ((dirtyFlags & 0x6000040L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvPhoneErr, viewModelPhoneErrGet);
        }
        // tvSeriesName is one-way, like tvNameBook.
        if ((dirtyFlags & 0x6000008L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSeriesName, viewModelSeriesNameGet);
        }
        // Sets only the text; the visibility of tvSizeImageOne comes from the preview block.
        if ((dirtyFlags & 0x6040000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSizeImageOne, viewModelSizeImageOneGet);
        }
        if ((dirtyFlags & 0x6002000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSizeImageTwo, viewModelSizeImageTwoGet);
        }
        // This is the last write, and it has the same shape as the other error writes: bit 0x8000
        // or bits 25 and 26 trigger it.
        if ((dirtyFlags & 0x6008000L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvSurnameErr, viewModelSurnameErrGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to an OnClickListener in the constructor, from 1 to 5. Any
        // other id matches no case and does nothing. The clicked view in callbackArg_0 is not
        // passed on.
        switch(sourceId) {
            // Id 1 comes from btnSelectImageOne and calls onSelectImageOne.
            case 1: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // A click that arrives while no view model is set is silently dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSelectImageOne();
                }
                break;
            }
            // Id 2 comes from btnRemovePictureOne.
            case 2: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRemovePictureOne();
                }
                break;
            }
            // Id 3 comes from btnSelectImageTwo.
            case 3: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSelectImageTwo();
                }
                break;
            }
            // Id 4 comes from btnRemovePictureTwo.
            case 4: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRemovePictureTwo();
                }
                break;
            }
            // Id 5 comes from btnCancel, through mCallback19.
            case 5: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Only the view model's onCancel runs here; no view in this class is changed
                    // by the click itself.
                    viewModel.onCancel();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.edtMei
        flag 1 (0x2L): viewModel.edtSurname
        flag 2 (0x4L): viewModel.nameSingleErr
        flag 3 (0x8L): viewModel.seriesName
        flag 4 (0x10L): viewModel.inquiryErr
        flag 5 (0x20L): viewModel.edtPhone
        flag 6 (0x40L): viewModel.phoneErr
        flag 7 (0x80L): viewModel.blameErr
        flag 8 (0x100L): viewModel.edtBlame
        flag 9 (0x200L): viewModel.edtConfirmEmail
        flag 10 (0x400L): viewModel.confirmEmailErr
        flag 11 (0x800L): viewModel.nameBook
        flag 12 (0x1000L): viewModel.nameImageOne
        flag 13 (0x2000L): viewModel.sizeImageTwo
        flag 14 (0x4000L): viewModel.imageErr
        flag 15 (0x8000L): viewModel.surnameErr
        flag 16 (0x10000L): viewModel.edtNameSingle
        flag 17 (0x20000L): viewModel.edtEmail
        flag 18 (0x40000L): viewModel.sizeImageOne
        flag 19 (0x80000L): viewModel.imageFileOne
        flag 20 (0x100000L): viewModel.meiErr
        flag 21 (0x200000L): viewModel.isPreview
        flag 22 (0x400000L): viewModel.imageFileTwo
        flag 23 (0x800000L): viewModel.nameImageTwo
        flag 24 (0x1000000L): viewModel.edtInquiry
        flag 25 (0x2000000L): viewModel
        flag 26 (0x4000000L): null
        flags 27, 29, 31: viewModel.isPreview.get() is false
        flags 28, 30, 32: viewModel.isPreview.get() is true
    flag mapping end*/
}
