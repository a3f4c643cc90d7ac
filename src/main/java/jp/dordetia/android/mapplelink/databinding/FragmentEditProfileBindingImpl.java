/*
 * Connects an edit-profile layout to an EditProfileViewModel in both directions. Nine observable
 * fields of the view model are watched. A change to one of them sets its bit in mDirtyFlags and
 * requests a rebind, and executeBindings later reads only the fields whose bits are set and pushes
 * their values into two text inputs, two error texts and five dropdowns. Text typed into the name
 * and email inputs flows back through two InverseBindingListeners into the view model's edtName
 * and edtEmail fields. All three buttons share one click path: each OnClickListener carries a
 * source id that _internalCallbackOnClick maps to onUpdate, onCancel or onUnsubscribe.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.fragments.edit_profile.EditProfileViewModel;
import jp.dordetia.android.mapplelink.generated.callback.OnClickListener;

/**
 * Implements the OnClickListener.Listener callback so the three click listeners built in the
 * constructor can hand clicks back here, told apart only by their integer source id.
 */
public class FragmentEditProfileBindingImpl extends FragmentEditProfileBinding implements jp.dordetia.android.mapplelink.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts, so null is passed on to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that has an id but no binding expression to its slot in the bindings
        // array. Slots 13 to 24 follow slots 0 to 12, which hold the root and the views that carry
        // expressions, found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 13);
        sViewsWithIds.put(R.id.layout_nickname, 14);
        sViewsWithIds.put(R.id.layout_email, 15);
        sViewsWithIds.put(R.id.layout_birth, 16);
        sViewsWithIds.put(R.id.layout_gender, 17);
        sViewsWithIds.put(R.id.layout_living, 18);
        sViewsWithIds.put(R.id.layout_marriage_status, 19);
        sViewsWithIds.put(R.id.layout_occupation, 20);
        sViewsWithIds.put(R.id.layout_switch, 21);
        sViewsWithIds.put(R.id.switch_button, 22);
        sViewsWithIds.put(R.id.tvEmailUser, 23);
        sViewsWithIds.put(R.id.tvIdUser, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView1 is the name input, kept in step with viewModel.edtName in both directions, and
     * mboundView3 is the email input, tied to edtEmail.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView3;
    /**
     * Shows viewModel.emailError through setTextError.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    /**
     * mCallback8 has source id 2 and goes on btnCancel, mCallback9 (id 3) goes on btnUnSubcribe,
     * and mCallback7 (id 1) goes on btnUpdate.
     */
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Runs when the name input's text changes, once setTextWatcher has installed it in
     * executeBindings, and copies the current text into viewModel.edtName.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtName.get()
            //         is viewModel.edtName.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            EditProfileViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelEdtNameJavaLangObjectNull = false;
            // viewModel
            viewModelEdtNameJavaLangObjectNull = (viewModel) != (null);
            // viewModel.edtName
            androidx.databinding.ObservableField<java.lang.String> viewModelEdtName = null;
            // If no view model is set yet, or its edtName is null, the typed text is dropped and
            // lives only in the view. Reading mViewModel once into a local keeps the null check
            // and the later calls on the same object.
            if (viewModelEdtNameJavaLangObjectNull) {


                viewModelEdtName = viewModel.getEdtName();

                // Setting the field notifies local field 7, which sets bit 0x80 and schedules a
                // rebind that writes the same text back. TextViewBindingAdapter.setText leaves a
                // view alone when its text already matches, so this does not loop.
                if (viewModelEdtName != null) {
                    // read viewModel.edtName.set((java.lang.String) callbackArg_0)
                    viewModelEdtName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip for the email input. Text goes into viewModel.edtEmail and comes back as
     * local field 3, bit 0x8.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.edtEmail.get()
            //         is viewModel.edtEmail.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel
            EditProfileViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.edtEmail
            androidx.databinding.ObservableField<java.lang.String> viewModelEdtEmail = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or a null edtEmail, the text is not stored anywhere.
            if (viewModelJavaLangObjectNull) {




                viewModelEdtEmail = viewModel.getEdtEmail();

                if (viewModelEdtEmail != null) {
                    // read viewModel.edtEmail.set((java.lang.String) callbackArg_0)
                    viewModelEdtEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills a 25-slot array (indices 0 to 24) using
     * binding tags and the sViewsWithIds table.
     */
    public FragmentEditProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable local fields. It matches onFieldChange cases 0 to 8 and
        // dirty bits 0x1 to 0x100, so these must stay in step.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[10]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (jp.dordetia.android.mapplelink.widget.DropDown) bindings[7]
            , (jp.dordetia.android.mapplelink.widget.DropDown) bindings[5]
            , (jp.dordetia.android.mapplelink.widget.DropDown) bindings[6]
            , (jp.dordetia.android.mapplelink.widget.DropDown) bindings[9]
            , (jp.dordetia.android.mapplelink.widget.DropDown) bindings[8]
            , (com.suke.widget.SwitchButton) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.btnCancel.setTag(null);
        this.btnUnSubcribe.setTag(null);
        this.btnUpdate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.spinnerAddress.setTag(null);
        this.spinnerBirthYear.setTag(null);
        this.spinnerGender.setTag(null);
        this.spinnerJob.setTag(null);
        this.spinnerMaritalStatus.setTag(null);
        this.tvName.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 3);
        // The second argument is the source id handed to _internalCallbackOnClick, so ids 1 to 3
        // must match its switch cases.
        mCallback8 = new OnClickListener(this, 2);
        mCallback7 = new OnClickListener(this, 1);
        // Runs after every view field is assigned. mDirtyFlags still holds its all-ones initial
        // value at this point, and this call replaces it with 0x400 and schedules the first full
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x400 is set, yet every mask in executeBindings includes it (for
                // example 0x601 = 0x400 | 0x200 | 0x1). This one bit therefore rereads all nine
                // fields. It also installs the click listeners and text watchers, which happen
                // only under 0x400.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means some bit still waits for executeBindings to consume it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the only variable id this binding accepts, and it is routed to setViewModel. Any
        // other id returns false and changes nothing. A value of the wrong type for id 24 fails at
        // the cast.
        if (24 == variableId) {
            setViewModel((EditProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EditProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is in all nine field masks, so a new view model makes every field be
            // reread, re-registered and rebound. Passing null unregisters all nine fields, and the
            // views then receive null values.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and slot n sets
        // dirty bit 1 << n. For example, txtYear is registered as 6, so its change sets 0x40.
        // Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTxtJob((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEmailError((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelNameError((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelEdtEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTxtAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTxtGender((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelTxtYear((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelEdtName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelTxtMarital((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTxtJob(androidx.databinding.ObservableField<java.lang.String> ViewModelTxtJob, int fieldId) {
        // ObservableField.set notifies with fieldId 0. Any other id returns false and leaves the
        // flags untouched, which means no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * emailError changes set bit 0x2, which reaches mboundView4 through setTextError.
     */
    private boolean onChangeViewModelEmailError(androidx.databinding.ObservableField<java.lang.Integer> ViewModelEmailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * nameError changes set bit 0x4, which reaches tvName.
     */
    private boolean onChangeViewModelNameError(androidx.databinding.ObservableField<java.lang.Integer> ViewModelNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * edtEmail changes set bit 0x8. This includes changes made by the email input's own inverse
     * listener.
     */
    private boolean onChangeViewModelEdtEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * txtAddress sets bit 0x10, which refreshes spinnerAddress.
     */
    private boolean onChangeViewModelTxtAddress(androidx.databinding.ObservableField<java.lang.String> ViewModelTxtAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * txtGender sets bit 0x20, which refreshes spinnerGender.
     */
    private boolean onChangeViewModelTxtGender(androidx.databinding.ObservableField<java.lang.String> ViewModelTxtGender, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * txtYear sets bit 0x40, which refreshes spinnerBirthYear.
     */
    private boolean onChangeViewModelTxtYear(androidx.databinding.ObservableField<java.lang.String> ViewModelTxtYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * edtName sets bit 0x80, which refreshes the name input.
     */
    private boolean onChangeViewModelEdtName(androidx.databinding.ObservableField<java.lang.String> ViewModelEdtName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * txtMarital sets bit 0x100, which refreshes spinnerMaritalStatus.
     */
    private boolean onChangeViewModelTxtMarital(androidx.databinding.ObservableField<java.lang.String> ViewModelTxtMarital, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. Bits set by a change that arrives during
        // this pass stay in mDirtyFlags and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        // read viewModel.emailError.get()
        java.lang.Integer viewModelEmailErrorGet = null;
        // viewModel.txtMarital.get()
        java.lang.String viewModelTxtMaritalGet = null;
        // read viewModel.nameError.get()
        java.lang.Integer viewModelNameErrorGet = null;
        // viewModel.txtAddress.get()
        java.lang.String viewModelTxtAddressGet = null;
        // viewModel.txtJob.get()
        java.lang.String viewModelTxtJobGet = null;
        // viewModel.txtGender.get()
        java.lang.String viewModelTxtGenderGet = null;
        // viewModel.edtEmail.get()
        java.lang.String viewModelEdtEmailGet = null;
        // viewModel
        jp.dordetia.android.mapplelink.fragments.edit_profile.EditProfileViewModel viewModel = mViewModel;
        // viewModel.nameError
        androidx.databinding.ObservableField<java.lang.Integer> viewModelNameError = null;
        // viewModel.txtYear.get()
        java.lang.String viewModelTxtYearGet = null;
        // viewModel.txtAddress
        androidx.databinding.ObservableField<java.lang.String> viewModelTxtAddress = null;
        // viewModel.txtGender
        androidx.databinding.ObservableField<java.lang.String> viewModelTxtGender = null;
        // viewModel.txtYear
        androidx.databinding.ObservableField<java.lang.String> viewModelTxtYear = null;
        // viewModel.edtName.get()
        java.lang.String viewModelEdtNameGet = null;
        // viewModel.emailError
        androidx.databinding.ObservableField<java.lang.Integer> viewModelEmailError = null;
        // viewModel.txtMarital
        androidx.databinding.ObservableField<java.lang.String> viewModelTxtMarital = null;
        // viewModel.edtName
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtName = null;
        // viewModel.edtEmail
        androidx.databinding.ObservableField<java.lang.String> viewModelEdtEmail = null;
        // viewModel.txtJob
        androidx.databinding.ObservableField<java.lang.String> viewModelTxtJob = null;

        // 0x7ff covers all eleven bits from 0x1 to 0x400. With none set, nothing is read.
        if ((dirtyFlags & 0x7ffL) != 0) {


                // Each block runs when its own bit, the view-model bit 0x200 or the full-refresh
                // bit 0x400 is set. For example, flags of 0x1 alone enter only the txtJob block
                // and leave the other eight values null, and their views are skipped below by the
                // same masks.
                if ((dirtyFlags & 0x601L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.txtJob
                            viewModelTxtJob = viewModel.getTxtJob();
                        }
                        // Moves the listener for local field 0 onto the current observable and
                        // drops it from any earlier one. A null field just unregisters, so later
                        // changes go unseen until the view model is set again.
                        updateRegistration(0, viewModelTxtJob);


                        // A null field yields null text for spinnerJob.
                        if (viewModelTxtJob != null) {
                            // read viewModel.txtJob.get()
                            viewModelTxtJobGet = viewModelTxtJob.get();
                        }
                }
                if ((dirtyFlags & 0x602L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.emailError
                            viewModelEmailError = viewModel.getEmailError();
                        }
                        // Slot 1 must stay emailError so that onFieldChange case 1 and bit 0x2
                        // refer to the same field.
                        updateRegistration(1, viewModelEmailError);


                        if (viewModelEmailError != null) {
                            // read viewModel.emailError.get()
                            viewModelEmailErrorGet = viewModelEmailError.get();
                        }
                }
                if ((dirtyFlags & 0x604L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.nameError
                            viewModelNameError = viewModel.getNameError();
                        }
                        updateRegistration(2, viewModelNameError);


                        if (viewModelNameError != null) {
                            // read viewModel.nameError.get()
                            viewModelNameErrorGet = viewModelNameError.get();
                        }
                }
                if ((dirtyFlags & 0x608L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.edtEmail
                            viewModelEdtEmail = viewModel.getEdtEmail();
                        }
                        // Slot 3 tracks edtEmail, which the email input's inverse listener also
                        // writes to.
                        updateRegistration(3, viewModelEdtEmail);


                        if (viewModelEdtEmail != null) {
                            // read viewModel.edtEmail.get()
                            viewModelEdtEmailGet = viewModelEdtEmail.get();
                        }
                }
                if ((dirtyFlags & 0x610L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.txtAddress
                            viewModelTxtAddress = viewModel.getTxtAddress();
                        }
                        updateRegistration(4, viewModelTxtAddress);


                        if (viewModelTxtAddress != null) {
                            // read viewModel.txtAddress.get()
                            viewModelTxtAddressGet = viewModelTxtAddress.get();
                        }
                }
                if ((dirtyFlags & 0x620L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.txtGender
                            viewModelTxtGender = viewModel.getTxtGender();
                        }
                        updateRegistration(5, viewModelTxtGender);


                        if (viewModelTxtGender != null) {
                            // read viewModel.txtGender.get()
                            viewModelTxtGenderGet = viewModelTxtGender.get();
                        }
                }
                if ((dirtyFlags & 0x640L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.txtYear
                            viewModelTxtYear = viewModel.getTxtYear();
                        }
                        updateRegistration(6, viewModelTxtYear);


                        if (viewModelTxtYear != null) {
                            // read viewModel.txtYear.get()
                            viewModelTxtYearGet = viewModelTxtYear.get();
                        }
                }
                if ((dirtyFlags & 0x680L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.edtName
                            viewModelEdtName = viewModel.getEdtName();
                        }
                        // Slot 7 tracks edtName, which the name input's inverse listener also
                        // writes to.
                        updateRegistration(7, viewModelEdtName);


                        if (viewModelEdtName != null) {
                            // read viewModel.edtName.get()
                            viewModelEdtNameGet = viewModelEdtName.get();
                        }
                }
                if ((dirtyFlags & 0x700L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.txtMarital
                            viewModelTxtMarital = viewModel.getTxtMarital();
                        }
                        // Slot 8 is the last of the nine local fields counted in the constructor.
                        updateRegistration(8, viewModelTxtMarital);


                        if (viewModelTxtMarital != null) {
                            // read viewModel.txtMarital.get()
                            viewModelTxtMaritalGet = viewModelTxtMarital.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x400L) != 0) {
            // api target 1

            this.btnCancel.setOnClickListener(mCallback8);
            // Listeners and text watchers are attached only under bit 0x400, so invalidateAll
            // installs them and ordinary field changes do not re-attach them.
            this.btnUnSubcribe.setOnClickListener(mCallback9);
            this.btnUpdate.setOnClickListener(mCallback7);
            // The three null hooks mean no extra before, on or after text callbacks. Only the
            // inverse listener, which writes the text into the view model, is installed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        // Each view update uses the same mask as its read block, so a view is written only when
        // its value was actually read in this pass.
        if ((dirtyFlags & 0x680L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEdtNameGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelEdtEmailGet);
        }
        // The email error value may be null, either because emailError is null or because no view
        // model is set, and it is passed on as is.
        if ((dirtyFlags & 0x602L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.mboundView4, viewModelEmailErrorGet);
        }
        // The dropdowns receive their text through their own setText, not through the text binding
        // adapter.
        if ((dirtyFlags & 0x610L) != 0) {
            // api target 1

            this.spinnerAddress.setText(viewModelTxtAddressGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // api target 1

            this.spinnerBirthYear.setText(viewModelTxtYearGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // api target 1

            this.spinnerGender.setText(viewModelTxtGenderGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // api target 1

            this.spinnerJob.setText(viewModelTxtJobGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // api target 1

            this.spinnerMaritalStatus.setText(viewModelTxtMaritalGet);
        }
        // tvName receives viewModel.nameError, not the name itself.
        if ((dirtyFlags & 0x604L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setTextError(this.tvName, viewModelNameErrorGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 for btnUpdate, 2
        // for btnCancel and 3 for btnUnSubcribe. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.edit_profile.EditProfileViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the click is ignored.
                if (viewModelJavaLangObjectNull) {



                    viewModel.onUpdate();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.edit_profile.EditProfileViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Cancel clicks are ignored the same way when mViewModel is null.
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCancel();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.edit_profile.EditProfileViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Unsubscribe clicks are ignored the same way when mViewModel is null.
                if (viewModelJavaLangObjectNull) {



                    viewModel.onUnsubscribe();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.txtJob
        flag 1 (0x2L): viewModel.emailError
        flag 2 (0x4L): viewModel.nameError
        flag 3 (0x8L): viewModel.edtEmail
        flag 4 (0x10L): viewModel.txtAddress
        flag 5 (0x20L): viewModel.txtGender
        flag 6 (0x40L): viewModel.txtYear
        flag 7 (0x80L): viewModel.edtName
        flag 8 (0x100L): viewModel.txtMarital
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
