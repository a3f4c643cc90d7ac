/*
 * Binds the my-page layout to a MyPageViewModel: it collects the layout's views into fields, turns
 * the view model's five observable fields into text, icon and visibility updates, and routes
 * seventeen click listeners back to view model methods. Observable changes and setViewModel set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, then recomputes only the expressions whose masks the bits hit. Login state gates
 * the rest: the subscription, SNS-login and nickname-length values are read only while isLogin is
 * true.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.dordetia.android.mapplelink.R;

/**
 * Implements Listener so that each callback OnClickListener built in the constructor can hand its
 * click back here as a numeric source id.
 */
public class FragmentMyPageBindingImpl extends FragmentMyPageBinding implements jp.dordetia.android.mapplelink.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no sub-layouts that need binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views that have an id but no binding expression, so mapBindings can still
        // place them in the bindings array, at slots 23, 24 and 25.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView, 23);
        sViewsWithIds.put(R.id.webViewMyPage, 24);
        sViewsWithIds.put(R.id.textSubscriptionMyPage, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each mCallbackNN listener is built with source id NN minus 20 (mCallback27 reports 7), and
     * _internalCallbackOnClick switches on that id.
     */
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback31;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback34;
    private final android.view.View.OnClickListener mCallback22;

    /**
     * mapBindings walks the view tree under root and fills a 26-slot array: tagged views go to
     * slots 0 to 22, and the three ids from sViewsWithIds go to slots 23 to 25.
     */
    public FragmentMyPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentMyPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable slots; it matches the local field ids 0 to 4 used by
        // updateRegistration and onFieldChange. The views must be passed in the order the
        // superclass constructor declares.
        super(bindingComponent, root, 5
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[4]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[5]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[21]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[3]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[7]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[18]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[17]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[11]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[6]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[20]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[8]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[16]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[15]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[12]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[14]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[13]
            , (jp.dordetia.android.mapplelink.custom.ProfileRow) bindings[19]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.webkit.WebView) bindings[24]
            );
        // Clears the tags that mapBindings used to locate each bound view, so they no longer carry
        // binding markers; the three views mapped by id keep their tags.
        this.btnChangeEmail.setTag(null);
        this.btnChangePassword.setTag(null);
        this.btnCredit.setTag(null);
        this.btnEditProfile.setTag(null);
        this.btnFaq.setTag(null);
        this.btnLogout.setTag(null);
        this.btnMyArea.setTag(null);
        this.btnNotSubscriped.setTag(null);
        this.btnNotification.setTag(null);
        this.btnPrivacy.setTag(null);
        this.btnQrCode.setTag(null);
        this.btnSettingLocation.setTag(null);
        this.btnSettingNoti.setTag(null);
        this.btnSubscription.setTag(null);
        this.btnSubscriptionCancel.setTag(null);
        this.btnSubscriptionRestore.setTag(null);
        this.btnTerms.setTag(null);
        this.imageSubscriptionMyPage.setTag(null);
        // Slot 0 is the root ConstraintLayout of the layout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textSubscriptionMyPageSub.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.txtVersion.setTag(null);
        // Links the binding to its root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback27 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 7);
        // Each listener holds this binding and a fixed source id; a click calls
        // _internalCallbackOnClick with that id.
        mCallback23 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 3);
        mCallback35 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 15);
        mCallback30 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 10);
        mCallback28 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 8);
        mCallback36 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 16);
        mCallback24 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 4);
        mCallback32 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 12);
        mCallback31 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 11);
        mCallback25 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 5);
        mCallback37 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 17);
        mCallback21 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 1);
        mCallback33 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 13);
        mCallback29 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 9);
        mCallback26 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 6);
        mCallback34 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 14);
        mCallback22 = new jp.dordetia.android.mapplelink.generated.callback.OnClickListener(this, 2);
        // Schedules the first full bind; only this full pass attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with the full-rebind bit alone. Every mask that
                // executeBindings tests includes 0x80, so this one bit recomputes every expression
                // and attaches the listeners.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it now, so several changes made in a row
        // share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This binding accepts only variable ids 7 and 24; every other id falls to the else branch
        // and returns false, so the caller knows the variable is not used here.
        if (7 == variableId) {
            setFragment((jp.dordetia.android.mapplelink.fragments.my_page.MyPageFragment) variable);
        }
        else if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable jp.dordetia.android.mapplelink.fragments.my_page.MyPageFragment Fragment) {
        // Only stores the fragment: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads mFragment.
        this.mFragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 appears in every expression mask, so swapping the view model makes the next
            // pass re-read and re-register all five observables from the new model.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that property 24, the same id setVariable maps to
        // setViewModel, has changed.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 isSubscription, 1 appName, 2
        // isLogin, 3 isLoginSNS, 4 nickName. Each handler sets one dirty bit (0x1, 0x2, 0x4, 0x8,
        // 0x10) and returns true so a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSubscription((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAppName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLogin((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsLoginSNS((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelNickName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // A slot outside 0 to 4 marks nothing dirty.
        return false;
    }
    private boolean onChangeViewModelIsSubscription(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsSubscription, int fieldId) {
        // Only fieldId 0, which ObservableField reports when its whole value is set, marks the
        // field dirty; any other id returns false and leaves mDirtyFlags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppName(androidx.databinding.ObservableField<java.lang.String> ViewModelAppName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLogin(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoginSNS(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsLoginSNS, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickName(androidx.databinding.ObservableField<java.lang.String> ViewModelNickName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit map of mDirtyFlags: 0x1 isSubscription, 0x2 appName, 0x4 isLogin, 0x8 isLoginSNS, 0x10
     * nickName, 0x40 new view model, 0x80 full rebind. Higher bits are set only on the local copy,
     * to record which branch a login ternary took.
     */
    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes the field in one locked step, so a change that arrives
        // during this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once, so a concurrent setViewModel cannot switch models partway through
        // the pass.
        jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelAppName = null;
        java.lang.String viewModelAppNameGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLogin = null;
        boolean viewModelIsLoginGet = false;
        int viewModelIsLoginViewVISIBLEViewGONE = 0;
        int viewModelIsLoginViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable viewModelIsLoginIcPersonIcLogout = null;
        java.lang.String viewModelIsLoginProfileActionTitleBtnLogin = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNickName = null;
        java.lang.String viewModelNickNameGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsSubscription = null;
        boolean viewModelIsSubscriptionGet = false;
        boolean viewModelIsSubscriptionNot = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLoginSNS = null;
        boolean viewModelIsLoginSNSNot = false;
        boolean viewModelNickNameLengthGreaterThan0 = false;
        boolean viewModelIsLoginAndIsLoginSNSNot = false;
        int viewModelIsLoginAndIsLoginSNSNotViewVISIBLEViewGONE = 0;
        boolean viewModelIsLoginAndIsSubscriptionNot = false;
        int viewModelIsLoginAndIsSubscriptionNotViewVISIBLEViewGONE = 0;
        boolean viewModelIsLoginAndIsSubscription = false;
        int viewModelIsLoginAndIsSubscriptionViewVISIBLEViewGONE = 0;
        boolean viewModelIsLoginAndNickNameLengthGreaterThan0 = false;
        int viewModelIsLoginAndNickNameLengthGreaterThan0ViewVISIBLEViewGONE = 0;

        // Skips all view-model reads unless a source bit (0x1 to 0x10, 0x40 or 0x80) is set.
        if ((dirtyFlags & 0xdfL) != 0) {


            // 0xc2 covers the appName change plus a new model or full rebind. Only this mask leads
            // to the txtVersion text below.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.appName
                        viewModelAppName = viewModel.getAppName();
                    }
                    // Points observable slot 1 at the current appName field, or at nothing when
                    // the model or the field is null, so later changes reach
                    // onChangeViewModelAppName.
                    updateRegistration(1, viewModelAppName);


                    if (viewModelAppName != null) {
                        // read viewModel.appName.get()
                        viewModelAppNameGet = viewModelAppName.get();
                    }
            }
            // 0xdd holds every source bit except appName's, because isLogin gates every expression
            // other than the version text. For example, a nickName change (0x10) still re-reads
            // isLogin.
            if ((dirtyFlags & 0xddL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLogin
                        viewModelIsLogin = viewModel.isLogin();
                    }
                    updateRegistration(2, viewModelIsLogin);


                    // read viewModel.isLogin.get()
                    viewModelIsLoginGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLogin != null ? viewModelIsLogin.get() : null);
                    // For 0xc4 (isLogin itself changed, or a full pass), records which arm the
                    // login ternaries take.
                    if ((dirtyFlags & 0xc4L) != 0) {
                        if (viewModelIsLoginGet) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    // When the login or SNS state is in play and the user is logged in, bit
                    // 0x2000000 is set; that bit is what makes the isLoginSNS read below run.
                    if ((dirtyFlags & 0xccL) != 0) {
                        if (viewModelIsLoginGet) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    // When the login or subscription state is in play and the user is logged in,
                    // bits 0x8000000 and 0x80000000 are set; they gate the subscription read
                    // below.
                    if ((dirtyFlags & 0xc5L) != 0) {
                        if (viewModelIsLoginGet) {
                                dirtyFlags |= 0x8000000L;
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                                dirtyFlags |= 0x40000000L;
                        }
                    }
                    // When the login or nickname state is in play and the user is logged in, bit
                    // 0x20000000 is set; it gates the nickname-length read below.
                    if ((dirtyFlags & 0xd4L) != 0) {
                        if (viewModelIsLoginGet) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                    // The icon and label are looked up through btnEditProfile's own context and
                    // resources. When logged in: ic_person and profile_action_title; otherwise:
                    // ic_logout and btn_login.
                    if ((dirtyFlags & 0xc4L) != 0) {

                        // read viewModel.isLogin.get() ? R.drawable.ic_person : R.drawable.ic_logout
                        viewModelIsLoginIcPersonIcLogout = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.btnEditProfile.getContext(), viewModelIsLoginGet ? R.drawable.ic_person : R.drawable.ic_logout);
                        // read viewModel.isLogin.get() ? View.VISIBLE : View.GONE
                        viewModelIsLoginViewVISIBLEViewGONE = viewModelIsLoginGet ? android.view.View.VISIBLE : android.view.View.GONE;
                        // read viewModel.isLogin.get() ? View.GONE : View.VISIBLE
                        viewModelIsLoginViewGONEViewVISIBLE = viewModelIsLoginGet ? android.view.View.GONE : android.view.View.VISIBLE;
                        // read viewModel.isLogin.get() ? R.string.profile_action_title : R.string.btn_login
                        viewModelIsLoginProfileActionTitleBtnLogin = this.btnEditProfile.getResources().getString(viewModelIsLoginGet ? R.string.profile_action_title : R.string.btn_login);
                    }
            }
            // 0xd0 covers a nickName change, a new model or a full rebind; the value feeds
            // textView2's text.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nickName
                        viewModelNickName = viewModel.getNickName();
                    }
                    updateRegistration(4, viewModelNickName);


                    if (viewModelNickName != null) {
                        // read viewModel.nickName.get()
                        viewModelNickNameGet = viewModelNickName.get();
                    }
            }
        }
        // the subscription state is only read while logged in
        if ((dirtyFlags & 0x88000000L) != 0) {

                // With a null model the observable stays null, so the unboxed subscription value
                // is false.
                if (viewModel != null) {
                    // read viewModel.isSubscription
                    viewModelIsSubscription = viewModel.isSubscription();
                }
                // Points observable slot 0 at the current isSubscription field, so later changes
                // reach onChangeViewModelIsSubscription.
                updateRegistration(0, viewModelIsSubscription);


                // read viewModel.isSubscription.get()
                viewModelIsSubscriptionGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSubscription != null ? viewModelIsSubscription.get() : null);
                // Bit 0x8000000 is always set together with 0x80000000, so the negation is ready
                // whenever the subscription value was read.
                if ((dirtyFlags & 0x8000000L) != 0) {
                        // read !viewModel.isSubscription.get()
                        viewModelIsSubscriptionNot = !viewModelIsSubscriptionGet;
                }
        }
        // While logged out this block is skipped and viewModelIsLoginSNSNot stays false. For
        // example, with isLogin false, a change to isLoginSNS sets 0x1000000 instead and nothing
        // here runs.
        if ((dirtyFlags & 0x2000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoginSNS
                    viewModelIsLoginSNS = viewModel.isLoginSNS();
                }
                updateRegistration(3, viewModelIsLoginSNS);


                // read !viewModel.isLoginSNS.get()
                viewModelIsLoginSNSNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoginSNS != null ? viewModelIsLoginSNS.get() : null);
        }
        // Re-reads the nickname because a change to isLogin alone (0x4) misses the 0xd0 block
        // above yet still needs the length check.
        if ((dirtyFlags & 0x20000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nickName
                    viewModelNickName = viewModel.getNickName();
                }
                updateRegistration(4, viewModelNickName);


                // A null or empty nickname gives a length of 0, so the greater-than-zero check
                // comes out false.
                if (viewModelNickName != null) {
                    // read viewModel.nickName.get()
                    viewModelNickNameGet = viewModelNickName.get();
                }
                // read viewModel.nickName.length() > 0
                viewModelNickNameLengthGreaterThan0 = (viewModelNickNameGet != null ? viewModelNickNameGet.length() : 0) > 0;
        }
        // Example: logged in with isLoginSNS false gives true, so btnChangePassword is VISIBLE.
        // Logged out gives false whatever the SNS flag, so the button is GONE.
        if ((dirtyFlags & 0xccL) != 0) {

                // read viewModel.isLogin.get() ? !viewModel.isLoginSNS.get() : false
                viewModelIsLoginAndIsLoginSNSNot = viewModelIsLoginGet ? viewModelIsLoginSNSNot : false;
                if ((dirtyFlags & 0xccL) != 0) {
                    if (viewModelIsLoginAndIsLoginSNSNot) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                viewModelIsLoginAndIsLoginSNSNotViewVISIBLEViewGONE = viewModelIsLoginAndIsLoginSNSNot ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: logged in and not subscribed shows btnNotSubscriped and hides btnSubscription;
        // logged in and subscribed does the reverse; logged out hides both, since both values fall
        // to false.
        if ((dirtyFlags & 0xc5L) != 0) {

                // read viewModel.isLogin.get() ? !viewModel.isSubscription.get() : false
                viewModelIsLoginAndIsSubscriptionNot = viewModelIsLoginGet ? viewModelIsSubscriptionNot : false;
                // read viewModel.isLogin.get() ? viewModel.isSubscription.get() : false
                viewModelIsLoginAndIsSubscription = viewModelIsLoginGet ? viewModelIsSubscriptionGet : false;
                if ((dirtyFlags & 0xc5L) != 0) {
                    if (viewModelIsLoginAndIsSubscriptionNot) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0xc5L) != 0) {
                    if (viewModelIsLoginAndIsSubscription) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                viewModelIsLoginAndIsSubscriptionNotViewVISIBLEViewGONE = viewModelIsLoginAndIsSubscriptionNot ? android.view.View.VISIBLE : android.view.View.GONE;
                viewModelIsLoginAndIsSubscriptionViewVISIBLEViewGONE = viewModelIsLoginAndIsSubscription ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: logged in with nickname "abc" (length 3) makes textView3 VISIBLE; logged out,
        // or an empty nickname, makes it GONE.
        if ((dirtyFlags & 0xd4L) != 0) {

                // read viewModel.isLogin.get() ? viewModel.nickName.length() > 0 : false
                viewModelIsLoginAndNickNameLengthGreaterThan0 = viewModelIsLoginGet ? viewModelNickNameLengthGreaterThan0 : false;
                if ((dirtyFlags & 0xd4L) != 0) {
                    if (viewModelIsLoginAndNickNameLengthGreaterThan0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                viewModelIsLoginAndNickNameLengthGreaterThan0ViewVISIBLEViewGONE = viewModelIsLoginAndNickNameLengthGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Only appName changes, a new model or a full pass rewrite the version text.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtVersion, viewModelAppNameGet);
        }
        // textView2 shows the raw nickname; a null value is passed through to setText.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, viewModelNickNameGet);
        }
        // Listeners are attached only on a full pass. Swapping the view model needs no
        // reattachment, because each click reads mViewModel at click time.
        if ((dirtyFlags & 0x80L) != 0) {

            this.btnChangeEmail.setOnClickListener(mCallback22);
            this.btnChangePassword.setOnClickListener(mCallback23);
            this.btnCredit.setOnClickListener(mCallback37);
            this.btnEditProfile.setOnClickListener(mCallback21);
            this.btnFaq.setOnClickListener(mCallback25);
            this.btnLogout.setOnClickListener(mCallback34);
            this.btnMyArea.setOnClickListener(mCallback33);
            this.btnNotSubscriped.setOnClickListener(mCallback28);
            this.btnNotification.setOnClickListener(mCallback24);
            this.btnPrivacy.setOnClickListener(mCallback36);
            this.btnQrCode.setOnClickListener(mCallback26);
            this.btnSettingLocation.setOnClickListener(mCallback32);
            this.btnSettingNoti.setOnClickListener(mCallback31);
            this.btnSubscription.setOnClickListener(mCallback29);
            this.btnSubscriptionCancel.setOnClickListener(mCallback30);
            this.btnTerms.setOnClickListener(mCallback35);
            this.imageSubscriptionMyPage.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0xd4L) != 0) {

            // Shown only for a logged-in user with a non-empty nickname.
            this.textView3.setVisibility(viewModelIsLoginAndNickNameLengthGreaterThan0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // These views share one value: VISIBLE when logged in and GONE when logged out.
            this.btnChangeEmail.setVisibility(viewModelIsLoginViewVISIBLEViewGONE);
            this.btnEditProfile.setIcon(viewModelIsLoginIcPersonIcLogout);
            this.btnEditProfile.setText(viewModelIsLoginProfileActionTitleBtnLogin);
            this.btnLogout.setVisibility(viewModelIsLoginViewVISIBLEViewGONE);
            this.btnMyArea.setVisibility(viewModelIsLoginViewVISIBLEViewGONE);
            this.btnQrCode.setVisibility(viewModelIsLoginViewVISIBLEViewGONE);
            this.btnSubscriptionCancel.setVisibility(viewModelIsLoginViewVISIBLEViewGONE);
            this.btnSubscriptionRestore.setVisibility(viewModelIsLoginViewVISIBLEViewGONE);
            // The subscription banner image and its subtitle use the inverse: they show only when
            // logged out.
            this.imageSubscriptionMyPage.setVisibility(viewModelIsLoginViewGONEViewVISIBLE);
            this.textSubscriptionMyPageSub.setVisibility(viewModelIsLoginViewGONEViewVISIBLE);
            this.textView2.setVisibility(viewModelIsLoginViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xccL) != 0) {

            // Depends on both login and SNS state, hence its own 0xcc mask.
            this.btnChangePassword.setVisibility(viewModelIsLoginAndIsLoginSNSNotViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc5L) != 0) {

            // The two subscription buttons exclude each other while logged in and are both hidden
            // while logged out.
            this.btnNotSubscriped.setVisibility(viewModelIsLoginAndIsSubscriptionNotViewVISIBLEViewGONE);
            this.btnSubscription.setVisibility(viewModelIsLoginAndIsSubscriptionViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel into a local and calls the model only when it is non-null,
        // so a click before setViewModel, or after it was set to null, does nothing. An id outside
        // 1 to 17 matches no case and is ignored.
        switch(sourceId) {
            // Source 1 comes from btnEditProfile through mCallback21.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchEditProfile();
                }
                break;
            }
            // Source 2 comes from btnChangeEmail through mCallback22.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchChangeEmail();
                }
                break;
            }
            // Source 3 comes from btnChangePassword through mCallback23.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchChangePassword();
                }
                break;
            }
            // Source 4 comes from btnNotification through mCallback24.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchNotifications();
                }
                break;
            }
            // Source 5 comes from btnFaq through mCallback25.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchFAQ();
                }
                break;
            }
            // Source 6 comes from btnQrCode through mCallback26.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchQR();
                }
                break;
            }
            // Source 7 comes from imageSubscriptionMyPage through mCallback27.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSubscriptonMypageBanner();
                }
                break;
            }
            // Source 8 comes from btnNotSubscriped through mCallback28.
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSubscriptonMypage();
                }
                break;
            }
            // Source 9 comes from btnSubscription through mCallback29.
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onMemberStatusMypage();
                }
                break;
            }
            // Source 10 comes from btnSubscriptionCancel through mCallback30.
            case 10: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSubscriptonCancelNotification();
                }
                break;
            }
            // Source 11 comes from btnSettingNoti through mCallback31.
            case 11: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchSettingNotification();
                }
                break;
            }
            // Source 12 comes from btnSettingLocation through mCallback32.
            case 12: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchSettingLocation();
                }
                break;
            }
            // Source 13 comes from btnMyArea through mCallback33.
            case 13: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchMyArea();
                }
                break;
            }
            // Source 14 comes from btnLogout through mCallback34.
            case 14: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onLogout();
                }
                break;
            }
            // Source 15 comes from btnTerms through mCallback35.
            case 15: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchTerms();
                }
                break;
            }
            // Source 16 comes from btnPrivacy through mCallback36.
            case 16: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchPolicy();
                }
                break;
            }
            // Source 17 comes from btnCredit through mCallback37.
            case 17: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.dordetia.android.mapplelink.fragments.my_page.MyPageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitchCredit();
                }
                break;
            }
        }
    }
}
