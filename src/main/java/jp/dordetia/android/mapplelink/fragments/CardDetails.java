/*
 * Shows one article in a web view and lets the user clip or unclip it. The article arrives as a
 * serialized response in the arguments or saved state. It is cached locally, and its content,
 * favorite state and spots are loaded through CardDetailViewModel. The page loads in a web view
 * with injected script that hides the site chrome. Links are routed to the spot screen, the
 * browser or another article lookup. Clip changes go through TripnoteViewModel and come back as
 * LiveData, which updates the icons, sends analytics events and fills a result bundle that is
 * handed to the calling fragment on back. A banner ad is loaded once, after the first layout pass.
 */
package jp.dordetia.android.mapplelink.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jp.dordetia.android.mapplelink.Helpers.AnimationHelpers;
import jp.dordetia.android.mapplelink.Helpers.Navigation;
import jp.dordetia.android.mapplelink.MappleApplication;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.CoverStoryModels;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.data.model.SpotModel;
import jp.dordetia.android.mapplelink.databinding.FragmentCardDetailsBinding;
import jp.dordetia.android.mapplelink.di.AppDataManager;
import jp.dordetia.android.mapplelink.login.LoginDialog;
import jp.dordetia.android.mapplelink.screens.SpotDetails;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteAddFragment;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteModel;
import jp.dordetia.android.mapplelink.tripnote.TripnoteUtil;
import jp.dordetia.android.mapplelink.tripnote.TripnoteViewModel;
import jp.dordetia.android.mapplelink.utils.Event;
import jp.dordetia.android.mapplelink.utils.EveryWhereKt;
import jp.dordetia.android.mapplelink.viewmodel.CardDetailViewModel;
import jp.dordetia.android.mapplelink.widget.MappleDialog;

/**
 * Implements LoginDialog.CallbackLogin so the login dialog shown from the clip buttons can report
 * back here.
 */
public class CardDetails extends Fragment implements LoginDialog.CallbackLogin {
    /**
     * Extra key under which onDestroy puts the article response for a target fragment.
     */
    public static final String KEY_CARD_DETAIL = "article detail";
    public static final int RC_CARD_DETAIL = 150;

    /**
     * Spot link prefixes checked in shouldOverrideUrlLoading. The numeric spot id is path segment
     * 1 after the first prefix and path segment 2 after the global one.
     */
    private static final String URL_SPOT = "https://www.mapple.net/spot/";
    private static final String URL_SPOT_GLOBAL = "https://www.mapple.net/global/POI/";

    private FragmentCardDetailsBinding detailsBinding;
    private CardDetailViewModel cardViewModel;
    private TripnoteViewModel tripnoteViewModel;
    private AppDataManager dataManager;
    /**
     * Holds the Rx subscriptions made in onCreateView and setUpLayout; onDestroy clears them
     * together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set only when the spot stream emits a non-empty list.
     */
    private List<SpotModel> spotModelList;
    private AdManagerAdView mAdView;
    private FrameLayout adContainerView;

    /**
     * Created lazily by whichever handler first needs it. It collects result keys such as
     * result_add_clip, result_del_clip, result_show_clip and result_article_id, and the back
     * handler forwards it to the caller.
     */
    private Bundle resultBundle;
    /**
     * The article shown here. Its favorite flag is set optimistically before each clip request and
     * corrected by the observers. onDestroy returns it to a target fragment.
     */
    private BdashArticlesResponse bdashArticlesResponse;
    /**
     * Notes the user agreed to delete along with the clip. They are used once for per-note events
     * when the unfavorite state arrives, then cleared.
     */
    private final List<TripnoteNoteModel> deleteNoteList = new ArrayList<>();
    /**
     * Taken from the response in onCreate. When it is null, onCreateView skips caching and loading
     * the article.
     */
    public String articleId = null;
    /**
     * Id returned by the show-article event. When it is non-empty, onDestroy reports active time
     * against it.
     */
    private String pianoEventId = null;
    /**
     * Clip model parked when a clip is added while notes exist. The add-clip event is then sent
     * only after the note screen returns result_add_clip, and the field is reset after every
     * fragment result.
     */
    private TripnoteClipModel eventClip;
    /**
     * Default inflow label, used unless arguments or saved state supply one.
     */
    private String appInflowSource = "screen_transition";
    private String displaySource = null;

    public static CardDetails newInstance(Bundle bundleArgs) {
        CardDetails cardDetails = new CardDetails();
        cardDetails.setArguments(bundleArgs);
        return cardDetails;
    }

    /**
     * Saved state wins over arguments, so a recreated fragment keeps the article, inflow and
     * display source it had. Whichever source is used must hold a "response" entry, because getAId
     * is called on it without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("■", "CardDetails：onCreate");

        if (savedInstanceState != null) {
            bdashArticlesResponse = (BdashArticlesResponse) savedInstanceState.getSerializable("response");
            appInflowSource = savedInstanceState.getString("appInflowSource", "screen_transition");
            displaySource = savedInstanceState.getString("displaySource");
        } else {
            // Reached only on first creation, so the arguments must have been set, as newInstance
            // does.
            bdashArticlesResponse = (BdashArticlesResponse) getArguments().getSerializable("response");
            appInflowSource = getArguments().getString("appInflowSource", "screen_transition");
            displaySource = getArguments().getString("displaySource");
        }
        articleId = bdashArticlesResponse.getAId();
        Log.d("■", "CardDetails：articleId:" + articleId);
    }

    /**
     * Writes exactly the three keys onCreate reads back, with the same defaults.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("response", bdashArticlesResponse);
        outState.putString("appInflowSource", appInflowSource);
        outState.putString("displaySource", displaySource);
    }

    /**
     * Builds the view in a fixed order: binding, view models, the result listener, article
     * loading, header and button setup, LiveData observers, then the ad view. The observers and
     * buttons need the binding and both view models to exist first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("■", "CardDetails：onCreateView");

        detailsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_details, container, false);
        // Lets LiveData bound in the layout update with the view lifecycle.
        detailsBinding.setLifecycleOwner(getViewLifecycleOwner());
        // dataManager is assigned only for this application class. The loading code and the clip
        // handlers call it without a null check.
        if (requireActivity().getApplication() instanceof MappleApplication) {
            dataManager = ((MappleApplication) requireActivity().getApplication()).dataManager;
        }

        // Both view models are scoped to this fragment, so every CardDetails pushed on the back
        // stack gets its own instances.
        cardViewModel = new ViewModelProvider(this).get(CardDetailViewModel.class);
        detailsBinding.setDetailsModal(cardViewModel);

        tripnoteViewModel = new ViewModelProvider(this).get(TripnoteViewModel.class);
        tripnoteViewModel.setContext(requireContext());
        if (getActivity().getApplication() instanceof MappleApplication) {
            tripnoteViewModel.setDataManager(((MappleApplication) getActivity().getApplication()).getDataManager());
        }
        // The tripnote view model gets the layout root view.
        tripnoteViewModel.setRootView(detailsBinding.getRoot().findViewById(R.id.root));

        // Receives results posted under "resultCardDetails", matching the "result"+caller
        // convention of the back handler; the note screen is given caller "CardDetails". It is
        // tied to the view lifecycle, so it is dropped when the view is destroyed.
        getParentFragmentManager().setFragmentResultListener("resultCardDetails", getViewLifecycleOwner(), new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle bundle) {
                Log.d("■", "CardDetails.setFragmentResultListener: bundle:" + bundle);
                if (resultBundle == null) {
                    resultBundle = new Bundle();
                }

                // A missing key reads as 0. A non-zero id means the pending clip was cancelled: it
                // is deleted, the favorite flag is cleared, the key is removed so it is not
                // merged, and any earlier result_add_clip is dropped so the caller does not see an
                // add.
                int cancelClipId = bundle.getInt("result_cancel_add_clip", 0);
                if (cancelClipId != 0) {
                    // クリップ取り消し
                    tripnoteViewModel.deleteTripnoteClip(cancelClipId, null, null);
                    bdashArticlesResponse.setFavorite(false);
                    bundle.remove("result_cancel_add_clip");
                    resultBundle.remove("result_add_clip");
                }

                // Incoming keys overwrite same-named keys already collected.
                resultBundle.putAll(bundle);

                // Matches result_add_clip whether it just arrived or was stored earlier by the
                // clip-update observer. The parked eventClip lets the deferred add event be sent
                // once.
                if (resultBundle.containsKey("result_add_clip")) {
                    //クリップ
                    TripnoteUtil.Companion.showToast(
                            requireContext(),
                            getResources().getString(R.string.tripnote_clip_toast_added));
                    resultBundle.putBoolean("result_show_toast_clip", true);
                    if (eventClip != null) {
                        TripnoteUtil.Companion.sendEventOnAddClipArticle(requireActivity().getApplication(), appInflowSource, eventClip);
                    }
                }
                eventClip = null;

                // Sends the show-article event again, with the last argument true, once the screen
                // is returned to, provided article data has loaded.
                CoverStoryModels.ArticleDetailAcquisition articleDetailAcquisition = cardViewModel.getArticleData().getValue();
                if (articleDetailAcquisition != null) {
                    TripnoteUtil.Companion.sendEventOnShowArticleDetail(
                            requireActivity().getApplication(),
                            appInflowSource,
                            displaySource,
                            TripnoteClipModel.Companion.convertFromArticleDetailAcquisition(requireContext(), articleDetailAcquisition),
                            true
                    );
                }
            }
        });

        if (articleId != null) {

            // Caches the article in the local store before fetching so that later updateFav calls
            // have a row for this id.
            List<BdashArticlesResponse> articles = new ArrayList<>();
            articles.add(bdashArticlesResponse);
            dataManager.insertListArticle(articles);

            cardViewModel.getFavoriteArticleData(articleId,  dataManager.getMemberId(), dataManager);

            // transform starts loading for this article and member and returns the output streams
            // subscribed to below.
            CardDetailViewModel.Output output = cardViewModel.transform(articleId,  dataManager.getMemberId(), dataManager);

            compositeDisposable.add(
                    output.getSpotListSubject().subscribe(
                            spotModels -> {
                                // An empty list leaves the spot section hidden, and errors on this
                                // stream are ignored.
                                if (spotModels.size() > 0) {
                                    detailsBinding.layoutSpotDetails.setVisibility(View.VISIBLE);
                                    spotModelList = spotModels;
                                }
                            }, throwable -> {

                            })
            );

            compositeDisposable.add(
                    output.getErrorSubject().subscribe(
                            throwable -> Log.d("error", throwable.getMessage())
                    )
            );
        }

        // Header and buttons are wired before the observers, because the favorite observer swaps
        // the header icon that setUpLayout makes visible.
        setUpLayout();

        setUpLifecycleObserver();

        adContainerView = detailsBinding.getRoot().findViewById(R.id.adView_frame2);

        // The ad view is created in code and placed in the frame from the layout.
        mAdView = new AdManagerAdView(requireContext());
        adContainerView.addView(mAdView);

        // The global layout listener fires on every layout pass and is never removed.
        // initialLayoutComplete makes sure loadBanner runs only on the first pass, when the
        // container has been measured.
        ViewTreeObserver viewTreeObserver = adContainerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!initialLayoutComplete) {
                            initialLayoutComplete = true;
                            loadBanner();
                        }
                    }
                });
        return detailsBinding.getRoot();
    }

    /**
     * Guard for the one-time banner load; it starts false for each new view.
     */
    private boolean initialLayoutComplete = false;

    /**
     * Chooses the tablet or phone ad unit, applies an anchored adaptive size and sends a plain
     * request. The unit id and size must be set before loadAd.
     */
    private void loadBanner() {
        if(EveryWhereKt.isTablet(requireContext())){
            mAdView.setAdUnitId(getResources().getString(R.string.adUnitID_AT));
        }else{
            mAdView.setAdUnitId(getResources().getString(R.string.adUnitID_A));
        }
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        mAdView.setAdSize(adSize);
        // Create an ad request.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Asks the ads library for the anchored adaptive banner size for the current orientation.
     */
    private AdSize getAdSize() {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(),-1);
    }

    private void setUpLayout() {
        Log.d("■", "CardDetails：setUpLayout");

        // The empty listener makes the header clickable, so taps on it are consumed instead of
        // reaching views beneath it.
        detailsBinding.detailsHeader.setOnClickListener(view -> {
        });

        // Icon 1 is the clip toggle and starts in the off state until the favorite state arrives.
        // Icon 2 is share.
        detailsBinding.detailsHeader.getIcon1().setVisibility(View.VISIBLE);
        detailsBinding.detailsHeader.getIcon1().setImageResource(R.drawable.clip_off);
        detailsBinding.detailsHeader.getIcon2().setImageResource(R.drawable.ic_share_black_24dp);

        // Both the header clip icon and the in-page button call actionFavorite. throttleFirst
        // keeps the first tap in each one-second window, so taps at 0.0 s and 0.4 s send one
        // toggle instead of two opposing requests.
        compositeDisposable.add(
                RxView.clicks(detailsBinding.detailsHeader.getIcon1())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(view -> actionFavorite())
        );
        compositeDisposable.add(
                RxView.clicks(detailsBinding.detFav)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(view -> actionFavorite())
        );

        // Back first walks the web view's history. Only when there is none left does it hand
        // results to the caller and pop this fragment.
        detailsBinding.detailsHeader.setOnPressed(new HeaderView.OnBackPressedListener() {
            @Override
            public void onClick() {
                if (detailsBinding.detailsWebview.canGoBack()) {
                    detailsBinding.detailsWebview.goBack();
                } else {
                    String caller = null;
                    if (getArguments() != null && getArguments().containsKey("caller")) {
                        caller = getArguments().getString("caller");
                    }
                    // Sent only when something was recorded and a caller was given. For caller "X"
                    // the key is "resultX".
                    if (resultBundle != null && caller != null) {
                        getParentFragmentManager().setFragmentResult("result" +caller , resultBundle);
                    }
                    getParentFragmentManager().popBackStack();
                }
            }
        });

        // Share does nothing until article data has loaded. It shares the article URL through the
        // system chooser and logs adetail_share with the id, title and URL.
        detailsBinding.detailsHeader.setIconClickListener(2, new HeaderView.OnBackPressedListener() {
            @Override
            public void onClick(View view) {
                CoverStoryModels.ArticleDetailAcquisition articleDetailAcquisition = cardViewModel.getArticleData().getValue();
                if (articleDetailAcquisition != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, articleDetailAcquisition.getUrl());
                    startActivity(Intent.createChooser(sendIntent, "Share link using"));

                    List<Event> list = Arrays.asList(
                            new Event("article_id", articleDetailAcquisition.getArticleId()),
                            new Event("article_title", articleDetailAcquisition.getTitle()),
                            new Event("article_URL", articleDetailAcquisition.getUrl())
                    );

                    ((MappleApplication) requireActivity().getApplication())
                            .getEventLogger().sendEvent("adetail_share", list);
                }
            }
        });

        detailsBinding.spotDetailsBtn.setVisibility(View.GONE);
    }

    private void setUpLifecycleObserver() {
        // Updates both clip icons for every state. getNotify is true only for states set after a
        // completed clip request with setFavorite(..., true); syncs from the clip list pass false,
        // so they change the icons without sending events.
        cardViewModel.getFavoriteState().observe(getViewLifecycleOwner(), state -> {
            if (state.isFavorite()) {
                detailsBinding.detFav.setImageResource(R.drawable.clip_on);
                detailsBinding.detailsHeader.getIcon1().setImageResource(R.drawable.clip_on);

                if (state.getNotify()) {
                    CoverStoryModels.ArticleDetailAcquisition articleDetailAcquisition = cardViewModel.getArticleData().getValue();
                    if (articleDetailAcquisition != null) {
                        List<TripnoteNoteModel> tripnoteNoteModels = tripnoteViewModel.getTripnoteNoteListLiveData().getValue();
                        // With no notes the add event is sent now. With notes, the note screen
                        // opens from the clip-update observer, so the event is parked in eventClip
                        // until that screen returns result_add_clip.
                        if (tripnoteNoteModels == null || tripnoteNoteModels.isEmpty()) {
                            // クリップ追加（メモなし）で記事詳細
                            TripnoteUtil.Companion.sendEventOnAddClipArticle(
                                    requireActivity().getApplication(),
                                    appInflowSource,
                                    TripnoteClipModel.Companion.convertFromArticleDetailAcquisition(requireContext(), articleDetailAcquisition)
                            );
                        } else {
                            eventClip = TripnoteClipModel.Companion.convertFromArticleDetailAcquisition(requireContext(), articleDetailAcquisition);
                        }
                    }
                }
            } else {
                detailsBinding.detFav.setImageResource(R.drawable.clip_off);
                detailsBinding.detailsHeader.getIcon1().setImageResource(R.drawable.clip_off);

                // If the delete dialog collected notes, two events are sent per note, both listing
                // this article as deleted. Otherwise a single clip-delete event is sent. The list
                // is cleared so the next deletion starts empty.
                if (state.getNotify()) {
                    List<String> deletedArticleIds = new ArrayList<>();
                    deletedArticleIds.add(articleId);
                    if (deleteNoteList.size() > 0) {
                        // メモ付き記事のお気に入りを外す
                        for (int i = 0; i <deleteNoteList.size(); i++) {
                            TripnoteUtil.Companion.sendEventOnUnassociatedClipsWithNote(
                                    requireActivity().getApplication(),
                                    deleteNoteList.get(i),
                                    deletedArticleIds, new ArrayList<String>(), "記事詳細", "複数一括削除アラート"
                            );
                            TripnoteUtil.Companion.sendEventOnDeletedPlan(
                                    requireActivity().getApplication(),
                                    deleteNoteList.get(i),
                                    deletedArticleIds, new ArrayList<String>(), "記事詳細"
                            );
                        }
                    } else {
                        // お気に入りを外す
                        TripnoteUtil.Companion.sendEventOnDeleteClip(
                                requireActivity().getApplication(),
                                deletedArticleIds, new ArrayList<String>(), "記事詳細", "単独削除アラート"
                        );
                    }
                    deleteNoteList.clear();
                }
            }
            // Keeps the response flag in step with every state, including syncs and rollbacks, so
            // onDestroy returns the current value.
            bdashArticlesResponse.setFavorite(state.isFavorite());
        });

        // A positive clip id means the request succeeded. The response's favorite flag was set
        // just before the request (true in favorite(), false in the delete dialog), so it tells
        // which direction succeeded.
        tripnoteViewModel.isUpdateNoticeClipLiveData().observe(getViewLifecycleOwner(), clipId -> {
            if (clipId > 0) {
                if (resultBundle == null) {
                    resultBundle = new Bundle();
                }
                resultBundle.putString("result_article_id", articleId);

                // Add path: records the clip id locally, re-emits the state with notify so the add
                // event logic runs, and replaces any earlier delete result with result_add_clip.
                if (bdashArticlesResponse.isFavorite()) {
                    dataManager.updateFav(articleId, true, clipId);
                    cardViewModel.setFavorite(true, true);

                    resultBundle.remove("result_del_clip");
                    resultBundle.putInt("result_add_clip", clipId);

                    List<TripnoteNoteModel> tripnoteNoteModels = tripnoteViewModel.getTripnoteNoteListLiveData().getValue();
                    // When notes exist, the note-add screen opens for this clip, with caller
                    // "CardDetails" so its result returns through the "resultCardDetails"
                    // listener. Otherwise only the toast is shown.
                    if (tripnoteNoteModels != null && !tripnoteNoteModels.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("caller", "CardDetails");
                        bundle.putInt("clip_id", clipId);
                        bundle.putString("article_id", articleId);
                        bundle.putString("inflow_source", "記事詳細");
                        Fragment fragment = new TripnoteNoteAddFragment();
                        fragment.setArguments(bundle);
                        Navigation.openFragmentWithBackStack(
                                getParentFragmentManager(),
                                CardDetails.this,
                                fragment,
                                R.id.bottom_container, "TripnoteNoteAddFragment");
                    } else {
                        TripnoteUtil.Companion.showToast(
                                getContext(),
                                getResources().getString(R.string.tripnote_clip_toast_added));
                    }
                } else {
                    // Delete path: clears the local favorite, marks the clip deleted, records
                    // result_del_clip in place of any add, and sets the registered flag to false.
                    dataManager.updateFav(articleId, false, null);
                    cardViewModel.setFavorite(false, true);

                    TripnoteClipModel.Companion.deletedClip(requireContext(), clipId);
                    resultBundle.remove("result_add_clip");
                    resultBundle.putInt("result_del_clip", clipId);
                    resultBundle.putBoolean("result_any_tabinote_registered_flg", false);
                }
            } else {
                // Failure undoes the optimistic flag without events. For example, a tap to clip
                // sets the flag to true; on failure setFavorite(false, false) restores the off
                // icons, and the favorite observer sets the response flag back to false.
                cardViewModel.setFavorite(!bdashArticlesResponse.isFavorite(), false);

                MappleDialog mappleDialog = new MappleDialog();
                mappleDialog
                        .setMessage(getString(R.string.error_auth_other_error), R.color.colorBlack)
                        .setActionOne(R.string.txt_close, R.color.textColorBlue, null)
                        .showDialog(getChildFragmentManager(), "mapple_dialog_fragment");
            }
        });

        // Emitted after favorite() asks for the note count on an existing clip. The dialog's
        // message is built from that list, and nothing changes unless the user confirms.
        tripnoteViewModel.isCountNoticeLiveData().observe(getViewLifecycleOwner(), list -> {
            Spanned message = TripnoteUtil.Companion.buildMessageOnDeleteClipDialog(requireContext(), list, null);
            MappleDialog mappleDialog = new MappleDialog();
            mappleDialog
                    .setTitle(getString(R.string.tripnote_clip_dialog_delete_title), R.color.colorBlack)
                    .setMessage(message, R.color.colorBlack)
                    .setActionTwo(R.string.cancel, R.color.textColorBlue, null)
                    .setActionOne(R.string.btn_delete, R.color.textRed, new MappleDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // The notes are stored for the per-note events. A stored clip id of 0
                            // is passed as null, which leaves the delete to rely on the article
                            // id.
                            deleteNoteList.addAll(list);
                            int clipId = dataManager.getFavoriteId(articleId);
                            tripnoteViewModel.deleteTripnoteClip(clipId != 0 ? clipId : null, articleId, null);
                            bdashArticlesResponse.setFavorite(false);
                        }
                    })
                    .showDialog(getChildFragmentManager(), "mapple_dialog_fragment");
        });

        // Sync from the fetched clip list: the article counts as favorite if any clip has the same
        // article id. The first match's clip id is stored locally. notify is false, so no events
        // are sent.
        tripnoteViewModel.getTripnoteClipListLiveData().observe(getViewLifecycleOwner(), tripnoteClipModels -> {
            boolean isFavorite = false;
            for (TripnoteClipModel clipModel: tripnoteClipModels) {
                if (Objects.equals(clipModel.getData().getArticleId(), articleId)) {
                    isFavorite = true;
                    dataManager.updateFav(articleId, true, clipModel.getData().getClipId());
                    break;
                }
            }
            cardViewModel.setFavorite(isFavorite, false);
        });

        // Opens another article as a new CardDetails on the back stack. Its response carries only
        // the id, so its inflow and display sources take their defaults.
        cardViewModel.getNextArticleData().observe(getViewLifecycleOwner(), articleDetailAcquisition -> {
            Bundle bundle = new Bundle();
            BdashArticlesResponse nextArticle = new jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse();
            nextArticle.setAId(articleDetailAcquisition.getArticleId());
            bundle.putSerializable("response", nextArticle);
            Fragment fragment = new CardDetails();
            fragment.setArguments(bundle);
            Navigation.openFragmentWithBackStack(requireActivity(), fragment, R.id.bottom_container);
        });

        // URLs the view model decides to open outside the app go to an ACTION_VIEW intent.
        cardViewModel.getBrowseUrl().observe(getViewLifecycleOwner(), url -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        });

        cardViewModel.isLoading().observe(getViewLifecycleOwner(), isVisible -> {
            if (isVisible) {
                detailsBinding.articleDetailsContentLoader.setVisibility(View.VISIBLE);
            } else {
                detailsBinding.articleDetailsContentLoader.setVisibility(View.GONE);
            }
        });

        // A null value means the article could not be loaded: the unavailable view slides up and
        // nothing else is set up.
        cardViewModel.getArticleData().observe(getViewLifecycleOwner(), articleDetailAcquisition -> {

            if (articleDetailAcquisition == null) {
                detailsBinding.viewArticleUnavailable.setVisibility(View.VISIBLE);
                detailsBinding.viewArticleUnavailable.startAnimation(new AnimationHelpers(getActivity()).getAnimation(R.anim.slide_up));
                return;
            }

            // An article that already has a clip marks the clip as shown and reports its id to the
            // caller as result_show_clip.
            if (articleDetailAcquisition.getClipId() != null) {
                TripnoteClipModel.Companion.shownClip(requireContext(), articleDetailAcquisition.getClipId());
                if (resultBundle == null) {
                    resultBundle = new Bundle();
                }
                resultBundle.putInt("result_show_clip", articleDetailAcquisition.getClipId());
            }

            // First show event for this view, with the last argument false. The returned id is
            // kept for the active-time report in onDestroy.
            pianoEventId = TripnoteUtil.Companion.sendEventOnShowArticleDetail(
                    requireActivity().getApplication(),
                    appInflowSource,
                    displaySource,
                    TripnoteClipModel.Companion.convertFromArticleDetailAcquisition(requireContext(), articleDetailAcquisition),
                    false
            );

            detailsBinding.detailsHeader.getTxtName().setText(articleDetailAcquisition.getTitle());

            Picasso.get().load(articleDetailAcquisition.getFeatureImage()).into(detailsBinding.acquisitionImage);
            // JavaScript must be on for the script injected by setWebViewConfig to run.
            detailsBinding.detailsWebview.getSettings().setJavaScriptEnabled(true);

            String webUrl = articleDetailAcquisition.getUrl();
            Log.e("CardDetails URL: ", webUrl);
            detailsBinding.detailsWebview.loadUrl(webUrl);

            // The hardware back key walks web history while there is any. Returning false
            // otherwise leaves the key to the fragment and activity.
            detailsBinding.detailsWebview.setOnKeyListener((view, keyCode, event) -> {
                WebView webView = (WebView) view;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            });

            // A separate WebView supplies the default user agent, and an app token is appended to
            // it.
            WebView webView = new WebView(getContext());
            String userAgent = webView.getSettings().getUserAgentString() + " MappleLink/27.3";
            detailsBinding.detailsWebview.getSettings().setUserAgentString(userAgent);

            detailsBinding.detailsWebview.setWebViewClient(new WebViewClient() {

                // Counts finished loads for this client. The first finish never hides progress;
                // later finishes hide it only when they are for the article URL. For example, if
                // the article page finishes first (deep 0) and then finishes again, the second
                // finish hides the loader.
                int deep = 0;

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    setWebViewConfig();
                    if (deep > 0) {
                        if (url.equals(webUrl)) {
                            cardViewModel.hideProgress();
                        }
                    }

                    deep++;
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    setWebViewConfig();
                    cardViewModel.hideProgress();
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Progress is shown at every page start. The hiding script is applied again
                    // two seconds later, as well as on finish and on errors.
                    new Handler().postDelayed(() -> setWebViewConfig(), 2000);
                    cardViewModel.showProgress();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    setWebViewConfig();
                    cardViewModel.hideProgress();
                    super.onReceivedError(view, request, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    Uri uri = Uri.parse(url);
                    List<String> listSegments = uri.getPathSegments();

                    // The article URL itself loads in place. Spot links open the spot screen, and
                    // every other URL goes to the view model as a lookup by URL. Because true is
                    // returned, the web view never navigates to those URLs itself.
                    if (url.equals(webUrl)) {
                        return super.shouldOverrideUrlLoading(view, url);
                    } else if (url.startsWith(URL_SPOT) || url.startsWith(URL_SPOT_GLOBAL)) {
                        long mgCDId;
                        try {
                            // For example, a path of spot/12345 under the first prefix gives
                            // segment 1 = 12345, and global/POI/12345 under the second gives
                            // segment 2 = 12345.
                            mgCDId = url.startsWith(URL_SPOT) ? Long.parseLong(listSegments.get(1)) : Long.parseLong(listSegments.get(2));
                        } catch (IndexOutOfBoundsException | NumberFormatException e) {
                            // A spot link without a numeric id (the spot index, a sub-page) opens
                            // in the browser.
                            cardViewModel.setBrowseUrl(url);
                            return true;
                        }

                        Bundle bundle = new Bundle();
                        SpotModel spotModel = new SpotModel();
                        spotModel.setMgCDId(mgCDId);
                        // The spot screen receives a SpotModel carrying only this id, as JSON.
                        bundle.putString("spotModel", new Gson().toJson(spotModel));
                        // The spot screen gets this article's display source, or "CardDetails"
                        // when there is none.
                        bundle.putString("displaySource", displaySource != null ? displaySource : "CardDetails");
                        Fragment fragment = new SpotDetails();
                        fragment.setArguments(bundle);
                        Navigation.openFragmentWithBackStack(requireActivity(), fragment, R.id.bottom_container);
                    } else {
                        cardViewModel.getFavoriteArticleDataByUrl(url, dataManager.getMemberId());
                    }
                    return true;
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    Log.v("Webview key event", "" + event.getAction());
                    // Returning true tells the web view not to handle key events itself, leaving
                    // them to the host.
                    return true;
                }
            });
        });
    }

    /**
     * Each time the screen resumes with a login token, the note list is refreshed. The clip
     * handlers read that list to decide whether the note screen opens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (! tripnoteViewModel.dataManager.getAccessToken().isEmpty()) {
            // クリップ状態確認
            tripnoteViewModel.fetchTripnoteNoteList(null, null);
        }
    }

    private void showSplash(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        // Top-end toast shifted 250 px down.
        toast.setGravity(Gravity.TOP | Gravity.END, 0 , 250);
        toast.show();
    }

    /**
     * Without an access token the login dialog opens instead. A successful login refreshes the
     * clip and note lists but does not toggle the clip, so the user taps again.
     */
    private void actionFavorite() {
        if (dataManager.getAccessToken().isEmpty()) {
            LoginDialog.showLogInDialog(requireActivity(), getChildFragmentManager(), CardDetails.this);
        } else {
            favorite();
        }
    }

    /**
     * Hides the site header, footer, the .pankz element and the post's title and figure. The
     * statements run in order, so if a selector matches nothing, that statement throws and the
     * elements after it stay visible. Because of that, the script is applied again on each page
     * start, finish and error.
     */
    private void setWebViewConfig() {
        detailsBinding.detailsWebview.loadUrl("javascript:(function(){" +
                "document.querySelector('header').style.display='none';" +
                "document.querySelector('footer').style.display='none';" +
                "document.querySelector('.pankz').style.display='none';" +
                "document.querySelector('.post_header h1').style.display='none';" +
                "document.querySelector('.post_header figure').style.display='none'" +
                "})()");
    }


    /**
     * Clears the subscriptions and both view models. A target fragment gets the article response
     * with RESULT_OK so it can read the favorite flag. Active time is reported only if the show
     * event produced an id.
     */
    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        cardViewModel.clear();
        tripnoteViewModel.clear();

        if (getTargetFragment() != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(KEY_CARD_DETAIL, bdashArticlesResponse);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
        }

        if (!TextUtils.isEmpty(pianoEventId)) {
            ((MappleApplication) requireActivity().getApplication())
                    .getPianoEventLogger().trackPageViewActiveTime(pianoEventId);
        }
        super.onDestroy();
    }

    private void favorite() {
        // A missing or non-favorite state creates a clip and sets the flag optimistically; the
        // outcome arrives through the clip-update LiveData. Unclipping first counts the notes on
        // the clip, which leads to the confirmation dialog.
        CardDetailViewModel.FavoriteState favoriteState = cardViewModel.getFavoriteState().getValue();
        if (favoriteState == null || !favoriteState.isFavorite()) {
            tripnoteViewModel.updateTripnoteClip(null, null, null, articleId, null, false);
            bdashArticlesResponse.setFavorite(true);
        } else {
            int clipId = dataManager.getFavoriteId(articleId);
            tripnoteViewModel.countTripnoteNotesOnClip(articleId, null, clipId != 0 ? clipId: null);
        }
    }

    /**
     * Closing the login dialog needs no action here.
     */
    @Override
    public void onCloseDialog() {
    }

    @Override
    public void onLoginSuccess(String email, String password, String accessToken, Long member_id) {
        // member_id must be non-null whenever email and token are, because toString is called on
        // it. After the account is saved, the article clip list is fetched to sync the favorite
        // state, and the note list is fetched for the clip handlers.
        if (email != null && accessToken != null) {
            dataManager.setToken(accessToken);
            dataManager.saveAccountInfo(email, password, accessToken);
            dataManager.saveMemberId(member_id.toString());

            tripnoteViewModel.fetchTripnoteClipList("article", null);
            tripnoteViewModel.fetchTripnoteNoteList(null, null);
        }
    }
}
