/*
 * Concrete binding for fragment_plan_selection, built from a static table that maps view ids to
 * slots in a bindings array. mapBindings fills twelve slots, with the root at slot 0, and the
 * private constructor casts each slot into the matching superclass field. The layout has no
 * binding expressions and observes no fields. As a result, setViewModel only stores the model and
 * executeBindings only clears the dirty flags. mDirtyFlags is the single shared state, and it is
 * read and written under the instance lock.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class FragmentPlanSelectionBindingImpl extends FragmentPlanSelectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indices cast in the constructor; for example plan_group
        // goes to slot 4, which becomes the RadioGroup planGroup. The root is slot 0 and has no
        // entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerViewSubscriptionPlan, 1);
        sViewsWithIds.put(R.id.scrolViewSubscription, 2);
        sViewsWithIds.put(R.id.textSubscriptionPlanTitle, 3);
        sViewsWithIds.put(R.id.plan_group, 4);
        sViewsWithIds.put(R.id.toggleButton, 5);
        sViewsWithIds.put(R.id.toggleButton2, 6);
        sViewsWithIds.put(R.id.toggleButton3, 7);
        sViewsWithIds.put(R.id.ViewPagerA, 8);
        sViewsWithIds.put(R.id.textView5, 9);
        sViewsWithIds.put(R.id.footerPlanView, 10);
        sViewsWithIds.put(R.id.plan_btn_subscribe, 11);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentPlanSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots are the root plus the eleven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPlanSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, so onFieldChange is never
        // driven by a field.
        super(bindingComponent, root, 0
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag left on the root layout view now that mapping is done; setRootTag then
        // records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending; 0x2 is the only bit this class ever sets
                // after construction.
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
        // 24 is the generated id of the "viewModel" variable
        if (24 == variableId) {
            // 24 is the generated id of the viewModel variable; any other id returns false so the
            // caller knows it was not accepted.
            setViewModel((jp.dordetia.android.mapplelink.fragments.subscription.PlanSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.subscription.PlanSelectionViewModel ViewModel) {
        // Stores the model only; no property-change notice is sent and no rebind is requested, so
        // nothing in the views reacts to it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no local field change can mark the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist to evaluate, so executing bindings consists only of clearing
            // the pending flags under the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
