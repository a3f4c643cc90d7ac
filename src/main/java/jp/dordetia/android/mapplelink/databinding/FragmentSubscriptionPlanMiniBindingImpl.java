/*
 * Resolves the views of fragment_subscription_plan_mini into the base-class fields and keeps a
 * dirty-flag word that reports whether a rebind is pending. mapBindings fills a 16-slot array
 * using the static id-to-slot table. The private constructor then casts each slot to the type the
 * base constructor expects at that position. invalidateAll marks the binding dirty until
 * executeBindings clears it. executeBindings never reads the stored model, so no view content is
 * written by this class.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class FragmentSubscriptionPlanMiniBindingImpl extends FragmentSubscriptionPlanMiniBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Fifteen ids get slots 1 to 15, and slot 0 stays free for the root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.plan_period_label, 1);
    sViewsWithIds.put(R.id.plan_period_mini, 2);
    sViewsWithIds.put(R.id.border1, 3);
    sViewsWithIds.put(R.id.plan_fee_label, 4);
    sViewsWithIds.put(R.id.plan_fee_mini, 5);
    sViewsWithIds.put(R.id.border2, 6);
    sViewsWithIds.put(R.id.plan_books_domestic_label, 7);
    sViewsWithIds.put(R.id.plan_books_domestic_mini, 8);
    sViewsWithIds.put(R.id.border3, 9);
    sViewsWithIds.put(R.id.plan_books_abroad_label, 10);
    sViewsWithIds.put(R.id.plan_books_abroad_mini, 11);
    sViewsWithIds.put(R.id.border4, 12);
    sViewsWithIds.put(R.id.textSubscriptionGuidebookTitle, 13);
    sViewsWithIds.put(R.id.plan_books_domestic_explain, 14);
    sViewsWithIds.put(R.id.subscription_mini_books, 15);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentSubscriptionPlanMiniBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 is the root slot plus the 15 mapped ids; it must stay above the highest slot index used
    // in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentSubscriptionPlanMiniBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument's index comes from the table. For example, planBooksAbroadLabel is
    // bindings[10] because R.id.plan_books_abroad_label maps to 10. Editing the table without
    // updating these indices breaks the wiring, or the casts.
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
    // bindings[0] is the root and is cast to ConstraintLayout, so the layout's top element must be
    // one.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Field initializers have already run, so this overwrites the all-ones start value with 0x2
    // and schedules a rebind.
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
    boolean variableSet = true;
    // Only id 24 is handled, and an object of another type throws ClassCastException at the cast.
    // Any other id returns false.
    if (24 == variableId) {
      setViewModel((jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionPlanMiniModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionPlanMiniModel ViewModel) {
    // Stores without marking dirty, so a new model triggers no rebind by itself.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, every change notification is ignored.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resetting the flags is the only work a rebind does here.
        mDirtyFlags = 0;
    }
  }
  /**
   * Replaced by 0x2 in the constructor before any caller can read it.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
