/*
 * Activity that puts the screen together from four fragments, each placed by replace into its own
 * container in screen_152_153. The four are the floating search, the tabs, the bottom card row and
 * the bottom sheet. showSearchListFragment targets the same search container, so it swaps the
 * floating search for a SearchListFragment. Each show method commits its own transaction, so
 * calling one again replaces the fragment in its container rather than stacking a second one.
 */
package jp.dordetia.android.mapplelink.screens.screen_152_153;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashMap;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.screens.screen151.SearchListFragment;

public class Screen152And153 extends AppCompatActivity {

    LinearLayout linearLayout;
    BottomSheetBehavior sheetBehavior;
    /**
     * Taken when the activity is constructed and used by every show method below.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();

    private RecyclerView.LayoutManager reLayoutManager;
    private RecyclerView rv;

    private HashMap imagesMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container ids targeted by the show methods only exist once this layout is set, so it
        // must come before them.
        setContentView(R.layout.screen_152_153);

        // Transactions are committed in this order: search, tabs, cards, sheet.
        showFloatingSearchFragment();

        showFloatingTabFragment();

        showBottomCard();

        showBottomSheetFragment();

    }


    public void showFloatingSearchFragment() {

        FloatingSearchFragment floatingSearchFragment = new FloatingSearchFragment();
        fragmentManager.beginTransaction().replace(R.id.relativeLayout_search, floatingSearchFragment, "bottom Sheet").commit();

    }

    /**
     * Shares relativeLayout_search with the floating search, so whichever of the two was committed
     * last is the one shown.
     */
    public void showSearchListFragment() {

        SearchListFragment searchListFragment = new SearchListFragment();
        fragmentManager.beginTransaction().replace(R.id.relativeLayout_search, searchListFragment, "search list").commit();

    }

    public void showBottomSheetFragment() {

        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
        fragmentManager.beginTransaction().replace(R.id.relativeLayout_bottomSheet, bottomSheetFragment, "bottom Sheet").commit();

    }


    public void showFloatingTabFragment() {

        FloatingTabsFragment floatingTabs = new FloatingTabsFragment();
        fragmentManager.beginTransaction().replace(R.id.relativeLayout_tabs, floatingTabs, "floating tabs").commit();

    }

    public void showBottomCard() {

        BottomCardFragment bottomCardFragment = new BottomCardFragment();
        fragmentManager.beginTransaction().replace(R.id.relativeLayout_bottomCards, bottomCardFragment, "bottom cards").commit();

    }


}
