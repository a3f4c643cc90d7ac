/*
 * Concrete binding for fragment_member_status: it maps the layout's view ids to array slots, lets
 * the base class collect the views into that array, and passes each slot to the parent constructor
 * in field order. The layout binds no expressions, so executeBindings only clears the dirty flags,
 * and the view model is stored but never read. mDirtyFlags starts with all bits set; invalidateAll
 * sets it, hasPendingBindings tests it and executeBindings resets it, each under the object's
 * lock.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.dordetia.android.mapplelink.R;

public class FragmentMemberStatusBindingImpl extends FragmentMemberStatusBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so ids
        // take slots 1 to 33. For example, R.id.plan_period goes to slot 5, and bindings[5] is
        // later passed in the planPeriod position.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerViewMemberStatus, 1);
        sViewsWithIds.put(R.id.scrollViewSubscriptionPlan, 2);
        sViewsWithIds.put(R.id.subscription_plan_card, 3);
        sViewsWithIds.put(R.id.plan_period_label, 4);
        sViewsWithIds.put(R.id.plan_period, 5);
        sViewsWithIds.put(R.id.border1, 6);
        sViewsWithIds.put(R.id.plan_books_domestic_label, 7);
        sViewsWithIds.put(R.id.plan_books_domestic_mini, 8);
        sViewsWithIds.put(R.id.border3, 9);
        sViewsWithIds.put(R.id.plan_books_abroad_label, 10);
        sViewsWithIds.put(R.id.plan_books_abroad, 11);
        sViewsWithIds.put(R.id.border4, 12);
        sViewsWithIds.put(R.id.domestic_plan_icon, 13);
        sViewsWithIds.put(R.id.abroad_plan_icon, 14);
        sViewsWithIds.put(R.id.domestic_plan_icon2, 15);
        sViewsWithIds.put(R.id.blank_text, 16);
        sViewsWithIds.put(R.id.plan_books_explain, 17);
        sViewsWithIds.put(R.id.member_status_btn_store_lay, 18);
        sViewsWithIds.put(R.id.member_status_btn_store, 19);
        sViewsWithIds.put(R.id.border5, 20);
        sViewsWithIds.put(R.id.member_status_plan_explain, 21);
        sViewsWithIds.put(R.id.sub_status_icons, 22);
        sViewsWithIds.put(R.id.member_status_btn_plan_lay, 23);
        sViewsWithIds.put(R.id.member_status_btn_plan, 24);
        sViewsWithIds.put(R.id.member_status_plan_faq_btn, 25);
        sViewsWithIds.put(R.id.border6, 26);
        sViewsWithIds.put(R.id.textSubscriptionFAQTitle, 27);
        sViewsWithIds.put(R.id.list_frag_container, 28);
        sViewsWithIds.put(R.id.expandableList, 29);
        sViewsWithIds.put(R.id.textSubscriptionNoteTitle, 30);
        sViewsWithIds.put(R.id.textSubscriptionNote1, 31);
        sViewsWithIds.put(R.id.buttonFooterMemberPrivacyPolicy, 32);
        sViewsWithIds.put(R.id.buttonFooterMemberTermsOfService, 33);
    }
    /**
     * The root FrameLayout from slot 0; the parent has no public field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentMemberStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the array size, one slot for the root plus the 33 mapped ids; mapBindings fills
        // each slot whose id appears in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentMemberStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[33]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (jp.dordetia.android.mapplelink.custom.CustomExpandableView) bindings[29]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[1]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.Button) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Button) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            );
        // The root's tag is cleared, then setRootTag stores this binding on the root view so it
        // can be found from that view.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass and overwrites the all-ones initial flags,
        // because field initializers run before this constructor body.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any id other than the view-model one returns false, so a generic caller learns this
        // layout has no such variable; an object of the wrong type for id 24 throws
        // ClassCastException.
        boolean variableSet = true;
        // 24 is the binding id of the viewModel variable
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.subscription.MemberStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.subscription.MemberStatusViewModel ViewModel) {
        // Stores the reference only; no dirty bit is set and no rebind is requested, because
        // executeBindings reads nothing from the model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no binding expressions to apply; clearing the flags makes
            // hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
