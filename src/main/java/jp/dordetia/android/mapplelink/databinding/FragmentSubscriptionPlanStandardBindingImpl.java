/*
 * Concrete binding for the Standard plan layout: it finds the views, passes them to the parent's
 * fields and tracks pending work in a dirty-flag word. mapBindings fills a 16-slot array, with
 * slot 0 as the root ConstraintLayout and slots 1 to 15 taken from the id table. The private
 * constructor then casts those slots into the order the parent constructor expects. invalidateAll
 * marks everything dirty and requests a rebind, after which executeBindings only resets the flags,
 * since no view reads from the model.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class FragmentSubscriptionPlanStandardBindingImpl extends FragmentSubscriptionPlanStandardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id its slot. For example, R.id.plan_books_domestic_explain maps to 14,
        // and bindings[14] is the seventh view argument, planBooksDomesticExplain. Slots must stay
        // within 1 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.plan_period_label, 1);
        sViewsWithIds.put(R.id.plan_period_std, 2);
        sViewsWithIds.put(R.id.border1, 3);
        sViewsWithIds.put(R.id.plan_fee_label, 4);
        sViewsWithIds.put(R.id.plan_fee_std, 5);
        sViewsWithIds.put(R.id.border2, 6);
        sViewsWithIds.put(R.id.plan_books_domestic_label, 7);
        sViewsWithIds.put(R.id.plan_books_domestic_std, 8);
        sViewsWithIds.put(R.id.border3, 9);
        sViewsWithIds.put(R.id.plan_books_abroad_label, 10);
        sViewsWithIds.put(R.id.plan_books_abroad_std, 11);
        sViewsWithIds.put(R.id.border4, 12);
        sViewsWithIds.put(R.id.textSubscriptionGuidebookTitle, 13);
        sViewsWithIds.put(R.id.plan_books_domestic_explain, 14);
        sViewsWithIds.put(R.id.subscription_std_books, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSubscriptionPlanStandardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root slot plus the 15 ids above. sIncludes is null because
        // there are no included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentSubscriptionPlanStandardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[13]
            );
        // The root always occupies slot 0 and has no id entry.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so later lookups from that view return this
        // instance.
        setRootTag(root);
        // Schedules the first binding pass and replaces the all-ones starting value of the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout bit; the assignment discards any other pending bits.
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
        boolean variableSet = true;
        // Accepts only variable id 24 and returns false for any other id. An object of another
        // type fails the cast with a ClassCastException.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionPlanStandardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionPlanStandardModel ViewModel) {
        // Keeps the reference for getViewModel; no flag is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and nothing to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole pass; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
