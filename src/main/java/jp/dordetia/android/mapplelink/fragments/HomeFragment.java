/*
 * Builds the app's home screen: a bookshelf row, recommended books, a rotating top-banner pager, a
 * my-area list, four article lists and two ad slots, with each tap wired to another screen. Most
 * data arrives through LiveData observers on HomeViewModel that onCreateView registers. Article
 * recommendations come from the recommendation SDK through getRecommend and are merged into the
 * article adapters together with the cached article list. onResume reloads my areas and articles,
 * requests banners and recommended books once while online, and rechecks the subscription, which
 * reloads banners again. Login state gates favorites, the QR reader, my-area editing and
 * subscription books.
 */
package jp.dordetia.android.mapplelink.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetra.cxensesdk.AltetraSdk;
import com.altetra.cxensesdk.LoadCallback;
import com.altetra.cxensesdk.model.ContentUser;
import com.altetra.cxensesdk.model.ContextParameter;
import com.altetra.cxensesdk.model.CustomParameter;
import com.altetra.cxensesdk.model.WidgetContext;
import com.altetra.cxensesdk.model.WidgetItem;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.dordetia.android.mapplelink.Helpers.Navigation;
import jp.dordetia.android.mapplelink.MainActivity;
import jp.dordetia.android.mapplelink.MappleApplication;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesRequest;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookDeadlineModel;
import jp.dordetia.android.mapplelink.RetrofitAPIs.SessionManager;
import jp.dordetia.android.mapplelink.WebViewInternalActivity;
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb;
import jp.dordetia.android.mapplelink.adapters.AdAdapter;
import jp.dordetia.android.mapplelink.adapters.BdashArticleAdapter;
import jp.dordetia.android.mapplelink.adapters.BookShelfAdapter;
import jp.dordetia.android.mapplelink.adapters.RecommendedBookAdapter;
import jp.dordetia.android.mapplelink.base.ScreenId;
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest;
import jp.dordetia.android.mapplelink.databinding.FragmentHomeBinding;
import jp.dordetia.android.mapplelink.db.entity.BookEntity;
import jp.dordetia.android.mapplelink.di.AppDataManager;
import jp.dordetia.android.mapplelink.fragments.area.adapter.HomeMyAreaAdapter;
import jp.dordetia.android.mapplelink.login.LoginDialog;
import jp.dordetia.android.mapplelink.model.Banner;
import jp.dordetia.android.mapplelink.model.BookType;
import jp.dordetia.android.mapplelink.model.MyArea;
import jp.dordetia.android.mapplelink.model.RecommendBook;
import jp.dordetia.android.mapplelink.qr.QrScannerActivity;
import jp.dordetia.android.mapplelink.screens.screen_152_153.LinkBottomSheetFragment;
import jp.dordetia.android.mapplelink.utils.DateUtils;
import jp.dordetia.android.mapplelink.utils.DirectoryHelper;
import jp.dordetia.android.mapplelink.utils.EpubBookValidator;
import jp.dordetia.android.mapplelink.utils.Event;
import jp.dordetia.android.mapplelink.utils.EveryWhereKt;
import jp.dordetia.android.mapplelink.utils.PreferenceUtil;
import jp.dordetia.android.mapplelink.viewmodel.HomeViewModel;
import jp.dordetia.android.mapplelink.viewmodel.PurchaseViewModel;
import jp.dordetia.android.mapplelink.widget.MainTabLayout;
import jp.dordetia.android.mapplelink.widget.MappleDialog;

import kotlin.Unit;

import smartdevelop.ir.eram.showcaseviewlib.CustomGuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;

/**
 * Acts as the bookshelf adapter's click listener, the login dialog's callback and the top-banner
 * pages' host, so child banner fragments read their data through getTopBanner and report taps back
 * here.
 */
public class HomeFragment extends Fragment implements BookShelfAdapter.OnBookCLickListener, LoginDialog.CallbackLogin, HomeBannerFragment.ITopBanner {

    private HomeViewModel homeViewModel;
    private PurchaseViewModel purchaseViewModel;
    private FragmentHomeBinding binding;
    /**
     * Shelf list shared by reference with bookShelfAdapter; it is only cleared and refilled in
     * place, so the adapter keeps seeing the same instance.
     */
    private List<BookEntity> books;
    private AppDataManager dataManager;
    /**
     * Must be set before the heading scroll button is tapped, because focusOnView calls the
     * listener without a null check.
     */
    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }
    public ScrollListener getListener() {
        return listener;
    }
    private ScrollListener listener;
    /**
     * Backing list of recommendedBookAdapter, refilled in place by updateRecommendBooks.
     */
    private ArrayList<RecommendBook> recommendBooks = new ArrayList<>();
    private BdashArticleAdapter recommendedArticleAdapter;
    private BdashArticleAdapter guideTravelAdapter;
    private AdAdapter adnwAdapter;
    private AdAdapter adnwAdapterBottom;
    private BdashArticleAdapter popularArticleAdapter;
    private BdashArticleAdapter newArticleAdapter;
    private RecommendedBookAdapter recommendedBookAdapter;
    private BookShelfAdapter bookShelfAdapter;
    /**
     * Latest article list from the view model; getRecommend and the favorite observer both read it
     * to carry favorite flags into the adapters.
     */
    private List<BdashArticlesResponse> cacheBdashArticlesResponseList;
    private LocalDb localDb;
    private ArrayList<MyArea> myAreaListDb;
    private HomeMyAreaAdapter homeMyAreaAdapter;
    private Dialog myAreaDialog;
    /**
     * Article id of the most recent favorite toggle; the favorite-result observer applies the
     * server result to this id, so only the last tapped article is updated.
     */
    private String tempId = "";
    /**
     * Static, so the last tapped article position is shared by every HomeFragment instance in the
     * process.
     */
    private static Integer LAST_CLICK_POSITION = -1;
    private String articleId;
    /**
     * Banners after subscription filtering; getTopBanner serves pages from this list.
     */
    private List<Banner> topBanners;
    /**
     * Timer that advances the banner pager; a new one replaces it on each banner load, and it is
     * cancelled in onPause, onDestroyView and onDestroy.
     */
    private Timer timerPager;
    /**
     * One flag per banner page, true once its display event has been sent; rebuilt with all false
     * each time banners load.
     */
    private ArrayList<Boolean> bannerShowedArray;
    /**
     * Page the auto-advance timer shows next; both the timer and onPageSelected write it.
     */
    private int currentPage = 0;
    /**
     * Kept on the fragment instance rather than the view, so banners and recommended books are not
     * re-requested when only the view is recreated.
     */
    private boolean isContentRequested = false;
    /**
     * Holds the subscription-status request so onDestroyView can clear it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Sets up every list, adapter and observer, then handles launch intents and pushes article
     * data. The observers use the view lifecycle, so they stop when the view is destroyed and are
     * registered again on the next onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentHomeBinding.inflate(inflater);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        purchaseViewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
        binding.setHomeViewModel(homeViewModel);
        // Skipped when MainActivity reports no network.
        acknowledgePurchase();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Book cell width is a quarter of the screen width, or a fifth on tablets: 1080 px gives
        // 270, a 1600 px tablet gives 320. The same value sizes the QR card and the cells of both
        // book adapters.
        int book_width = displayMetrics.widthPixels / 4;
        if(EveryWhereKt.isTablet(requireContext())){
            book_width = displayMetrics.widthPixels / 5;
        }
        View view = binding.getRoot();
        // dataManager stays null if the application is not MappleApplication, and later calls such
        // as sendUserPropertySubscriptionPattern depend on it.
        if (requireActivity().getApplication() instanceof MappleApplication) {
            MappleApplication application = (MappleApplication) requireActivity().getApplication();
            dataManager = ((MappleApplication) requireActivity().getApplication()).dataManager;
            homeViewModel.dataManager = application.dataManager;
            application.getEventLogger().sendEvent("top_dsp", Collections.emptyList());
        }
        // Loads deadline data, which the getDeadlineList observer below applies to shelf books.
        homeViewModel.getPurchaseListDeadline();
        SessionManager sessionManager = new SessionManager(view.getContext());

        // Read here and cleared only after the first-launch guide is shown below.
        boolean isFirstTime = sessionManager.fetchFirstTimeUser();
        localDb = new LocalDb(view.getContext());
        books = new ArrayList<>();

        //Create Card Views Here

        CardView qrCardview = view.findViewById(R.id.qr_book_cardView);
        qrCardview.setOnClickListener(v -> openQRCode());
        // Changes the existing layout params object in place so the QR card matches the book cell
        // width.
        ViewGroup.LayoutParams params = qrCardview.getLayoutParams();
        params.width = book_width;
        // Scrolls the host to the travel-guide section through the ScrollListener and logs the
        // tap.
        binding.homeHeadingButtonScroll.setOnClickListener(v -> {
            focusOnView();
            ((MappleApplication) requireActivity().getApplication()).getEventLogger().sendEvent("top_reca_more", Collections.emptyList());
        });
        Button bookshelf_btn = view.findViewById(R.id.fragment_home_bookshelf_btn);
        // Opens the guide-book tab with toggleTabBoolean true; the recommended-books button below
        // opens the same tab with false.
        bookshelf_btn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("toggleTabBoolean", true);
            ((MainActivity)requireActivity()).onTabClick(MainTabLayout.TabEnum.GUIDE_BOOK,bundle);
            ((MappleApplication) requireActivity().getApplication()).getEventLogger().sendEvent("top_book_more", Collections.emptyList());
        });
        Button recommendedBooksButton = view.findViewById(R.id.recommended_books_btn);
        // Same tab switch as the bookshelf button but with toggleTabBoolean false, plus its own
        // event name.
        recommendedBooksButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("toggleTabBoolean", false);
            ((MainActivity)requireActivity()).onTabClick(MainTabLayout.TabEnum.GUIDE_BOOK,bundle);
            ((MappleApplication) requireActivity().getApplication()).getEventLogger().sendEvent("top_recb_more", Collections.emptyList());
        });
        // Create article, my area and travel guide item lists

        recommendedArticleAdapter = createAdapter("articles_recommend", "recommend");
        // The target-view tag selects which section header changeVisibility shows or hides for
        // this adapter.
        recommendedArticleAdapter.setTargetView("recommendedArticles");
        createArticleRecyclerView(binding.recommendedArticles, new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false), recommendedArticleAdapter);

        newArticleAdapter = createAdapter("articles_recommend", "new");
        newArticleAdapter.setTargetView("newArticle");
        createArticleRecyclerView(binding.newArticles, new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false), newArticleAdapter);

        popularArticleAdapter = createAdapter("articles_recommend", "popular");
        popularArticleAdapter.setTargetView("popularArticle");
        createArticleRecyclerView(binding.popularArticles, new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false), popularArticleAdapter);

        // MainActivity builds this adapter; onResume later replaces it with one created directly.
        homeMyAreaAdapter = ((MainActivity)getActivity()).createHomeMyAreaAdapter(new ArrayList<>(), localDb);
        createMyAreaList(homeMyAreaAdapter);
        createMyAreaRecyclerView(homeMyAreaAdapter);

        // Travel-guide cards draw from the same recommendation results as the recommended
        // articles, since both adapters get the first widget's output.
        guideTravelAdapter = createAdapter("guide_recommend", "recommend");
        guideTravelAdapter.setTargetView("guideTravel");

        GridLayoutManager gridLayoutManager;
        // The tablet grid has 6 spans: positions 0, 1, 8 and 9 take 3 spans (two per row), all
        // others take 2 (three per row), giving rows 0-1, 2-4, 5-7, 8-9, then threes.
        if (EveryWhereKt.isTablet(requireContext())) {
            gridLayoutManager = new GridLayoutManager(getContext(), 6);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0 || position == 1 || position == 8 || position == 9) {
                        return 3;
                    } else {
                        return 2;
                    }
                }
            });
        } else {
            // The phone grid has 2 spans: positions 0 and 5 fill a whole row, all others take
            // half, giving rows 0, 1-2, 3-4, 5, then pairs.
            gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0 || position == 5) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
        }
        createArticleRecyclerView(binding.recommendedTravelGuideCards, gridLayoutManager, guideTravelAdapter);


        // Nested scrolling is off so the row scrolls only sideways and the page's vertical scroll
        // is not taken by the list.
        binding.bookedBooks.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.bookedBooks.setNestedScrollingEnabled(false);
        // Free-URL books open in the in-app web view; all others open book details on the back
        // stack. Both paths log top_book_tap, but with differently named ISBN keys.
        recommendedBookAdapter = new RecommendedBookAdapter(recommendBooks, (pos, data) -> {
            if (data.type() == BookType.FREE_URL) {
                Intent intent = new Intent(requireActivity(), WebViewInternalActivity.class);
                intent.putExtra("INTERNAL", data.getFreeUrl());
                startActivity(intent);
                MappleApplication application = (MappleApplication) requireActivity().getApplication();
                List<Event> eventList = Arrays.asList(new Event("ISBN", data.getIsbnEdition()),
                        new Event("series", ""),
                        new Event("title", ""),
                        new Event("viewing_route", "無料（Web）"));
                application.getEventLogger().sendEvent("top_book_tap",
                        eventList);
            } else {
                // The previous_url value goes to book details as the source of this navigation.
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getIsbnEdition());
                bundle.putString("previous_url", "ホームおすすめ本");
                BookDetailsFragment fragment = new BookDetailsFragment(bundle);
                Navigation.openFragmentWithBackStack(requireActivity().getSupportFragmentManager(), fragment, R.id.bottom_container, "BookDetails");
                MappleApplication application = (MappleApplication) requireActivity().getApplication();
                List<Event> eventList = Arrays.asList(new Event("isbn", data.getIsbnEdition()),
                        new Event("series", ""),
                        new Event("title", ""),
                        new Event("book_order", ""));
                application.getEventLogger().sendEvent("top_book_tap",
                        eventList);
            }
            return Unit.INSTANCE;
        }, book_width);
        binding.bookedBooks.setAdapter(recommendedBookAdapter);

        //region -- TopBanner

        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getChildFragmentManager(), this);
        // The pager adapter owns the banner list that the banner observer refills, and it reads
        // page data back from this fragment.
        binding.vpTopBanner.setAdapter(pagerAdapter);
        binding.vpTopBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Sends the display event only the first time each page is shown for the current
            // banner set. It relies on bannerShowedArray, which the banner observer creates.
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (!bannerShowedArray.get(position)) {
                    sendTopBannerEvent(pagerAdapter.getList(), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts the auto-advance from whatever page the pager currently shows.
        currentPage = binding.vpTopBanner.getCurrentItem();
        binding.tabTopBanner.setupWithViewPager(binding.vpTopBanner);

        //endregion

        LinearLayoutManager bookshelfLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Built with the shared books list, so updateBooks only needs notifyDataSetChanged.
        bookShelfAdapter = new BookShelfAdapter(getContext(), books, this, false, false, book_width,dataManager);
        binding.homeBooks.setLayoutManager(bookshelfLayoutManager);
        binding.homeBooks.setAdapter(bookShelfAdapter);

        // Deadline updates need the shelf books, because updateBookDeadlines skips any ISBN that
        // is not in books.
        homeViewModel.getDeadlineList().observe(getViewLifecycleOwner(), this::updateBookDeadlines);

        // An empty list leaves the current shelf as it is instead of clearing it.
        homeViewModel.getBookEntities().observe(getViewLifecycleOwner(), b -> {
            if (b.size() > 0)
                updateBooks(b);
        });


        // Launch intent of the host activity, used for QR links, beacons and first-launch
        // detection.
        Intent intent = getActivity().getIntent();

        Uri uri = intent.getData(); // link that opened the app, if any
        if (uri != null) {

            String host = uri.getHost();

            // A qrinfo link opens the scanner directly when logged in; otherwise it shows the QR
            // guide, whose text says login is needed.
            if (host != null && host.equals("qrinfo")) {
                if (checkIfLoggedIn()) {
                    openQRCode();
                } else {
                    openGuideForQR(view);
                }
                // Clearing the data stops the same link from being handled again when the view is
                // recreated.
                getActivity().getIntent().setData(null);

            }
        }
        // -1 means the intent carried no beacon id.
        long bbBeaconId = getActivity().getIntent().getLongExtra("BB_BeaconID", -1);
        Uri deepLink = getActivity().getIntent().getParcelableExtra("deepLink");

        // The first-launch guide appears only for a plain launch with no link, beacon id or
        // deepLink extra, and the first-time flag is cleared only when the guide is shown.
        if (isFirstTime && uri == null && -1 == bbBeaconId && deepLink == null) {
            openGuideForQR(view);
            sessionManager.setFirstTimeUser(false);
        }
        // Get recommended article IDs
        List<ContextParameter> contextParameterList = Arrays.asList();
        // Starts empty so getRecommend's updateList has a list before the articles observer
        // supplies the real one.
        cacheBdashArticlesResponseList = new ArrayList<>();
        // The first widget feeds both recommended articles and travel-guide cards, so its result
        // goes to both adapters.
        List<BdashArticleAdapter> adapterArrayList = new ArrayList<>(Arrays.asList(
                (BdashArticleAdapter) binding.recommendedArticles.getAdapter(),
                (BdashArticleAdapter) binding.recommendedTravelGuideCards.getAdapter())
        );

        // First load runs with no area parameters. The articles observer and my-area taps repeat
        // these three calls with the selected area's parameters.
        getRecommend("36f76d1ae849bbacb0eb850b96db1471bfd642c6", contextParameterList, 10, adapterArrayList);
        getRecommend("34db8a5e96e22966247edc1af683af8095b61b99", contextParameterList, 10, new ArrayList<>(Arrays.asList((BdashArticleAdapter) binding.newArticles.getAdapter())));
        getRecommend("18affeab59a5ef94b8d8a9edc99bc6e0ccd7aeff", contextParameterList, 10, new ArrayList<>(Arrays.asList((BdashArticleAdapter) binding.popularArticles.getAdapter())));

        // Rebuilds the banner pager each time banners arrive: filters, replaces pager content,
        // restarts the timer and resets the display flags.
        homeViewModel.getBannerMutableData().observe(getViewLifecycleOwner(), topBanners -> {
            List<Banner> cl = new ArrayList<>();
            // Subscribers do not see banners whose type equals the given subscription-page value;
            // non-subscribers see every banner.
            if (dataManager.isSubscribe()) {
                for (int i = 0; i < topBanners.size(); i++) {
                    Banner banner = topBanners.get(i);
                    if (!Objects.equals(banner.getType(), "サブスク紹介ページ")) {
                        cl.add(banner);
                    }
                }
            } else {
                for (int i = 0; i < topBanners.size(); i++) {
                    Banner banner = topBanners.get(i);
                    cl.add(banner);
                }
            }
            // Stops the previous timer so two timers never advance the same pager.
            if (timerPager != null) timerPager.cancel();
            this.topBanners = cl;
            // Empties the adapter's own list in place and refills it, because the pager adapter
            // keeps that list instance.
            pagerAdapter.getList().removeAll(pagerAdapter.getList());
            pagerAdapter.getList().addAll(cl);
            pagerAdapter.notifyDataSetChanged();
            setAutoPageChange(pagerAdapter.getCount());
            // Must exist before page 0's event is sent and before any page change, because
            // sendTopBannerEvent and onPageSelected index into it.
            bannerShowedArray = new ArrayList<>(Collections.nCopies(cl.size(),false));
            // Page 0 is sent by hand because onPageSelected does not fire for the page already
            // shown.
            if (cl.size() > 0) {
                sendTopBannerEvent(cl, 0);
            }
        });

        // Pushes the article list into all four article adapters, caches it, then refetches
        // recommendations with the selected area's parameters.
        homeViewModel.getListArticlesResponse().observe(getViewLifecycleOwner(), bdashArticlesResponses -> {
            ((BdashArticleAdapter) binding.recommendedArticles.getAdapter()).updateList(bdashArticlesResponses);
            ((BdashArticleAdapter) binding.recommendedTravelGuideCards.getAdapter()).updateList(bdashArticlesResponses);
            ((BdashArticleAdapter) binding.newArticles.getAdapter()).updateList(bdashArticlesResponses);
            ((BdashArticleAdapter) binding.popularArticles.getAdapter()).updateList(bdashArticlesResponses);
            // getRecommend merges this cache into each adapter after adding new items.
            cacheBdashArticlesResponseList = bdashArticlesResponses;
            List<ContextParameter> parameterList;
            // The selected position comes from MainActivity and indexes the current my-area
            // adapter; logged-out users get no area parameters.
            if (checkIfLoggedIn()) {
                int position = ((MainActivity) getActivity()).getSelectedMyArea();
                MyArea myArea = homeMyAreaAdapter.getAreaList().get(position);
                parameterList = createParam(position, myArea);
            } else {
                parameterList = Arrays.asList();
            }

            getRecommend("36f76d1ae849bbacb0eb850b96db1471bfd642c6", parameterList, 10, adapterArrayList);
            getRecommend("34db8a5e96e22966247edc1af683af8095b61b99", parameterList, 10, new ArrayList<>(Arrays.asList((BdashArticleAdapter) binding.newArticles.getAdapter())));
            getRecommend("18affeab59a5ef94b8d8a9edc99bc6e0ccd7aeff", parameterList, 10, new ArrayList<>(Arrays.asList((BdashArticleAdapter) binding.popularArticles.getAdapter())));

        });

        homeViewModel.getRecommendedBooks().observe(getViewLifecycleOwner(), this::updateRecommendBooks);
        // Ignores failed calls. On success it updates the cached flag and all four adapters for
        // tempId and shows a toast.
        homeViewModel.getFavoriteResponse().observe(getViewLifecycleOwner(), favoriteResult -> {
                    if (!favoriteResult.getSecond().getSuccess()) return;

                    boolean isFavorite = favoriteResult.getFirst().equals(HomeViewModel.StateFavorite.FAVORITE);

                    // More than one cached entry can share the id, and each match is updated.
                    for (int i = 0; i < cacheBdashArticlesResponseList.size(); i++) {
                        if (tempId.equals(cacheBdashArticlesResponseList.get(i).getAId())) {
                            cacheBdashArticlesResponseList.get(i).setFavorite(isFavorite);
                        }
                    }

                    // A toast in the top-right corner confirms the change, then every article
                    // adapter shows the new state.
                    if (favoriteResult.getFirst().equals(HomeViewModel.StateFavorite.FAVORITE)) {
                        showSplash(getResources().getString(R.string.msg_save_to_favorites));

                        guideTravelAdapter.changeFavState(tempId, true);
                        recommendedArticleAdapter.changeFavState(tempId, true);
                        newArticleAdapter.changeFavState(tempId, true);
                        popularArticleAdapter.changeFavState(tempId, true);

                    } else {
                        showSplash(getResources().getString(R.string.msg_removed_from_favorites));
                        guideTravelAdapter.changeFavState(tempId, false);
                        recommendedArticleAdapter.changeFavState(tempId, false);
                        newArticleAdapter.changeFavState(tempId, false);
                        popularArticleAdapter.changeFavState(tempId, false);
                    }
                }
        );
        // One built request is reused for both ad slots.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        binding.adView1.loadAd(adRequest);
        binding.adView2.loadAd(adRequest);
        // Requires dataManager, which is set only when the application is MappleApplication.
        dataManager.sendUserPropertySubscriptionPattern();
        // An articleId passed in the arguments opens that article's details after the screen is
        // built, tagged as coming from a push.
        if (articleId != null && !articleId.isEmpty()) {
            BdashArticlesResponse response = new BdashArticlesResponse();
            response.setAId(articleId);
            //ここでbundleに値を入れる
            Bundle bundle = new Bundle();
            bundle.putSerializable("response", response);
            bundle.putString("appInflowSource", "push");
            bundle.putString("displaySource", "MainActivity");
            Navigation.openFragmentWithBackStack(
                    getActivity().getSupportFragmentManager(), CardDetails.newInstance(bundle), R.id.bottom_container, "articledetail");
        }

        return binding.getRoot();
    }

    /**
     * Runs on every return to the screen: rebuilds the my-area list, reloads articles, requests
     * banners and recommended books if not yet done, and rechecks the subscription.
     */
    @Override
    public void onResume() {
        Log.d("■", "HomeFragment.onResume_home");
        super.onResume();
        //Update my area list data
        homeMyAreaAdapter = new HomeMyAreaAdapter(new ArrayList<>(), localDb);
        // A new adapter is created on each resume so the list reflects my areas changed elsewhere.
        createMyAreaList(homeMyAreaAdapter);
        createMyAreaRecyclerView(homeMyAreaAdapter);

        // Also updates the login flag on two article adapters before loading.
        getListArticle();
        //Request top banners and recommended books once while online
        if (!isContentRequested) {
            // If offline, isContentRequested stays false, so the request is tried again on the
            // next resume.
            if (getContext() instanceof MainActivity && ((MainActivity) getContext()).isNetworkAvailable) {
                isContentRequested = true;
                homeViewModel.getTopBanner();
                homeViewModel.getListRecommendedBook();
            }
        }
        // Even without the one-time request, this path reloads banners through setBanner when
        // online.
        onResumeSubscription();
    }

    /**
     * Asks the purchase view model to acknowledge purchases, only when online.
     */
    private void acknowledgePurchase() {
        if (!((MainActivity)requireContext()).isNetworkAvailable) return;
        purchaseViewModel.acknowledgePurchase();
    }

    /**
     * Checks membership with the server when logged in, then reloads top banners. Without a token
     * it reloads banners directly.
     */
    private void onResumeSubscription() {
        if (!((MainActivity) requireContext()).isNetworkAvailable) return;
        // An empty access token is treated as logged out here, even when online.
        if (homeViewModel.dataManager.getAccessToken().isEmpty()) {
            setBanner(true);
        } else {
            SubscriptionMemberStatusRequest request = new SubscriptionMemberStatusRequest(homeViewModel.dataManager.getMemberId());
            // The request runs on the IO scheduler and the result is handled on the main thread,
            // because the handlers show dialogs and touch view models.
            Disposable disposable = homeViewModel.dataManager.getSubscriptionMemberStatus(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                // The result is saved before any success check, so failed
                                // responses are stored too.
                                dataManager.saveMemberStatusDataAndSendUserPropertySubscriptionPattern(response.getData());
                                // Valid, unexpired subscribers and all other members both end up
                                // in setBanner, which reloads banners the same way in either case.
                                if (response.getSuccess() && response.getData() != null && response.getData().getValidationResult().getResultCode() != null) {
                                    if (response.getData().isValidSubscriber() && !DateUtils.isExpiredSubscription(response.getData().getExpiresDate())) {
                                        setBanner(false);
                                    } else {
                                        setBanner(true);
                                    }
                                } else if (response.getData() != null && response.getData().getValidationResult().getResultCode() != null) {
                                    // A failed response that carries a result code shows it in the
                                    // error message.
                                    new MappleDialog()
                                            .setMessage(getString(R.string.message_tab_error_system_subsc, response.getData().getValidationResult().getResultCode()), null)
                                            .setActionOne(R.string.txt_ok, null, null)
                                            .showDialog(getChildFragmentManager(), null);
                                } else {
                                    // Without a result code, the fixed text member_status fills
                                    // the message instead.
                                    new MappleDialog()
                                            .setMessage(getString(R.string.message_tab_error_system_subsc, "member_status"), null)
                                            .setActionOne(R.string.txt_ok, null, null)
                                            .showDialog(getChildFragmentManager(), null);
                                }
                            }, error -> {
                                // A network or parse error clears the stored member status and
                                // passes the message to the view model's error LiveData.
                                homeViewModel.dataManager.saveMemberStatusData(null);
                                homeViewModel.getError().postValue(error.getMessage());
                            }
                    );
            // The subscription is cleared in onDestroyView, so a result that arrives after the
            // view is gone is dropped.
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Every call reloads top banners from the view model.
     */
    private void setBanner(Boolean canDispSubsc) {
        homeViewModel.getTopBanner();
    }

    /**
     * Short toast anchored top-right, 250 px from the top, used for favorite confirmations.
     */
    private void showSplash(String str) {
        Toast toast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);
        toast.setGravity(android.view.Gravity.END | android.view.Gravity.TOP, 0, 250);
        toast.show();
    }

    /**
     * Reads the optional articleId argument before the view is created, so onCreateView can open
     * that article.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String articleId = getArguments().getString("articleId");
            this.articleId = articleId;
        }
    }

    /**
     * Logs one banner's image, content, type, title and name, then marks the page as shown. The
     * flag is set even when the activity is gone, so the event is not retried for that page.
     */
    private void sendTopBannerEvent(List<Banner> cl, int position) {
        if (getActivity() != null) {
            Banner banner = cl.get(position);
            List<Event> eventList = Arrays.asList(
                    new Event("c_url", banner.getImage()),
                    new Event("banner_cont", banner.getBannerCont()),
                    new Event("banner_type", banner.getBannerType()),
                    new Event("banner_title", banner.getBannerTitle()),
                    new Event("banner_name", banner.getBannerName()));
            ((MappleApplication) getActivity().getApplication()).getEventLogger().sendEvent("top_bdisp", eventList);
        }
        bannerShowedArray.set(position,true);
    }

    /**
     * Logged-in users get the QR scanner; others get the login dialog with this fragment as its
     * callback.
     */
    private void openQRCode() {
        if (checkIfLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("previous_url", "ホーム画面");
            // Request code 101 is the one onActivityResult checks before validating the scanned
            // text.
            startActivityForResult(new Intent(getContext(), QrScannerActivity.class).putExtras(bundle), 101);
        } else {
            LoginDialog.showLogInDialog(requireActivity(), getChildFragmentManager(), this);
        }
    }

    /**
     * Shared setup for the article lists.
     */
    private void createArticleRecyclerView(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // No item animator, so the in-place list updates from getRecommend and favorite toggles
        // redraw without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    //Get recommended article IDs for parameter areacd
    private void getRecommend(String widgetId, List<ContextParameter> param, int listLimit, List<BdashArticleAdapter> adapterList) {
        // The recommendation context uses the site URL plus optional area parameters from
        // createParam.
        WidgetContext.Builder builder = new WidgetContext.Builder("https://www.mapple.net");
        builder.setParameters(param);
        WidgetContext altetraWidgetContext = builder.build();
        // The recommendation user always carries the SDK's own user id; shp and sha ids are added
        // only when the member id or auth code is non-empty.
        ContentUser contentUser = new ContentUser(AltetraSdk.getInstance().getUserId());
        AppDataManager dataManager = ((MappleApplication) getActivity().getApplication()).dataManager;
        if (!dataManager.getMemberId().isEmpty()) //Set shp ID for login user
            contentUser.getIds().put("shp", dataManager.getMemberId());

        if (!dataManager.getAuthCode().isEmpty()) //Set sha ID for login user
            contentUser.getIds().put("sha", dataManager.getAuthCode());

        // Created per call and filled inside the callback, so parallel calls for different widgets
        // never share a list.
        List<BdashArticlesResponse> list = new ArrayList<>();
        // Loads the widget's recommendations asynchronously. On success each listed adapter gets
        // the new items, then the cached article data, then a visibility update.
        AltetraSdk.getInstance().loadWidgetRecommendations(widgetId, altetraWidgetContext, contentUser, new LoadCallback<List<WidgetItem>>() {
            @Override
            public void onSuccess(List<WidgetItem> widgetItems) {
                // count is incremented before the check, so with listLimit 10 items 1 to 10 are
                // kept and the 11th stops the loop. A limit of 0 or less keeps every item.
                int count = 0;
                for (WidgetItem widgetItem : widgetItems) {
                    count++;
                    if (listLimit > 0 && count > listLimit) break;
                    BdashArticlesResponse response = new BdashArticlesResponse();
                    Map<String, Object> itemProp = widgetItem.getProperties();
                    response.setTitle(widgetItem.getTitle());
                    // Article id and image come from the recs-articleid and dominantimage
                    // properties of each item.
                    response.setAId(itemProp.get("recs-articleid").toString());
                    response.setFeatureImage(itemProp.get("dominantimage").toString());
                    response.setUrl(widgetItem.getClickUrl().toString());
                    list.add(response);
                }
                // The converted list is stored through the data manager before the adapters are
                // updated.
                dataManager.insertListArticle(list);
                // Each adapter receives both the converted list and the raw widget items, then the
                // cached list. changeVisibility checks for a null binding because this can run
                // after the view is destroyed.
                for (BdashArticleAdapter adapter : adapterList) {
                    adapter.addList(list, widgetItems);
                    adapter.updateList(cacheBdashArticlesResponseList);
                    changeVisibility(adapter);
                }
            }

            // Errors are ignored, so the adapters and section visibility stay as they were.
            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * Hides a section's header, and its divider where one exists, when its adapter is empty, and
     * shows them otherwise. The adapter's target-view tag selects the section.
     */
    private void changeVisibility(BdashArticleAdapter adapter) {
        // The binding is null after onDestroyView, and late recommendation callbacks can still
        // arrive.
        if (binding == null) return;
        switch (adapter.getTargetView()) {
            case "recommendedArticles":
                if (adapter.getItemCount() == 0) {
                    binding.recommended1.setVisibility(View.GONE);
                    binding.recommendedDivider1.setVisibility(View.GONE);
                } else {
                    binding.recommended1.setVisibility(View.VISIBLE);
                    binding.recommendedDivider1.setVisibility(View.VISIBLE);
                }
                break;
            case "newArticle":
                if (adapter.getItemCount() == 0) {
                    binding.recommended2.setVisibility(View.GONE);
                    binding.recommendedDivider2.setVisibility(View.GONE);
                } else {
                    binding.recommended2.setVisibility(View.VISIBLE);
                    binding.recommendedDivider2.setVisibility(View.VISIBLE);
                }
                break;
            case "popularArticle":
                if (adapter.getItemCount() == 0) {
                    binding.recommended3.setVisibility(View.GONE);
                    binding.recommendedDivider3.setVisibility(View.GONE);
                } else {
                    binding.recommended3.setVisibility(View.VISIBLE);
                    binding.recommendedDivider3.setVisibility(View.VISIBLE);
                }
                break;
            case "guideTravel":
                if (adapter.getItemCount() == 0) {
                    binding.recommended4.setVisibility(View.GONE);
                } else {
                    binding.recommended4.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Builds an article adapter whose tap opens card details and whose heart toggles favorites.
     * The login flag is captured when the adapter is created.
     */
    private BdashArticleAdapter createAdapter(String altetraSite, String screen) {
        return new BdashArticleAdapter(
                new ArrayList<>(),
                (pos, data) -> {
                    // The tapped position is recorded in the static field before navigating.
                    LAST_CLICK_POSITION = pos;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("response", data);
                    bundle.putString("displaySource", "HomeFragment." + screen);
                    CardDetails fragment = CardDetails.newInstance(bundle);
                    // Card details report back to the parent fragment under RC_CARD_DETAIL, not to
                    // this fragment.
                    fragment.setTargetFragment(getParentFragment(), CardDetails.RC_CARD_DETAIL);
                    Navigation.openFragmentWithBackStack(requireActivity().getSupportFragmentManager(), fragment, R.id.bottom_container, "Card Cover Details");

                    return Unit.INSTANCE;
                }, (position, articleId, isFavorite) -> {
                    // Stored first so the favorite-result observer knows which article the server
                    // answer is for. Logged-out users get the login dialog instead of a request.
                    tempId = articleId;
                    if (checkIfLoggedIn()) { //Validate user
                        if (isFavorite) {
                            homeViewModel.unFavorite(articleId);
                        } else {
                            homeViewModel.favorite(articleId);
                        }
                    } else {
                        LoginDialog.showLogInDialog(requireActivity(), getChildFragmentManager(), this);
                    }

                    return Unit.INSTANCE;
                }, altetraSite, checkIfLoggedIn(), ((MappleApplication) getActivity().getApplication()).getEventLogger(), requireContext());
    }

    /**
     * Wires my-area taps and long taps and attaches the adapter to the horizontal list. It is
     * called again with a new adapter on every resume.
     */
    private void createMyAreaRecyclerView(HomeMyAreaAdapter homeMyAreaAdapter) {
        homeMyAreaAdapter.setOnCellClickListener(new HomeMyAreaAdapter.OnCellClickListener() {
            @Override
            public void onItemClick(MyArea myArea, int position) {
                // The cell whose area code is plus adds an area: logged in, it opens area
                // selection unless the limit is reached; logged out, it shows login.
                if (myArea.getAreaCode().equals("plus")) {
                    if (checkIfLoggedIn()) {
                        // The limit dialog appears when the item count minus 2 equals 10; for
                        // example 12 cells show the dialog and 11 cells open area selection.
                        if (homeMyAreaAdapter.getItemCount() - 2 != 10) {
                            Bundle bundle = new Bundle();
                            ((MainActivity) getActivity()).switchFragment(ScreenId.AreaSelectFragment, false, true, bundle);
                        } else {
                            //My area が上限の10件に達している場合表示
                            setUpMyAreaDialog();
                        }
                    } else {
                        LoginDialog.showLogInDialog(requireActivity(), getChildFragmentManager(), HomeFragment.this);
                    }
                } else {
                    ((MainActivity) getActivity()).saveSelectedMyArea(position);
                    // Saves the selection in MainActivity and the adapter, binds each position to
                    // a new view holder, then reattaches the adapter to redraw the list.
                    homeMyAreaAdapter.setSelectedPosition(position);
                    for (int i = 0; i < homeMyAreaAdapter.getAreaList().size(); i++) {
                        homeMyAreaAdapter.onBindViewHolder(homeMyAreaAdapter.onCreateViewHolder(homeMyAreaAdapter.getViewGroup(), i), i);
                    }

                    binding.myArea.setAdapter(homeMyAreaAdapter);

                    // The tapped area's parameters drive the same three recommendation fetches as
                    // the initial load.
                    List<ContextParameter> parameterList = createParam(position, myArea);

                    List<BdashArticleAdapter> adapterArrayList = new ArrayList<>(Arrays.asList(
                            (BdashArticleAdapter) binding.recommendedArticles.getAdapter(),
                            (BdashArticleAdapter) binding.recommendedTravelGuideCards.getAdapter()));

                    getRecommend("36f76d1ae849bbacb0eb850b96db1471bfd642c6", parameterList, 10, adapterArrayList);
                    getRecommend("34db8a5e96e22966247edc1af683af8095b61b99", parameterList, 10, new ArrayList<>(Arrays.asList((BdashArticleAdapter) binding.newArticles.getAdapter())));
                    getRecommend("18affeab59a5ef94b8d8a9edc99bc6e0ccd7aeff", parameterList, 10, new ArrayList<>(Arrays.asList((BdashArticleAdapter) binding.popularArticles.getAdapter())));
                }
            }
        });


        // A long press resets the Transition preference to 0 and opens the my-area screen.
        homeMyAreaAdapter.setOnCellLongClickListener(new HomeMyAreaAdapter.OnCellLongClickListener() {
            @Override
            public void onItemClick(MyArea myArea, int position) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("Transition", 0);
                editor.apply();
                Bundle bundle = new Bundle();
                ((MainActivity) getActivity()).switchFragment(ScreenId.MyAreaFragment, false, true, bundle);
            }
        });
        binding.myArea.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Unlike the article lists, this row keeps nested scrolling on.
        binding.myArea.setNestedScrollingEnabled(true);
        binding.myArea.setItemAnimator(null);
        binding.myArea.setHasFixedSize(true);
        binding.myArea.setAdapter(homeMyAreaAdapter);
    }

    /**
     * Non-cancelable dialog on a transparent background, closed only by its button; shown when the
     * my-area limit is reached.
     */
    public void setUpMyAreaDialog() {
        myAreaDialog = new Dialog(getContext());
        myAreaDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        myAreaDialog.setCancelable(false);
        myAreaDialog.setContentView(R.layout.dialog_home_my_area);
        Button yesBtn = myAreaDialog.findViewById(R.id.home_my_area_dialog_btn);

        yesBtn.setOnClickListener(v -> {
            myAreaDialog.dismiss();
        });
        myAreaDialog.show();
    }

    /**
     * Converts a my area into areacd parameters for getRecommend.
     */
    private List<ContextParameter> createParam(int position, MyArea myArea) {
        List<ContextParameter> contextParameterList;
        if (position == 0) { //Create empty list if there is no my area (for trial user or no my area registered login user)
            contextParameterList = Arrays.asList();
        } else { //Create parameter list

            // Position 0 never reaches here. Each of the nine area ids maps to areacd1 to areacd9
            // in order.
            String[] areaList = {myArea.getTtId1(), myArea.getTtId2(), myArea.getTtId3(), myArea.getTtId4(), myArea.getTtId5(), myArea.getTtId6(), myArea.getTtId7(), myArea.getTtId8(), myArea.getTtId9()};

            contextParameterList = new ArrayList<>();
            // Null ids are skipped without renumbering: if only ttId1 and ttId3 are set, the
            // parameters are areacd1 and areacd3.
            for (int j = 0; j < 9; j++) {
                String id = "areacd" + (j + 1);
                if (areaList[j] != null) {
                    contextParameterList.add(new ContextParameter(id, areaList[j]));
                }
            }
        }

        return contextParameterList;
    }

    private void createMyAreaList(HomeMyAreaAdapter homeMyAreaAdapter) {
        //ログイン済みの時デフォルトエリア表示
        if (checkIfLoggedIn()) {
            // The view model fills the adapter; then the selection saved in MainActivity is
            // restored.
            homeViewModel.getListMyArea(homeMyAreaAdapter);
            //Set default selected my area
            homeMyAreaAdapter.setSelectedPosition(((MainActivity) getActivity()).getSelectedMyArea());
        } else {
            // Logged-out users get an empty list passed to the adapter.
            ArrayList<MyArea> myAreas = new ArrayList<>();
            homeMyAreaAdapter.addList(myAreas);
        }
    }

    /**
     * Reloads my areas into the current adapter; called from outside this fragment.
     */
    public void updateMyArea() {
        homeViewModel.getListMyArea(homeMyAreaAdapter);
    }

    public HomeViewModel getHomeViewModel(){
        return homeViewModel;
    }


    /**
     * Packs the display count, item id, filter JSON and random order value for the article list
     * request.
     */
    private BdashArticlesRequest createRequestModel(int dispCnt, String itemId, String dynFilters, String rand) {
        BdashArticlesRequest request = new BdashArticlesRequest();
        request.setDispCnt(dispCnt);
        request.setItemId(itemId);
        request.setDynFilters(dynFilters);
        request.setRand(rand);
        return request;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Copies the sorted entities into the shared shelf list and refreshes the shelf adapter. The
     * incoming list itself is sorted in place.
     */
    private void updateBooks(List<BookEntity> bs) {
        books.clear();

        // Most recently accessed books come first. Books with no access time come after the rest.
        Collections.sort(bs, (p1, p2) -> {
            // With access times 5, null and 9 the order becomes 9, 5, null; two nulls compare
            // equal.
            if (p1.getLastAccessTime() != null && p2.getLastAccessTime() != null) {
                return p2.getLastAccessTime().compareTo(p1.getLastAccessTime());
            } else if (p1.getLastAccessTime() != null) return -1;
            else if (p2.getLastAccessTime() != null) return 1;
            else return 0;
        });

        // books is refilled rather than replaced, so bookShelfAdapter keeps its reference.
        books.addAll(bs);
        bookShelfAdapter.notifyDataSetChanged();
    }

    /**
     * Shows recommended books minus any already on the shelf, judged by the shelf contents at the
     * moment the recommendations arrive.
     */
    private void updateRecommendBooks(List<RecommendBook> books) {
        recommendBooks.clear();

        // An empty input empties the recommended row.
        for (RecommendBook recBook : books) {
            if (!alreadyAddedToBookShelf(recBook)) {
                recommendBooks.add(recBook);
            }
        }
        recommendedBookAdapter.notifyDataSetChanged();
    }

    /**
     * Matches on ISBN edition only; it is a linear scan over the shelf.
     */
    private boolean alreadyAddedToBookShelf(RecommendBook recommendBook) {
        for (BookEntity book : books) {
            if (recommendBook.getIsbnEdition().equals(book.getIsbnEdition())) {
                return true;
            }
        }

        return false;
    }

    /**
     * For each deadline entry whose ISBN is on the shelf, asks the view model to update that
     * book's paper version and download URL.
     */
    private void updateBookDeadlines(List<BookDeadlineModel> deadlines) {
        if (deadlines == null) {
            return;
        }

        // A null list is ignored, and entries for books not on the shelf are skipped.
        for (BookDeadlineModel bd : deadlines) {
            int bookIndex = getBookIndex(bd.getIsbnEdition());

            // getBookIndex returns -1 when the ISBN is absent.
            if (bookIndex > -1) {
                homeViewModel.updateBook(bd.getIsbnEdition(), bd.getPaperVersion(), bd.getDownloadUrl());

                // Reads the shelf entity as it is now, not after the view model update.
                if (books.get(bookIndex).isUpdateAvailable()) {
                    PreferenceUtil.Companion.getInstance()
                            .save(requireContext(), "banner_" + bd.getIsbnEdition() + "_update_closed", false);
                }
            }
        }
    }

    /**
     * Position of the first shelf book with the given ISBN edition, or -1.
     */
    private int getBookIndex(String isbnEdition) {

        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).getIsbnEdition().equals(isbnEdition)) return i;
        }

        return -1;
    }

    /**
     * Shows a guide pointing at the QR card, with an added close button; tapping the card also
     * dismisses it.
     */
    public void openGuideForQR(View v) {

        // Guide pointing at the QR code reader card
        CustomGuideView customGuideView = new CustomGuideView
                .Builder(requireContext())
                .setContentText("QRコードリーダーをタップして書籍のQRコ\nードを読み取りしてください。\n 機能のご利用にはログイン（無料会員登録）\nが必要です。")
                .setGravity(Gravity.center)
                .setDismissType(DismissType.targetView)
                .setTargetView(v.findViewById(R.id.qr_book_cardView))
                .setContentTextSize(14)
                .build();

        // Close button
        Button gotItButton = new Button(requireContext());
        // The close button is sized to its content and sits bottom-center.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding here are raw pixel values.
        layoutParams.bottomMargin = 160;
        layoutParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
        gotItButton.setLayoutParams(layoutParams);
        gotItButton.setBackground(getResources().getDrawable(R.drawable.btn_bg_transparent));
        gotItButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clear_white_18_dp, 0, 0, 0);
        gotItButton.setCompoundDrawablePadding(20);
        gotItButton.setPadding(60, 0, 60, 0);
        gotItButton.setTextColor(getResources().getColor(R.color.colorWhite));
        gotItButton.setTextSize(16);
        gotItButton.setText("閉じる");
        LinearLayout ll = new LinearLayout(getContext());
        ll.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
        ll.addView(gotItButton);

        // The button's row is added to the guide view before it is shown, and the click listener
        // is attached after show.
        customGuideView.addView(ll);
        customGuideView.show();
        // Set the ClickListener
        gotItButton.setOnClickListener(v1 -> customGuideView.dismiss());
    }

    /**
     * Sends the top of the travel-guide container to the listener; the host decides how to scroll.
     */
    private void focusOnView() {
        listener.onScroll(binding.rlTravelGuideCards.getTop());
    }

    /**
     * Offline always counts as logged out, even with a saved token, so every login gate falls back
     * to the login dialog without network.
     */
    private boolean checkIfLoggedIn() {
        if (!((MainActivity) requireContext()).isNetworkAvailable) return false;
        else return !homeViewModel.dataManager.getAccessToken().isEmpty();
    }
    /**
     * Handles only a successful scan from openQRCode's request 101; the scanned text arrives in
     * the data extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result or request code is passed to the superclass only.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            EpubBookValidator validator = new EpubBookValidator(homeViewModel.dataManager);
            // The validator reports either an error message id, shown in a dialog, or an ISBN and
            // source that open book details flagged as fromQR.
            validator.checkIfValidQR(data.getStringExtra("data"), getViewLifecycleOwner(), (isbnEdition, source, bookDetails, errorMessageId) -> {
                if (errorMessageId != null) {
                    new MappleDialog()
                            .setMessage(errorMessageId, null)
                            .setActionOne(R.string.txt_ok, null, null)
                            .showDialog(getChildFragmentManager(), null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", isbnEdition);
                    bundle.putBoolean("fromQR", true);
                    bundle.putString("qr_source", source);
                    bundle.putString("previous_url", "QRコード読み取り完了");
                    BookDetailsFragment fragment = new BookDetailsFragment(bundle);
                    Navigation.openFragmentWithBackStack(requireActivity().getSupportFragmentManager(), fragment, R.id.bottom_container, "BookDetails");
                }
                return null;
            });
        }
    }


    /**
     * Applies one article's favorite state to all four article adapters.
     */
    public void data(BdashArticlesResponse changed) {
        guideTravelAdapter.changeFavState(changed.getAId(), changed.isFavorite());
        recommendedArticleAdapter.changeFavState(changed.getAId(), changed.isFavorite());
        newArticleAdapter.changeFavState(changed.getAId(), changed.isFavorite());
        popularArticleAdapter.changeFavState(changed.getAId(), changed.isFavorite());


    }

    // Implementation of BookShelfAdapter.OnBookCLickListener's methods

    @Override
    public void onBookClick(int pos, BookEntity data) {
        // The tap is logged before any checks, so blocked taps are logged too.
        List<Event> eventList = Arrays.asList(
                new Event("isbn", data.getIsbnEdition()),
                new Event("series", ""),
                new Event("title", data.getTitle()),
                new Event("book_order", ""));
        ((MappleApplication) requireActivity().getApplication()).getEventLogger().sendEvent("top_book_tap", eventList);
        // The acquisition route decides both the expiry handling and whether a subscription check
        // is needed.
        String getProcess = data.getGetProcess();
        // Expired books: the QR and free routes show message A007 and stop; the four
        // subscription-family routes go on to the subscription check; any other route shows the
        // expired-book message and stops.
        if (DateUtils.isExpired(data.getDateDeadline())) {
            // Objects.equals allows a null route, which then falls to the final expiry branch.
            if (Objects.equals(getProcess, "QR") || Objects.equals(getProcess, "無料")) {
                new MappleDialog()
                        .setMessage(getString(R.string.A007), R.color.colorTextDropDown)
                        .setActionOne(R.string.dialog_button_close, R.color.textColorBlue, null)
                        .showDialog(getChildFragmentManager(), null);
                return;
            } else if (Objects.equals(getProcess, "サブスク") || Objects.equals(getProcess, "プレミアムMini") || Objects.equals(getProcess, "プレミアム") || Objects.equals(getProcess, "プレミアムPlus")) {
                //continue

            } else {
                // Message for expired books from other routes.
                new MappleDialog()
                        .setMessage("期限切れの書籍です。最新刊の電子書籍はストアから購入・追加してください。", R.color.colorTextDropDown)
                        .setActionOne(R.string.dialog_button_close, R.color.textColorBlue, null)
                        .showDialog(getChildFragmentManager(), null);
                return;
            }
        }
        // Subscription-family books need a token and an active subscription whose type is in the
        // book's types; otherwise login or message A008 is shown.
        if (Objects.equals(getProcess, "サブスク") || Objects.equals(getProcess, "プレミアムMini") || Objects.equals(getProcess, "プレミアム") || Objects.equals(getProcess, "プレミアムPlus")) {
            // An empty token opens login with this fragment as the callback.
            if (homeViewModel.dataManager.getAccessToken().equals("")) {
                LoginDialog.showLogInDialog(requireActivity(), getChildFragmentManager(), this);
                return;
            } else {
                Log.d("■", "bookbtn:" + dataManager.getSubscriptionType());
                Log.d("■", "booktype:" + data.getSubscriptionTypes());
                // Blocks when the user is not subscribed or when the book's types do not include
                // the user's subscription type.
                if (!dataManager.isSubscribe() || !data.getSubscriptionTypes().contains(dataManager.getSubscriptionType())) {
                    new MappleDialog()
                            .setMessage(getString(R.string.A008), R.color.colorTextDropDown)
                            .setActionOne(R.string.dialog_button_close, R.color.textColorBlue, null)
                            .showDialog(getChildFragmentManager(), null);
                    return;
                }
            }
        }
        // A book that is still downloading ignores the tap; otherwise it opens if the epub file
        // exists, or goes to the download path.
        if (!data.isDownloading()) {
            // The file is looked up by ISBN edition as both folder and name, with the .epub
            // extension.
            if (DirectoryHelper.isFileExists(getContext(), data.getIsbnEdition(), data.getIsbnEdition(), ".epub")) {
                openBook(data);
            } else {
                onDownloadClick(pos, data);
            }
        }
    }

    /**
     * Opens the reader activity with the book entity as an extra.
     */
    private void openBook(BookEntity book) {
        Intent intent = new Intent(getContext(), jp.dordetia.android.mapplelink.epub.MainActivity.class);
        intent.putExtra("book", book);
        // Starts in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onSyncClick(int pos, BookEntity data) {
    }

    /**
     * Downloads go through the guide-book tab, which receives the ISBN and toggleTabBoolean true.
     */
    @Override
    public void onDownloadClick(int pos, BookEntity data) {
        if (requireActivity() instanceof MainActivity) {
            Bundle b = new Bundle();
            b.putBoolean("toggleTabBoolean", true);
            b.putString("isbnEdition", data.getIsbnEdition());
            ((MainActivity) requireActivity()).onTabClick(MainTabLayout.TabEnum.GUIDE_BOOK, b);
        }
    }

    @Override
    public void onDeleteClick(int pos, BookEntity data) {
    }

    /**
     * Disposes the view model's work and stops the banner timer as the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        homeViewModel.dispose();
        if (timerPager != null) timerPager.cancel();
        super.onDestroy();
    }

    /**
     * Drops view-bound references and stops background work so late callbacks cannot reach the
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        homeViewModel.dispose();
        if (timerPager != null) timerPager.cancel();
        if (purchaseViewModel != null) {
            purchaseViewModel.clear();
            purchaseViewModel = null;
        }
        // Later callbacks such as changeVisibility check for this null binding.
        if (binding != null) {
            binding = null;
        }
        if (bookShelfAdapter != null) {
            bookShelfAdapter = null;
        }
        if (recommendedBookAdapter != null) {
            recommendedBookAdapter = null;
        }
        if (recommendedArticleAdapter != null) {
            recommendedArticleAdapter = null;
        }
        // clear keeps the container usable for requests made after the view is recreated.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroyView();
    }

    /**
     * Saves the new credentials, then refreshes deadlines, articles and subscription status
     * without waiting for a resume.
     */
    @Override
    public void onLoginSuccess(String username, String password, String token, Long memberID) {
        // Credentials are stored only when both the username and the token are non-null.
        if ((username != null) && (token != null)) {
            homeViewModel.dataManager.setToken(token);
            homeViewModel.dataManager.saveAccountInfo(username, password, token);
            homeViewModel.dataManager.saveMemberId(memberID.toString());
        }
        // These refreshes run even when no credentials were saved.
        homeViewModel.getPurchaseListDeadline();

        getListArticle();
        onResumeSubscription();
    }

    @Override
    public void onCloseDialog() {

    }

    /**
     * Stops banner auto-advance while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timerPager != null) timerPager.cancel();
    }

    /**
     * Refreshes the login flag on two article adapters, then loads the article list from the
     * server when online or from the database when offline. Nothing loads when the context is not
     * MainActivity.
     */
    private void getListArticle() {
        // Only the recommended-article and travel-guide adapters get the new login flag here.
        recommendedArticleAdapter.setLogin(checkIfLoggedIn());
        guideTravelAdapter.setLogin(checkIfLoggedIn());
        if (getContext() instanceof MainActivity) {
            if (((MainActivity) getContext()).isNetworkAvailable) {
                // A random integer as text is sent as the order value with each request.
                Random rand = new Random();
                String randOrder = String.valueOf(rand.nextInt());
                homeViewModel.getListArticle(createRequestModel(100, "top", "{\"column_31_223\":\"all\"}", randOrder));
            } else {
                // The offline path reads articles stored locally.
                homeViewModel.getListArticleDb(false);
            }
        }
    }

    /**
     * Moves the pager to the next page every 5 s, starting at once; the page count is fixed when
     * the timer is created.
     */
    private void setAutoPageChange(int pageSize) {
        // Auto page change every 5 seconds
        timerPager = new Timer();

        // With 3 pages, currentPage goes 0, 1, 2, then reaches 3 and resets to 0 on the next tick.
        timerPager.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so page changes are posted to the UI
                // thread.
                getActivity().runOnUiThread(() -> {
                    // Wraps to the first page once currentPage has passed the last index.
                    if (pageSize <= currentPage) {
                        currentPage = 0;
                    }
                    binding.vpTopBanner.setCurrentItem(currentPage, true);
                    currentPage++;
                });
            }
        }, 0, 5000);
    }

    /**
     * Shows a non-cancelable link sheet for the given address.
     */
    private void showBottomSheet(String address) {
        LinkBottomSheetFragment bottomSheetFragment = new LinkBottomSheetFragment(address);
        bottomSheetFragment.setCancelable(false);
        bottomSheetFragment.show(getChildFragmentManager(), "LinkBottomSheet");
    }

    /**
     * A banner tap builds a minimal article from the banner's type, image and id and opens its
     * card details.
     */
    @Override
    public void onClickTopBanner(String type, String aId, String imgUrl) {
        BdashArticlesResponse response = new BdashArticlesResponse();
        response.setType(type);
        response.setFeatureImage(imgUrl);
        response.setAId(aId);
        //ここでbundleに値を入れる
        Bundle bundle = new Bundle();
        bundle.putSerializable("response", response);
        bundle.putString("displaySource", "HomeFragment.topbanner");
        Navigation.openFragmentWithBackStack(getActivity().getSupportFragmentManager(), CardDetails.newInstance(bundle), R.id.bottom_container, "open CardDetail to TopBanner");
    }

    /**
     * Validates the ISBN from a banner: errors show a dialog, free-URL books open in the web view
     * with two logged events, and others open book details.
     */
    @Override
    public void onClickTopBannerFive(String isbnEdition) {
        EpubBookValidator validator = new EpubBookValidator(homeViewModel.dataManager);
        validator.checkIfValidTopBanner(isbnEdition, getViewLifecycleOwner(), (isbn, bookDetails, errorMessageId) -> {
            if (errorMessageId != null) {
                new MappleDialog()
                        .setMessage(errorMessageId, null)
                        .setActionOne(R.string.txt_ok, null, null)
                        .showDialog(getChildFragmentManager(), null);
            } else if (bookDetails != null && bookDetails.type() == BookType.FREE_URL) {
                // The free-URL path logs book_disp and also sends an openbook event with the ISBN,
                // a joined book info string and the route.
                FragmentActivity activity = requireActivity();
                Intent intent = new Intent(activity, WebViewInternalActivity.class);
                intent.putExtra("INTERNAL", bookDetails.getFreeUrl());
                startActivity(intent);
                MappleApplication application = (MappleApplication) requireActivity().getApplication();
                List<Event> paperEventParams = Arrays.asList(new Event("ISBN", bookDetails.getIsbnEdition()),
                        new Event("series", bookDetails.getSeriesName()),
                        new Event("title", bookDetails.getTitle()),
                        new Event("viewing_route", "無料（Web）"));
                application.getEventLogger().sendEvent("book_disp", paperEventParams);
                List<CustomParameter> pianoParams = Arrays.asList(new CustomParameter("isbn_edition", bookDetails.getIsbnEdition()),
                        new CustomParameter("bookinfo", String.format("%s#%s#%s", bookDetails.getIsbnEdition(),
                                bookDetails.getSeriesName(), bookDetails.getTitle())),
                        new CustomParameter("get_process", "無料（Web）"));
                application.getPianoEventLogger().sendPerformanceEvent("openbook", pianoParams);
            } else {
                // Any valid book that is not free-URL opens book details from the top banner.
                openBookDetails(isbn);
            }
            return null;
        });
    }

    /**
     * Returns an empty Banner before banners load or for an out-of-range position, so pages never
     * get null.
     */
    @Override
    public Banner getTopBanner(int position) {
        if (topBanners != null) {
            if (position<topBanners.size()) {
                return topBanners.get(position);
            } else {
                return new Banner();
            }
        } else {
            return new Banner();
        }
    }

    /**
     * Opens book details with the top banner as its source.
     */
    private void openBookDetails(String isbn) {
        Bundle bundle = new Bundle();
        bundle.putString("id", isbn);
        bundle.putString("previous_url", "ホームTOPバナー");
        BookDetailsFragment fragment = new BookDetailsFragment(bundle);
        Navigation.openFragmentWithBackStack(getActivity().getSupportFragmentManager(), fragment, R.id.bottom_container, "BookDetails");
    }

    @Override
    public void onSubscriptionImageSet(ImageView imageView) {

    }

    @Override
    public void onSubscriptionImageClick() {

    }

    /**
     * Login-gated click handler: a tap shows login when logged out; a long tap shows login or
     * opens the my-area screen.
     */
    private class AreaClickListener implements View.OnClickListener, View.OnLongClickListener {
        public HomeFragment fragment;

        AreaClickListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // A tap while logged in does nothing.
            if (!checkIfLoggedIn()) {
                LoginDialog.showLogInDialog(requireActivity(), getChildFragmentManager(), fragment);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (!checkIfLoggedIn()) {
                LoginDialog.showLogInDialog(requireActivity(), getChildFragmentManager(), fragment);
            } else {
                //MainActivity内のswitchFragment()
                Bundle bundle = new Bundle();
                ((MainActivity) getActivity()).switchFragment(ScreenId.MyAreaFragment, false, true, bundle);
            }
            // Returns true so the long press is consumed.
            return true;
        }
    }

    /**
     * Implemented by the host to scroll to the given Y position.
     */
    interface ScrollListener {
        void onScroll(int focusY);
    }
}
