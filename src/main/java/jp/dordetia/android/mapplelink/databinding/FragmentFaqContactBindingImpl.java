/*
 * Binds a contact form layout to a FaqContactViewModel in both directions. Values flow out of the
 * view model's ObservableFields into eight text inputs, error and name/size labels, two image
 * views and many visibility switches, and typed text flows back through one InverseBindingListener
 * per input; five buttons reach view-model actions through _internalCallbackOnClick. The shared
 * state is the mDirtyFlags bit set, guarded by synchronized(this): setViewModel, invalidateAll and
 * onFieldChange raise bits and request a rebind, and executeBindings clears them and updates only
 * the views those bits select. The constructor must end with invalidateAll, because click
 * listeners and text watchers are attached only on that invalidate-all pass.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.dordetia.android.mapplelink.BR;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.generated.callback.OnClickListener;
import jp.dordetia.android.mapplelink.widget.TextInput;

/**
 * Holds the views its base class has no field for and tracks pending work in one long of dirty
 * bits. It is also the click target for the five OnClickListener wrappers built in the
 * constructor, which is why it implements OnClickListener.Listener.
 */
public class FragmentFaqContactBindingImpl extends FragmentFaqContactBinding implements OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings receives null here and resolves no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots of the bindings array, letting mapBindings place views that are
     * found by id rather than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These id-mapped views take slots 38 to 54, after the tagged views, which is why the
        // public constructor asks for a 55-entry array; none of them is given a tag reset in the
        // constructor.
        sViewsWithIds.put(R.id.headerView, 38);
        sViewsWithIds.put(R.id.tvTitle, 39);
        sViewsWithIds.put(R.id.layout_message, 40);
        sViewsWithIds.put(R.id.layout_customer_info, 41);
        sViewsWithIds.put(R.id.tvCustomerInfor, 42);
        sViewsWithIds.put(R.id.tvName, 43);
        sViewsWithIds.put(R.id.guidelineOne, 44);
        sViewsWithIds.put(R.id.tvFurigana, 45);
        sViewsWithIds.put(R.id.guidelineTwo, 46);
        sViewsWithIds.put(R.id.tvMailAddress, 47);
        sViewsWithIds.put(R.id.tvEmailAddressForConfirmation, 48);
        sViewsWithIds.put(R.id.tvPhoneNumber, 49);
        sViewsWithIds.put(R.id.guideline, 50);
        sViewsWithIds.put(R.id.layout_app_name, 51);
        sViewsWithIds.put(R.id.layout_4, 52);
        sViewsWithIds.put(R.id.layout_5, 53);
        sViewsWithIds.put(R.id.btnNext, 54);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener edtBlameandroidTextAttrChanged = new InverseBindingListener() {
        // Pushes text typed into edtBlame back into viewModel.edtBlame. The view's current text is
        // read as a String and stored with set(), which makes the field notify slot 9, raises bit
        // 0x200 and schedules a rebind that writes the text back through setText. If the view
        // model or the field is null the typed text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.edtBlame.get()
            //         is viewModel.edtBlame.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtBlame);
            // localize variables for thread safety
            // viewModel.edtBlame != null
            boolean viewModelEdtBlameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.edtBlame
            androidx.databinding.ObservableField<java.lang.String> viewModelEdtBlame = null;
            // viewModel
            jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel viewModel = mViewModel;


            // setViewModel accepts null, so the write is skipped rather than throwing when no view
            // model is attached.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The field is fetched through the getter on every change instead of being cached,
                // so a view model that replaces its ObservableField still receives the text.
                viewModelEdtBlame = viewModel.getEdtBlame();

                // A view model whose field is null also drops the typed text silently.
                viewModelEdtBlameJavaLangObjectNull = (viewModelEdtBlame) != (null);
                if (viewModelEdtBlameJavaLangObjectNull) {


                    // This set() is where typed text enters the view model; the observer
                    // registered in executeBindings then turns it into a dirty bit.
                    viewModelEdtBlame.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same inverse path for edtConfirmEmail, writing into viewModel.edtMailAddressConfirm, which
     * is observed in slot 15 and raises bit 0x8000 when it changes. Nothing is stored when the
     * view model or the field is null.
     */
    private InverseBindingListener edtConfirmEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtMailAddressConfirm.get()
            //         is viewModel.edtMailAddressConfirm.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtConfirmEmail);
            // localize variables for thread safety
            // viewModel
            jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel viewModel = mViewModel;
            // viewModel.edtMailAddressConfirm != null
            boolean viewModelEdtMailAddressConfirmJavaLangObjectNull = false;
            // viewModel.edtMailAddressConfirm
            androidx.databinding.ObservableField<java.lang.String> viewModelEdtMailAddressConfirm = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            // Without a view model the confirmation text stays only in the view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Fetched on each change, so the current field object of the current view model
                // receives the value.
                viewModelEdtMailAddressConfirm = viewModel.getEdtMailAddressConfirm();

                viewModelEdtMailAddressConfirmJavaLangObjectNull = (viewModelEdtMailAddressConfirm) != (null);
                if (viewModelEdtMailAddressConfirmJavaLangObjectNull) {


                    // Storing here triggers the slot 15 observer and a rebind that calls setText
                    // on edtConfirmEmail with the same text.
                    viewModelEdtMailAddressConfirm.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse path for edtEmail into viewModel.edtMailAddress, observed in slot 6 with bit 0x40; a
     * null view model or field drops the text.
     */
    private InverseBindingListener edtEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtMailAddress.get()
            //         is viewModel.edtMailAddress.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtEmail);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.edtMailAddress
            androidx.databinding.ObservableField<java.lang.String> viewModelEdtMailAddress = null;
            // viewModel
            jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel viewModel = mViewModel;
            // viewModel.edtMailAddress != null
            boolean viewModelEdtMailAddressJavaLangObjectNull = false;


            // Skips the write when no view model is set.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The getter is called each time so a replaced field still gets the text.
                viewModelEdtMailAddress = viewModel.getEdtMailAddress();

                viewModelEdtMailAddressJavaLangObjectNull = (viewModelEdtMailAddress) != (null);
                if (viewModelEdtMailAddressJavaLangObjectNull) {


                    // Writing here raises bit 0x40, whose rebind pushes the same text back to
                    // edtEmail.
                    viewModelEdtMailAddress.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse path for edtMei into viewModel.edtMei, observed in slot 0 with bit 0x1, the lowest
     * dirty bit.
     */
    private InverseBindingListener edtMeiandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtMei.get()
            //         is viewModel.edtMei.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtMei);
            // localize variables for thread safety
            // viewModel.edtMei != null
            boolean viewModelEdtMeiJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.edtMei
            androidx.databinding.ObservableField<java.lang.String> viewModelEdtMei = null;
            // viewModel
            jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel viewModel = mViewModel;


            // No view model means no write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Fetched fresh, like the other inverse listeners.
                viewModelEdtMei = viewModel.getEdtMei();

                viewModelEdtMeiJavaLangObjectNull = (viewModelEdtMei) != (null);
                if (viewModelEdtMeiJavaLangObjectNull) {


                    // Storing the text triggers slot 0 and a rebind whose setText targets edtMei.
                    viewModelEdtMei.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The input named edtName writes into viewModel.edtSingleName, not a field named after the
     * view; that field is observed in slot 5 with bit 0x20.
     */
    private InverseBindingListener edtNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtSingleName.get()
            //         is viewModel.edtSingleName.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel viewModel = mViewModel;
            // viewModel.edtSingleName != null
            boolean viewModelEdtSingleNameJavaLangObjectNull = false;
            // viewModel.edtSingleName
            androidx.databinding.ObservableField<java.lang.String> viewModelEdtSingleName = null;


            // Skips the write when no view model is set.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Reads edtSingleName from the current view model on each change.
                viewModelEdtSingleName = viewModel.getEdtSingleName();

                viewModelEdtSingleNameJavaLangObjectNull = (viewModelEdtSingleName) != (null);
                if (viewModelEdtSingleNameJavaLangObjectNull) {


                    // Raises bit 0x20 through the slot 5 observer, and the rebind writes the text
                    // back to edtName.
                    viewModelEdtSingleName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse path for edtPhone into viewModel.edtPhoneNumber, observed in slot 21 with bit
     * 0x200000.
     */
    private InverseBindingListener edtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtPhoneNumber.get()
            //         is viewModel.edtPhoneNumber.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPhone);
            // localize variables for thread safety
            // viewModel
            jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel viewModel = mViewModel;
            // viewModel.edtPhoneNumber != null
            boolean viewModelEdtPhoneNumberJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.edtPhoneNumber
            androidx.databinding.ObservableField<java.lang.String> viewModelEdtPhoneNumber = null;


            // No view model, no write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The current phone field is looked up on each change.
                viewModelEdtPhoneNumber = viewModel.getEdtPhoneNumber();

                viewModelEdtPhoneNumberJavaLangObjectNull = (viewModelEdtPhoneNumber) != (null);
                if (viewModelEdtPhoneNumberJavaLangObjectNull) {


                    // Storing triggers slot 21 and a setText on edtPhone in the next rebind.
                    viewModelEdtPhoneNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse path for edtQuestion into viewModel.edtQuestionContent, observed in slot 4 with bit
     * 0x10.
     */
    private InverseBindingListener edtQuestionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtQuestionContent.get()
            //         is viewModel.edtQuestionContent.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtQuestion);
            // localize variables for thread safety
            // viewModel.edtQuestionContent
            androidx.databinding.ObservableField<java.lang.String> viewModelEdtQuestionContent = null;
            // viewModel
            jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel viewModel = mViewModel;
            // viewModel.edtQuestionContent != null
            boolean viewModelEdtQuestionContentJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            // Skips the write when the view model is null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The getter is called on each keystroke, not once.
                viewModelEdtQuestionContent = viewModel.getEdtQuestionContent();

                viewModelEdtQuestionContentJavaLangObjectNull = (viewModelEdtQuestionContent) != (null);
                if (viewModelEdtQuestionContentJavaLangObjectNull) {


                    // Raises bit 0x10, so the next rebind refreshes edtQuestion.
                    viewModelEdtQuestionContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse path for edtSurName into viewModel.edtSurname, observed in slot 2 with bit 0x4.
     */
    private InverseBindingListener edtSurNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtSurname.get()
            //         is viewModel.edtSurname.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtSurName);
            // localize variables for thread safety
            // viewModel.edtSurname
            androidx.databinding.ObservableField<java.lang.String> viewModelEdtSurname = null;
            // viewModel.edtSurname != null
            boolean viewModelEdtSurnameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel viewModel = mViewModel;


            // No view model means the typed surname is not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The current surname field is looked up on each change.
                viewModelEdtSurname = viewModel.getEdtSurname();

                viewModelEdtSurnameJavaLangObjectNull = (viewModelEdtSurname) != (null);
                if (viewModelEdtSurnameJavaLangObjectNull) {


                    // Storing triggers slot 2 and a setText on edtSurName in the next rebind.
                    viewModelEdtSurname.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Pending work as a bit set, read and written only under synchronized(this). Bits 0x1 through
     * 0x800000 stand for the 24 observable slots in onFieldChange order, 0x1000000 means the view
     * model object was replaced, and 0x2000000 means rebind everything. It starts at -1L, every
     * bit set, until the constructor's invalidateAll narrows it to 0x2000000.
     */
    private long mDirtyFlags = -1L;

    /**
     * Views bound here that the base class has no field for, taken from slots 21, 4 and 3 in the
     * constructor.
     */
    private final TextInput boundTextInput;
    private final TextView boundTextView;
    private final LinearLayout boundLinearLayout;
    /**
     * The ConstraintLayout root from slot 0; here it is used only to reset its tag.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Click wrappers with ids 1 to 5, each routing back to _internalCallbackOnClick with its own
     * id; they are attached to buttons only on the invalidate-all pass of executeBindings.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;

    /**
     * Inflation entry point. mapBindings walks root and fills a 55-slot array, placing tagged
     * views by their index and id-mapped views by the slots in sViewsWithIds.
     */
    public FragmentFaqContactBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array; the slot numbers used below must match the layout, or the casts
     * fail or pick the wrong view.
     */
    private FragmentFaqContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 24 is the number of observable slots this binding can register, the same ids 0 to 23
        // used by updateRegistration and onFieldChange. The argument order that follows fixes
        // which array slot feeds each base-class view field.
        super(bindingComponent, root, 24
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[54]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[34]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[30]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[12]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[18]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[16]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[14]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[10]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[20]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[23]
            , (jp.dordetia.android.mapplelink.widget.TextInput) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[50]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[46]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[38]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[42]
            , (jp.dordetia.android.mapplelink.widget.TitleText) bindings[48]
            , (android.widget.TextView) bindings[15]
            , (jp.dordetia.android.mapplelink.widget.TitleText) bindings[45]
            , (android.widget.TextView) bindings[36]
            , (jp.dordetia.android.mapplelink.widget.TitleText) bindings[47]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (jp.dordetia.android.mapplelink.widget.TitleText) bindings[43]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[39]
            );
        // Each captured view has its tag reset to null once it is held in a field.
        this.btnCancel.setTag(null);
        this.btnRemovePictureOne.setTag(null);
        this.btnRemovePictureTwo.setTag(null);
        this.btnSelectImageOne.setTag(null);
        this.btnSelectImageTwo.setTag(null);
        this.edtBlame.setTag(null);
        this.edtConfirmEmail.setTag(null);
        this.edtEmail.setTag(null);
        this.edtMei.setTag(null);
        this.edtName.setTag(null);
        this.edtPhone.setTag(null);
        this.edtQuestion.setTag(null);
        this.edtSurName.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.ivRequire.setTag(null);
        this.layoutInfoPictureOne.setTag(null);
        this.layoutInfoPictureTwo.setTag(null);
        // Slot 0 holds the ConstraintLayout root of the layout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // boundTextInput only ever receives a constant enabled value in executeBindings.
        this.boundTextInput = (jp.dordetia.android.mapplelink.widget.TextInput) bindings[21];
        this.boundTextInput.setTag(null);
        // boundLinearLayout is hidden or shown with isPreview, visible when isPreview is false.
        this.boundLinearLayout = (android.widget.LinearLayout) bindings[3];
        this.boundLinearLayout.setTag(null);
        // boundTextView follows the same isPreview visibility as boundLinearLayout.
        this.boundTextView = (android.widget.TextView) bindings[4];
        this.boundTextView.setTag(null);
        this.titleRequireItem.setTag(null);
        this.tvBlameError.setTag(null);
        this.tvConfirmEmailError.setTag(null);
        this.tvEmailError.setTag(null);
        this.tvImageErr.setTag(null);
        this.tvMeiError.setTag(null);
        this.tvMessage.setTag(null);
        this.tvMessagePreview.setTag(null);
        this.tvNameImageOne.setTag(null);
        this.tvNameImageTwo.setTag(null);
        this.tvPhoneError.setTag(null);
        this.tvQuestionError.setTag(null);
        this.tvSingleError.setTag(null);
        this.tvSizeImageOne.setTag(null);
        this.tvSizeImageTwo.setTag(null);
        this.tvSurnameErr.setTag(null);
        // Links the root view to this binding so a lookup on the root finds it.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Ids are fixed per button: 1 select image one, 2 remove picture one, 3 select image two,
        // 4 remove picture two, 5 cancel, as the setOnClickListener calls and the switch in
        // _internalCallbackOnClick show.
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        // Must come last: it replaces the all-bits starting value with the invalidate-all bit and
        // requests the first executeBindings, which wires listeners and reads every field.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2000000 rather than OR-ing, which loses nothing because every
     * read block's mask includes that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2000000 alone gates the one-time listener wiring, so calling this again
                // re-attaches the same listeners and watchers.
                mDirtyFlags = 0x2000000L;
        }
        // requestRebind schedules executeBindings rather than running it inline.
        requestRebind();
    }

    /**
     * Reports whether a rebind is outstanding; any nonzero flag word counts, including the -1L
     * held before the constructor finishes.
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
     * Generic setter used by layout inflation helpers. Only variable id 24 is accepted and routed
     * to setViewModel through an unchecked cast, so a wrong object type for id 24 throws
     * ClassCastException, while any other id leaves state unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the same id setViewModel announces through notifyPropertyChanged.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ed in so bits already pending for individual fields are kept.
            mDirtyFlags |= 0x1000000L;
        }
        // Tells observers of this binding object that variable 24, the view model, changed.
        notifyPropertyChanged(24);
        // Schedules the pass that applies the new view model.
        super.requestRebind();
    }

    /**
     * Called when a registered observable fires. localFieldId is the slot passed to
     * updateRegistration in executeBindings, so the case numbers here and those slots must stay in
     * step; the result tells the caller whether to schedule a rebind, and an unknown slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the field type read for that slot: String for text, Integer for
        // errors, File for images, Boolean for isPreview.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEdtMei((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelQuestionContentErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelEdtSurname((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPhoneNumberErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelEdtQuestionContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelEdtSingleName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelEdtMailAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelBlameErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelMailAddressErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelEdtBlame((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelNameImageOne((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelSizeImageTwo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelSingleNameErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelImageErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeViewModelSurnameErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 15 :
                return onChangeViewModelEdtMailAddressConfirm((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelSizeImageOne((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelImageFileOne((androidx.databinding.ObservableField<java.io.File>) object, fieldId);
            case 18 :
                return onChangeViewModelMeiErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 19 :
                return onChangeViewModelIsPreview((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeViewModelImageFileTwo((androidx.databinding.ObservableField<java.io.File>) object, fieldId);
            case 21 :
                return onChangeViewModelEdtPhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeViewModelNameImageTwo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 23 :
                return onChangeViewModelMailAddressConfirmErr((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        // Unknown slots ask for no rebind.
        return false;
    }
    /**
     * ObservableField announces a change with BR._all, so only that id raises bit 0x1 for edtMei;
     * the 0x3000001 blocks then re-read the text and call setText on edtMei.
     */
    private boolean onChangeViewModelEdtMei(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtMei, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x2 for questionContentErr, which drives setTextError on tvQuestionError; any
     * field id other than BR._all is ignored.
     */
    private boolean onChangeViewModelQuestionContentErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelQuestionContentErr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x4 for edtSurname, which leads to setText on edtSurName in the next pass.
     */
    private boolean onChangeViewModelEdtSurname(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtSurname, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x8 for phoneNumberErr, refreshing tvPhoneError.
     */
    private boolean onChangeViewModelPhoneNumberErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelPhoneNumberErr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x10 for edtQuestionContent, refreshing edtQuestion.
     */
    private boolean onChangeViewModelEdtQuestionContent(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtQuestionContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x20 for edtSingleName, refreshing the input named edtName.
     */
    private boolean onChangeViewModelEdtSingleName(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtSingleName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x40 for edtMailAddress, refreshing edtEmail.
     */
    private boolean onChangeViewModelEdtMailAddress(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtMailAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x80 for blameErr, refreshing tvBlameError.
     */
    private boolean onChangeViewModelBlameErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelBlameErr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x100 for mailAddressErr, refreshing tvEmailError.
     */
    private boolean onChangeViewModelMailAddressErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMailAddressErr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x200 for edtBlame, refreshing edtBlame's text.
     */
    private boolean onChangeViewModelEdtBlame(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtBlame, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x400 for nameImageOne, refreshing tvNameImageOne.
     */
    private boolean onChangeViewModelNameImageOne(androidx.databinding.ObservableField<java.lang.String> ViewModelNameImageOne, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x800 for sizeImageTwo, refreshing tvSizeImageTwo.
     */
    private boolean onChangeViewModelSizeImageTwo(androidx.databinding.ObservableField<java.lang.String> ViewModelSizeImageTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x1000 for singleNameErr, refreshing tvSingleError.
     */
    private boolean onChangeViewModelSingleNameErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSingleNameErr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x2000 for imageErr, refreshing tvImageErr.
     */
    private boolean onChangeViewModelImageErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelImageErr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x4000 for surnameErr, refreshing tvSurnameErr.
     */
    private boolean onChangeViewModelSurnameErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSurnameErr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x8000 for edtMailAddressConfirm, refreshing edtConfirmEmail.
     */
    private boolean onChangeViewModelEdtMailAddressConfirm(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtMailAddressConfirm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x10000 for sizeImageOne, refreshing tvSizeImageOne.
     */
    private boolean onChangeViewModelSizeImageOne(androidx.databinding.ObservableField<java.lang.String> ViewModelSizeImageOne, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x20000 for imageFileOne, which reaches imageOne through setImageFile; imageOne's
     * visibility is not touched by this bit.
     */
    private boolean onChangeViewModelImageFileOne(androidx.databinding.ObservableField<java.io.File> ViewModelImageFileOne, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x40000 for meiErr, refreshing tvMeiError.
     */
    private boolean onChangeViewModelMeiErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMeiErr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x80000 for isPreview, the bit that reaches the most views: visibility of many
     * views, the enabled state of eight inputs and, through the lazy reads, both info panels.
     */
    private boolean onChangeViewModelIsPreview(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPreview, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x100000 for imageFileTwo, which reaches imageTwo through setImageFile.
     */
    private boolean onChangeViewModelImageFileTwo(androidx.databinding.ObservableField<java.io.File> ViewModelImageFileTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x200000 for edtPhoneNumber, refreshing edtPhone.
     */
    private boolean onChangeViewModelEdtPhoneNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x400000 for nameImageTwo, refreshing tvNameImageTwo.
     */
    private boolean onChangeViewModelNameImageTwo(androidx.databinding.ObservableField<java.lang.String> ViewModelNameImageTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises bit 0x800000, the highest field bit, for mailAddressConfirmErr, refreshing
     * tvConfirmEmailError.
     */
    private boolean onChangeViewModelMailAddressConfirmErr(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMailAddressConfirmErr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pending work in three phases: snapshot and clear the flags, read only the
     * view-model values whose bits are set while registering observers, then push those values to
     * views under the same masks. Example: after the user edits only the phone field, dirtyFlags
     * is 0x200000, so only the edtPhoneNumber read under 0x3200000 and the setText on edtPhone
     * run.
     */
    @Override
    protected void executeBindings() {
        // Snapshot and clear happen under the lock, so a change arriving while views are updated
        // sets a fresh bit and leads to another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to null, false or 0; a skipped read block leaves them at these defaults,
        // which does no harm because the matching view-update block tests the same mask and is
        // skipped too.
        boolean viewModelEmptyFileTwo = false;
        boolean viewModelEmptyFileOne = false;
        java.lang.String viewModelEdtMeiGet = null;
        java.lang.Integer viewModelQuestionContentErrGet = null;
        java.lang.String viewModelEdtSurnameGet = null;
        java.lang.Integer viewModelPhoneNumberErrGet = null;
        java.lang.String viewModelEdtQuestionContentGet = null;
        java.lang.String viewModelEdtSingleNameGet = null;
        java.lang.String viewModelEdtMailAddressGet = null;
        java.lang.Integer viewModelBlameErrGet = null;
        java.lang.Integer viewModelMailAddressErrGet = null;
        java.lang.String viewModelEdtBlameGet = null;
        java.lang.String viewModelNameImageOneGet = null;
        java.lang.String viewModelSizeImageTwoGet = null;
        java.lang.Integer viewModelSingleNameErrGet = null;
        java.lang.Integer viewModelImageErrGet = null;
        java.lang.Integer viewModelSurnameErrGet = null;
        java.lang.String viewModelEdtMailAddressConfirmGet = null;
        java.lang.String viewModelSizeImageOneGet = null;
        java.io.File viewModelImageFileOneGet = null;
        java.lang.Integer viewModelMeiErrGet = null;
        java.lang.Boolean viewModelIsPreviewGet = null;
        java.io.File viewModelImageFileTwoGet = null;
        java.lang.String viewModelEdtPhoneNumberGet = null;
        java.lang.String viewModelNameImageTwoGet = null;
        java.lang.Integer viewModelMailAddressConfirmErrGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview = false;
        int viewModelEmptyFileOneViewVISIBLEViewGONE = 0;
        int viewModelEmptyFileTwoViewVISIBLEViewGONE = 0;
        int viewModelIsPreviewViewVISIBLEViewGONE = 0;
        int viewModelIsPreviewViewGONEViewVISIBLE = 0;
        boolean viewModelIsPreviewViewModelEmptyFileOneBooleanFalse = false;
        boolean viewModelIsPreviewViewModelEmptyFileTwoBooleanFalse = false;
        int viewModelIsPreviewViewModelEmptyFileOneBooleanFalseViewVISIBLEViewGONE = 0;
        int viewModelIsPreviewViewModelEmptyFileTwoBooleanFalseViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtMei = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelQuestionContentErr = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtSurname = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPhoneNumberErr = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtQuestionContent = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtSingleName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtMailAddress = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBlameErr = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMailAddressErr = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtBlame = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameImageOne = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSizeImageTwo = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSingleNameErr = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelImageErr = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSurnameErr = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtMailAddressConfirm = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSizeImageOne = null;
        androidx.databinding.ObservableField<java.io.File> viewModelImageFileOne = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMeiErr = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPreview = null;
        androidx.databinding.ObservableField<java.io.File> viewModelImageFileTwo = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtPhoneNumber = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameImageTwo = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMailAddressConfirmErr = null;
        // Read once so every block in this pass works against the same view model even if
        // setViewModel runs meanwhile.
        jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel viewModel = mViewModel;

        // 0x3ffffff covers the 24 field bits plus the two view-model bits; with none of them set
        // no view-model reads happen at all.
        if ((dirtyFlags & 0x3ffffffL) != 0) {


            // Each read block fires on its own field bit or on either view-model bit (0x3000000),
            // since a new view model or a full invalidate may mean a different field object.
            if ((dirtyFlags & 0x3000001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.edtMei
                        viewModelEdtMei = viewModel.getEdtMei();
                    }
                // updateRegistration ties slot 0 to whichever field object was just fetched,
                // replacing an older one; with a null view model it receives null and slot 0 is
                // left unobserved, so later changes to the old field raise no bits.
                updateRegistration(0, viewModelEdtMei);


                    // A null field leaves the text null, and setText on edtMei then receives null.
                    if (viewModelEdtMei != null) {
                        // read viewModel.edtMei.get()
                        viewModelEdtMeiGet = viewModelEdtMei.get();
                    }
            }
            // Error fields hold Integers; null reaches setTextError when the view model or the
            // field is absent.
            if ((dirtyFlags & 0x3000002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.questionContentErr
                        viewModelQuestionContentErr = viewModel.getQuestionContentErr();
                    }
                updateRegistration(1, viewModelQuestionContentErr);


                    if (viewModelQuestionContentErr != null) {
                        // read viewModel.questionContentErr.get()
                        viewModelQuestionContentErrGet = viewModelQuestionContentErr.get();
                    }
            }
            // Slot 2 watches edtSurname, which feeds edtSurName.
            if ((dirtyFlags & 0x3000004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.edtSurname
                        viewModelEdtSurname = viewModel.getEdtSurname();
                    }
                updateRegistration(2, viewModelEdtSurname);


                    if (viewModelEdtSurname != null) {
                        // read viewModel.edtSurname.get()
                        viewModelEdtSurnameGet = viewModelEdtSurname.get();
                    }
            }
            // Slot 3 watches phoneNumberErr for tvPhoneError.
            if ((dirtyFlags & 0x3000008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumberErr
                        viewModelPhoneNumberErr = viewModel.getPhoneNumberErr();
                    }
                updateRegistration(3, viewModelPhoneNumberErr);


                    if (viewModelPhoneNumberErr != null) {
                        // read viewModel.phoneNumberErr.get()
                        viewModelPhoneNumberErrGet = viewModelPhoneNumberErr.get();
                    }
            }
            // Slot 4 watches edtQuestionContent for edtQuestion.
            if ((dirtyFlags & 0x3000010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtQuestionContent
                        viewModelEdtQuestionContent = viewModel.getEdtQuestionContent();
                    }
                updateRegistration(4, viewModelEdtQuestionContent);


                    if (viewModelEdtQuestionContent != null) {
                        // read viewModel.edtQuestionContent.get()
                        viewModelEdtQuestionContentGet = viewModelEdtQuestionContent.get();
                    }
            }
            // Slot 5 watches edtSingleName, the text shown in edtName.
            if ((dirtyFlags & 0x3000020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtSingleName
                        viewModelEdtSingleName = viewModel.getEdtSingleName();
                    }
                updateRegistration(5, viewModelEdtSingleName);


                    if (viewModelEdtSingleName != null) {
                        // read viewModel.edtSingleName.get()
                        viewModelEdtSingleNameGet = viewModelEdtSingleName.get();
                    }
            }
            // Slot 6 watches edtMailAddress for edtEmail.
            if ((dirtyFlags & 0x3000040L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.edtMailAddress
                        viewModelEdtMailAddress = viewModel.getEdtMailAddress();
                    }
                updateRegistration(6, viewModelEdtMailAddress);


                    if (viewModelEdtMailAddress != null) {
                        // read viewModel.edtMailAddress.get()
                        viewModelEdtMailAddressGet = viewModelEdtMailAddress.get();
                    }
            }


            // emptyFileOne and emptyFileTwo are plain boolean getters with no observer slot, so
            // here they are refreshed only when the view model is set or everything is
            // invalidated; otherwise they stay false unless the isPreview branch further down
            // reads them.
            if ((dirtyFlags & 0x3000000L) != 0) {


                    if (viewModel != null) {
                    // read viewModel.emptyFileTwo
                        viewModelEmptyFileTwo = viewModel.isEmptyFileTwo();
                    // read viewModel.emptyFileOne
                        viewModelEmptyFileOne = viewModel.isEmptyFileOne();
                    }
                // The bits OR-ed into the local copy only record which branch was chosen; they are
                // never written back to mDirtyFlags.
                if((dirtyFlags & 0x3000000L) != 0) {
                    if(viewModelEmptyFileTwo) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if((dirtyFlags & 0x3000000L) != 0) {
                    if(viewModelEmptyFileOne) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // read emptyFileTwo ? View.VISIBLE : View.GONE
                    viewModelEmptyFileTwoViewVISIBLEViewGONE = viewModelEmptyFileTwo ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read emptyFileOne ? View.VISIBLE : View.GONE
                    viewModelEmptyFileOneViewVISIBLEViewGONE = viewModelEmptyFileOne ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Slot 7 watches blameErr for tvBlameError.
            if ((dirtyFlags & 0x3000080L) != 0) {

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
            // Slot 8 watches mailAddressErr for tvEmailError.
            if ((dirtyFlags & 0x3000100L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mailAddressErr
                        viewModelMailAddressErr = viewModel.getMailAddressErr();
                    }
                updateRegistration(8, viewModelMailAddressErr);


                    if (viewModelMailAddressErr != null) {
                        // read viewModel.mailAddressErr.get()
                        viewModelMailAddressErrGet = viewModelMailAddressErr.get();
                    }
            }
            // Slot 9 watches edtBlame, the value the edtBlame inverse listener also writes.
            if ((dirtyFlags & 0x3000200L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.edtBlame
                        viewModelEdtBlame = viewModel.getEdtBlame();
                    }
                updateRegistration(9, viewModelEdtBlame);


                    if (viewModelEdtBlame != null) {
                        // read viewModel.edtBlame.get()
                        viewModelEdtBlameGet = viewModelEdtBlame.get();
                    }
            }
            // Slot 10 watches nameImageOne, shown as plain text in tvNameImageOne.
            if ((dirtyFlags & 0x3000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameImageOne
                        viewModelNameImageOne = viewModel.getNameImageOne();
                    }
                updateRegistration(10, viewModelNameImageOne);


                    if (viewModelNameImageOne != null) {
                        // read viewModel.nameImageOne.get()
                        viewModelNameImageOneGet = viewModelNameImageOne.get();
                    }
            }
            // Slot 11 watches sizeImageTwo, shown in tvSizeImageTwo.
            if ((dirtyFlags & 0x3000800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sizeImageTwo
                        viewModelSizeImageTwo = viewModel.getSizeImageTwo();
                    }
                updateRegistration(11, viewModelSizeImageTwo);


                    if (viewModelSizeImageTwo != null) {
                        // read viewModel.sizeImageTwo.get()
                        viewModelSizeImageTwoGet = viewModelSizeImageTwo.get();
                    }
            }
            // Slot 12 watches singleNameErr for tvSingleError.
            if ((dirtyFlags & 0x3001000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.singleNameErr
                        viewModelSingleNameErr = viewModel.getSingleNameErr();
                    }
                updateRegistration(12, viewModelSingleNameErr);


                    if (viewModelSingleNameErr != null) {
                        // read viewModel.singleNameErr.get()
                        viewModelSingleNameErrGet = viewModelSingleNameErr.get();
                    }
            }
            // Slot 13 watches imageErr for tvImageErr.
            if ((dirtyFlags & 0x3002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageErr
                        viewModelImageErr = viewModel.getImageErr();
                    }
                updateRegistration(13, viewModelImageErr);


                    if (viewModelImageErr != null) {
                        // read viewModel.imageErr.get()
                        viewModelImageErrGet = viewModelImageErr.get();
                    }
            }
            // Slot 14 watches surnameErr for tvSurnameErr.
            if ((dirtyFlags & 0x3004000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.surnameErr
                        viewModelSurnameErr = viewModel.getSurnameErr();
                    }
                updateRegistration(14, viewModelSurnameErr);


                    if (viewModelSurnameErr != null) {
                        // read viewModel.surnameErr.get()
                        viewModelSurnameErrGet = viewModelSurnameErr.get();
                    }
            }
            // Slot 15 watches edtMailAddressConfirm for edtConfirmEmail.
            if ((dirtyFlags & 0x3008000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtMailAddressConfirm
                        viewModelEdtMailAddressConfirm = viewModel.getEdtMailAddressConfirm();
                    }
                updateRegistration(15, viewModelEdtMailAddressConfirm);


                    if (viewModelEdtMailAddressConfirm != null) {
                        // read viewModel.edtMailAddressConfirm.get()
                        viewModelEdtMailAddressConfirmGet = viewModelEdtMailAddressConfirm.get();
                    }
            }
            // Slot 16 watches sizeImageOne for tvSizeImageOne.
            if ((dirtyFlags & 0x3010000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sizeImageOne
                        viewModelSizeImageOne = viewModel.getSizeImageOne();
                    }
                updateRegistration(16, viewModelSizeImageOne);


                    if (viewModelSizeImageOne != null) {
                        // read viewModel.sizeImageOne.get()
                        viewModelSizeImageOneGet = viewModelSizeImageOne.get();
                    }
            }
            // Slot 17 watches imageFileOne, a File that may be null and is handed to setImageFile
            // for imageOne.
            if ((dirtyFlags & 0x3020000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageFileOne
                        viewModelImageFileOne = viewModel.getImageFileOne();
                    }
                updateRegistration(17, viewModelImageFileOne);


                    if (viewModelImageFileOne != null) {
                        // read viewModel.imageFileOne.get()
                        viewModelImageFileOneGet = viewModelImageFileOne.get();
                    }
            }
            // Slot 18 watches meiErr for tvMeiError.
            if ((dirtyFlags & 0x3040000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.meiErr
                        viewModelMeiErr = viewModel.getMeiErr();
                    }
                updateRegistration(18, viewModelMeiErr);


                    if (viewModelMeiErr != null) {
                        // read viewModel.meiErr.get()
                        viewModelMeiErrGet = viewModelMeiErr.get();
                    }
            }


            // isPreview is read as a Boolean and unboxed with safeUnbox, which turns null (no view
            // model, no field, or no value) into false.
            if ((dirtyFlags & 0x3080000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isPreview
                        viewModelIsPreview = viewModel.isPreview();
                    }
                updateRegistration(19, viewModelIsPreview);


                    if (viewModelIsPreview != null) {
                        // read viewModel.isPreview.get()
                        viewModelIsPreviewGet = viewModelIsPreview.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPreview.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPreviewGet);
                // When isPreview is true the constant OR-ed in contains 0x20000000L and
                // 0x2000000000L, the bits that trigger the emptyFileOne and emptyFileTwo reads
                // further down. The false constant is exactly half of it, the same pattern one bit
                // lower, containing neither, so those reads are skipped when isPreview ? emptyFile
                // : false must be false anyway.
                if((dirtyFlags & 0x3080000L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview) {
                            dirtyFlags |= 2339146563584L;
                    }
                    else {
                            dirtyFlags |= 1169573281792L;
                    }
                }
                    // read isPreview ? View.VISIBLE : View.GONE
                    viewModelIsPreviewViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read isPreview ? View.GONE : View.VISIBLE
                    viewModelIsPreviewViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // Slot 20 watches imageFileTwo for imageTwo.
            if ((dirtyFlags & 0x3100000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageFileTwo
                        viewModelImageFileTwo = viewModel.getImageFileTwo();
                    }
                updateRegistration(20, viewModelImageFileTwo);


                    if (viewModelImageFileTwo != null) {
                        // read viewModel.imageFileTwo.get()
                        viewModelImageFileTwoGet = viewModelImageFileTwo.get();
                    }
            }
            // Slot 21 watches edtPhoneNumber for edtPhone.
            if ((dirtyFlags & 0x3200000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.edtPhoneNumber
                        viewModelEdtPhoneNumber = viewModel.getEdtPhoneNumber();
                    }
                updateRegistration(21, viewModelEdtPhoneNumber);


                    if (viewModelEdtPhoneNumber != null) {
                        // read viewModel.edtPhoneNumber.get()
                        viewModelEdtPhoneNumberGet = viewModelEdtPhoneNumber.get();
                    }
            }


            // Slot 22 watches nameImageTwo for tvNameImageTwo.
            if ((dirtyFlags & 0x3400000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nameImageTwo
                        viewModelNameImageTwo = viewModel.getNameImageTwo();
                    }
                updateRegistration(22, viewModelNameImageTwo);


                    if (viewModelNameImageTwo != null) {
                        // read viewModel.nameImageTwo.get()
                        viewModelNameImageTwoGet = viewModelNameImageTwo.get();
                    }
            }
            // Slot 23 watches mailAddressConfirmErr for tvConfirmEmailError.
            if ((dirtyFlags & 0x3800000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mailAddressConfirmErr
                        viewModelMailAddressConfirmErr = viewModel.getMailAddressConfirmErr();
                    }
                updateRegistration(23, viewModelMailAddressConfirmErr);


                    if (viewModelMailAddressConfirmErr != null) {
                        // read viewModel.mailAddressConfirmErr.get()
                        viewModelMailAddressConfirmErrGet = viewModelMailAddressConfirmErr.get();
                    }
            }
        }
        // Runs only when isPreview was true in this pass. It reads emptyFileTwo so the
        // preview-only choice below has a current value even when the pass came from the isPreview
        // field alone and the 0x3000000 block above did not run.
        if ((dirtyFlags & 0x2000000000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.emptyFileTwo
                    viewModelEmptyFileTwo = viewModel.isEmptyFileTwo();
                }
            // Branch marking as in the earlier block, on the local copy only.
            if((dirtyFlags & 0x3000000L) != 0) {
                if(viewModelEmptyFileTwo) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
        }
        // emptyFileOne counterpart of the read above, triggered by the other bit set in the
        // isPreview-true constant.
        if ((dirtyFlags & 0x20000000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.emptyFileOne
                    viewModelEmptyFileOne = viewModel.isEmptyFileOne();
                }
            // Local branch marking again; mDirtyFlags is unaffected.
            if((dirtyFlags & 0x3000000L) != 0) {
                if(viewModelEmptyFileOne) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
        }
        // Computes isPreview ? emptyFile : false for both images. Example: isPreview true,
        // emptyFileOne true, emptyFileTwo false gives layoutInfoPictureOne VISIBLE and
        // layoutInfoPictureTwo GONE; with isPreview false both are GONE whatever the files are.
        if ((dirtyFlags & 0x3080000L) != 0) {

                // read isPreview ? emptyFileOne : false
                viewModelIsPreviewViewModelEmptyFileOneBooleanFalse = androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview ? viewModelEmptyFileOne : false;
                // read isPreview ? emptyFileTwo : false
                viewModelIsPreviewViewModelEmptyFileTwoBooleanFalse = androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview ? viewModelEmptyFileTwo : false;
            // These branch bits land only in the local dirtyFlags of this pass.
            if((dirtyFlags & 0x3080000L) != 0) {
                if(viewModelIsPreviewViewModelEmptyFileOneBooleanFalse) {
                        dirtyFlags |= 549755813888L;
                }
                else {
                        dirtyFlags |= 274877906944L;
                }
            }
            if((dirtyFlags & 0x3080000L) != 0) {
                if(viewModelIsPreviewViewModelEmptyFileTwoBooleanFalse) {
                        dirtyFlags |= 34359738368L;
                }
                else {
                        dirtyFlags |= 17179869184L;
                }
            }
                // read (isPreview ? emptyFileOne : false) ? View.VISIBLE : View.GONE
                viewModelIsPreviewViewModelEmptyFileOneBooleanFalseViewVISIBLEViewGONE = viewModelIsPreviewViewModelEmptyFileOneBooleanFalse ? android.view.View.VISIBLE : android.view.View.GONE;
                // read (isPreview ? emptyFileTwo : false) ? View.VISIBLE : View.GONE
                viewModelIsPreviewViewModelEmptyFileTwoBooleanFalseViewVISIBLEViewGONE = viewModelIsPreviewViewModelEmptyFileTwoBooleanFalse ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x2000000L) != 0) {

            // Runs only on the invalidate-all pass: click wrappers and text watchers are attached
            // once here. setViewModel does not re-attach them; the listeners read mViewModel at
            // event time instead.
            this.btnCancel.setOnClickListener(mCallback5);
            this.btnRemovePictureOne.setOnClickListener(mCallback2);
            this.btnRemovePictureTwo.setOnClickListener(mCallback4);
            this.btnSelectImageOne.setOnClickListener(mCallback1);
            this.btnSelectImageTwo.setOnClickListener(mCallback3);
            // Only the attribute-changed hook is passed, the inverse listener; the before, on and
            // after text callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtBlame, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtBlameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtConfirmEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtConfirmEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtMei, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtMeiandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtQuestion, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtQuestionandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtSurName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtSurNameandroidTextAttrChanged);
            // boundTextInput, from slot 21, gets a fixed enabled value of true once, unlike the
            // eight inputs below whose state follows isPreview.
            this.boundTextInput.setIsEnable(true);
        }
        // All isPreview-dependent views update together. With isPreview true the remove buttons,
        // tvMessagePreview and both size labels are VISIBLE, while the select buttons, ivRequire,
        // boundLinearLayout, boundTextView, titleRequireItem and tvMessage are GONE; false flips
        // each of these.
        if ((dirtyFlags & 0x3080000L) != 0) {

            this.btnRemovePictureOne.setVisibility(viewModelIsPreviewViewVISIBLEViewGONE);
            this.btnRemovePictureTwo.setVisibility(viewModelIsPreviewViewVISIBLEViewGONE);
            this.btnSelectImageOne.setVisibility(viewModelIsPreviewViewGONEViewVISIBLE);
            this.btnSelectImageTwo.setVisibility(viewModelIsPreviewViewGONEViewVISIBLE);
            // The eight text inputs get the unboxed isPreview value itself as their enabled flag
            // through the custom setIsEnable.
            this.edtBlame.setIsEnable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview);
            this.edtConfirmEmail.setIsEnable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview);
            this.edtEmail.setIsEnable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview);
            this.edtMei.setIsEnable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview);
            this.edtName.setIsEnable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview);
            this.edtPhone.setIsEnable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview);
            this.edtQuestion.setIsEnable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview);
            this.edtSurName.setIsEnable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreview);
            this.ivRequire.setVisibility(viewModelIsPreviewViewGONEViewVISIBLE);
            // The info panels use the combined preview-and-file values from above, not isPreview
            // alone.
            this.layoutInfoPictureOne.setVisibility(viewModelIsPreviewViewModelEmptyFileOneBooleanFalseViewVISIBLEViewGONE);
            this.layoutInfoPictureTwo.setVisibility(viewModelIsPreviewViewModelEmptyFileTwoBooleanFalseViewVISIBLEViewGONE);
            this.boundLinearLayout.setVisibility(viewModelIsPreviewViewGONEViewVISIBLE);
            this.boundTextView.setVisibility(viewModelIsPreviewViewGONEViewVISIBLE);
            this.titleRequireItem.setVisibility(viewModelIsPreviewViewGONEViewVISIBLE);
            this.tvMessage.setVisibility(viewModelIsPreviewViewGONEViewVISIBLE);
            this.tvMessagePreview.setVisibility(viewModelIsPreviewViewVISIBLEViewGONE);
            this.tvSizeImageOne.setVisibility(viewModelIsPreviewViewVISIBLEViewGONE);
            this.tvSizeImageTwo.setVisibility(viewModelIsPreviewViewVISIBLEViewGONE);
        }
        // Text goes back only to inputs whose field bits are set. TextViewBindingAdapter.setText
        // leaves a view alone when it already shows the same characters, which stops the
        // edit-then-rebind round trip from rewriting the view.
        if ((dirtyFlags & 0x3000200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtBlame, viewModelEdtBlameGet);
        }
        if ((dirtyFlags & 0x3008000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtConfirmEmail, viewModelEdtMailAddressConfirmGet);
        }
        if ((dirtyFlags & 0x3000040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtEmail, viewModelEdtMailAddressGet);
        }
        if ((dirtyFlags & 0x3000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtMei, viewModelEdtMeiGet);
        }
        if ((dirtyFlags & 0x3000020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtName, viewModelEdtSingleNameGet);
        }
        if ((dirtyFlags & 0x3200000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhone, viewModelEdtPhoneNumberGet);
        }
        if ((dirtyFlags & 0x3000010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtQuestion, viewModelEdtQuestionContentGet);
        }
        if ((dirtyFlags & 0x3000004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtSurName, viewModelEdtSurnameGet);
        }
        // imageOne and imageTwo visibility follows emptyFileOne and emptyFileTwo directly, VISIBLE
        // when the getter returned true, and changes only on passes with a view-model bit.
        if ((dirtyFlags & 0x3000000L) != 0) {

            this.imageOne.setVisibility(viewModelEmptyFileOneViewVISIBLEViewGONE);
            this.imageTwo.setVisibility(viewModelEmptyFileTwoViewVISIBLEViewGONE);
        }
        // The File, possibly null, goes to setImageFile from BindingAdapterKt; what is drawn is
        // decided there.
        if ((dirtyFlags & 0x3020000L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setImageFile(this.imageOne, viewModelImageFileOneGet);
        }
        if ((dirtyFlags & 0x3100000L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setImageFile(this.imageTwo, viewModelImageFileTwoGet);
        }
        // Each error label receives its Integer field through setTextError, with null passed
        // through when the field or view model is missing.
        if ((dirtyFlags & 0x3000080L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvBlameError, viewModelBlameErrGet);
        }
        if ((dirtyFlags & 0x3800000L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvConfirmEmailError, viewModelMailAddressConfirmErrGet);
        }
        if ((dirtyFlags & 0x3000100L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvEmailError, viewModelMailAddressErrGet);
        }
        if ((dirtyFlags & 0x3002000L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvImageErr, viewModelImageErrGet);
        }
        if ((dirtyFlags & 0x3040000L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvMeiError, viewModelMeiErrGet);
        }
        // Image names are set as plain text; null text is allowed.
        if ((dirtyFlags & 0x3000400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameImageOne, viewModelNameImageOneGet);
        }
        if ((dirtyFlags & 0x3400000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameImageTwo, viewModelNameImageTwoGet);
        }
        if ((dirtyFlags & 0x3000008L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvPhoneError, viewModelPhoneNumberErrGet);
        }
        if ((dirtyFlags & 0x3000002L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvQuestionError, viewModelQuestionContentErrGet);
        }
        if ((dirtyFlags & 0x3001000L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvSingleError, viewModelSingleNameErrGet);
        }
        // Size strings are shown as given, only while their bit or a view-model bit is set.
        if ((dirtyFlags & 0x3010000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSizeImageOne, viewModelSizeImageOneGet);
        }
        if ((dirtyFlags & 0x3000800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSizeImageTwo, viewModelSizeImageTwoGet);
        }
        // The last update; no observer fires during this method, since all bits raised meanwhile
        // wait in mDirtyFlags for the next pass.
        if ((dirtyFlags & 0x3004000L) != 0) {

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvSurnameErr, viewModelSurnameErrGet);
        }
    }

    /**
     * Receives clicks from the five OnClickListener wrappers; sourceId is the id given at
     * construction and picks the view-model action. The view model is read at click time, so a
     * click with none attached does nothing, and an unknown id matches no case.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId ,  android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.dordetia.android.mapplelink.fragments.faq.FaqContactViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            // Id 3 comes from btnSelectImageTwo.
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onSelectImageTwo()
                    viewModel.onSelectImageTwo();
                }
                break;
            }
            // Id 4 comes from btnRemovePictureTwo.
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onRemovePictureTwo()
                    viewModel.onRemovePictureTwo();
                }
                break;
            }
            // Id 5 comes from btnCancel.
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onCancel()
                    viewModel.onCancel();
                }
                break;
            }
            // Id 2 comes from btnRemovePictureOne.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onRemovePictureOne()
                    viewModel.onRemovePictureOne();
                }
                break;
            }
            // Id 1 comes from btnSelectImageOne.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onSelectImageOne()
                    viewModel.onSelectImageOne();
                }
                break;
            }
        }
    }
}
