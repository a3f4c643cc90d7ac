/*
 * Shows a book's spots or clipped items as a list in which each row can be clipped to or unclipped
 * from the user's travel notes, with brand banners mixed into the spot list. Items arrive as
 * FavoriteItem arguments, become FavoriteItemModel entries in listFav, and then become
 * TripnoteClipModel rows in clipList, which back the TripnoteClipAdapter at matching positions. A
 * row's sub-button stores the row in targetClip and asks TripnoteViewModel to add the clip, or to
 * count its notes before a removal dialog. The observer of isUpdateNoticeClipLiveData then updates
 * the row, the local bookmark database, the hosting EpubOutlineActivity and analytics. Result keys
 * gathered in currentBundle are merged with the result posted back from TripnoteNoteAddFragment,
 * which finishes the add flow. A network callback registered in onCreate and removed in onDestroy
 * tracks connectivity and refetches clip and note lists when the network returns.
 */
package jp.dordetia.android.mapplelink.epub.fragments

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BannerGroupType
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BrandBannerModel
import jp.dordetia.android.mapplelink.WebViewInternalActivity
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil
import jp.dordetia.android.mapplelink.activity.winker_map.GuideStatus
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.BookmarkVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.adapters.FavoriteItemModel
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.databinding.FragmentListFavoriteEbookBinding
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.epub.EPubNavigator
import jp.dordetia.android.mapplelink.epub.EpubOutlineActivity
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.model.EpubPageInfo
import jp.dordetia.android.mapplelink.repo.StoreRepository
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteAddFragment
import jp.dordetia.android.mapplelink.tripnote.TripnoteUtil
import jp.dordetia.android.mapplelink.tripnote.TripnoteViewModel
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.checkIfLoggedIn
import jp.dordetia.android.mapplelink.utils.eventLogger
import jp.dordetia.android.mapplelink.widget.MappleDialog

class EpubFavoriteFragment : Fragment() {

    private var _binding: FragmentListFavoriteEbookBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    private var _tripnoteViewModel: TripnoteViewModel? = null
    /**
     * Has the same lifetime as the binding: assigned in onCreateView and set to null in
     * onDestroyView, so code that can run without a view must check the view lifecycle before
     * using this accessor.
     */
    internal val tripnoteViewModel: TripnoteViewModel get() = _tripnoteViewModel!!

    private var adapter: TripnoteClipAdapter? = null
    /**
     * Created in onCreate; a bookmark row is added here when a clip is registered and removed when
     * it is unregistered.
     */
    private lateinit var localDb: LocalDb
    /**
     * Must be set through setNavigator before a row is tapped, since onClick reads it and a
     * lateinit property throws if it was never assigned.
     */
    private lateinit var navigator: EPubNavigator

    /**
     * Kept position-aligned with clipList: clipList is rebuilt from this list, and the result
     * listener indexes both lists with the same i. Banner entries are inserted into this list in
     * attachBannerList.
     */
    private var listFav: MutableList<FavoriteItemModel> = mutableListOf()
    /**
     * Taken from the arguments in onCreate, empty when absent; used as the banner publish id, the
     * bookmark publishId and the ISBN analytics value.
     */
    private var isbnEdition: String = ""
    /**
     * Holds the banner request; it is cleared in both onDestroyView and onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * The adapter's backing list; it is cleared and refilled in place, so the adapter keeps the
     * same list instance.
     */
    private val clipList: MutableList<TripnoteClipModel> = mutableListOf()
    /**
     * The row whose clip state is being changed. It is set in onClickSub or in the cancel path of
     * the result listener, read by the count and update observers, and reset to null once an
     * update notice is handled.
     */
    private var targetClip: TripnoteClipModel? = null

    /**
     * A missing argument bundle or key counts as "spot". The spot type loads banners and is
     * reported in analytics as the in-book spot list, while any other value is reported as the
     * clipped list.
     */
    fun isSpotOnFavoriteType(): Boolean {
        val favoriteType = arguments?.getString("TAG_FAVORITE_TYPE", "spot") ?: "spot"
        return favoriteType == "spot"
    }

    fun setNavigator(navigator: EPubNavigator) {
        this.navigator = navigator
    }

    /**
     * Runs before the view exists. Registering the network callback here keeps connectivity
     * tracked for the fragment's whole life, and isNetworkAvailable stays false until the first
     * onAvailable arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localDb = LocalDb(context)
        isbnEdition = arguments?.getString("TAG_ISBN_EDITION", "") ?: ""
        checkChangeNetwork()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentListFavoriteEbookBinding.inflate(inflater, container, false)
        // Scoped to this fragment rather than its view, so a recreated view gets the instance from
        // the fragment's ViewModelStore again.
        _tripnoteViewModel = ViewModelProvider(this)[TripnoteViewModel::class.java]
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the banner subscription here keeps its callbacks from writing to the binding
        // after it is released below.
        compositeDisposable.clear()
        // Must run before the reference is dropped, because after that the accessor would throw.
        _tripnoteViewModel!!.clear()
        _tripnoteViewModel = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in checkChangeNetwork from onCreate, using the same
        // callback object.
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // dataManager is assigned in initView during onViewCreated, which comes before onResume.
        // The note list fetched here decides later whether a new clip opens the note-add screen or
        // only shows a toast.
        if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
            tripnoteViewModel.fetchTripnoteNoteList(null, null)
        }
    }

    private var currentBundle: Bundle? = null

    /**
     * Wires the ViewModel to this screen, installs the three LiveData observers, builds the list
     * and adapter, loads banners or shows the empty image, and listens for results from the
     * note-add screen. Runs once per view, from onViewCreated.
     */
    private fun initView() {
        tripnoteViewModel.context = requireContext()

        // dataManager is only assigned when the application is a MappleApplication. Later calls
        // such as onResume read it without this check.
        if (activity?.application is MappleApplication) {
            tripnoteViewModel.dataManager = (activity?.application as MappleApplication).dataManager
        }

        // Inside EpubOutlineActivity the ViewModel gets the activity's root view instead of this
        // fragment's root.
        if (activity is EpubOutlineActivity) {
            tripnoteViewModel.rootView = (activity as EpubOutlineActivity).getRootView()
        } else {
            tripnoteViewModel.rootView = binding.root
        }
        // Converts each clip in a non-null list into a FavoriteItem and hands the whole list to
        // the hosting EpubOutlineActivity; other hosts receive nothing.
        tripnoteViewModel.tripnoteClipListLiveData.observe(viewLifecycleOwner) { list ->
            list?.let {
                val favoriteItemList : MutableList<FavoriteItem> = mutableListOf()
                list.forEach { favoriteItemList.add(it.convertToFavoriteItem()) }
                (activity as? EpubOutlineActivity)?.updateFavoriteItemList(favoriteItemList)
            }
        }
        // A non-null note count arrives after the removal request in onClickSub. The confirmation
        // dialog's message is built from that count, and only the delete action sends the delete
        // request for targetClip.
        tripnoteViewModel.isCountNoticeLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                val message: Spanned? = TripnoteUtil.buildMessageOnDeleteClipDialog(requireContext(), it)
                MappleDialog().setTitle(getString(R.string.tripnote_clip_dialog_delete_title))
                    .setMessage(message)
                    .setActionTwo(
                        R.string.cancel,
                        R.color.textColorBlue,
                        object : MappleDialog.OnClickListener {
                            override fun onClick() {}
                        }
                    )
                    .setActionOne(
                        R.string.btn_delete,
                        R.color.textRed,
                        object : MappleDialog.OnClickListener {
                            override fun onClick() {
                                tripnoteViewModel.deleteTripnoteClip(targetClip!!)
                            }
                        }
                    ).showDialog(childFragmentManager)
            }
        }

        // Handles the outcome of an add or delete for targetClip. A positive value is the clip id,
        // and the branch is chosen from targetClip's registration state before the change: an
        // unregistered clip was just added, a registered one was just removed.
        tripnoteViewModel.isUpdateNoticeClipLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // Ignores notices that arrive when no row is waiting, for example after targetClip
                // was reset at the end of an earlier notice.
                if (targetClip == null) return@observe

                // A value of zero or less means the request did not succeed. The row is left
                // unchanged and the pending target is dropped.
                if (it <= 0) {
                    Log.w("warn", "Failed clip on offline spot. mgCd:" + targetClip!!.data.mgCd)
                    targetClip = null
                    return@observe
                }

                // Finds the first row whose mgCd equals the target's. Because listFav and clipList
                // share positions, pos also selects the matching FavoriteItemModel.
                var pos = -1
                for (i in 0 until clipList.size) {
                    val item = clipList[i]
                    if (item.data.mgCd == targetClip!!.data.mgCd) {
                        pos = i
                        break
                    }
                }

                val favItem = listFav[pos]
                val book = arguments?.getSerializable("TAG_BOOK") as? BookEntity
                // The clip's own ISBN edition wins; the book passed in the arguments is the
                // fallback, and isbn stays null when neither exists.
                val isbn = targetClip!!.data.isbnEdition ?: book?.isbnEdition
                // A clip without an mgCd is treated as "0" from here on, including in the bookmark
                // and activity updates.
                val mgCd = targetClip!!.data.mgCd ?: "0"

                // The bundle may already hold keys from an earlier notice that has not yet been
                // consumed by the fragment result listener.
                if (currentBundle == null) {
                    currentBundle = Bundle()
                }
                // The result listener only updates a row when this key is present, so it is
                // written before either branch.
                currentBundle!!.putString("result_mg_cd", mgCd)

                // Add branch: the new clip id is stored on both the FavoriteItemModel and the
                // clip, and the row is redrawn. The whole list is redrawn if no position was
                // found.
                if (!targetClip!!.clipRegisteredFlg) {
                    favItem.memberFavId = it
                    targetClip!!.data.clipId = it
                    targetClip!!.clipRegisteredFlg = true
                    if (pos >= 0) {
                        adapter?.notifyItemChanged(pos)
                    } else {
                        adapter?.notifyDataSetChanged()
                    }

                    // A local bookmark is written only when a spot database file exists for this
                    // ISBN and contains the spot. Otherwise source stays null and no bookmark is
                    // added.
                    val dbFilePath: String? = FileUtil.getDbFilePath(requireContext(), isbn)
                    var source: String? = null
                    var spotBookmark: BookmarkVo? = null
                    var spotVo: SpotVo? = null
                    if (!dbFilePath.isNullOrEmpty()) {
                        val db = SpotDb(requireContext(), dbFilePath)
                        spotVo = db.getSpotData(Integer.parseInt(mgCd), GuideStatus.getInstance().isSupportedDynamicCategory)
                        if (spotVo != null) {
                            source = spotVo.source
                            spotBookmark = BookmarkVo()
                            spotBookmark.seq = spotVo.mgdCode
                            spotBookmark.publishId = isbnEdition
                            spotBookmark.spotId = spotVo.mgdCode
                            spotBookmark.spotName = spotVo.name
                            spotBookmark.latitude = spotVo.latitude
                            spotBookmark.longitude = spotVo.longitude
                            spotBookmark.categoryCode = spotVo.categoryLarge
                            spotBookmark.photoName = spotVo.getgPhoto1() ?: ""
                            spotBookmark.addDate = Calendar.getInstance().time
                            localDb.addBookmark(spotBookmark)
                        }
                    }
                    // The activity receives the numeric mgCd and the new clip id, so its own
                    // favorite list shows the spot as clipped.
                    val activity = requireActivity()
                    if (activity is EpubOutlineActivity) {
                        activity.updateFavoriteItem(
                            mgCd?.let { Integer.parseInt(it) },
                            it
                        )
                    }

                    // Marks the pending result as an add: any earlier delete and note-flag keys
                    // are removed, so the result listener treats this spot as newly clipped with
                    // no note flag.
                    currentBundle?.remove("result_del_clip")
                    currentBundle?.putInt("result_add_clip", it)
                    currentBundle?.remove("result_any_tabinote_registered_flg")

                    // 旅ノートがあればノート追加画面を開き、なければトーストを表示する
                    val notes = tripnoteViewModel.tripnoteNoteListLiveData.value
                    // With no notes loaded or none existing, the add ends here with a toast and an
                    // immediate analytics event. Otherwise the note-add screen opens, and the
                    // toast and event wait for its result.
                    if (notes.isNullOrEmpty()) {
                        TripnoteUtil.showToast(
                            requireContext(),
                            resources.getString(R.string.tripnote_clip_toast_added)
                        )

                        val appInflowSource = arguments?.getString("appInflowSource")?: "screen_transition"
                        // eventClip is only set in the note-add branch and is cleared when a
                        // fragment result arrives. The add event for this path is sent here
                        // directly for the clip just added.
                        if (targetClip != null) {
                            TripnoteUtil.sendEventOnAddClipSpot(
                                requireActivity(),
                                this@EpubFavoriteFragment,
                                appInflowSource,
                                targetClip!!,
                                source,
                                book
                            )
                        }

                    } else {
                        // Arguments for the note-add screen: the caller name, the new clip id, the
                        // spot code, the ISBN edition and a fixed inflow-source label.
                        val args = Bundle()
                        args.putString("caller", "EpubFavoriteFragment")
                        args.putInt("clip_id", it)
                        args.putString("mg_cd", mgCd)
                        args.putString("isbn_edition", isbn)
                        args.putString("inflow_source", "書籍内スポット一覧")

                        val fragment = TripnoteNoteAddFragment()
                        fragment.arguments = args
                        Navigation.openFragmentWithBackStack(
                            parentFragmentManager,
                            this@EpubFavoriteFragment,
                            fragment,
                            R.id.bottom_container,
                            "TripnoteNoteAddFragment"
                        )

                        // eventClip, source, book は結果受信時のイベント送信で使う
                        eventClip = targetClip
                        eventSource = source
                        eventBook = book
                    }
                } else {
                    // Remove branch: clears the clip id, sort value and note flag on both models,
                    // redraws the row and deletes the local bookmark for this spot and ISBN.
                    favItem.memberFavId = 0
                    favItem.sort = 0
                    targetClip?.deleted()
                    targetClip!!.data.clipId = null
                    targetClip!!.clipRegisteredFlg = false
                    targetClip!!.data.anyTabinoteRegisteredFlg = false
                    if (pos >= 0) {
                        adapter?.notifyItemChanged(pos)
                    } else {
                        adapter?.notifyDataSetChanged()
                    }
                    localDb.deleteBookmark(Integer.parseInt(mgCd), isbn)

                    val activity = requireActivity()
                    if (activity is EpubOutlineActivity) {
                        // A null clip id tells the activity the spot is no longer clipped.
                        activity.updateFavoriteItem(
                            Integer.parseInt(mgCd), null
                        )
                    }

                    // Marks the pending result as a delete with the note flag false, replacing any
                    // add key left from earlier.
                    currentBundle?.remove("result_add_clip")
                    currentBundle?.putInt("result_del_clip", it)
                    currentBundle?.putBoolean("result_any_tabinote_registered_flg", false)

                    // A clip that was attached to notes sends one unassociation event per note. A
                    // clip without notes sends a single delete event. The list label depends on
                    // the favorite type.
                    if (targetClip!!.noteList.isNotEmpty()) {
                        targetClip!!.noteList.forEach { note ->
                            TripnoteUtil.sendEventOnUnassociatedClipsWithNote(
                                requireActivity().application,
                                note,
                                listOf(targetClip!!.data.articleId?:""),
                                listOf(targetClip!!.data.mgCd?:""),
                                if (isSpotOnFavoriteType()) "書籍内スポット一覧" else "書籍内クリップ済み一覧",
                                "複数一括削除アラート"
                            )
                        }
                    } else {
                        TripnoteUtil.sendEventOnDeleteClip(
                            requireActivity().application,
                            listOf(targetClip!!.data.articleId?:""),
                            listOf(targetClip!!.data.mgCd?:""),
                            if (isSpotOnFavoriteType()) "書籍内スポット一覧" else "書籍内クリップ済み一覧",
                            "単独削除アラート"
                        )
                    }
                    // The note list is emptied only after the per-note events above have been
                    // sent.
                    targetClip!!.noteList.clear()
                }
                // Resetting here makes later notices without a new tap fall into the early return
                // above.
                targetClip = null
            }
        }

        // A missing list yields an empty ArrayList. If no context is available, listFav stays as
        // it was.
        val favoriteList = arguments?.getParcelableArrayList<FavoriteItem>("TAG_FAV_ITEM_LIST")?: ArrayList()
        context?.let { ctx -> listFav = favoriteList.map { FavoriteItemModel.transform(ctx, it) }.toMutableList()}
        binding.recyclerFavSpotEbook.layoutManager = LinearLayoutManager(context)
        // Each row's fall-down animation starts 0.2 of the animation's duration after the previous
        // row's.
        val animationController = LayoutAnimationController(
            AnimationUtils.loadAnimation(
                activity,
                R.anim.fall_down
            ), 0.2f
        )
        binding.recyclerFavSpotEbook.layoutAnimation = animationController

        clipList.clear()
        // The rows are built from listFav in the same order, which is what lets both lists be
        // indexed with the same position.
        clipList.addAll(TripnoteClipModel.convertFromFavoriteItemModelList(requireContext(), listFav))
        adapter = TripnoteClipAdapter(
            clipList,
            object : TripnoteClipAdapter.OnClipClickListener {
                override fun onClick(item: TripnoteClipModel, pos: Int) {
                    // Tapping the row body opens the spot's detail through the navigator; rows
                    // without an mgCd do nothing.
                    item.data.mgCd?.run { navigator.openSpotDetail(this) }
                }

                override fun onClickSub(item: TripnoteClipModel, pos: Int, view: View) {
                    val dataManager = (requireActivity().application as MappleApplication).dataManager
                    // isNetworkAvailable comes from the network callback, so before the first
                    // onAvailable this shows the offline dialog even when a connection exists.
                    if (!isNetworkAvailable) {
                        MappleDialog()
                            .setMessage(R.string.favorite_internet_error)
                            .setActionOne(R.string.txt_close, R.color.textColorBlue)
                            .showDialog(parentFragmentManager)
                        return
                    }

                    // When the user is not logged in, only the login dialog is shown. A successful
                    // login refetches the lists but does not retry this tap.
                    if (!checkIfLoggedIn(dataManager)) {
                        showLoginDialog()
                    } else {
                        // Stored before the request so that the count and update observers know
                        // which row the response belongs to.
                        targetClip = item
                        if (!item.clipRegisteredFlg) {
                            // 未-->登録済み(登録する)
                            tripnoteViewModel.updateTripnoteClip(null, item.data.mgCd, null, null, null, false)
                        } else {
                            // 登録済み-->解除(クリップをはがす)
                            tripnoteViewModel.countTripnoteNotesOnClip(null, item.data.mgCd, item.data.clipId)
                        }
                    }
                }

                override fun onClickBanner(item: TripnoteClipModel, pos: Int) {
                    // Rows without banner data ignore taps.
                    if (item.banner == null) {
                        return
                    }

                    val brandBannerModel = BrandBannerModel()
                    item.banner?.let {
                        brandBannerModel.id = it["id"]
                        brandBannerModel.bannerGroupId = it["bannerGroupId"]
                        brandBannerModel.bannerGroupType = it["bannerGroupType"]
                        brandBannerModel.image = it["image"]
                        brandBannerModel.url = it["url"]
                    }

                    val book = arguments?.getSerializable("TAG_BOOK") as? BookEntity
                    val pageInfo = arguments?.getSerializable("TAG_PAGE_INFO") as? EpubPageInfo
                    // Tap analytics carry the book, the current page and the banner ids. The image
                    // and target URLs are cut to their first 100 characters.
                    this@EpubFavoriteFragment.eventLogger.sendEvent(
                        "book_ad_tap", listOf(
                            Event("session_count", ""), Event("authcode", ""), Event("login_id", ""),
                            Event("lat", ""), Event("lon", ""), Event("product_id", ""),
                            Event("viewing_route", book?.getProcess ?: ""),
                            Event("ISBN", isbnEdition),
                            Event("series", book?.seriesName ?: ""),
                            Event("title", book?.title ?: ""),
                            Event("k_code", pageInfo?.pageKindCode ?: ""),
                            Event("k_name", pageInfo?.pageKindName ?: ""),
                            Event("page_no", pageInfo?.nombre ?: ""),
                            Event("branch_no", pageInfo?.branchNo ?: ""),
                            Event("adgrp_id", brandBannerModel.bannerGroupId ?: ""),
                            Event("ad_id", brandBannerModel.id ?: ""),
                            Event("c_url", brandBannerModel.image?.take(100) ?: ""),
                            Event("url", brandBannerModel.url?.take(100) ?: "")
                        )
                    )

                    // An internal banner opens its URL in WebViewInternalActivity through the
                    // "INTERNAL" extra. Any other type hands the URL to whatever app handles
                    // ACTION_VIEW.
                    if (brandBannerModel.bannerGroupType == BannerGroupType.INTERNAL.value) {
                        requireActivity().also {
                            val intent = Intent(it, WebViewInternalActivity::class.java)
                            intent.putExtra("INTERNAL", brandBannerModel.url)
                            startActivity(intent)
                        }
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(brandBannerModel.url)
                        startActivity(intent)
                    }
                }

                override fun onShownBanner(bannerMap: Map<String, String>) {
                    // An impression event is sent only for a non-empty banner map. Unlike the tap
                    // event, it includes the member id as login_id.
                    if (bannerMap.isNotEmpty()) {
                        val brandBannerModel = BrandBannerModel()
                        brandBannerModel.id = bannerMap.get("id")
                        brandBannerModel.bannerGroupId = bannerMap.get("bannerGroupId")
                        brandBannerModel.bannerGroupType = bannerMap.get("bannerGroupType")
                        brandBannerModel.image = bannerMap.get("image")
                        brandBannerModel.url = bannerMap.get("url")

                        val dataManager =
                            (requireActivity().application as MappleApplication).dataManager

                        val book = arguments?.getSerializable("TAG_BOOK") as? BookEntity
                        val pageInfo = arguments?.getSerializable("TAG_PAGE_INFO") as? EpubPageInfo

                        this@EpubFavoriteFragment.eventLogger.sendEvent(
                            "book_ad_ban", listOf(
                                Event("session_count", ""), Event(
                                    "authcode",
                                    ""
                                ),
                                Event("login_id", dataManager.memberId), Event(
                                    "lat",
                                    ""
                                ), Event("lon", ""), Event("product_id", ""),
                                Event("viewing_route", book?.getProcess ?: ""),
                                Event("ISBN", isbnEdition),
                                Event("series", book?.seriesName ?: ""),
                                Event("title", book?.title ?: ""),
                                Event("k_code", pageInfo?.pageKindCode ?: ""),
                                Event("k_name", pageInfo?.pageKindName ?: ""),
                                Event("page_no", pageInfo?.nombre ?: ""),
                                Event(
                                    "branch_no",
                                    pageInfo?.branchNo ?: ""
                                ),
                                Event("adgrp_id", brandBannerModel.bannerGroupId ?: ""),
                                Event("ad_id", brandBannerModel.id ?: ""),
                                Event(
                                    "c_url",
                                    brandBannerModel.image?.take(100) ?: ""
                                ),
                                Event("url", brandBannerModel.url?.take(100) ?: "")
                            )
                        )
                    }
                }
            }, false)

        binding.recyclerFavSpotEbook.adapter = adapter

        // The spot type fetches banners, and attachBannerList shows the empty image itself. Other
        // types show the favorite-specific empty image right away when there is nothing to list.
        if (isSpotOnFavoriteType()) {
            attachBannerList(isbnEdition)
        } else if (listFav.isNullOrEmpty()) {
            binding.nothingImage.setImageResource(R.drawable.nothing_favorite)
            binding.recyclerFavSpotEbook.visibility = View.GONE
            binding.nothingImage.visibility = View.VISIBLE
        }

        // The request key becomes "resultEpubFavoriteFragment". The listener is tied to this
        // fragment's lifecycle, so results are delivered once it is at least started.
        parentFragmentManager.setFragmentResultListener("result${EpubFavoriteFragment::class.simpleName}", this) {_, bundle ->
            Log.d("■", "EpubFavoriteFragment.setFragmentResultListener: bundle:" + bundle.toString())
            if (currentBundle == null) {
                currentBundle = Bundle()
            }

            // A non-zero cancel id means the note-add screen was left without saving. The clip
            // created for it is found by clip id and deleted again, and the add key is dropped so
            // no add toast or row update follows.
            bundle.getInt("result_cancel_add_clip", 0).also { cancelClipId ->
                if (cancelClipId != 0) {
                    // クリップ追加がキャンセルされたので、追加したクリップを削除する
                    val targetClip = clipList.find { it.data.clipId?.let { id -> cancelClipId == id }?: false }
                    targetClip?.also {
                        this.targetClip = it
                        this.targetClip!!.deleteFlg = true
                        tripnoteViewModel.deleteTripnoteClip(this.targetClip!!)
                    }

                    bundle.remove("result_cancel_add_clip")
                    currentBundle?.remove("result_add_clip")
                }
            }

            // Keys from the note-add screen override any key with the same name already gathered
            // in the observer.
            currentBundle!!.putAll(bundle)
            if (currentBundle!!.containsKey("result_add_clip") ||
                currentBundle!!.containsKey("result_del_clip")) {
                if (currentBundle!!.containsKey("result_mg_cd")) {
                    // Only the add key carries a clip id. When just a delete key is present this
                    // reads 0, which marks the row as unclipped below.
                    val clipId = currentBundle!!.getInt("result_add_clip", 0)
                    // Read from the incoming bundle only, so a flag stored by the delete branch
                    // does not count here. Absent means null, which the code below treats as
                    // false.
                    val isAnyTabinoteRegistered = if (bundle.containsKey("result_any_tabinote_registered_flg")) {
                        bundle.getBoolean("result_any_tabinote_registered_flg")
                    } else null
                    val mgCd = currentBundle!!.getString("result_mg_cd")

                    // Updates the first row with the result's mgCd. The same index is used in
                    // listFav, relying on both lists staying aligned.
                    for (i in 0 until clipList.size) {
                        if (clipList[i].data.mgCd == mgCd) {
                            listFav[i].memberFavId = clipId
                            // A row attached to any travel note gets the
                            // ANY_TABINOTE_REGISTERED_FLG_TRUE sort value; every other row gets 0.
                            listFav[i].sort = if (isAnyTabinoteRegistered == true) TripnoteClipModel.ANY_TABINOTE_REGISTERED_FLG_TRUE else 0
                            clipList[i].data.clipId = if (clipId > 0) clipId else null
                            clipList[i].clipRegisteredFlg = clipId > 0
                            clipList[i].data.anyTabinoteRegisteredFlg = isAnyTabinoteRegistered == true
                            adapter?.notifyItemChanged(i)

                            val activity = requireActivity()
                            if (activity is EpubOutlineActivity) {
                                activity.updateFavoriteItem(mgCd?.toIntOrNull()?: 0, clipId, isAnyTabinoteRegistered)
                            }
                            break
                        }
                    }
                }
            }

            // The add toast and event are skipped when the note-add screen reports through
            // result_show_toast_clip. The event uses the clip, source and book stored when that
            // screen was opened.
            if (currentBundle!!.containsKey("result_add_clip") && !currentBundle!!.containsKey("result_show_toast_clip")) {
                TripnoteUtil.showToast(
                    requireContext(),
                    resources.getString(R.string.tripnote_clip_toast_added)
                )

                val appInflowSource = arguments?.getString("appInflowSource")?: "screen_transition"
                eventClip?.let {
                    TripnoteUtil.sendEventOnAddClipSpot(
                        requireActivity(),
                        this@EpubFavoriteFragment,
                        appInflowSource,
                        it,
                        eventSource,
                        eventBook
                    )
                }
            }
            // The stored event data is cleared after every result, whether or not an event was
            // sent, so it cannot be reused for a later result.
            eventClip = null
            eventSource = null
            eventBook = null

            // Dropping the bundle means the next observer notice starts a fresh set of result
            // keys.
            currentBundle!!.clear()
            currentBundle = null
        }
    }

    /**
     * Fetches brand banners for the book, inserts them among the listed items, and then rebuilds
     * the adapter rows from the enlarged list.
     */
    private fun attachBannerList(publishId: String) {
        val dataManager = (requireActivity().application as MappleApplication).dataManager

        // The progress bar is shown only when there is nothing to display while the banners load.
        if (listFav.isNullOrEmpty()) {
            binding.progressBar.root.visibility = View.VISIBLE
        }
        val storeRepository = StoreRepository()
        compositeDisposable.add(
        storeRepository.fetchBrandBanner(dataManager!!.accessToken, publishId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.progressBar.root.visibility = View.GONE
                val book = arguments?.getSerializable("TAG_BOOK") as? BookEntity
                val pageInfo = arguments?.getSerializable("TAG_PAGE_INFO") as? EpubPageInfo

                // スポット3件ごとにバナーを挿入する
                var bannerIndex = 1
                // Example with 7 spots and 3 banners. The first banner goes to index 3 (size
                // becomes 8), the second to 1+6=7 (size 9), and the third would go to 2+9=11, past
                // the end, so it is appended. The result is s0 s1 s2 B0 s3 s4 s5 B1 s6 B2.
                it.forEachIndexed { index, brandBannerModel ->
                    val favoriteItemModel = FavoriteItemModel()
                    favoriteItemModel.type = "banner"
                    favoriteItemModel.expGuidesPicUrl1 = brandBannerModel.image
                    favoriteItemModel.genreFilterCode = 0

                    favoriteItemModel.bannerMap["id"] = brandBannerModel.id
                    favoriteItemModel.bannerMap["bannerGroupId"] = brandBannerModel.bannerGroupId
                    favoriteItemModel.bannerMap["bannerGroupType"] = brandBannerModel.bannerGroupType
                    favoriteItemModel.bannerMap["url"] = brandBannerModel.url
                    favoriteItemModel.bannerMap["image"] = brandBannerModel.image

                    // The banner's own index accounts for banners already inserted, and
                    // bannerIndex moves on only after a real insertion, so each banner follows
                    // three more spots.
                    val position = index + (bannerIndex * 3)
                    if (position < listFav.size) {
                        listFav.add(position, favoriteItemModel)
                        bannerIndex++
                    } else {
                        listFav.add(favoriteItemModel)
                    }
                }

                // Empty here means the book has no spots and the server returned no banners.
                if (listFav.isNullOrEmpty()) {
                    binding.nothingImage.setImageResource(R.drawable.nothing_spot)
                    binding.recyclerFavSpotEbook.visibility = View.GONE
                    binding.nothingImage.visibility = View.VISIBLE
                } else {
                    clipList.clear()
                    clipList.addAll(TripnoteClipModel.convertFromFavoriteItemModelList(requireContext(), listFav))
                    // A full refresh is used because insertions shift the positions of the
                    // existing rows.
                    binding.recyclerFavSpotEbook.adapter?.notifyDataSetChanged()
                }
            }, { error ->
                binding.progressBar.root.visibility = View.GONE
                Log.e("error", "attachBannerList: " + error.message)
                // On failure the spots stay listed without banners. The empty image appears only
                // when there were no spots at all.
                if (listFav.isNullOrEmpty()) {
                    binding.nothingImage.setImageResource(R.drawable.nothing_spot)
                    binding.recyclerFavSpotEbook.visibility = View.GONE
                    binding.nothingImage.visibility = View.VISIBLE
                }
            })
        )
    }

    private var eventClip: TripnoteClipModel? = null
    private var eventSource: String? = null
    private var eventBook: BookEntity? = null

    private var isNetworkAvailable = false

    /**
     * ConnectivityManager delivers these callbacks off the main thread, which is why the fetches
     * below are posted to the UI thread.
     */
    private var networkCallback: NetworkCallback = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            println("DKS onAvailable")
            isNetworkAvailable = true

            // viewLifecycleOwnerLiveData holds null while no view exists. The state check
            // therefore also guards the ViewModel accessor, which throws after onDestroyView.
            val viewState = viewLifecycleOwnerLiveData.value?.lifecycle?.currentState
            if (viewState == Lifecycle.State.STARTED || viewState == Lifecycle.State.RESUMED) {
                // Refetches only when the note list has never loaded and a token exists, which
                // covers the case where the screen opened while offline.
                if (tripnoteViewModel.tripnoteNoteListLiveData.value == null &&
                    tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                    requireActivity().runOnUiThread {
                        tripnoteViewModel.fetchTripnoteClipList("spot", null)
                        tripnoteViewModel.fetchTripnoteNoteList(null, null)
                    }
                }
            }
        }

        override fun onLost(network: Network) {
            // Turns sub-button taps back into the offline dialog until the network is available
            // again.
            isNetworkAvailable = false
        }
    }

    /**
     * Uses the default-network callback on API 24 and above. Older versions listen to any network
     * that has internet capability.
     */
    private fun checkChangeNetwork() {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val builder =
                NetworkRequest.Builder()
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        }
    }

    private fun showLoginDialog() {
        // After a successful login the token, account info and member id are saved before
        // refetching, so the ViewModel's requests use the new token.
        LoginDialog.showLogInDialog(
            requireActivity(),
            parentFragmentManager,
            object : LoginDialog.CallbackLogin {
                override fun onLoginSuccess(
                    email: String,
                    pass: String,
                    token: String,
                    memberId: Long
                ) {
                    (requireActivity().application as MappleApplication).run {
                        dataManager?.setToken(token)
                        dataManager?.saveAccountInfo(email, pass, token)
                        dataManager?.saveMemberId(memberId.toString())
                    }

                    tripnoteViewModel.fetchTripnoteClipList("spot", null)
                    tripnoteViewModel.fetchTripnoteNoteList(null, null)
                }

                override fun onCloseDialog() {}
            }
        )
    }

    companion object {
        /**
         * Without a book or page info, the analytics fields taken from them are empty, and the
         * ISBN for a clip comes only from the clip itself.
         */
        fun newInstance(isbnEdition: String, favList: ArrayList<FavoriteItem>, favoriteType: String): EpubFavoriteFragment {
            return EpubFavoriteFragment().apply {
                arguments = Bundle().apply {
                    putString("TAG_ISBN_EDITION", isbnEdition)
                    putParcelableArrayList("TAG_FAV_ITEM_LIST", favList)
                    putString("TAG_FAVORITE_TYPE", favoriteType)
                }
            }
        }

        /**
         * Also stores the book and current page, which supply the ISBN fallback and the book and
         * page fields of the clip and banner analytics.
         */
        fun newInstance(isbnEdition: String, favList: ArrayList<FavoriteItem>, favoriteType: String, book: BookEntity, pageInfo: EpubPageInfo): EpubFavoriteFragment {
            return EpubFavoriteFragment().apply {
                arguments = Bundle().apply {
                    putString("TAG_ISBN_EDITION", isbnEdition)
                    putParcelableArrayList("TAG_FAV_ITEM_LIST", favList)
                    putString("TAG_FAVORITE_TYPE", favoriteType)
                    putSerializable("TAG_BOOK", book)
                    putSerializable("TAG_PAGE_INFO", pageInfo)
                }
            }
        }
    }
}
