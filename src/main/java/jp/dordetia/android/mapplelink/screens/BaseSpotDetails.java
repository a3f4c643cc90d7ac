/*
 * Shows one spot's details in a fragment: the spot name in a header, a strip of photos, a map with
 * a marker, a banner ad and favorite controls, while subclasses draw the remaining content through
 * setContent. onCreateView inflates the data-bound layout, gets the SpotDetailsViewModel, builds
 * the remove-favorite dialog, wires the buttons and then reads the arguments to ask the view model
 * for the spot. When the details LiveData emits, the fragment stores them, places the map marker
 * and hands them to setContent. Favorite taps pass a login check and then either add a favorite or
 * open a confirmation dialog, and the favorite-state LiveData repaints the icons. A network
 * callback registered in onCreate keeps a flag that decides whether the full-screen map button
 * opens an in-app map fragment or MapsOfflineActivity.
 */
package jp.dordetia.android.mapplelink.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jp.dordetia.android.mapplelink.Helpers.Navigation;
import jp.dordetia.android.mapplelink.MappleApplication;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.SpotDetailsModel;
import jp.dordetia.android.mapplelink.activity.MapsOfflineActivity;
import jp.dordetia.android.mapplelink.adapters.ImageAdapter;
import jp.dordetia.android.mapplelink.adapters.ImageCardModel;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.data.model.SpotModel;
import jp.dordetia.android.mapplelink.databinding.FragmentSpotDetailsBinding;
import jp.dordetia.android.mapplelink.db.entity.BookEntity;
import jp.dordetia.android.mapplelink.di.DataManager;
import jp.dordetia.android.mapplelink.epub.MainActivity;
import jp.dordetia.android.mapplelink.login.LoginDialog;
import jp.dordetia.android.mapplelink.model.MemberFavourite;
import jp.dordetia.android.mapplelink.utils.EveryWhereKt;
import jp.dordetia.android.mapplelink.viewmodel.SpotDetailsViewModel;

/**
 * T is the type that subclasses receive in setContent; the fetched SpotDetailsModel is cast to T
 * without a check, so a subclass must pick a T that the details object actually is.
 */
public abstract class BaseSpotDetails <T> extends Fragment implements OnMapReadyCallback, LoginDialog.CallbackLogin {

    protected FragmentSpotDetailsBinding binding;
    /**
     * Null until the details LiveData first emits, then replaced on every emission.
     */
    protected T spotModel;
    protected DataManager dataManager;
    private GoogleMap googleMap;
    private Dialog removeFavoriteDialog;
    /**
     * Working favorite record: first parsed from the "spotModel" argument, then rebuilt from each
     * details emission with the server's favorite flag, favorite id and mgCd; the favorite-state
     * observer later overwrites its favorite id.
     */
    private SpotModel model;
    /**
     * The book fields below only feed the extras sent to MapsOfflineActivity.
     */
    private String bookTitle;
    private String bookLocation;
    private int currentPage;
    protected String publishId;
    protected int spotId;
    private SpotDetailsModel spotDetailsModel;
    private BookEntity bookEntity;
    private AdManagerAdView mAdView;
    private FrameLayout adContainerView;
    /**
     * Starts false, so until the callback reports a network, the full-screen button takes the
     * MapsOfflineActivity path.
     */
    private Boolean isNetworkAvailable = false;


    private ConnectivityManager connectivityManager;
    /**
     * Registered in onCreate and unregistered in onDestroy; it only flips isNetworkAvailable.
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
    protected SpotDetailsViewModel spotDetailsViewModel;
    /**
     * Holds the click subscriptions made in setUpLayout until onDestroy disposes them.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration needs a Context, which is present because the fragment is attached by the
        // time onCreate runs.
        checkChangeNetwork();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spot_details, container, false);
        // Lets the layout's data-binding expressions observe LiveData from the view model.
        binding.setLifecycleOwner(this);

        // Scoped to this fragment, so the same view model instance is returned when the view is
        // recreated.
        spotDetailsViewModel = new ViewModelProvider(this)
                .get(SpotDetailsViewModel.class);
        binding.setViewModel(spotDetailsViewModel);
        setUpRemoveFavoriteDialog();
        // setUpLayout must run before setUpLifecycleObserver, because it assigns dataManager,
        // which setUpLifecycleObserver reads for the member id.
        setUpLayout();
        setUpLifecycleObserver();
        // MapView does not follow the fragment lifecycle on its own. It is created and resumed
        // here by hand, paused and resumed with the fragment, destroyed in onDestroyView, and
        // getMapAsync later calls onMapReady.
        binding.detailMapView.onCreate(savedInstanceState);
        binding.detailMapView.onResume();
        binding.detailMapView.getMapAsync(this);

        adContainerView = binding.getRoot().findViewById(R.id.adView_frame3);
        mAdView = new AdManagerAdView(requireContext());
        adContainerView.addView(mAdView);
        // Reset with every new view so that the ad view created just above gets one load.
        initialLayoutComplete = false;


        // Waits for the first layout pass so the container is measured before the adaptive size is
        // chosen; the listener stays attached, and the flag turns later layout passes into no-ops.
        adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true;
                    loadBanner();
                }
            }
        });

        return binding.getRoot();

    }

    private void loadBanner() {
        // Tablets and phones use different ad unit ids from resources.
        if(EveryWhereKt.isTablet(requireContext())) mAdView.setAdUnitId(getResources().getString(R.string.adUnitID_ST));
        else mAdView.setAdUnitId(getResources().getString(R.string.adUnitID_S));

        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Full-width anchored adaptive banner for the current orientation; the SDK computes the
        // height from the width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), AdSize.FULL_WIDTH);
    }
    /**
     * This is reset each time the view is created, so each new ad view is loaded once.
     */
    private boolean initialLayoutComplete = false;

    private void setUpLayout() {
        // On tablets the map and the details sit side by side, so the map container fills the full
        // height.
        if(EveryWhereKt.isTablet(requireContext())){
            binding.mapLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            binding.mapContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // dataManager stays null when the application is not a MappleApplication.
        if (requireActivity().getApplication() instanceof MappleApplication) {
            dataManager = ((MappleApplication) requireActivity().getApplication()).dataManager;
        }

        binding.headerView.getIcon1().setVisibility(View.VISIBLE);
        binding.headerView.getIcon1().setBackgroundResource(R.drawable.favorite);
        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // double tap triggers actionFavorite once; the header icon and the in-page button share
        // the same handler.
        compositeDisposable.add(RxView.clicks(binding.headerView.getIcon1())
            .subscribeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> actionFavorite()));
        compositeDisposable.add(RxView.clicks(binding.detailsSpotFav)
            .subscribeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> actionFavorite()));
        binding.headerView.setOnPressed(new HeaderView.OnBackPressedListener() {
            @Override
            public void onClick() {
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });


        // Online and attached: opens MapFullFragment inside the host activity's container.
        // Otherwise: starts MapsOfflineActivity with the book context and the spot location.
        binding.btnFullScreenSpot.setOnClickListener(view -> {

            if (isNetworkAvailable && isAdded()) {
                MapFullFragment mapFullFragment = new MapFullFragment();
                Bundle bundle = new Bundle();
                // Coordinates go into the bundle only when the map is ready and both latitude and
                // longitude are present; otherwise the fragment receives an empty bundle.
                if (googleMap != null) {
                    if (spotDetailsModel != null && spotDetailsModel.getLat() != null && spotDetailsModel.getLon() != null) {
                        bundle.putString("spot name", spotDetailsModel.getSpotName());
                        bundle.putDouble("latitude", Double.parseDouble(spotDetailsModel.getLat()));
                        bundle.putDouble("longitude", Double.parseDouble(spotDetailsModel.getLon()));
                    }
                }

                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The container id depends on the host activity class; with any other host,
                    // nothing is opened.
                    if(activity instanceof MapsOfflineActivity) Navigation.openFragmentWithBackStack(getActivity().getSupportFragmentManager(), mapFullFragment.newInstance(bundle), R.id.rootMapOffline, "MapFullFragment");
                    else if(activity instanceof MainActivity) Navigation.openFragmentWithBackStack(getActivity().getSupportFragmentManager(), mapFullFragment.newInstance(bundle), R.id.frameLayout, "MapFullFragment");
                    else if(activity instanceof jp.dordetia.android.mapplelink.MainActivity) Navigation.openFragmentWithBackStack(getActivity().getSupportFragmentManager(), mapFullFragment.newInstance(bundle), R.id.bottom_container, "MapFullFragment");
                }

            } else {
                // The offline path needs the details to build spot_location.
                if (spotDetailsModel == null) return;
                Intent mapsOfflineActivity = new Intent(requireContext(), MapsOfflineActivity.class);
                mapsOfflineActivity.putExtra("spot_id", spotId);
                mapsOfflineActivity.putExtra("book_title", bookTitle);
                mapsOfflineActivity.putExtra("book_location", bookLocation);
                mapsOfflineActivity.putExtra("current_page", currentPage);
                mapsOfflineActivity.putExtra("publish_id", publishId);
                // Sent as "lat,lon" text, for example "35.0,135.0"; a null coordinate becomes the
                // word "null" through string concatenation.
                mapsOfflineActivity.putExtra("spot_location", spotDetailsModel.getLat() + "," + spotDetailsModel.getLon());
                startActivity(mapsOfflineActivity);
            }
        });

        binding.btnBookSeeOnMap.setOnClickListener(view -> {
            if (spotDetailsModel == null) return;
            Intent mapsOfflineActivity = new Intent(requireContext(), MapsOfflineActivity.class);
            mapsOfflineActivity.putExtra("spot_id", spotId);
            mapsOfflineActivity.putExtra("book_title", bookTitle);
            mapsOfflineActivity.putExtra("book_location", bookLocation);
            mapsOfflineActivity.putExtra("current_page", currentPage);
            mapsOfflineActivity.putExtra("publish_id", publishId);
            mapsOfflineActivity.putExtra("spot_location", spotDetailsModel.getLat() + "," + spotDetailsModel.getLon());
            startActivity(mapsOfflineActivity);
        });

        // The see-on-map button is hidden while spotId is 0, the field's starting value and the
        // default read from the arguments.
        binding.btnBookSeeOnMap.setVisibility(spotId == 0 ? View.GONE:View.VISIBLE);
    }

    private void setUpLifecycleObserver() {
        Bundle bundle = getArguments();
        // Without arguments no fetch is made, and the details and favorite observers are never
        // attached.
        if(bundle == null) return;
        if(bundle.containsKey("TAG_BOOK")) bookEntity = (BookEntity) bundle.getSerializable("TAG_BOOK");

        MemberFavourite memberFavourite;
        String mgCd = bundle.getString("mgCd");
        // Direct mgCd mode: only the mgCd is filled, and the book fields keep their defaults.
        if(mgCd != null) memberFavourite = new MemberFavourite("" , "", "" ,mgCd ,"");
        else {
            // Book mode: the "spotModel" argument is a JSON SpotModel parsed with Gson, sent along
            // with the book context and spot id.
            model = new Gson().fromJson(bundle.getString("spotModel" , ""), SpotModel.class);
            bookTitle = bundle.getString("book_title");
            bookLocation = bundle.getString("book_location");
            currentPage = bundle.getInt("current_page");
            publishId = bundle.getString("publish_id");
            spotId = bundle.getInt("spot_id" , 0);

            // Null fields become empty strings; below, only getMgCd is read from this object.
            memberFavourite = new MemberFavourite(model.getGuid() == null ? "":model.getGuid().toString(),
                    model.getFavoriteId() == null ? "":model.getFavoriteId(), dataManager.getMemberId(),
                    model.getMgCDId() != null ? model.getMgCDId().toString():"",
                    "");
        }
        // The result arrives later through getSpotDetails, not as a return value.
        spotDetailsViewModel.fetchSpotDetail(memberFavourite.getMgCd() , dataManager.getMemberId());
        // Observed with the view's lifecycle owner, so the observer is removed with the view and
        // attached again for the next one.
        spotDetailsViewModel.getSpotDetails().observe(getViewLifecycleOwner() , spotDetailsModel -> {

            binding.headerView.getTxtName().setText(spotDetailsModel.getSpotName());
            List list = new ArrayList();
            // Only non-empty photo URLs become cards, kept in order from 1 to 4; for example, with
            // URLs 1 and 3 set, the strip shows two cards.
            if(spotDetailsModel.getPicUrl1() != null && !spotDetailsModel.getPicUrl1().equals(""))list.add(new ImageCardModel(0, "", spotDetailsModel.getPicUrl1()));
            if(spotDetailsModel.getPicUrl2() != null && !spotDetailsModel.getPicUrl2().equals(""))list.add(new ImageCardModel(0, "", spotDetailsModel.getPicUrl2()));
            if(spotDetailsModel.getPicUrl3() != null && !spotDetailsModel.getPicUrl3().equals(""))list.add(new ImageCardModel(0, "", spotDetailsModel.getPicUrl3()));
            if(spotDetailsModel.getPicUrl4() != null && !spotDetailsModel.getPicUrl4().equals(""))list.add(new ImageCardModel(0, "", spotDetailsModel.getPicUrl4()));

            createimageList(binding.spotDetailsImageList, list);
            spotDetailsViewModel.setFavorite(spotDetailsModel.isFavorite(), false);
            // model is rebuilt so that later favorite and unfavorite calls use the server's
            // favorite id; Long.parseLong throws if mgCd is not numeric, for example "123" gives
            // 123L.
            model = new SpotModel();
            model.setFavorite(spotDetailsModel.isFavorite());
            model.setFavoriteId(String.valueOf(spotDetailsModel.getMemberFavoriteId()));
            model.setMgCDId(Long.parseLong(memberFavourite.getMgCd()));
            spotModel = (T) spotDetailsModel;
            this.spotDetailsModel = spotDetailsModel;
            // Covers the case where the map became ready before the details arrived.
            setupMaps();
            setContent(spotModel);
            createOpenGoogleMaps();
        });
        // Icons always follow the state; a toast appears only when the state asks for
        // notification. A non-null favorite id replaces model's, so a later unfavorite targets the
        // right record.
        spotDetailsViewModel.getFavoriteState().observe(getViewLifecycleOwner(), state -> {
            if (state.isFavorite()) {
                binding.detailsSpotFav.setBackgroundResource(R.drawable.fav_on);
                binding.headerView.getIcon1().setBackgroundResource(R.drawable.fav_filled);
                if(state.getNotify())showSplash(getResources().getString(R.string.msg_save_to_favorites));
            } else {
                binding.detailsSpotFav.setBackgroundResource(R.drawable.fav_off);
                binding.headerView.getIcon1().setBackgroundResource(R.drawable.favorite);
                if(state.getNotify())showSplash(getResources().getString(R.string.msg_removed_from_favorites));
            }
            String id = state.getMemberFavoriteId();
            if(id != null) model.setFavoriteId(id);

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view follows the fragment's resume.
        binding.detailMapView.onResume();
    }

    @Override
    public void onPause() {
        // The map pauses before the fragment itself pauses.
        binding.detailMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map view and the ad are destroyed with the view; clearing googleMap stops setupMaps
        // from drawing on a map that belongs to a destroyed view.
        binding.detailMapView.onDestroy();
        mAdView.destroy();
        googleMap = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the click subscriptions, clears the view model and unregisters the network
        // callback registered in onCreate.
        compositeDisposable.dispose();
        spotDetailsViewModel.clear();
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    private void showSplash(String splash){
        Toast toast = Toast.makeText(getContext(), splash, Toast.LENGTH_SHORT);
        // Anchored to the top end of the screen, 250 pixels down.
        toast.setGravity(Gravity.END | Gravity.TOP, 0, 250);
        toast.show();
    }

    private void createimageList(RecyclerView rv, List list) {
        // Horizontal strip; nested scrolling is off so the enclosing scroll view handles vertical
        // drags.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(layoutManager);
        ImageAdapter adapter = new ImageAdapter(list, R.layout.card_with_full_width_image, getActivity());
        rv.setAdapter(adapter);
    }

    public void setUpRemoveFavoriteDialog() {
        // Built for each new view; non-cancelable, so back presses and outside touches don't close
        // it, only the close or confirm button does.
        removeFavoriteDialog = new Dialog(requireActivity());
        Objects.requireNonNull(removeFavoriteDialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        removeFavoriteDialog.setCancelable(false);
        removeFavoriteDialog.setContentView(R.layout.article_fav_dialog);

        View closeButton = removeFavoriteDialog.findViewById(R.id.dialog_close_button);
        closeButton.setOnClickListener(view -> removeFavoriteDialog.dismiss());

        removeFavoriteDialog.findViewById(R.id.spot_fav_confirm_btn).setOnClickListener(view -> {
            // Removes the favorite using the favorite id currently held in model.
            spotDetailsViewModel.unFavorite(dataManager , model.getFavoriteId());
            removeFavoriteDialog.dismiss();
        });
        // Builds the dialog now so that show() later only displays it.
        removeFavoriteDialog.create();
    }

    /**
     * Called on every details emission with the fetched details cast to T.
     */
    abstract protected void setContent(T spotModel);

    public void createOpenGoogleMaps() {
        // The click listener is only set once details exist; the details observer calls this
        // method each time they arrive.
        if (spotDetailsModel != null)
            binding.openGooglemap.setOnClickListener(view -> {
                // Builds a Google Maps directions URL whose destination is "lat,lon", for example
                // latitude "35.0" and longitude "135.0" give destination=35.0,135.0.
                Uri gmmIntentUri = Uri.parse(String.format("https://www.google.com/maps/dir/?api=1&destination=%s,%s", String.valueOf(spotDetailsModel.getLat()), String.valueOf(spotDetailsModel.getLon())));
                startActivity(new Intent(Intent.ACTION_VIEW, gmmIntentUri));
            });
    }

    private void actionFavorite() {
        // An empty access token means no login: the login dialog opens with this fragment as its
        // callback, and onLoginSuccess resumes the action.
        if (dataManager.getAccessToken().isEmpty()) {
            LoginDialog.showLogInDialog(requireActivity(), getChildFragmentManager() , this);
        } else {
            favorite();
        }
    }

    private void favorite() {
        // A current favorite state opens the removal confirmation; otherwise, if model is set, a
        // favorite is added by mgCd.
        SpotDetailsViewModel.FavoriteState state = spotDetailsViewModel.getFavoriteState().getValue();
        if (state != null && state.isFavorite()) {
            removeFavoriteDialog.show();
        }else if (model != null) spotDetailsViewModel.favorite(dataManager, String.valueOf(model.getMgCDId()));
    }

    @Override
    public void onCloseDialog() {

    }

    @Override
    public void onLoginSuccess(String email, String password, String token, Long memberId) {
        // Stores the token, the account and the member id before retrying, so the retried favorite
        // call sees the new token.
        dataManager.setToken(token);
        dataManager.saveAccountInfo(email, password, token);
        dataManager.saveMemberId(memberId.toString());
        favorite();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Saves the map, then tries to place the marker in case the details are already here.
        this.googleMap = googleMap;
        setupMaps();
    }

    /**
     * This is reached from onMapReady and when the details arrive. The marker is placed once both
     * the map and the details are available.
     */
    public void setupMaps() {
        if (googleMap != null) {
            if (spotDetailsModel != null && spotDetailsModel.getLat() != null && spotDetailsModel.getLon() != null) {
                // parseDouble throws if a coordinate is not numeric; the camera then centers on
                // the marker at zoom level 16.
                final LatLng spotLatLngMarker = new LatLng(Double.parseDouble(spotDetailsModel.getLat()), Double.parseDouble(spotDetailsModel.getLon()));
                googleMap.addMarker(new MarkerOptions().position(spotLatLngMarker).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_current_focus)));
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(spotLatLngMarker, 16);
                googleMap.moveCamera(cameraUpdate);
            }
        }

    }
    private void checkChangeNetwork() {
        // On API 24 and later the callback tracks the system default network; earlier versions
        // listen to any network with internet capability.
        connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }
}
