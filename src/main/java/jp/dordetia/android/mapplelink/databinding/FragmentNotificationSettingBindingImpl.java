/*
 * Binds the notification setting layout to its view model. The boolean ObservableField from
 * isTurnOn is registered in local slot 0, and its value decides which of two ConstraintLayouts is
 * shown. Two click listeners, created once in the constructor with source ids 1 and 2, go on a
 * text view and a button and call back into _internalCallbackOnClick, which forwards to the view
 * model's onClick. mDirtyFlags records what changed (0x1 the field, 0x2 the model, 0x4 a full
 * refresh), and executeBindings consumes it.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class FragmentNotificationSettingBindingImpl extends FragmentNotificationSettingBinding implements jp.dordetia.android.mapplelink.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 17 are looked up by id. Slots 0 to 4, the root and the four mboundView
        // fields, are not listed here.
        sViewsWithIds.put(R.id.headerView, 5);
        sViewsWithIds.put(R.id.lineTop, 6);
        sViewsWithIds.put(R.id.rowNotification, 7);
        sViewsWithIds.put(R.id.tvSettingNotify, 8);
        sViewsWithIds.put(R.id.lineBottom, 9);
        sViewsWithIds.put(R.id.lineTop2, 10);
        sViewsWithIds.put(R.id.advantageousInformation, 11);
        sViewsWithIds.put(R.id.switch_button, 12);
        sViewsWithIds.put(R.id.lineBottom2, 13);
        sViewsWithIds.put(R.id.tvMessage, 14);
        sViewsWithIds.put(R.id.settingLocalNotification, 15);
        sViewsWithIds.put(R.id.switch_button2, 16);
        sViewsWithIds.put(R.id.tvMessage2, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @Nullable
    private final android.widget.Button mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public FragmentNotificationSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the isTurnOn registration in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[11]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[5]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (com.suke.widget.SwitchButton) bindings[12]
            , (com.suke.widget.SwitchButton) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 2);
        // This listener carries source id 1, which _internalCallbackOnClick handles for the text
        // view in slot 2, while the one above uses id 2 for the button in slot 4.
        mCallback10 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 1);
        // Runs after both listeners exist, because the full-refresh pass it schedules is the one
        // that attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 attaches the click listeners. setViewModel sets 0x2 alone, so
                // listeners are attached once and read mViewModel only when clicked.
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
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.settings.NotificationSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.settings.NotificationSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is inside mask 0x7, so a new model re-registers isTurnOn and recomputes both
            // visibilities, but it does not reattach listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsTurnOn((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsTurnOn(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsTurnOn, int fieldId) {
        // Only fieldId 0 marks the flag, and returning true lets the superclass request a rebind.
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
            // Copy and clear happen under one lock, so a change during the pass sets a fresh bit
            // and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsTurnOnGet = false;
        jp.dordetia.android.mapplelink.fragments.settings.NotificationSettingViewModel viewModel = mViewModel;
        int viewModelIsTurnOnViewVISIBLEViewGONE = 0;
        int viewModelIsTurnOnViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsTurnOn = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isTurnOn
                    viewModelIsTurnOn = viewModel.isTurnOn();
                }
                // Passing null here removes any listener left on a previous model's field.
                updateRegistration(0, viewModelIsTurnOn);


                // safeUnbox turns a null Boolean into false, so a null model, a null field or a
                // null value all behave as off.
                if (viewModelIsTurnOn != null) {
                    // read viewModel.isTurnOn.get()
                    viewModelIsTurnOnGet = ViewDataBinding.safeUnbox(viewModelIsTurnOn.get());
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsTurnOnGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.isTurnOn.get() ? View.VISIBLE : View.GONE
                viewModelIsTurnOnViewVISIBLEViewGONE = ((viewModelIsTurnOnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isTurnOn.get() ? View.GONE : View.VISIBLE
                viewModelIsTurnOnViewGONEViewVISIBLE = ((viewModelIsTurnOnGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Exactly one of the two layouts is visible: with isTurnOn true, mboundView1 is GONE
            // and mboundView3 VISIBLE; with false or null it is the reverse.
            this.mboundView1.setVisibility(viewModelIsTurnOnViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(viewModelIsTurnOnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are set only on a full refresh (bit 0x4), and the constructor's
            // invalidateAll makes sure the first pass includes it.
            this.mboundView2.setOnClickListener(mCallback10);
            this.mboundView4.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both source ids end in viewModel.onClick(), and the id only selects which case runs.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.settings.NotificationSettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is copied into a local first, so the null check and the call see the
                // same model even if setViewModel runs meanwhile. A click with no model does
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                jp.dordetia.android.mapplelink.fragments.settings.NotificationSettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same null guard as case 1, for clicks on the button.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
