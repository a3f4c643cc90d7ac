/*
 * Home screen fragment that hosts a HomeFragment in a child container, a horizontal tab strip
 * built from buttonText, and an anchored adaptive banner ad. onCreate passes the optional
 * articleId to the child and registers this fragment as its ScrollListener, so the child's scroll
 * reports animate this fragment's NestedScrollView. onCreateView builds the tabs and the ad view,
 * and the ad loads on the first layout pass. onActivityResult hands a card-detail result to the
 * child in home_container, and onDestroyView drops the view fields and destroys the ad view.
 */
package jp.dordetia.android.mapplelink.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;
import java.util.List;

import jp.dordetia.android.mapplelink.Helpers.Navigation;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse;
import jp.dordetia.android.mapplelink.adapters.TabAdapter;
import jp.dordetia.android.mapplelink.screens.CouponList;
import jp.dordetia.android.mapplelink.utils.EveryWhereKt;

public class HomeContainer extends Fragment implements HomeFragment.ScrollListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Tab labels in display order; the click handler compares a tapped tab's text with the second
     * entry to choose between HomeFragment and CouponList.
     */
    private String[] buttonText = {"クーポン", "すべて", "横浜", "東京", "鎌倉", "大阪", "神戸"};
    private RecyclerView rv;
    private RecyclerView.LayoutManager reLayoutManager;
    private TabAdapter adapter;
    private AdManagerAdView mAdView;
    private FrameLayout adContainerView;
    private NestedScrollView scrollView;

    public HomeContainer() {
        // Required empty public constructor
    }

    private String mParam1;
    private String mParam2;
    /**
     * Read in onCreate under the literal key "articleId", which the two-string factory never sets,
     * so it stays null for fragments built that way.
     */
    private String articleId;

    public static HomeContainer newInstance() {
        return new HomeContainer();
    }
    /**
     * Stores both strings under ARG_PARAM1 and ARG_PARAM2, which onCreate reads back into mParam1
     * and mParam2.
     */
    public static HomeContainer newInstance(String param1, String param2) {
        HomeContainer fragment = new HomeContainer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bundle is used as the arguments unchanged; onCreate reads "articleId" and both param
     * keys from it, and any missing key gives null.
     */
    public static HomeContainer newInstance(Bundle bundle) {
        HomeContainer f = new HomeContainer();
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, articleId stays null and the child receives a null "articleId".
        if (getArguments() != null) {

            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            articleId = getArguments().getString("articleId");

        }
        Log.d("■", "HomeContainer：onCreate");
        // The child is created in onCreate, before this fragment has a view; setListener(this) is
        // what routes HomeFragment's scroll reports to onScroll.
        HomeFragment fragment = new HomeFragment();
        fragment.setListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        fragment.setArguments(bundle);
        // The child fragment manager ties the HomeFragment's lifecycle to this fragment, and
        // home_container is looked up in this fragment's view.
        Navigation.openFragmentScreen(getChildFragmentManager(), fragment, R.id.home_container);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_home_container, container, false);
        List<TabAdapter.TabModel> listss = new ArrayList<TabAdapter.TabModel>();


        // Index i of the list holds buttonText[i].
        for (String bText : buttonText) {
            listss.add(new TabAdapter.TabModel(bText));
        }

        // top_text_btn is the item layout TabAdapter inflates for each tab in the home_top
        // RecyclerView.
        createRecyclerLists(v, R.id.home_top, listss, R.layout.top_text_btn);

        scrollView = v.findViewById(R.id.scrollContainer);


        // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
        adContainerView = v.findViewById(R.id.adView_frame1);
        // Create the ad view.
        mAdView = new AdManagerAdView(requireContext());
        // The ad view is added empty here; its unit id and size are set later in loadBanner, just
        // before loadAd.
        adContainerView.addView(mAdView);

        // Load the banner once, after the container is first laid out.
        initialLayoutComplete = false;
        adContainerView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener stays registered and runs on every layout pass. The
                                // flag lets only the first pass load the banner, and onCreateView
                                // resets it for each new view.
                                if (!initialLayoutComplete) {
                                    initialLayoutComplete = true;
                                    loadBanner();
                                }
                            }
                        });

        return v;
    }


    private boolean initialLayoutComplete = false;

    private void loadBanner() {
        // Pick the ad unit for tablets or phones.
        if (EveryWhereKt.isTablet(requireContext())) {
            mAdView.setAdUnitId(getResources().getString(R.string.adUnitID_HT));
        } else {
            mAdView.setAdUnitId(getResources().getString(R.string.adUnitID_H1));
        }
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        // Start loading the ad in the background.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    // Anchored adaptive banner size for the current orientation.
    private AdSize getAdSize() {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), -1);
    }


    public void createRecyclerLists(View v, int id, List<TabAdapter.TabModel> list, final int v_holder) {
        // Each call builds a new adapter and layout manager, and the fields keep the latest ones.
        adapter = new TabAdapter(getContext(), list, v_holder);
        adapter.setTabClickListener((view, position) -> {

            // The cast requires every tab item view to be a RadioButton.
            RadioButton rb = (RadioButton) view;
            if (rb.getText() == buttonText[1]) {
                // Both branches replace home_container with a fresh fragment through the
                // activity's fragment manager, not this fragment's child manager. A HomeFragment
                // created here gets no listener and no articleId.
                Navigation.openFragmentScreen(getActivity().getSupportFragmentManager(), new HomeFragment(), R.id.home_container);
            } else {
                Navigation.openFragmentScreen(getActivity().getSupportFragmentManager(), new CouponList(), R.id.home_container);
            }
        });
        //RECYCLERVIEWS CONFIGURATONS
        rv = v.findViewById(id);
        reLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(reLayoutManager);
        rv.setAdapter(adapter);

    }//createRecyclerLists


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three conditions must hold; any other result is left to super alone.
        if (requestCode == CardDetails.RC_CARD_DETAIL
                && resultCode == Activity.RESULT_OK
                && data != null) {

            // The key "article detail", space included, must match the one the card detail screen
            // put into the result Intent.
            BdashArticlesResponse result = (BdashArticlesResponse) data.getSerializableExtra("article detail");
            // isAdded guards getChildFragmentManager, which needs an attached fragment. Whatever
            // sits in home_container is then cast to HomeFragment.
            if (isAdded()) {
                HomeFragment fragment = (HomeFragment) getChildFragmentManager().findFragmentById(R.id.home_container);
                fragment.data(result);
            }
        }

    }


    @Override
    public void onScroll(int focusY) {
        // Posting defers the animation until the current message has finished; it animates scrollY
        // to focusY over 800 ms.
        Handler uiThreadHandler = new Handler();
        Runnable runnable = () -> {
            // A single value makes ofInt animate from the current scrollY. For example, at scrollY
            // 200 with focusY 900, it scrolls 200 to 900 over 800 ms.
            ObjectAnimator.ofInt(scrollView, "scrollY", new int[]{focusY}).setDuration(800).start();

        };
        uiThreadHandler.post(runnable);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fragment instance can outlive its view, so these view-bound references are cleared;
        // onCreateView builds them again.
        reLayoutManager = null;
        rv = null;
        scrollView =null;
        adapter =null;
        // The ad view is destroyed before the reference is cleared, once for every view
        // destruction.
        mAdView.destroy();
        mAdView =null;

    }
}
