/*
 * Binds the location settings screen to LocationSettingViewModel. Two TextViews show texts chosen
 * from the model's isTurnOn observable, and tapping the first one calls the model's onClick. The
 * constructor maps eight views, keeps the root and the two expression targets in its own fields,
 * creates one click callback, and invalidates. mDirtyFlags, guarded by this object's lock, records
 * what changed: 0x1 for a new isTurnOn value, 0x2 for a new model, and 0x4 for a full invalidate.
 * executeBindings snapshots and clears those bits, re-registers the observable, picks string
 * resources from the unboxed flag, and attaches the click listener only on a full invalidate.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.dordetia.android.mapplelink.R;

public class FragmentLocationSettingBindingImpl extends FragmentLocationSettingBinding implements jp.dordetia.android.mapplelink.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes; the views without expressions are found by id at indices 3 to 7, leaving 0
        // to 2 for the root and the two TextViews that carry expressions.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.headerView, 3);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.lineTop, 4);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.rowNotification, 5);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.tvSettingNotify, 6);
        sViewsWithIds.put(jp.dordetia.android.mapplelink.R.id.lineBottom, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentLocationSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 2 are the root and the two expression TextViews, 3 to 7 the views
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLocationSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the model's isTurnOn observable once executeBindings
        // registers it.
        super(bindingComponent, root, 1
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 1);
        // Called after the click callback exists, so the first pass, which attaches the listener
        // under bit 0x4, has it to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone drives a full pass: it matches both the 0x7 mask for the texts and
                // the 0x4 check for the listener.
                mDirtyFlags = 0x4L;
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
        // Id 24 is the only variable accepted; others return false, and a value of another type
        // fails the cast.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.settings.LocationSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.settings.LocationSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Unlike the notification bindings, a new model sets bit 0x2, notifies listeners of
        // property 24 and requests a rebind, so both texts are recomputed against it.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isTurnOn ObservableField registered in executeBindings; other ids
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsTurnOn((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsTurnOn(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsTurnOn, int fieldId) {
        // Field id 0 means the observable's value changed; bit 0x1 then makes the next pass
        // recompute both texts.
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
        // Copies and clears the flags in one locked step, so the pass works on a snapshot and
        // later changes set fresh bits.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model field once, so a concurrent setViewModel cannot swap models partway
        // through the pass.
        jp.dordetia.android.mapplelink.fragments.settings.LocationSettingViewModel viewModel = mViewModel;
        java.lang.String viewModelIsTurnOnGetRootViewMboundView2AndroidStringTxtGeolocationMessageViewModelIsTurnOnGetRootViewMboundView2AndroidStringTxtGeolocationSettingsAreTurnedOffViewModelIsTurnOnMboundView1AndroidStringTxtOnMboundView1AndroidStringTxtOff = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsTurnOn = null;
        java.lang.String viewModelIsTurnOnGetRootViewMboundView2AndroidStringTxtGeolocationSettingsAreTurnedOffViewModelIsTurnOnMboundView1AndroidStringTxtOnMboundView1AndroidStringTxtOff1 = null;
        boolean AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsTurnOnGet = false;
        java.lang.Boolean viewModelIsTurnOnGet = null;

        // Any of 0x1, 0x2 or 0x4 recomputes everything derived from the model.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isTurnOn
                    viewModelIsTurnOn = viewModel.isTurnOn();
                }
                // With a null model the observable stays null, and updateRegistration(0, null)
                // removes any listener on a previous model's isTurnOn, so only the current model's
                // observable triggers rebinds.
                updateRegistration(0, viewModelIsTurnOn);


                // A null model, observable or value leaves the Boolean null, and safeUnbox turns
                // null into false; for example, a null value yields txt_off and
                // txt_geolocation_settings_are_turned_off.
                if (viewModelIsTurnOn != null) {
                    // read viewModel.isTurnOn.get()
                    viewModelIsTurnOnGet = viewModelIsTurnOn.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTurnOn.get())
                AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsTurnOnGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTurnOnGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsTurnOnGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8L;
                }
            }


                // read AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsTurnOnGet ? @string/txt_geolocation_message : @string/txt_geolocation_settings_are_turned_off
                viewModelIsTurnOnGetRootViewMboundView2AndroidStringTxtGeolocationMessageViewModelIsTurnOnGetRootViewMboundView2AndroidStringTxtGeolocationSettingsAreTurnedOffViewModelIsTurnOnMboundView1AndroidStringTxtOnMboundView1AndroidStringTxtOff = ((AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsTurnOnGet) ? (mboundView2.getResources().getString(R.string.txt_geolocation_message)) : (mboundView2.getResources().getString(R.string.txt_geolocation_settings_are_turned_off)));
                // read AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsTurnOnGet ? @string/txt_on : @string/txt_off
                viewModelIsTurnOnGetRootViewMboundView2AndroidStringTxtGeolocationSettingsAreTurnedOffViewModelIsTurnOnMboundView1AndroidStringTxtOnMboundView1AndroidStringTxtOff1 = ((AndroidxDatabindingViewDataBindingSafeUnboxViewModelIsTurnOnGet) ? (mboundView1.getResources().getString(R.string.txt_on)) : (mboundView1.getResources().getString(R.string.txt_off)));
        }
        // The listener is attached only on a full invalidate; a new model or a new isTurnOn value
        // leaves the listener already set on mboundView1 in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback6);
        }
        // mboundView1 gets txt_on or txt_off and mboundView2 the geolocation message or the
        // turned-off text; a true value gives txt_on and txt_geolocation_message.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelIsTurnOnGetRootViewMboundView2AndroidStringTxtGeolocationSettingsAreTurnedOffViewModelIsTurnOnMboundView1AndroidStringTxtOnMboundView1AndroidStringTxtOff1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelIsTurnOnGetRootViewMboundView2AndroidStringTxtGeolocationMessageViewModelIsTurnOnGetRootViewMboundView2AndroidStringTxtGeolocationSettingsAreTurnedOffViewModelIsTurnOnMboundView1AndroidStringTxtOnMboundView1AndroidStringTxtOff);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        jp.dordetia.android.mapplelink.fragments.settings.LocationSettingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads mViewModel once and calls onClick only when it is non-null, so a tap before a
        // model is set does nothing; sourceId is not consulted because this binding creates only
        // one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
