/*
 * Binds the home screen's layout to a holder for a HomeViewModel. The layout holds a ViewPager
 * with tabs, several RecyclerViews, a QR card, two ad frames and a travel guide card list. The
 * constructor walks the inflated tree once into a 37-slot array, passes 36 of the views to the
 * superclass and keeps the root LinearLayout itself. A synchronized dirty-flag long tracks pending
 * rebinds: invalidateAll sets it and asks for a rebind, and executeBindings only clears it,
 * because no view takes a value from the view model.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.dordetia.android.mapplelink.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's number is its index in the bindings array. Index 0 is reserved for the root,
        // so the highest index, 36, gives an array of 37.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_home_scrollView, 1);
        sViewsWithIds.put(R.id.vp_top_banner, 2);
        sViewsWithIds.put(R.id.tab_top_banner, 3);
        sViewsWithIds.put(R.id.my_area, 4);
        sViewsWithIds.put(R.id.recommended1, 5);
        sViewsWithIds.put(R.id.home_heading_button_scroll, 6);
        sViewsWithIds.put(R.id.recommendedDivider1, 7);
        sViewsWithIds.put(R.id.recommended_articles, 8);
        sViewsWithIds.put(R.id.fragment_home_bookshelf_btn, 9);
        sViewsWithIds.put(R.id.divider2, 10);
        sViewsWithIds.put(R.id.relativelayout, 11);
        sViewsWithIds.put(R.id.qr_linear_layout, 12);
        sViewsWithIds.put(R.id.qr_book_cardView, 13);
        sViewsWithIds.put(R.id.qr_book_imageView, 14);
        sViewsWithIds.put(R.id.home_books, 15);
        sViewsWithIds.put(R.id.recommended_books_btn, 16);
        sViewsWithIds.put(R.id.divider10, 17);
        sViewsWithIds.put(R.id.booked_books, 18);
        sViewsWithIds.put(R.id.recommended2, 19);
        sViewsWithIds.put(R.id.recommendedDivider2, 20);
        sViewsWithIds.put(R.id.new_articles, 21);
        sViewsWithIds.put(R.id.recommended3, 22);
        sViewsWithIds.put(R.id.recommendedDivider3, 23);
        sViewsWithIds.put(R.id.popular_articles, 24);
        sViewsWithIds.put(R.id.adView_frame1, 25);
        sViewsWithIds.put(R.id.adView1, 26);
        sViewsWithIds.put(R.id.adView_frame1_text, 27);
        sViewsWithIds.put(R.id.recommended4, 28);
        sViewsWithIds.put(R.id.imageView2, 29);
        sViewsWithIds.put(R.id.kotrip_recommended_article, 30);
        sViewsWithIds.put(R.id.imageView4, 31);
        sViewsWithIds.put(R.id.rl_travel_guide_cards, 32);
        sViewsWithIds.put(R.id.recommended_travel_guide_cards, 33);
        sViewsWithIds.put(R.id.adView_frame2, 34);
        sViewsWithIds.put(R.id.adView2, 35);
        sViewsWithIds.put(R.id.adView_frame2_text, 36);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the array size: the root in slot 0 plus the 36 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange ignoring every
        // change. The view arguments that follow are not in index order, but each index still
        // matches its id above. For example, bindings[26] is adView1, bindings[35] is adView2 and
        // bindings[2] at the end is the ViewPager at vp_top_banner.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.admanager.AdManagerAdView) bindings[26]
            , (com.google.android.gms.ads.admanager.AdManagerAdView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.ScrollView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.Button) bindings[16]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.HorizontalScrollView) bindings[11]
            , (android.widget.RelativeLayout) bindings[32]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // Slot 0 is the layout root; it must be a LinearLayout or the cast throws
        // ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
        // Leaves a rebind pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag this class sets.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind has been requested but executeBindings has not yet
            // cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the generated id of the HomeViewModel variable
        if (8 == variableId) {
            // A non-HomeViewModel argument throws ClassCastException; null passes and clears the
            // stored model.
            setHomeViewModel((jp.dordetia.android.mapplelink.viewmodel.HomeViewModel) variable);
        }
        else {
            // Any other id is left to the caller, who sees false and knows the variable was not
            // taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeViewModel(@Nullable jp.dordetia.android.mapplelink.viewmodel.HomeViewModel HomeViewModel) {
        // Stores the reference only; no rebind is requested and executeBindings never reads
        // mHomeViewModel.
        this.mHomeViewModel = HomeViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no change needs a rebind; the constructor registered zero
        // observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll, which runs after this initializer,
     * overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
