/*
 * Shows the details of one spot: it loads the data from a book's local SQLite file or from the
 * remote service, then fills the header, photo strip, info rows and a small map with a marker. The
 * arguments decide the path. A given mgCd loads by code alone, while a serialized spotModel also
 * brings book context and decides between SQLite and remote loading through is_get_sqlite. Clip
 * toggles run from actionFavorite through favorite into TripnoteViewModel, and its LiveData
 * answers drive icon state, the local bookmark DB, analytics events and resultBundle. resultBundle
 * is handed back to the caller on back press. A ConnectivityManager callback is registered in
 * onCreate and unregistered in onDestroy, and the flag it keeps gates clip actions and the
 * full-screen map choice.
 */
package jp.dordetia.android.mapplelink.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jp.dordetia.android.mapplelink.Helpers.Navigation;
import jp.dordetia.android.mapplelink.MappleApplication;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.SpotDetailsModel;
import jp.dordetia.android.mapplelink.activity.MapsOfflineActivity;
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil;
import jp.dordetia.android.mapplelink.activity.winker_map.GuideStatus;
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb;
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.BookmarkVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo;
import jp.dordetia.android.mapplelink.adapters.ImageAdapter;
import jp.dordetia.android.mapplelink.adapters.ImageCardModel;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.data.model.SpotModel;
import jp.dordetia.android.mapplelink.databinding.FragmentSpotDetailsBinding;
import jp.dordetia.android.mapplelink.db.entity.BookEntity;
import jp.dordetia.android.mapplelink.di.DataManager;
import jp.dordetia.android.mapplelink.epub.EpubOutlineActivity;
import jp.dordetia.android.mapplelink.epub.MainActivity;
import jp.dordetia.android.mapplelink.login.LoginDialog;
import jp.dordetia.android.mapplelink.model.MemberFavourite;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteAddFragment;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteModel;
import jp.dordetia.android.mapplelink.tripnote.TripnoteUtil;
import jp.dordetia.android.mapplelink.tripnote.TripnoteViewModel;
import jp.dordetia.android.mapplelink.utils.Event;
import jp.dordetia.android.mapplelink.utils.EveryWhereKt;
import jp.dordetia.android.mapplelink.viewmodel.SpotDetailsViewModel;
import jp.dordetia.android.mapplelink.widget.MappleDialog;

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in setContent hands the map to
 * onMapReady. It implements LoginDialog.CallbackLogin so that the login dialog opened by
 * actionFavorite reports back to this fragment.
 */
public class SpotDetails extends Fragment implements OnMapReadyCallback, LoginDialog.CallbackLogin {

    /**
     * Extra keys for the Intent that onDestroy passes to a target fragment, carrying the spot's
     * mgCd, favourite flag and favourite id.
     */
    public static final String KEY_SPOT_DETAIL_MGCDID = "KEY_SPOT_DETAIL_MGCDID";
    public static final String KEY_SPOT_DETAIL_IS_FAV = "KEY_SPOT_DETAIL_IS_FAV";
    public static final String KEY_SPOT_DETAIL_FAV_ID = "KEY_SPOT_DETAIL_FAV_ID";


    public static final int RC_SPOT_DETAIL = 151;
    /**
     * Stays null until onMapReady runs, so setupMaps does nothing before the async map request
     * finishes.
     */
    private GoogleMap googleMap;
    /**
     * Starts false and is changed only by networkCallback. Until the first onAvailable arrives,
     * clip taps show the offline dialog and the full-screen button takes the offline activity
     * path.
     */
    private Boolean isNetworkAvailable = false;
    private FragmentSpotDetailsBinding binding;
    private DataManager dataManager;
    private SpotDetailsViewModel spotDetailsViewModel;
    /**
     * Local store for the bookmarks written and deleted by the favourite-state observer when the
     * host is an EpubOutlineActivity.
     */
    private LocalDb localDb;
    /**
     * Set only on the SQLite loading path. When present, it supplies the spot source and the
     * bookmark and event fields in preference to the fetched details.
     */
    private SpotVo spotVo;
    /**
     * Comes from the spotModel argument, or is built from the first detail response when only an
     * mgCd was passed. It holds the mgCd, clip id and favourite flags that every clip call reads.
     */
    private SpotModel model;
    /**
     * Keeps 0 when the argument is absent. Code that needs a spot code then falls back to the
     * mgCd, and setContent hides the on-map button.
     */
    private int spotId;
    private String bookTitle, bookLocation, publishId;
    private int currentPage;
    private boolean isDownloadMap;
    private ConnectivityManager connectivityManager;

    private TripnoteViewModel tripnoteViewModel;

    /**
     * Notes the user confirmed for deletion in the delete-clip dialog. They are consumed by the
     * next notified un-favourite state to send one event pair per note, then cleared.
     */
    private final List<TripnoteNoteModel> deleteNoteList = new ArrayList<>();

    /**
     * Keeps isNetworkAvailable current. The callback runs off the main thread, and the flag is
     * only read in click handlers.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            isNetworkAvailable = true;
        }

        @Override
        public void onLost(Network network) {
            isNetworkAvailable = false;
        }

    };

    private BookEntity bookEntity;

    /**
     * The id returned by the show-detail event. A non-empty value makes onDestroy report the
     * page's active time to the piano logger.
     */
    private String pianoEventId = null;
    /**
     * Default inflow source. onCreate replaces it with the "appInflowSource" argument when one is
     * supplied.
     */
    private String appInflowSource = "screen_transition"; // アプリ流入元
    private String displaySource = null; // 表示元
    /**
     * Factory that only attaches the given arguments. Those arguments decide the whole loading
     * path in setUpLifecycleObserver.
     */
    public static SpotDetails newInstance( Bundle args) {
        SpotDetails l = new SpotDetails();
        l.setArguments(args);

        return l;
    }
    /**
     * Source label sent with analytics events. The detail observer resolves it from spotVo, the
     * SQLite-loaded details, or a lookup in the book's spot database.
     */
    private String spotSource;

    private AdManagerAdView mAdView;
    private FrameLayout adContainerView;

    /**
     * Set on the first global layout so that loadBanner runs only once. Later layout passes would
     * otherwise request a new ad each time.
     */
    private boolean initialLayoutComplete = false;

    /**
     * True once setContent has called onCreate on the MapView. The lifecycle callbacks forward
     * onResume, onPause and onDestroy only while it is true, so an uncreated MapView never
     * receives them.
     */
    private boolean mapViewCreated = false;

    /**
     * Result keys gathered during this visit, such as shown, added or deleted clip ids. It is
     * created lazily and sent to the caller under "result"+caller on back press.
     */
    private Bundle resultBundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the network callback once per fragment instance. Registration happens here
        // rather than per view so that it pairs with the unregister call in onDestroy.
        checkChangeNetwork();
        // Reads the analytics sources from the arguments. This assumes arguments were set, as
        // newInstance does.
        appInflowSource = getArguments().getString("appInflowSource", "screen_transition");
        displaySource = getArguments().getString("displaySource");
    }

    /**
     * Holds the throttled click subscriptions from setUpLayout. They are disposed together in
     * onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spot_details, container, false);
        localDb = new LocalDb(getContext());

        binding.setLifecycleOwner(this);

        // Both view models are scoped to this fragment, so they live across view recreation and
        // are cleared explicitly in onDestroy.
        spotDetailsViewModel = new ViewModelProvider(this).get(SpotDetailsViewModel.class);
        binding.setViewModel(spotDetailsViewModel);

        tripnoteViewModel = new ViewModelProvider(this).get(TripnoteViewModel.class);
        // TripnoteViewModel needs a context, the DataManager from MappleApplication and a root
        // view before any clip or note call is made.
        tripnoteViewModel.setContext(requireContext());
        if (getActivity().getApplication() instanceof MappleApplication) {
            tripnoteViewModel.setDataManager(((MappleApplication) getActivity().getApplication()).getDataManager());
        }
        tripnoteViewModel.setRootView((ViewGroup) binding.getRoot().findViewById(R.id.root));

        // Receives results that other screens post under "resultSpotDetails". The results are
        // merged into resultBundle so that the final back-press result reflects both this screen
        // and the screens it opened.
        getParentFragmentManager().setFragmentResultListener("resultSpotDetails", getViewLifecycleOwner(), new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                Log.d("■", "SpotDetails.setFragmentResultListener: bundle:" + result);
                if (resultBundle == null) {
                    resultBundle = new Bundle();
                }
                // A cancel result undoes a clip added just before. For example,
                // result_cancel_add_clip=42 deletes clip 42 and removes the add-clip key from both
                // bundles, so no toast or add event follows.
                int clipId = result.getInt("result_cancel_add_clip", 0);
                if (clipId != 0) {
                    tripnoteViewModel.deleteTripnoteClip(clipId, null, null);
                    result.remove("result_cancel_add_clip");
                    resultBundle.remove("result_add_clip");
                }
                resultBundle.putAll(result);
                // An add-clip key means the clip was kept. The toast and the deferred add event,
                // stored by the favourite-state observer when notes existed, are sent now.
                if (resultBundle.containsKey("result_add_clip")) {
                    // 1. Notify the user that the clip has been added.
                    TripnoteUtil.Companion.showToast(requireContext(), getResources().getString(R.string.tripnote_clip_toast_added));
                    resultBundle.putBoolean("result_show_toast_clip", true);
                    // 2. Send the deferred add-clip event
                    if (eventClip != null) {
                        TripnoteUtil.Companion.sendEventOnAddClipSpot(requireActivity(), SpotDetails.this, appInflowSource, eventClip, eventSource, eventBook);
                    }
                }
                // The deferred event is dropped after one result whether or not it was sent, so it
                // can never fire twice.
                eventClip = null;
                eventSource = null;
                eventBook = null;
                // Sends the show-detail event again on return from the other screen, with the
                // final flag set to true.
                TripnoteClipModel tripnoteClipModel = TripnoteClipModel.Companion.convertFromSpotModel(requireContext(), model);
                tripnoteClipModel.setUrl(spotDetailsModel.getSpotUrl());
                TripnoteUtil.Companion.sendEventOnShowSpotDetail(requireActivity().getApplication(), appInflowSource, displaySource, tripnoteClipModel, spotSource, bookEntity, true);
            }
        });

        // setUpLayout must run first because it assigns dataManager, which setUpLifecycleObserver
        // reads for the member id.
        setUpLayout();
        setUpLifecycleObserver(savedInstanceState);

        // The ad view is created in code and added to the layout's frame. Ad unit and size are set
        // later in loadBanner, once a layout has happened.
        adContainerView = binding.getRoot().findViewById(R.id.adView_frame3);
        mAdView = new com.google.android.gms.ads.admanager.AdManagerAdView(requireContext());
        adContainerView.addView(mAdView);

        adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Load the banner only once, after the first layout.
                        if (!initialLayoutComplete) {
                            initialLayoutComplete = true;
                            loadBanner();
                        }
                    }
                });

        return binding.getRoot();
    }

    // AdMob Banner
    private void loadBanner() {

        // Tablets and phones use different ad unit ids taken from string resources.
        if ( EveryWhereKt.isTablet(requireContext()) ) {
            mAdView.setAdUnitId( getResources().getString(R.string.adUnitID_ST) );
        } else {
            mAdView.setAdUnitId( getResources().getString(R.string.adUnitID_S) );
        }
        // The size is an anchored adaptive banner for the current orientation. It must be set
        // before loadAd.
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize() {
        // FULL_WIDTH lets the SDK take the width from the current screen instead of a fixed dp
        // value.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), AdSize.FULL_WIDTH);
    }

    /**
     * Sets up the static UI: the tablet layout, the DataManager and the click handlers. Every
     * handler reads spot data lazily when tapped, because the details arrive later.
     */
    private void setUpLayout(){

        // On tablets the map and details sit side by side. The map container therefore fills the
        // height instead of using its layout height.
        if ( EveryWhereKt.isTablet(requireContext()) ) {
            binding.mapLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            binding.mapContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if(requireActivity().getApplication() instanceof MappleApplication) {
            dataManager = ((MappleApplication) requireActivity().getApplication()).dataManager;
        }
        binding.headerView.setOnClickListener(view -> {
        });
        // The in-page clip button is kept invisible, so the header icon1 is the visible clip
        // toggle. Both still lead to actionFavorite.
        binding.detailsSpotFav.setVisibility(View.INVISIBLE);
        binding.headerView.getIcon1().setVisibility(View.VISIBLE);
        // throttleFirst passes the first tap and drops others within one second. For example, taps
        // at 0 s and 0.4 s toggle once, which stops one double tap from adding and then deleting
        // the clip.
        compositeDisposable.add(RxView.clicks(binding.headerView.getIcon1()).subscribeOn(AndroidSchedulers.mainThread())
            .throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                actionFavorite();
            }));
        compositeDisposable.add(RxView.clicks(binding.detailsSpotFav).subscribeOn(AndroidSchedulers.mainThread())
                        .throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                            actionFavorite();
                        }));

        binding.headerView.setOnPressed(new HeaderView.OnBackPressedListener() {
            @Override
            public void onClick() {
                // The caller name comes from the arguments. Without it, or without any collected
                // result, the screen just pops back without posting a result.
                String caller = null;
                if (getArguments() != null && getArguments().containsKey("caller")) {
                    caller = getArguments().getString("caller");
                }
                if (resultBundle != null && caller != null) {
                    // Uses the key "result"+caller. For example, caller "Foo" posts to
                    // "resultFoo", which the calling screen must be listening on.
                    getParentFragmentManager().setFragmentResult("result" + caller, resultBundle);
                }
                getParentFragmentManager().popBackStack();
            }
        });

        binding.btnFullScreenSpot.setOnClickListener(view -> {

            // With a network and an attached fragment, the full-screen map opens as a fragment
            // inside the current activity. Otherwise MapsOfflineActivity is started.
            if(isNetworkAvailable && isAdded()) {
                Bundle bundle = new Bundle();

                // Coordinates are added only once the map is ready and details exist. Before that,
                // MapFullFragment receives a bundle without a position.
                if (googleMap != null && spotDetailsModel != null) {
                    if(spotDetailsModel.getLat() != null && spotDetailsModel.getLon() != null) {
                        bundle.putString("spot name", spotDetailsModel.getSpotName());
                        bundle.putDouble("latitude", Double.parseDouble(spotDetailsModel.getLat()));
                        bundle.putDouble("longitude", Double.parseDouble(spotDetailsModel.getLon()));
                    }
                }

                // Each known host activity keeps its fragments in a different container id. An
                // unknown host gets no navigation.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    if(activity instanceof MapsOfflineActivity){
                        Navigation.openFragmentWithBackStack(
                                getActivity().getSupportFragmentManager(),
                                new MapFullFragment().newInstance(bundle),
                                R.id.rootMapOffline,
                                "MapFullFragment");
                    } else if(activity instanceof MainActivity){
                        Navigation.openFragmentWithBackStack(
                                getActivity().getSupportFragmentManager(),
                                new MapFullFragment().newInstance(bundle),
                                R.id.frameLayout,
                                "MapFullFragment");
                    } else if (activity instanceof jp.dordetia.android.mapplelink.MainActivity){
                        Navigation.openFragmentWithBackStack(
                                getActivity().getSupportFragmentManager(),
                                new MapFullFragment().newInstance(bundle),
                                R.id.bottom_container,
                                "MapFullFragment");
                    }
                }
            } else {
                // The offline path passes the book context plus the spot position as the text
                // "lat,lon" built from the detail strings.
                Intent mapsIntent = new Intent(requireContext(), MapsOfflineActivity.class);
                mapsIntent.putExtra("spot_id", spotId);
                mapsIntent.putExtra("book_title", bookTitle);
                mapsIntent.putExtra("book_location", bookLocation);
                mapsIntent.putExtra("current_page", currentPage);
                mapsIntent.putExtra("publish_id", publishId);
                mapsIntent.putExtra("spot_location",  spotDetailsModel.getLat() + "," + spotDetailsModel.getLon() );
                startActivity(mapsIntent);
            }
        });

        // Always opens MapsOfflineActivity with the book context. to_from=1 is the only extra that
        // differs from the offline full-screen path.
        binding.btnBookSeeOnMap.setOnClickListener(view -> {
            Intent mapsIntent = new Intent(requireContext(), MapsOfflineActivity.class);
            mapsIntent.putExtra("spot_id", spotId);
            mapsIntent.putExtra("book_title", bookTitle);
            mapsIntent.putExtra("book_location", bookLocation);
            mapsIntent.putExtra("current_page", currentPage);
            mapsIntent.putExtra("publish_id", publishId);
            mapsIntent.putExtra("spot_location",  spotDetailsModel.getLat() + "," + spotDetailsModel.getLon() );
            mapsIntent.putExtra("to_from", 1);
            startActivity(mapsIntent);
        });

    }

    /**
     * Reads the arguments, starts the detail fetch and connects every LiveData observer. Observers
     * are bound to the view lifecycle, so they are dropped and reattached with each new view.
     */
    private void setUpLifecycleObserver(Bundle savedInstanceState){
        Bundle b = getArguments();
        if(b == null){
            return;
        }

        // The book entity is optional. Later it supplies the isbn edition when publishId is absent
        // and is attached to analytics events.
        if(b.containsKey("TAG_BOOK")) {
            bookEntity = (BookEntity) b.getSerializable("TAG_BOOK");
        }
        MemberFavourite favorite = null;
        String mgCd = b.getString("mgCd");
        Gson gson = new Gson();
        // The mgCd-only path builds a favourite with empty fields apart from the code. model stays
        // null until the detail observer builds it.
        if(mgCd != null){

            favorite = new MemberFavourite("", "", "", mgCd, "");
        }
        else {
            // The spotModel path restores the full model from JSON and takes the book position
            // fields from separate arguments.
            model = gson.fromJson(b.getString("spotModel",""), SpotModel.class);
            bookTitle = b.getString("book_title");
            bookLocation = b.getString("book_location");
            currentPage = b.getInt("current_page");
            publishId = b.getString("publish_id");
            spotId = b.getInt("spot_id", 0);
            // Null guid, favourite id or mgCd become empty strings, so the MemberFavourite never
            // holds nulls for them.
            favorite = new MemberFavourite(model.getGuid() == null ? "" : model.getGuid().toString(),model.getFavoriteId() == null ? "" : model.getFavoriteId(),dataManager.getMemberId(), model.getMgCDId() != null ? model.getMgCDId().toString() : "", "");
        }
        boolean isGetSqlite = b.getBoolean("is_get_sqlite", false);
        if(isGetSqlite) {
            // The SQLite path opens the book's spot database located by publishId, and fetches
            // details with the is_fav_spot flag from the arguments.
            SpotDb spotDb = new SpotDb(requireActivity().getApplicationContext(), FileUtil.getDbFilePath(requireActivity().getApplicationContext(), publishId));
            spotDetailsViewModel.fetchSpotDetailForSqlite(spotDb, spotId, b.getBoolean("is_fav_spot"), favorite.getMgCd(), dataManager.getMemberId());
            if (GuideStatus.getInstance().isSupportedDynamicCategory()) {
                // Also loads the raw SpotVo for the same code. The dynamic-category flag selects
                // which query variant SpotDb uses.
                spotVo = spotDb.getSpotData(Integer.parseInt(favorite.getMgCd()), true);
            } else {
                spotVo = spotDb.getSpotData(Integer.parseInt(favorite.getMgCd()), false);
            }
        }
        else
            spotDetailsViewModel.fetchSpotDetail(favorite.getMgCd(), dataManager.getMemberId());


        // Copied into an effectively final local so the observer lambdas below can capture it.
        MemberFavourite finalFavorite = favorite;
        // Runs for each detail emission. It rebuilds the UI, syncs model with the server clip
        // flags, records a shown clip in resultBundle and sends the show-detail event.
        spotDetailsViewModel.getSpotDetails().observe(getViewLifecycleOwner(), spotDetailsModel -> {
            binding.headerView.getTxtName().setText(spotDetailsModel.getSpotName());
            List<ImageCardModel> imageCardModelList = new ArrayList();
            // Up to four photos are shown in slot order, and empty slots are skipped. For example,
            // only pic1 and pic3 set gives a two-card list.
            if(!TextUtils.isEmpty(spotDetailsModel.getPicUrl1())){
                imageCardModelList.add(new ImageCardModel(0,"", spotDetailsModel.getPicUrl(getContext(), publishId, spotDetailsModel.getPicUrl1())));
            }
            if(!TextUtils.isEmpty(spotDetailsModel.getPicUrl2())){
                imageCardModelList.add(new ImageCardModel(0,"", spotDetailsModel.getPicUrl(getContext(), publishId, spotDetailsModel.getPicUrl2())));
            }
            if(!TextUtils.isEmpty(spotDetailsModel.getPicUrl3())){
                imageCardModelList.add(new ImageCardModel(0,"", spotDetailsModel.getPicUrl(getContext(), publishId, spotDetailsModel.getPicUrl3())));
            }
            if(!TextUtils.isEmpty(spotDetailsModel.getPicUrl4())){
                imageCardModelList.add(new ImageCardModel(0,"", spotDetailsModel.getPicUrl(getContext(), publishId, spotDetailsModel.getPicUrl4())));
            }
            createimageList(binding.spotDetailsImageList, imageCardModelList);
            // Passes notify=false, so the favourite observer only redraws icons and writes no
            // bookmark and sends no event.
            spotDetailsViewModel.setFavorite(spotDetailsModel.isFavorite(), false);
            // On the mgCd-only path the model is built here from the first response, with the mgCd
            // parsed from the favourite.
            if (model == null) {
                model = new SpotModel();
                model.setFavorite(spotDetailsModel.isFavorite());
                model.setFavoriteId(String.valueOf(spotDetailsModel.getMemberFavoriteId()));
                model.setMgCDId(Long.parseLong(finalFavorite.getMgCd()));
            }
            model.setClipId(spotDetailsModel.getClipId());
            model.setClipRegisteredFlg(spotDetailsModel.getClipRegisteredFlg());
            model.setTabinoteRegisteredFlg(spotDetailsModel.getTabinoteRegisteredFlg());
            // setContent stores the details in a field that setupMaps, the click handlers and
            // createOpenGoogleMaps read, so it must run before createOpenGoogleMaps.
            setContent( spotDetailsModel, savedInstanceState );
            createOpenGoogleMaps();
            // A spot already clipped is marked as shown, and its id goes into resultBundle so that
            // the caller learns of it.
            if(spotDetailsModel.getClipId() != null) {
                TripnoteClipModel.Companion.shownClip(requireContext(), spotDetailsModel.getClipId());
                if (resultBundle == null) {
                    resultBundle = new Bundle();
                }
                resultBundle.putInt("result_show_clip", spotDetailsModel.getClipId());

            }

            model.setPoiName(spotDetailsModel.getSpotName());
            TripnoteClipModel tripnoteClipModel = TripnoteClipModel.Companion.convertFromSpotModel(requireContext(), model);
            tripnoteClipModel.setUrl(spotDetailsModel.getSpotUrl());
            // The source is taken from spotVo first, then from the SQLite-loaded details, and is
            // otherwise null so that the book lookup below can fill it.
            if (spotVo != null) {
                this.spotSource = spotVo.getSource();
            } else {
                if (isGetSqlite) {
                    spotSource = SpotDetails.this.spotDetailsModel.getSource();
                } else {
                    spotSource = null;
                }
            }

            // Uses spotId when it was given, or the parsed mgCd when it is 0.
            int mgdCode = spotId;
            String isbnEdition = publishId;

            if (mgdCode == 0) {
                mgdCode = Integer.parseInt(finalFavorite.getMgCd());
            }

            // The book edition falls back to bookEntity when publishId is null. The remote path
            // can still find a source through the book file.
            if (publishId == null && bookEntity != null) {
                isbnEdition = bookEntity.getIsbnEdition();
            }

            // Opens the edition's spot database only when no source was found and an edition is
            // known. Without a database file or row, the source stays null.
            if (spotSource == null && isbnEdition != null) {
                String dbFilePath = FileUtil.getDbFilePath(requireContext(), isbnEdition);
                String source = null;
                if (dbFilePath != null) {
                    SpotDb sqliteBook = new SpotDb(requireContext(), dbFilePath);
                    SpotVo data = sqliteBook.getSpotData(mgdCode, GuideStatus.getInstance().isSupportedDynamicCategory());

                    if (data != null) {
                        source = data.getSource();
                    }
                }
                spotSource = source;
            }

            // The returned id is kept for the active-time report in onDestroy. The final false
            // marks this as the first display, unlike the listener call.
            pianoEventId = TripnoteUtil.Companion.sendEventOnShowSpotDetail(requireActivity().getApplication(), appInflowSource, displaySource, tripnoteClipModel, spotSource, bookEntity, false);

        });

        // Redraws both clip icons on each emission. Only emissions with notify set, which follow a
        // user toggle, also update bookmarks and send events.
        spotDetailsViewModel.getFavoriteState().observe(getViewLifecycleOwner(), favoriteState -> {
            if(favoriteState.isFavorite()) {
                binding.detailsSpotFav.setImageResource(R.drawable.clip_on);
                binding.headerView.getIcon1().setImageResource(R.drawable.clip_on);
                if(favoriteState.getNotify()) {
                    model.setFavorite(favoriteState.isFavorite());

                    // The same fallbacks as the detail observer give the spot code and book
                    // edition that key the bookmark.
                    int mgdCode = spotId;
                    String isbnEdition = publishId;

                    if (mgdCode == 0) {
                        mgdCode = Integer.parseInt(finalFavorite.getMgCd());
                    }

                    if (publishId == null && bookEntity != null) {
                        isbnEdition = bookEntity.getIsbnEdition();
                    }

                    Activity activity = requireActivity();
                    // Only the e-book outline host keeps local bookmarks. Other hosts skip the
                    // bookmark and go straight to the events.
                    if (activity instanceof EpubOutlineActivity) {
                        EpubOutlineActivity epubOutlineActivity = (EpubOutlineActivity )activity;
                        BookmarkVo bookmarkVo = new BookmarkVo();
                        bookmarkVo.setPublishId(isbnEdition);
                        // Bookmark fields come from the SQLite SpotVo when loaded, or else from
                        // the fetched details, with coordinates defaulting to 0 and the photo to
                        // "".
                        if (SpotDetails.this.spotVo != null) {
                            bookmarkVo.setSeq(SpotDetails.this.spotVo.getMgdCode());
                            bookmarkVo.setSpotId(SpotDetails.this.spotVo.getMgdCode());
                            bookmarkVo.setSpotName(SpotDetails.this.spotVo.getName());
                            bookmarkVo.setLatitude(SpotDetails.this.spotVo.getLatitude());
                            bookmarkVo.setLongitude(SpotDetails.this.spotVo.getLongitude());
                            bookmarkVo.setCategoryCode(SpotDetails.this.spotVo.getCategoryLarge());
                            bookmarkVo.setPhotoName(SpotDetails.this.spotVo.getgPhoto1() != null ? SpotDetails.this.spotVo.getgPhoto1() : "");
                        } else {
                            bookmarkVo.setSeq(mgdCode);
                            bookmarkVo.setSpotId(mgdCode);
                            bookmarkVo.setSpotName(spotDetailsModel.getSpotName());
                            bookmarkVo.setLatitude(spotDetailsModel.getLat() != null ? Double.parseDouble(spotDetailsModel.getLat()) : 0);
                            bookmarkVo.setLongitude(spotDetailsModel.getLon() != null ? Double.parseDouble(spotDetailsModel.getLon()) : 0);
                            bookmarkVo.setPhotoName(spotDetailsModel.getPicUrl1() != null ? spotDetailsModel.getPicUrl1() : "");
                        }
                        bookmarkVo.setAddDate(Calendar.getInstance().getTime());
                        localDb.addBookmark( bookmarkVo );
                        // Tells the outline activity which spot gained which favourite id, parsed
                        // as an int from the state.
                        epubOutlineActivity.updateFavoriteItem(bookmarkVo.getSpotId(), Integer.parseInt(favoriteState.getMemberFavoriteId()), null);
                    }
                        TripnoteClipModel eventClip;
                    // Without a SpotVo, a minimal one with just the code and name is built, so
                    // that both branches produce the event clip the same way.
                    if (SpotDetails.this.spotVo != null) {
                        eventClip = TripnoteClipModel.Companion.convertFromSpotVo(requireContext(), SpotDetails.this.spotVo, isbnEdition, null);
                    } else {
                        SpotVo spotVo = new SpotVo();
                        spotVo.setMgdCode(mgdCode);
                        spotVo.setName(spotDetailsModel.getSpotName());
                        eventClip = TripnoteClipModel.Companion.convertFromSpotVo(requireContext(), spotVo, isbnEdition, null);
                    }

                    // With no notes, the add event is sent now. With notes, the note-add screen
                    // will open, so the event is stored and sent by the result listener only if
                    // the clip was kept.
                    List<TripnoteNoteModel> list = tripnoteViewModel.getTripnoteNoteListLiveData().getValue();
                    if (list == null || list.isEmpty()) {
                        // Send event: クリップorFav追加（note無し）
                        TripnoteUtil.Companion.sendEventOnAddClipSpot(requireActivity(), SpotDetails.this, appInflowSource, eventClip, spotSource, bookEntity);
                    } else {
                        // Save and send later, check for resultBundle
                        SpotDetails.this.eventClip = eventClip;
                        eventSource = spotSource;
                        eventBook = bookEntity;
                    }
                }
            }
            else{
                binding.detailsSpotFav.setImageResource(R.drawable.clip_off);
                binding.headerView.getIcon1().setImageResource(R.drawable.clip_off);
                if(favoriteState.getNotify()) {
                    model.setFavorite(favoriteState.isFavorite());
                    // The code falls back to model's mgCd here rather than the favourite's, which
                    // gives the same value on both argument paths.
                    int mgdCode = spotId;
                    String isbnEdition = publishId;

                    if (mgdCode == 0) {
                        mgdCode = model.getMgCDId().intValue();
                    }

                    if (publishId == null && bookEntity != null) {
                        isbnEdition = bookEntity.getIsbnEdition();
                    }

                    // A bookmark is deleted only when a book edition is known, because it is keyed
                    // by code and edition.
                    if (isbnEdition != null) {
                        localDb.deleteBookmark(mgdCode, isbnEdition);
                    }

                    Activity activity = requireActivity();
                    if (activity instanceof EpubOutlineActivity) {
                        EpubOutlineActivity epubOutlineActivity = (EpubOutlineActivity )activity;
                        epubOutlineActivity.updateFavoriteItem(mgdCode, null, null);
                    }

                    // Events carry a one-item mgCd list for this spot.
                    List<String> mgCdList = new ArrayList<>();
                    mgCdList.add(String.valueOf(model.getMgCDId()));
                    // When notes were confirmed in the delete dialog, each note gets an
                    // unassociate event and a plan-deleted event. Otherwise one single-clip delete
                    // event is sent.
                    if (deleteNoteList.size() > 0) {
                        for (int j = 0; j < deleteNoteList.size(); j++) {
                            // 全クリップに Associated Note Deleted
                            TripnoteUtil.Companion.sendEventOnUnassociatedClipsWithNote(requireActivity().getApplication(), deleteNoteList.get(j), new ArrayList<>(), mgCdList, "スポット詳細", "複数一括削除アラート");
                            // 全経路に Deleted
                            TripnoteUtil.Companion.sendEventOnDeletedPlan(requireActivity().getApplication(), deleteNoteList.get(j), new ArrayList<>(), mgCdList, "スポット詳細");
                        }
                    } else {
                        // event on delete
                        TripnoteUtil.Companion.sendEventOnDeleteClip(requireActivity().getApplication(), new ArrayList<>(), mgCdList, "スポット詳細", "単独削除アラート");
                    }
                    deleteNoteList.clear();
                }
            }

            // A state without a favourite id leaves the previous id in model. onDestroy and the
            // bookmark update read that id.
            String memberFavoriteId = favoriteState.getMemberFavoriteId();
            if (memberFavoriteId != null) {
                this.model.setFavoriteId(memberFavoriteId);
            }
        });

        // A positive updateId is a clip id from a successful update. The action is inferred from
        // the current state: a favourite is treated as deleted and a non-favourite as added.
        tripnoteViewModel.isUpdateNoticeClipLiveData().observe(getViewLifecycleOwner(), updateId -> {
            if (updateId > 0) {
                if (resultBundle == null) {
                    resultBundle = new Bundle();
                }
                resultBundle.putString("result_mg_cd", String.valueOf(model.getMgCDId()));

                // Check old state - toggle
                final SpotDetailsViewModel.FavoriteState favoriteState = spotDetailsViewModel.getFavoriteState().getValue();
                if (favoriteState != null && favoriteState.isFavorite()) {
                    // Delete
                    spotDetailsViewModel.setFavorite(false, true);
                    TripnoteClipModel.Companion.deletedClip(requireContext(), updateId);
                    resultBundle.remove("result_add_clip");
                    resultBundle.putInt("result_del_clip", updateId);

                    // ヘッダ削除ボタンを押した場合、ノートフラグを初期状態（＝false）にする
                    resultBundle.putBoolean("result_any_tabinote_registered_flg", false);
                } else {
                    // Add
                    spotDetailsViewModel.setFavorite(true, true, updateId.toString());
                    resultBundle.remove("result_del_clip");
                    resultBundle.putInt("result_add_clip", updateId);
                    // Check for note list empty or not
                    List<TripnoteNoteModel> list = tripnoteViewModel.getTripnoteNoteListLiveData().getValue();
                    // When the user has notes, the note-add screen opens so the clip can be
                    // attached. Otherwise only the toast confirms the add.
                    if (list != null && !list.isEmpty()) {

                        String isbnEdition = publishId;
                        if (publishId == null && bookEntity != null) {
                            isbnEdition = bookEntity.getIsbnEdition();
                        }

                        Fragment fragment = new TripnoteNoteAddFragment();
                        Bundle args = new Bundle();
                        // caller "SpotDetails" follows the "result"+caller pattern of this class's
                        // back handler, which gives the "resultSpotDetails" key listened for in
                        // onCreateView.
                        args.putString("caller", "SpotDetails");
                        args.putInt("clip_id", updateId);
                        args.putString("mg_cd", String.valueOf(model.getMgCDId()));
                        args.putString("isbn_edition", isbnEdition);
                        // The inflow label depends on whether the spot was opened from a book,
                        // decided by whether an edition is known.
                        args.putString("inflow_source", isbnEdition != null ? "書籍内スポット詳細" : "スポット詳細");
                        fragment.setArguments(args);

                        Navigation.openFragmentWithBackStack(
                                getParentFragmentManager(),
                                this,
                                fragment,
                                R.id.bottom_container,
                                "TripnoteNoteAddFragment"
                        );
                    } else {
                        TripnoteUtil.Companion.showToast(getContext(), getResources().getString(R.string.tripnote_clip_toast_added));
                    }
                }
            } else {
                if (!model.isFavorite()) {
                    spotDetailsViewModel.setFavorite(false, false);
                } else {
                    spotDetailsViewModel.setFavorite(true, false);
                }

                new MappleDialog()
                        .setMessage(getString(R.string.error_auth_other_error),R.color.colorBlack)
                        .setActionOne(R.string.txt_close, R.color.textColorBlue, null)
                        .showDialog(getChildFragmentManager(), "mapple_dialog_fragment");
            }
        });

        // The note count comes from favorite before a delete. The dialog lists the affected notes,
        // and only the delete button removes the clip.
        tripnoteViewModel.isCountNoticeLiveData().observe(getViewLifecycleOwner(), list -> {
            Spanned message = TripnoteUtil.Companion.buildMessageOnDeleteClipDialog(requireContext(), list, null);
            new MappleDialog()
                    .setTitle(getString(R.string.tripnote_clip_dialog_delete_title), R.color.colorBlack)
                    .setMessage(message, R.color.colorBlack)
                    .setActionTwo(R.string.cancel, R.color.textColorBlue, null)
                    .setActionOne(R.string.btn_delete, R.color.textRed, new MappleDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // The notes are stored before the delete call, so that the
                            // un-favourite notify that follows can send one event pair per note.
                            deleteNoteList.addAll(list);
                            tripnoteViewModel.deleteTripnoteClip(model.getClipId(), null, String.valueOf(model.getMgCDId()));
                        }
                    })
                    .showDialog(getChildFragmentManager(), "mapple_dialog_fragment");
        });

        // The clip list is refreshed after login. The spot counts as favourite if any clip has
        // this mgCd, and that clip's id and flags are copied into model.
        tripnoteViewModel.getTripnoteClipListLiveData().observe(getViewLifecycleOwner(), list -> {
            boolean isFav = false;
            for (TripnoteClipModel data : list) {
                if (Objects.equals(data.getData().getMgCd(), String.valueOf(model.getMgCDId()))) {
                    isFav = true;
                    model.setClipId(data.getData().getClipId());
                    model.setClipRegisteredFlg(data.getClipRegisteredFlg());
                    model.setTabinoteRegisteredFlg(Boolean.TRUE.equals(data.getData().getAnyTabinoteRegisteredFlg()));
                    break;
                }
            }
            // Sends notify=false, so this sync only redraws icons.
            spotDetailsViewModel.setFavorite(isFav, false);
        });

        // A missing argument counts as true, which gives the download label. Only an explicit
        // false switches the button to the online label.
        isDownloadMap = b.getBoolean("isDownloadMap", true);
        if(!isDownloadMap){
            binding.btnBookSeeOnMap.setText(getResources().getString(R.string.books_see_on_map_online));
        }
        else{
            binding.btnBookSeeOnMap.setText(getResources().getString(R.string.books_see_on_map_download));
        }
    }

    /**
     * スポット詳細でタイムライン等にクリップ登録を行った時のイベント連携用
     */
    private TripnoteClipModel eventClip;
    /**
     * Paired with eventClip. Both hold the source and book for the deferred add event and are
     * cleared by the result listener.
     */
    private String eventSource;
    private BookEntity eventBook;

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the MapView only after setContent has created it. A call on an uncreated MapView
        // would reach it out of order.
        if (mapViewCreated) {
            binding.detailMapView.onResume();
        }
        // Logged-in users get a fresh note list on each resume, so the note checks in the
        // observers see current data.
        if (!tripnoteViewModel.dataManager.getAccessToken().isEmpty()) {
            tripnoteViewModel.fetchTripnoteNoteList(null, null);
        }
    }

    @Override
    public void onPause() {
        if (mapViewCreated) {
            binding.detailMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroys the MapView with the view and resets the flag, so a recreated view creates its
        // own MapView again in setContent.
        if (mapViewCreated) {
            binding.detailMapView.onDestroy();
            mapViewCreated = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A target fragment receives the final mgCd, favourite flag and id as RESULT_OK through
        // onActivityResult.
        if (this.getTargetFragment() != null) {
            Intent data = new Intent();
            data.putExtra(KEY_SPOT_DETAIL_MGCDID, model.getMgCDId());
            data.putExtra(KEY_SPOT_DETAIL_IS_FAV, model.isFavorite());
            data.putExtra(KEY_SPOT_DETAIL_FAV_ID, model.getFavoriteId());
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        // Releases the click subscriptions and view-model work, then unregisters the network
        // callback that onCreate registered.
        compositeDisposable.dispose();
        spotDetailsViewModel.clear();
        tripnoteViewModel.clear();
        connectivityManager.unregisterNetworkCallback(networkCallback);

        // Reports active time only when the show-detail event returned an id.
        if (!TextUtils.isEmpty(pianoEventId)) {
            ((MappleApplication) requireActivity().getApplication()).getPianoEventLogger().trackPageViewActiveTime(pianoEventId);
        }
        binding = null;
    }

    /**
     * Short toast anchored at the top end, 250 px below the edge.
     */
    private void showSplash(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.END, 0, 250);
        toast.show();
    }

    /**
     * Builds a horizontal, non-nested-scrolling strip with a fresh adapter. Each detail emission
     * replaces the previous list.
     */
    private void createimageList( RecyclerView spotDetailsImageList, List<ImageCardModel> imageCardModelList ) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        spotDetailsImageList.setNestedScrollingEnabled(false);
        spotDetailsImageList.setLayoutManager( layoutManager );

        // Sets the adapter
        spotDetailsImageList.setAdapter( new ImageAdapter( imageCardModelList, R.layout.card_with_full_width_image, getActivity()));

    }

    /**
     * The last details passed to setContent. It is null until the first emission, and click
     * handlers and setupMaps read it when they run.
     */
    private SpotDetailsModel spotDetailsModel;
    public void setContent( SpotDetailsModel spotDetailsModel, Bundle savedInstanceState ) {
        // Null details leave the screen unchanged, and the previous field value is kept.
        if(spotDetailsModel == null){ return; }
        this.spotDetailsModel = spotDetailsModel;
        // Header,ShareButton
        if(!TextUtils.isEmpty(spotDetailsModel.getSpotUrl())) {
            // Set
            binding.headerView.getIcon2().setVisibility(View.VISIBLE);

            binding.headerView.setIconClickListener(2, new HeaderView.OnBackPressedListener() {
                @Override
                public void onClick() {
                    Intent emailIntent = new Intent();
                    emailIntent.setAction(Intent.ACTION_SEND);
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, spotDetailsModel.getSpotUrl());

                    emailIntent.setType("text/plain");
                    startActivity(Intent.createChooser(emailIntent, "Share link using"));

                    Event param1 = new Event("spot_id", String.valueOf(spotDetailsModel.getId()));
                    Event param2 = new Event("POI_NAME", spotDetailsModel.getSpotName());
                    Event param3 = new Event("title", spotDetailsModel.getSpotName());

                    List<Event> events = Arrays.asList(param1, param2, param3);

                    ((MappleApplication)requireActivity().getApplication()).getEventLogger().sendEvent("sdetail_share", events);
                }
            });
        } else {
            // Disable
            binding.headerView.getIcon2().setVisibility(View.GONE);
        }
        // The info block and map show only when both coordinates exist and neither parses to 0.
        // For example, lat "0" hides the info, map and on-map button together.
        if( spotDetailsModel.getLat() != null && spotDetailsModel.getLon() != null && Double.parseDouble(spotDetailsModel.getLat()) != 0 && Double.parseDouble(spotDetailsModel.getLon()) != 0 ) {
            binding.layoutSpotInfo.setVisibility(View.VISIBLE);
            // Spot-detail-address
            if(!TextUtils.isEmpty(spotDetailsModel.getAddressSpot())) {
                binding.spotAddress.setText(spotDetailsModel.getAddressSpot());
            } else {
                binding.spotAddressLayout.setVisibility(View.GONE);
            }
            // Spot-detail-traffic
            String traffic = spotDetailsModel.getTraffic();
            if(!TextUtils.isEmpty(traffic)){
                binding.spotTraffic.setText(traffic);
            }
            else{
                binding.spotTrafficLayout.setVisibility(View.GONE);
            }

            // Spot-detail-tel
            if(!TextUtils.isEmpty(spotDetailsModel.getTel1())){
                // tel1 has priority and tel2 is used only when tel1 is empty. A remark is appended
                // in full-width parentheses, as "tel（remark）".
                String tel = spotDetailsModel.getTel1();

                if(!TextUtils.isEmpty( spotDetailsModel.getTel1Rem() ) )
                    tel = String.format("%s（%s）", tel, spotDetailsModel.getTel1Rem());
                binding.spotTel.setText(tel);
            }
            else if(!TextUtils.isEmpty(spotDetailsModel.getTel2())) {
                String tel = spotDetailsModel.getTel2();
                if(!TextUtils.isEmpty( spotDetailsModel.getTel2Rem() ) )
                    tel = String.format("%s（%s）", tel, spotDetailsModel.getTel2Rem());
                binding.spotTel.setText(tel);
            }
            else{
                binding.spotTelLayout.setVisibility(View.GONE);
            }

            // Spot-detail-opend
            if(!TextUtils.isEmpty(spotDetailsModel.getOpend())){
                binding.spotOpend.setText(spotDetailsModel.getOpend());
            }
            else{
                binding.spotOpendLayout.setVisibility(View.GONE);
            }

            // Spot-detail-openh
            if(!TextUtils.isEmpty(spotDetailsModel.getOpenh())){
                binding.spotOpenh.setText(spotDetailsModel.getOpenh());
            }
            else{
                binding.spotOpenhLayout.setVisibility(View.GONE);
            }

            // Spot-detail-close
            String closeInformation = spotDetailsModel.getCloseInformation();
            String closeRem = spotDetailsModel.getCloseRem();
            if(!TextUtils.isEmpty(closeInformation)){
                // The close remark is appended only when present, as "info（remark）".
                binding.spotClose.setText(TextUtils.isEmpty(closeRem) ? closeInformation : closeInformation  + "（" + closeRem +"）" );

            }
            else{
                binding.spotCloseLayout.setVisibility(View.GONE);
            }
            // Spot-detail-price
            String priceInformation = spotDetailsModel.getPriceInformation();
            String priceRem = spotDetailsModel.getPriceRem();
            if(!TextUtils.isEmpty(priceInformation)){
                // Price follows the same rule, with the remark appended in full-width parentheses
                // only when present.
                priceInformation = TextUtils.isEmpty(priceRem) ? priceInformation :priceInformation + "（" + priceRem +"）";
                binding.spotPrice.setText(priceInformation);
            }
            else{
                binding.spotPriceLayout.setVisibility(View.GONE);
            }

            // Spot-detail-park
            String parkInformation = spotDetailsModel.getParkInformation();
            String parkRyokin = spotDetailsModel.getParkRyokin();
            String parkRyokinnt = spotDetailsModel.getParkRyokinnt();
            String parkDaisu = spotDetailsModel.getParkDaisu();
            String parkRem = spotDetailsModel.getParkRem();
            // Only the codes "0" and "1" are shown. For example, info "1", ryokin "1", ryokinnt
            // "X", daisu "20" and no remark give "あり（有料<X>）｜台数：20".
            if(parkInformation != null && (parkInformation.equals("0") || parkInformation.equals("1"))){

                String parking = parkInformation.equals("1") ? "あり" : "なし";
                if(!TextUtils.isEmpty(parkRyokin) && (parkRyokin.equals("0") || parkRyokin.equals("1"))){
                    parking += parkRyokin.equals("1") ? "（有料" : "（無料";
                    if(!TextUtils.isEmpty(parkRyokinnt)){
                       parking += "<" + parkRyokinnt +">";
                    }
                    parking += "）";
                }

                if(!TextUtils.isEmpty(parkDaisu)){
                    parking += "｜台数：" + parkDaisu;
                }

                if(!TextUtils.isEmpty(parkRem)){
                    parking +=  "｜（" + parkRem +"）";
                }
                binding.spotPark.setText(parking);
            }
            else {
                binding.spotParkLayout.setVisibility(View.GONE);
            }

            // Spot-detail-card
            String cardInformation = spotDetailsModel.getCardInformation();
            if(cardInformation == null || cardInformation.isEmpty()) {
                binding.spotCardLayout.setVisibility(View.GONE);
            } else {
                // Only the codes "0" and "1" map to a label. Any other value hides the card row.
                switch (cardInformation) {
                    case "0":
                        binding.spotCard.setText("利用不可");
                        break;
                    case "1":
                        binding.spotCard.setText("利用可");
                        break;
                    default:
                        binding.spotCardLayout.setVisibility(View.GONE);
                        break;
                }
            }
            // Spot-detail-genre
            String genreFilterCode = spotDetailsModel.getGenreFilterCode();
            // The genre code is a 1-based index into the genre_code array, and the names are
            // joined with "・". For example, code "3" with names [A, B] gives array[2] + " > A・B".
            String[] arrGenreArray = getResources().getStringArray(R.array.genre_code); // Genre names
            List<String> nameList = spotDetailsModel.getName();
            if (genreFilterCode != null || (nameList != null && nameList.size() > 0)) {
                String genre = String.format("%s > %s",
                        genreFilterCode != null ? arrGenreArray[Integer.parseInt(genreFilterCode) - 1] : "",
                        nameList != null && nameList.size() > 0 ? TextUtils.join("・", nameList) : "");
                binding.spotGnr.setText(genre);
            } else {
                binding.spotGnrLayout.setVisibility(View.GONE);
            }

            // MapView
            setupMaps();
            binding.mapContainer.setVisibility(View.VISIBLE);
            binding.btnBookSeeOnMap.setVisibility(View.VISIBLE);
            // The MapView is created and resumed here once per view; later lifecycle calls are
            // forwarded from the fragment. Then the async map request.
            if (!mapViewCreated) {
                binding.detailMapView.onCreate(savedInstanceState);
                binding.detailMapView.onResume();
                mapViewCreated = true;
            }
            binding.detailMapView.getMapAsync(this);

            // Hide the on-map button when there is no spot id
            if (spotId == 0) {
                // Hides the on-map button when there is no spot id. A spot opened only by mgCd has
                // no in-book spot to show.
                binding.btnBookSeeOnMap.setVisibility(View.GONE);
            } else {
                binding.btnBookSeeOnMap.setVisibility(View.VISIBLE);
            }
        } else {
            // Without usable coordinates the map and all info rows are hidden.
            binding.mapContainer.setVisibility(View.GONE);
            binding.btnBookSeeOnMap.setVisibility(View.GONE);
            binding.layoutSpotInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the directions link only after details exist. The link opens a Google Maps
     * directions URL with the spot as "lat,lon" destination.
     */
    public void createOpenGoogleMaps() {
        if(spotDetailsModel != null){

            binding.openGooglemap.setOnClickListener(v -> {
                Uri gmmIntentUri = Uri.parse(String.format("https://www.google.com/maps/dir/?api=1&destination=%s,%s",String.valueOf(spotDetailsModel.getLat()), String.valueOf(spotDetailsModel.getLon())));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                startActivity(mapIntent);
            });

        }
    }

    /**
     * The network check comes first, then login. Only a connected, logged-in user reaches
     * favorite, while a guest gets the login dialog and onLoginSuccess.
     */
    private void actionFavorite() {
        if (!isNetworkAvailable) {
            new MappleDialog()
                    .setMessage(getString(R.string.message_tab_not_internet_guild),R.color.colorBlack)
                    .setActionOne(R.string.txt_close, R.color.textColorBlue, null)
                    .showDialog(getChildFragmentManager(), "mapple_dialog_fragment");
        } else {
            if(dataManager.getAccessToken().isEmpty()){
                LoginDialog.showLogInDialog(requireActivity(), getChildFragmentManager(), this);
            }
            else{
                favorite();
            }
        }
    }

    /**
     * Toggles the clip from the current state. A favourite first counts notes, which leads to the
     * confirm dialog and the delete. Otherwise the clip is added directly, and the update-notice
     * observer handles the answer.
     */
    private void favorite(){

        final SpotDetailsViewModel.FavoriteState favoriteState = spotDetailsViewModel.getFavoriteState().getValue();
        if(favoriteState != null && favoriteState.isFavorite()){
            tripnoteViewModel.countTripnoteNotesOnClip(null, String.valueOf(model.getMgCDId()), model.getClipId());
        }
        else{
            tripnoteViewModel.updateTripnoteClip(null, String.valueOf(model.getMgCDId()), null, null, null, false);
        }
    }

    @Override
    public void onLoginSuccess(String email, String password, String token, Long memberId) {
        // Stores the token, account and member id before refreshing. The fetches below need the
        // new token.
        dataManager.setToken(token);
        dataManager.saveAccountInfo( email, password, token );
        dataManager.saveMemberId(memberId.toString());

        // The clip list refresh updates the icons through the clip-list observer. The note list
        // prepares the note checks for later toggles.
        tripnoteViewModel.fetchTripnoteClipList("spot", null);
        // Retrieve note list
        tripnoteViewModel.fetchTripnoteNoteList(null, null);
    }

    @Override
    public void onCloseDialog() {

    }

    /**
     * Keeps the map and draws the marker right away if details already arrived.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        setupMaps();
    }

    /**
     * Clears the map and places one marker at the spot. The camera is centred there at zoom 16,
     * and repeat calls leave a single marker.
     */
    public void setupMaps() {
        if(googleMap !=null) {
            if(this.spotDetailsModel!=null) {
                if(this.spotDetailsModel.getLat() != null && this.spotDetailsModel.getLon() != null) {
                    LatLng latLng = new LatLng(Double.parseDouble(this.spotDetailsModel.getLat()), Double.parseDouble(this.spotDetailsModel.getLon()));
                    googleMap.clear();
                    googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_current_focus)));
                    CameraUpdate center =
                            CameraUpdateFactory.newLatLngZoom(latLng, 16f);

                    googleMap.moveCamera(center);
                }

            }
        }
    }

    /**
     * From API 24 the callback follows the default network. Earlier versions watch any network
     * with internet capability.
     */
    private void checkChangeNetwork(){
        connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
        }
    }
}
