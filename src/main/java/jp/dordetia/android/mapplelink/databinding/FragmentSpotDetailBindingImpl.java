/*
 * Builds the concrete binding for fragment_spot_detail. A static table maps each view id to a slot
 * in a 52-entry array, and mapBindings fills that array by walking the root view. The private
 * constructor then casts each slot to its field type for the superclass, with slot 0 holding the
 * root RelativeLayout. A long of dirty flags, guarded by synchronized blocks, tracks pending work:
 * invalidateAll sets it and requests a rebind. executeBindings only clears it and writes nothing
 * to the views. setVariable accepts a single variable id and sends it to setViewModel.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

/**
 * Instances come from the public constructor, which locates the views. The abstract class's
 * inflate and bind factories obtain them through ViewDataBinding.
 */
public class FragmentSpotDetailBindingImpl extends FragmentSpotDetailBinding  {

    /**
     * Null is passed to mapBindings, so no included layouts are resolved.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array. Indices run from 1 to 51, and index 0
     * is left for the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: R.id.spotDetailTxtSpotName maps to 22, so bindings[22] is cast to TextView and
        // becomes spotDetailTxtSpotName. Renumbering an entry here requires the matching cast in
        // the constructor to change too.
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.spotDetailScrollView, 2);
        sViewsWithIds.put(R.id.spotDetailLayoutMapButtons, 3);
        sViewsWithIds.put(R.id.spotDetailBtnMap, 4);
        sViewsWithIds.put(R.id.spotDetailBtnGoogleMap, 5);
        sViewsWithIds.put(R.id.spotDetailBtnWebBlank, 6);
        sViewsWithIds.put(R.id.spotDetailBtnFavorite, 7);
        sViewsWithIds.put(R.id.spotDetailLayoutPhoto, 8);
        sViewsWithIds.put(R.id.gallery, 9);
        sViewsWithIds.put(R.id.carrousel1, 10);
        sViewsWithIds.put(R.id.carrousel2, 11);
        sViewsWithIds.put(R.id.carrousel3, 12);
        sViewsWithIds.put(R.id.carrousel4, 13);
        sViewsWithIds.put(R.id.spotDetailBtnReservation, 14);
        sViewsWithIds.put(R.id.spotDetailBtnGuruyaku, 15);
        sViewsWithIds.put(R.id.spotDetailBtnVeltra, 16);
        sViewsWithIds.put(R.id.couponLayout, 17);
        sViewsWithIds.put(R.id.spotDetailBtnCampaign, 18);
        sViewsWithIds.put(R.id.newCouponLayout, 19);
        sViewsWithIds.put(R.id.spotDetailImgGenreParent, 20);
        sViewsWithIds.put(R.id.spotDetailImgGenre, 21);
        sViewsWithIds.put(R.id.spotDetailTxtSpotName, 22);
        sViewsWithIds.put(R.id.spotDetailTxtSpotLocalName, 23);
        sViewsWithIds.put(R.id.spotDetailLayoutMemo, 24);
        sViewsWithIds.put(R.id.spotDetailTxtMemo, 25);
        sViewsWithIds.put(R.id.spotDetailImgMemoArrow, 26);
        sViewsWithIds.put(R.id.spotDetailRatingRank, 27);
        sViewsWithIds.put(R.id.spotDetailTxtDescription, 28);
        sViewsWithIds.put(R.id.spotDetailLayoutFlyer, 29);
        sViewsWithIds.put(R.id.spotDetailLayoutPage, 30);
        sViewsWithIds.put(R.id.spotDetailLayoutTelephone, 31);
        sViewsWithIds.put(R.id.spotDetailTxtTelephone, 32);
        sViewsWithIds.put(R.id.spotDetailBtnCall, 33);
        sViewsWithIds.put(R.id.spotDetailLayoutBusinessDay, 34);
        sViewsWithIds.put(R.id.spotDetailTxtBusinessDay, 35);
        sViewsWithIds.put(R.id.spotDetailLayoutBusinessHours, 36);
        sViewsWithIds.put(R.id.spotDetailTxtBusinessHours, 37);
        sViewsWithIds.put(R.id.spotDetailLayoutHoliday, 38);
        sViewsWithIds.put(R.id.spotDetailTxtHoliday, 39);
        sViewsWithIds.put(R.id.spotDetailLayoutPrice, 40);
        sViewsWithIds.put(R.id.spotDetailTxtPrice, 41);
        sViewsWithIds.put(R.id.spotDetailLayoutAddress, 42);
        sViewsWithIds.put(R.id.spotDetailTxtAddress, 43);
        sViewsWithIds.put(R.id.spotDetailLayoutUrl, 44);
        sViewsWithIds.put(R.id.spotDetailTxtUrl, 45);
        sViewsWithIds.put(R.id.spotDetailLayoutAccess, 46);
        sViewsWithIds.put(R.id.spotDetailTxtAccess, 47);
        sViewsWithIds.put(R.id.spotDetailLayoutParking, 48);
        sViewsWithIds.put(R.id.spotDetailTxtParking, 49);
        sViewsWithIds.put(R.id.spotDetailLayoutCreditCard, 50);
        sViewsWithIds.put(R.id.spotDetailTxtCreditCard, 51);
    }
    /**
     * Zero means nothing is pending. Starting at -1 sets every bit, so the binding counts as dirty
     * even before invalidateAll runs in the constructor.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * 52 is the array length mapBindings allocates. It must exceed the highest index in
     * sViewsWithIds, which is 51, or that view would not fit.
     */
    public FragmentSpotDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private FragmentSpotDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here means no observable local fields are registered. That is consistent
        // with onFieldChange never reacting.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.Gallery) bindings[9]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.RatingBar) bindings[27]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[45]
            );
        // The root RelativeLayout sits in slot 0 and has no id entry in the table. Its tag is
        // cleared, then setRootTag attaches this binding to root so later lookups on that view can
        // find it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass once construction is
        // complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps writes to mDirtyFlags from overlapping with hasPendingBindings and
        // executeBindings, which use the same lock.
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them. Any nonzero
                // value is enough for hasPendingBindings to return true.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock, so scheduling the pass does not hold this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true whenever any flag bit is set, for example -1 just after field
        // initialization or 0x2 after invalidateAll. It returns false only once executeBindings
        // has reset the flags to 0.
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
        // Only this one variable id is recognized. Any other id leaves the binding unchanged and
        // returns false so the caller knows it was not set.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.activity.winker_map.fragment.SpotDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference that getViewModel reads, and null is accepted. It neither changes
     * mDirtyFlags nor requests a rebind.
     */
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.activity.winker_map.fragment.SpotDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
