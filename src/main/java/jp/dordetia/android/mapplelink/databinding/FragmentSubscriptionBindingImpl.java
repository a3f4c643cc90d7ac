/*
 * Concrete binding for fragment_subscription that resolves the layout's views into the base-class
 * fields by position. It keeps mDirtyFlags to report whether a rebind is pending. The static table
 * maps each view id to a slot in the array filled by mapBindings, and the private constructor
 * reads those slots back in the base constructor's argument order. Setting the view model only
 * stores it, and executeBindings just clears the flags, so this class writes nothing into the
 * views itself.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class FragmentSubscriptionBindingImpl extends FragmentSubscriptionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 16 are assigned here, and slot 0 is left for the root, so the array given to
    // mapBindings needs 17 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerViewSubscription, 1);
    sViewsWithIds.put(R.id.scrolViewSubscription, 2);
    sViewsWithIds.put(R.id.imageSubscription1, 3);
    sViewsWithIds.put(R.id.imageSubscription2, 4);
    sViewsWithIds.put(R.id.imageSubscription3, 5);
    sViewsWithIds.put(R.id.imageSubscription4, 6);
    sViewsWithIds.put(R.id.textSubscriptionFAQTitle, 7);
    sViewsWithIds.put(R.id.list_frag_container, 8);
    sViewsWithIds.put(R.id.expandableList, 9);
    sViewsWithIds.put(R.id.textSubscriptionNoteTitle, 10);
    sViewsWithIds.put(R.id.textSubscriptionNote1, 11);
    sViewsWithIds.put(R.id.buttonFooterSubscriptionPrivacyPolicy, 12);
    sViewsWithIds.put(R.id.buttonFooterSubscriptionTermsOfService, 13);
    sViewsWithIds.put(R.id.footerSubscriptionView, 14);
    sViewsWithIds.put(R.id.border1, 15);
    sViewsWithIds.put(R.id.footerSubscriptionPlan, 16);
  }

  @NonNull
  private final FrameLayout mboundView0;

  public FragmentSubscriptionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 17 is one root slot plus the 16 mapped ids; it must stay above the highest slot index, or
    // later views fall outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast reads the slot the table gave that id. For example, border1 is bindings[15]
    // because R.id.border1 maps to 15. A wrong index wires the wrong view, or throws
    // ClassCastException when the types differ. The 0 means no observable local fields are
    // tracked.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[15]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[13]
        , (jp.dordetia.android.mapplelink.custom.CustomExpandableView) bindings[9]
        , (android.widget.Button) bindings[16]
        , (android.widget.LinearLayout) bindings[14]
        , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.ScrollView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        );
    // The root has no entry in the id table and arrives at index 0. Its tag is cleared before
    // setRootTag tags the root view with this binding.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Field initializers have already run, so this replaces the all-ones start value with 0x2 and
    // schedules a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every read and write of mDirtyFlags happens under this lock, keeping it consistent across
    // threads.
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
    // Only variable id 24 is accepted, and an object of the wrong type throws ClassCastException
    // at the cast. Any other id returns false and changes nothing.
    if (24 == variableId) {
      setViewModel((jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionViewModel ViewModel) {
    // Neither marks the binding dirty nor requests a rebind, so hasPendingBindings is unaffected
    // by a new model.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every notification, since the local field count passed to the base is 0.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resetting the flags is the whole rebind, so hasPendingBindings returns false until the
        // next invalidateAll.
        mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set, but the constructor overwrites it with 0x2 before returning.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
