/*
 * Shows a downloaded EPUB book page by page from a local HTTP server, using a one-page pager
 * adapter in portrait and a two-page spread adapter in landscape. onCreate parses the book, starts
 * serving it and reads two CSV files into pageList, which ties each reading-order index to a page
 * kind, number and branch. Every page change funnels into onPageSelected, which saves the
 * position, looks up spots and bookmarks for the visible page and sends analytics. Bookmarks live
 * both on the server through StoreRepository and in the local bookmarkDao, while favourite spots
 * come from tripnoteViewModel online or LocalDb offline.
 */
package jp.dordetia.android.mapplelink.epub

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.altetra.cxensesdk.model.CustomParameter
import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BannerGroupType
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookmarkModel
import jp.dordetia.android.mapplelink.WebViewInternalActivity
import jp.dordetia.android.mapplelink.activity.MapsOfflineActivity
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil
import jp.dordetia.android.mapplelink.activity.winker_map.GuideStatus
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.BookmarkVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.FragmentBackStackManager
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.databinding.ActivityEpubBinding
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.db.entity.BookmarkEntity
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.epub.adapter.BannerItem
import jp.dordetia.android.mapplelink.epub.adapter.BannerItemType
import jp.dordetia.android.mapplelink.epub.adapter.BrandBannerListAdapter
import jp.dordetia.android.mapplelink.epub.adapter.EpubBannerAdapter
import jp.dordetia.android.mapplelink.epub.adapter.EpubDoublePagerAdapter
import jp.dordetia.android.mapplelink.epub.adapter.EpubPagerAdapter
import jp.dordetia.android.mapplelink.epub.adapter.EpubThumbDoublePagerAdapter
import jp.dordetia.android.mapplelink.epub.adapter.SpotModalAdapter
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.model.EpubPageInfo
import jp.dordetia.android.mapplelink.repo.StoreRepository
import jp.dordetia.android.mapplelink.tripnote.TripnoteViewModel
import jp.dordetia.android.mapplelink.utils.AdgProvider
import jp.dordetia.android.mapplelink.utils.DateUtils
import jp.dordetia.android.mapplelink.utils.DirectoryHelper
import jp.dordetia.android.mapplelink.utils.EpubHostManager
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.checkIfLoggedIn
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.utils.PreferenceUtil
import jp.dordetia.android.mapplelink.widget.MappleDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.readium.r2.shared.Link
import org.readium.r2.shared.Publication
import org.readium.r2.streamer.parser.epub.EpubParser

/**
 * This activity hosts the epub page viewer.
 */
class MainActivity : AppCompatActivity(), Navigator, OnMapReadyCallback, LoginDialog.CallbackLogin {
    /**
     * Throws NullPointerException while _binding is null, that is before onCreate inflates the
     * layout and after onDestroy clears it; code that may run late, like the isBookmarked setter,
     * reads _binding instead.
     */
    internal val binding get() = _binding!!
    private var _binding: ActivityEpubBinding? = null
    private var _tripnoteViewModel: TripnoteViewModel? = null

    /**
     * Built once by setUpDownloadingDialog at the very start of onCreate and reused for every
     * update download; setupProgress writes the percentage into its progress views.
     */
    private lateinit var downloadingDialog: BottomSheetDialog
    /**
     * Assigned on the download executor thread in downloadBook; the cancel button reaches it only
     * when enqueue is non-null, and enqueue is set right after dm.
     */
    private lateinit var dm: DownloadManager
    /**
     * Id from DownloadManager.enqueue for the update download; null until the first download,
     * which lets the cancel button and setupProgress skip when nothing was queued.
     */
    private var enqueue: Long? = null
    /**
     * Counts calls to showDownloadFinishedDialog so that only one finished dialog opens at a time;
     * its close button sets the count back to 0.
     */
    private var dfCount = 0

    /**
     * Same pattern as binding: valid from onCreate until onDestroy sets _tripnoteViewModel to
     * null.
     */
    private val tripnoteViewModel: TripnoteViewModel get() = _tripnoteViewModel!!

    private var behavior: BottomSheetBehavior<ConstraintLayout>? = null

    companion object {
        /**
         * Never stored in a field; getViewMode derives it from the type of the pager's current
         * adapter.
         */
        enum class ViewMode {
            SINGLE,
            DOUBLE
        }

        /**
         * Key of the BookEntity extra in the starting intent and in the saved instance state.
         */
        const val BOOK = "book"
    }

    /**
     * Ties an Rx subscription to compositeDisposable, so onDestroy disposes it along with the
     * others.
     */
    fun Disposable.addToDisposable() {
        this@MainActivity.compositeDisposable.add(this)
    }

    private var mappleDialog: MappleDialog? = null
    /**
     * Set only by onMapReady; until then updateGoogleMapModal does nothing, and the markers are
     * built from listSpot when the map arrives.
     */
    private var isMapReady = false
    private lateinit var epubHostManager: EpubHostManager
    /**
     * Created in onCreate and started again by every onPageSelected; it sends the page-view events
     * once a page has stayed on screen for about five seconds.
     */
    private lateinit var fiveSecondsTimer: CountDownTimer
    private lateinit var publicationPath: String
    private lateinit var publicationFileName: String
    private lateinit var publication: Publication
    /**
     * Pager position, not reading-order index: in landscape it counts spreads, so position 3 can
     * hold pages 5 and 6.
     */
    private var currentPage = 0
    private var isFullScreenMode = false
    private lateinit var pagerAdapter: EpubPagerAdapter
    private lateinit var doublePagerAdapter: EpubDoublePagerAdapter
    private var thumbDoublePagerAdapter: EpubThumbDoublePagerAdapter? = null
    private var isSeekbarScrolling = false
    private val baseURL: String
        get() {
            val port = PreferenceUtil.instance.getString("$publicationIdentifier-publicationPort")
                ?.let { Integer.parseInt(it) }
            return "http://127.0.0.1:$port/$publicationFileName"
        }

    private val brandBannerListAdapter: BrandBannerListAdapter by lazy {
        BrandBannerListAdapter()
    }

    /**
     * Placeholder until onCreate replaces it from the intent or the saved state.
     */
    private var book: BookEntity = BookEntity()
    /**
     * imageRef of the current reading-order page, updated by onPageSelected and kept across
     * recreation through onSaveInstanceState; setUpPager consults it only in landscape.
     */
    private var lastPageUrlSaved: String? = null
    /**
     * Rows shown by bannerAdapter; the close and button callbacks in createNotificationList remove
     * rows by their position here, so this list and the adapter's copy must stay in the same
     * order.
     */
    private var banners: MutableList<BannerItem> = mutableListOf()
    private var bannerAdapter: EpubBannerAdapter? = null
    /**
     * Same value as isbnEdition; used as the key for LocalDb bookmarks and for the FileUtil paths
     * of the spot database.
     */
    private var mPublishId: String = ""
    private var newBookmark: BookmarkVo? = null
    private var mMapList: List<MapListVo> = emptyList()
    private var bookTitle = ""
    /**
     * Spots of the page on screen, filled by searchSpotInPage; updateFavorite sets their favourite
     * flags and showSpotInMap turns them into markers.
     */
    private var listSpot: MutableList<SpotVo> = mutableListOf()
    private var spotAdapter: SpotModalAdapter? = null
    /**
     * Null when FileUtil finds no spot database file for the book; spot lookups then return empty
     * or do nothing.
     */
    private var mSpotDb: SpotDb? = null
    private var googleMap: GoogleMap? = null
    private var mWorkingDir: String? = null
    private var mSqliteFileName: String? = null
    private var isMapsOffline: Boolean = true
    private lateinit var viewModel: EPubViewModel
    /**
     * Markers on the map for the current page, in listSpot order with zero-coordinate spots left
     * out; callers remove them from the map before clearing the list.
     */
    private var mapMarkerLocation: MutableList<Marker> = mutableListOf()
    private var listLatLngSpot: MutableList<LatLng> = mutableListOf()
    private var mLocation: LatLng = LatLng(35.3, 139.13)
    /**
     * Zoom level used by moveTo.
     */
    private var cameraZoom: Float = 12.0f
    /**
     * The setter updates the field at once but posts the visibility change to the main dispatcher,
     * so the view catches up a moment later; it also resets isOptionShown.
     */
    private var isShowingSlider: Boolean = true
        set(value) {
            GlobalScope.launch(Dispatchers.Main) {
                isOptionShown = false
                if (value) {
                    binding.sliderView.visibility = View.VISIBLE
                } else {
                    binding.sliderView.visibility = View.GONE
                }
            }
            field = value
        }

    private var isOptionShown = false
    private var isDownloadMap: Boolean = true
    private var isBottomSheet: Boolean = true
    private var popWindow: PopupWindow? = null
    /**
     * Starts false and changes only in networkCallback, so until the first onAvailable arrives the
     * screen behaves as offline and the bookmark buttons show the network error dialog.
     */
    private var isNetworkAvailable = false
    /**
     * Becomes true once the first clip list from tripnoteViewModel is applied; the spot footer
     * button uses it to fetch before it opens the outline.
     */
    private var isInitializedFavorite = false

    private var currentMarkerSelected: Marker? = null
    private var currentLatLng: LatLng? = null
    private var dataManager: DataManager? = null
    private var listFavorite: MutableList<FavoriteItem> = mutableListOf()
    private var fragmentBackStackManager: FragmentBackStackManager? = null
    /**
     * Cleared on every page change.
     */
    private var brandBannerEventsFlag: HashMap<Int, Boolean> = hashMapOf()

    private val triggerFavorite: PublishSubject<Pair<SpotVo, Int>> by lazy {
        PublishSubject.create()
    }

    private val triggerGetList: PublishSubject<Unit> by lazy {
        PublishSubject.create()
    }

    /**
     * Disposed in onDestroy, which stops server bookmark calls that are still running from
     * reaching their subscribers.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * One entry per data row of the pageinfo CSV, expected to line up with
     * publication.readingOrder index for index; it stays empty when the CSV is missing, which
     * makes onPageSelected return before its spot, bookmark and analytics steps.
     */
    private var pageList: MutableList<EpubPageInfo> = mutableListOf()
    private lateinit var mAdgProvider: AdgProvider

    /**
     * Source code sent with the next book_page_move event: "1" after a slider jump, the outline's
     * value after onActivityResult, and "2" when nothing set it; onPageSelected resets it to ""
     * after sending.
     */
    private var opeSource = ""

    private val bookmarkDao = MappleDatabase.getInstance(this).bookmarkDao()

    private val bookDao = MappleDatabase.getInstance(this).bookDao()
    /**
     * Identifier from the EPUB metadata, or "" when the book has none; baseURL uses it to find the
     * server port.
     */
    private var publicationIdentifier = ""
    private var isbnEdition = ""
    /**
     * Bookmark rows for the visible page and, in a two-page spread, the page after it; assigning
     * it recomputes isBookmarked, so the header icon follows every change.
     */
    private var currentPageBookmarkEntity: Pair<BookmarkEntity?, BookmarkEntity?> =
        Pair(null, null)
        set(value) {
            isBookmarked = value.first != null || value.second != null
            field = value
        }
    /**
     * Posts the icon change to the main dispatcher and goes through _binding, so a post that lands
     * after onDestroy changes nothing.
     */
    private var isBookmarked = false
        set(value) {
            GlobalScope.launch(Dispatchers.Main) {
                _binding?.headerBookmarkBtn?.setImageResource(
                    if (value) {
                        R.drawable.ic_bookmark_on
                    } else {
                        R.drawable.ic_bookmark_off
                    }
                )
            }
            field = value
        }
    /**
     * Rows of the pagekind CSV without its header row; loadPageList looks up kind names and map
     * icons here.
     */
    private var pagekindCSV: List<List<String>> = emptyList()
    private var pageinfoCSV: List<List<String>> = emptyList()

    /**
     * One entry per landscape spread as (left URL, right URL), with the second null for a lone
     * page; its index equals the double adapter's position, which getCurrentPageIndex and
     * getPageIndex rely on.
     */
    private var urlPairs: List<Pair<String?, String?>> = listOf()

    /**
     * The order of the steps matters: readCSVs must fill pageList before setUpPager, whose page
     * selection reads it, and setUpPager must run before setUpToolBar and setUpProgressBar.
     * initDataModal opens the spot database only after the pager has shown its first page, so that
     * page gets its spots when onResume calls onPageSelected again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityEpubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpDownloadingDialog()
        if (savedInstanceState == null) {
            // A missing or wrongly typed extra makes this cast throw.
            book = intent.getSerializableExtra(BOOK) as BookEntity
        } else {
            book = savedInstanceState.getSerializable(BOOK) as BookEntity
            lastPageUrlSaved = savedInstanceState.getString("lastPageUrlSaved")
        }
        isbnEdition = book.isbnEdition

        epubHostManager = EpubHostManager.instance
        epubHostManager.initialize(this)

        bookTitle = book.title

        // The book file sits in the folder named by isbnEdition under the same name with ".epub";
        // downloadBook replaces this same file on update.
        publicationPath = DirectoryHelper.getFile(
            this,
            isbnEdition,
            isbnEdition,
            ".epub"
        ).absolutePath
        val parser = EpubParser()

        // When parsing fails the activity finishes and returns here, leaving the pager, timer and
        // network callback unset; onDestroy checks doublePagerAdapter to handle that case.
        val pubBox = parser.parse(publicationPath, bookTitle) ?: run {
            Log.d("ERROR", "PUB IS NULL")
            finish()
            return
        }
        publication = pubBox.publication
        publicationFileName = isbnEdition + ".epub"
        publicationIdentifier = publication.metadata.identifier ?: ""
        mPublishId = isbnEdition

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN)
        val date = Date(System.currentTimeMillis())
        val currentTime = sdf.format(date)

        bookDao.updateLastAccessTime(currentTime, isbnEdition)

        // Registers the parsed book under publicationFileName, the same name baseURL ends with, so
        // page URLs resolve to this book.
        epubHostManager.prepareToServe(this, pubBox, publicationFileName)

        // monitoring the change of network connectivity
        checkChangeNetwork()
        // dataManager and viewModel are filled only in this branch; later code in onCreate
        // dereferences dataManager with !!.
        val mappleApplication = application
        if (mappleApplication is MappleApplication) {
            dataManager = mappleApplication.dataManager
            viewModel = EPubViewModel()
            viewModel.injectData(this, dataManager!!)
            viewModel.setEdition(isbnEdition)
        }
        _tripnoteViewModel = ViewModelProvider(this)[TripnoteViewModel::class.java]
        tripnoteViewModel.context = applicationContext
        if (mappleApplication is MappleApplication) {
            tripnoteViewModel.dataManager = mappleApplication.dataManager
        }
        tripnoteViewModel.rootView = binding.root
        // readCSVs fills pageList, which syncBookmarkList searches when the server bookmark reply
        // arrives.
        readCSVs()
        loadBookmarkListFromServer()
        fragmentBackStackManager = FragmentBackStackManager(this, supportFragmentManager, dataManager!!)
        // The timer runs 10 s with one tick per second; the events go out on the first tick with 5
        // s or less left, about five seconds after start, and cancel() stops further ticks, so one
        // page view is logged per start. onFinish stays empty because the timer is cancelled
        // before it ends.
        fiveSecondsTimer =
            object : CountDownTimer(10000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (millisUntilFinished <= 5000) {
                        if (getCurrentPageInfo() != null) {
                            // display_mode is "1" in portrait with the bottom menu visible, "2" in
                            // portrait with it hidden and "3" in landscape.
                            val displayMode = if (Configuration.ORIENTATION_PORTRAIT == resources.configuration.orientation) {
                                if (binding.epubBottomMenu.isVisible) "1" else "2"
                            } else {
                                "3"
                            }
                            getEventLogger().sendEvent(
                                "book_page",
                                listOf(
                                    Event("ISBN", isbnEdition),
                                    Event("series", book.seriesName),
                                    Event("title", book.title),
                                    Event("k_code", getCurrentPageInfo()?.pageKindCode),
                                    Event("k_name", getCurrentPageInfo()?.pageKindName),
                                    Event("page_no", getCurrentPageInfo()?.nombre),
                                    Event("branch_no", getCurrentPageInfo()?.branchNo),
                                    Event("display_mode", displayMode),
                                    Event("viewing_route", book.getProcess)
                                )
                            )

                            (application as MappleApplication).pianoEventLogger.sendPerformanceEvent(
                                "book_page",
                                listOf(
                                    CustomParameter("isbn_edition", isbnEdition),
                                    CustomParameter("bookinfo", "$isbnEdition#${book.seriesName}#${book.title}"),
                                    CustomParameter("get_process", book.getProcess ?: ""),
                                    CustomParameter("display_mode", displayMode),
                                    CustomParameter("k_code", getCurrentPageInfo()?.pageKindCode ?: ""),
                                    CustomParameter("k_name", getCurrentPageInfo()?.pageKindName ?: ""),
                                    CustomParameter("page_no", getCurrentPageInfo()?.nombre ?: ""),
                                    CustomParameter("branch_no", getCurrentPageInfo()?.branchNo ?: "")
                                )
                            )
                        }
                        this.cancel()
                    }
                }

                override fun onFinish() {
                }
            }
        setUpPager()
        setUpToolBar()
        setUpProgressBar()
        createNotificationList()
        initDataModal()
        injectData()

        // Sent once per creation of the activity, before any page has been viewed for five
        // seconds.
        getEventLogger().sendEvent(
            "book_disp",
            listOf(
                Event("ISBN", book.isbnEdition),
                Event("series", book.seriesName),
                Event("title", book.title),
                Event("viewing_route", book.getProcess)
            )
        )

        (application as MappleApplication).pianoEventLogger.sendPerformanceEvent(
            "openbook",
            listOf(
                CustomParameter("isbn_edition", book.isbnEdition),
                CustomParameter("bookinfo", "${book.isbnEdition}#${book.seriesName}#${book.title}"),
                CustomParameter("get_process", book.getProcess ?: "")
            )
        )

        // Whenever the fragment back stack changes, favourites are refreshed: from LocalDb when
        // offline or without an access token, otherwise through tripnoteViewModel, whose reply
        // arrives in the observer set up by injectData.
        supportFragmentManager.addOnBackStackChangedListener {
            if (!isNetworkAvailable || dataManager?.accessToken.isNullOrEmpty()) {
                offlineFavoriteData()
            } else {
                tripnoteViewModel.fetchTripnoteClipList("spot", null)
            }
        }
    }

    /**
     * Keeps the book and the last page reference so onCreate can restore the same page after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d("■", "onSaveInstanceState" )
        outState.putSerializable(BOOK, book)
        outState.putString("lastPageUrlSaved", lastPageUrlSaved)
    }

    /**
     * Rebuilds listFavorite from the bookmarks stored in LocalDb for this book and refreshes the
     * spot flags without writing LocalDb back; getBookmarkList returning null makes the !! throw.
     */
    private fun offlineFavoriteData() {
        val localDb = LocalDb(this)
        val favoriteItems = localDb.getBookmarkList(mPublishId)!!.map {
            FavoriteItem().apply {
                memo = it.memo
                mgCd = it.spotId
                title = it.spotName
                type = "spot"
                expGuidesCopy = it.spotName
            }
        }
        listFavorite.clear()
        listFavorite.addAll(favoriteItems)
        updateFavorite(false)
    }

    /**
     * Every non-null clip list replaces listFavorite and rewrites LocalDb through
     * updateFavorite(true), so the local store mirrors the server after each fetch.
     */
    private fun injectData() {
        tripnoteViewModel.tripnoteClipListLiveData.observe(this) {
            it?.let {
                listFavorite.clear()
                it.forEach { clipModel ->
                    listFavorite.add(clipModel.convertToFavoriteItem())
                }
                updateFavorite(true)
                isInitializedFavorite = true
            }
        }
    }

    /**
     * With isUpdateDb, LocalDb bookmarks are deleted at once and re-added on an IO thread for
     * every favourite whose code matches a spot in the book's spot database, a pass of favourites
     * × spots comparisons. Without it only the in-memory flags change. In both cases the listSpot
     * flags are rebuilt and the spot adapter is redrawn.
     */
    private fun updateFavorite(isUpdateDb: Boolean) {
        val localDb = LocalDb(this)
        if (isUpdateDb) {
            localDb.deleteAllBookmark(false)
            Observable.just(isUpdateDb).subscribeOn(Schedulers.io())
                .flatMap { Observable.just(getAllSpot()) }
                .subscribe({
                    for (item in listFavorite) {
                        for (data in it) {
                            // Both codes go through toString, so values of different types with
                            // the same text, such as 123 and "123", match.
                            if (item.mgCd.toString() == data.mgdCode.toString()) {
                                updateDb(localDb, item)
                            }
                        }
                    }
                }, {
                        throwable -> throwable.printStackTrace()
                }).addToDisposable()
        }
        // Flags are cleared first so a spot removed from favourites loses its flag;
        // memberFavoriteId falls back to 0 when the favourite has none.
        for (i in 0 until listSpot.size) {
            listSpot[i].isFavorite = false
        }
        for (item in listFavorite) {
            for (i in 0 until listSpot.size) {
                if (item.mgCd.toString() == listSpot[i].mgdCode.toString()) {
                    listSpot[i].isFavorite = true
                    listSpot[i].memberFavoriteId = item.memberFavoriteId ?: 0
                }
            }
        }
        spotAdapter?.notifyDataSetChanged()
    }

    /**
     * Reopens the spot database and reassigns mWorkingDir, mSqliteFileName and mSpotDb as a side
     * effect, on the IO thread when called from updateFavorite; returns an empty list when no
     * database file exists.
     */
    private fun getAllSpot(): List<SpotVo> {
        mWorkingDir = FileUtil.getWorkingDirectoryPath(this, mPublishId)
        mSqliteFileName = FileUtil.getDbFilePath(this, mPublishId)
        return if (mSqliteFileName != null) {
            mSpotDb = SpotDb(this, mSqliteFileName!!)
            mSpotDb!!.allSpotList
        } else ArrayList()
    }

    /**
     * Spots for the page on screen, used for the outline's spot tab. Only pages with branchNo "00"
     * have spots; other branches, a missing database or a page beyond pageList give an empty list,
     * and a non-numeric historyKind or nombre makes parseInt throw.
     */
    private fun getPageSpot(): List<SpotVo> {
        if (mSpotDb != null) {
            val pageInfo = pageList.getOrNull(getCurrentPageIndex()) ?: return listOf()
            if(pageInfo.branchNo == "00") {
                with (mSpotDb!!) {
                    return getSearchSpotListFromPage(
                        Integer.parseInt(pageInfo.historyKind),
                        Integer.parseInt(pageInfo.nombre),
                        isSupportedDynamicCategory
                    )
                }
            }
        }
        return listOf()
    }
    /**
     * Stores one LocalDb bookmark for a favourite: looks the spot up by its code, copies name,
     * position, category and first photo ("" when absent) and stamps the current time. Nothing is
     * stored when the spot database is missing or has no such spot.
     */
    private fun updateDb(localDb: LocalDb, favItem: FavoriteItem) {
        val spotVo = favItem.mgCd?.toInt()?.let { mSpotDb?.getSpotData(it,
            GuideStatus.getInstance().isSupportedDynamicCategory) }
        if (spotVo != null) {
            newBookmark = BookmarkVo()
            newBookmark!!.seq = spotVo.mgdCode
            newBookmark!!.publishId = isbnEdition
            newBookmark!!.spotId = spotVo.mgdCode
            newBookmark!!.spotName = spotVo.name
            newBookmark!!.latitude = spotVo.latitude
            newBookmark!!.longitude = spotVo.longitude
            newBookmark!!.categoryCode = spotVo.categoryLarge
            newBookmark!!.photoName = if (spotVo.gPhoto1 != null) spotVo.gPhoto1 else ""
            newBookmark!!.addDate = Calendar.getInstance().time
            localDb.addBookmark(newBookmark!!)
        }
    }

    /**
     * setup the epub page pager for swiping horizontally
     */
    private fun setUpPager() {
        Log.d("■", "setUpPager" )
        // Position i in this list is reading-order index i; the single-page adapter shows these
        // URLs one per page.
        val resourceList: List<Link> = publication.readingOrder
        val resourceURL: MutableList<String> = mutableListOf()
        for (resource in resourceList) {
            val url = baseURL + resource.imageRef
            resourceURL.add(url)
        }

        pagerAdapter = EpubPagerAdapter(
            this@MainActivity.supportFragmentManager,
            resourceURL,
            this@MainActivity.lifecycle
        )
        pagerAdapter.notifyDataSetChanged()

        // Groups pages into landscape spreads by each page's "page" property. A "center" page
        // stands alone; "left" then "right" become one spread; "right" then "left" are stored
        // swapped so the left page comes first; any other page stands alone. Properties [center,
        // right, left, left, right] give (u0, null), (u2, u1), (u3, u4): three spreads for five
        // pages.
        val doublePageUrls: MutableList<Pair<String?, String?>> = mutableListOf()
        var i = 0
        while (i < resourceURL.size) {
            val currentProperty = publication.readingOrder[i].properties.page
            val nextProperty = publication.readingOrder.getOrNull(i + 1)?.properties?.page
            val currentResourceURL = resourceURL.getOrNull(i)
            val nextResourceURL = resourceURL.getOrNull(i + 1)
            when {
                currentProperty == "center" -> {
                    doublePageUrls.add(Pair(currentResourceURL, null))
                    i += 1
                }
                currentProperty == "left" && nextProperty == "right" -> {
                    doublePageUrls.add(Pair(currentResourceURL, nextResourceURL))
                    i += 2
                }
                currentProperty == "right" && nextProperty == "left" -> {
                    doublePageUrls.add(Pair(nextResourceURL, currentResourceURL))
                    i += 2
                }
                else -> {
                    doublePageUrls.add(Pair(currentResourceURL, null))
                    i += 1
                }
            }
        }
        urlPairs = doublePageUrls

        doublePagerAdapter = EpubDoublePagerAdapter(this@MainActivity.supportFragmentManager, doublePageUrls, this@MainActivity.lifecycle)
        doublePagerAdapter.notifyDataSetChanged()

        // The adapter is detached before the one for the current orientation is attached, so
        // getViewMode reports the new mode from here on.
        binding.resourcePager.adapter = null
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.resourcePager.apply {
                binding.resourcePager.adapter = pagerAdapter
                adapter?.notifyDataSetChanged()
            }
        } else {
            binding.resourcePager.apply {
                binding.resourcePager.adapter = doublePagerAdapter
                adapter?.notifyDataSetChanged()
            }
        }
        // Makes swipes and page order follow a right-to-left book.
        if (this@MainActivity.isRTL()) {
            binding.resourcePager.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        binding.resourcePager.registerOnPageChangeCallback(object  : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // currentPage is set before the activity's handler runs, which sets it again.
            override fun onPageSelected(position: Int) {
                currentPage = position
                this@MainActivity.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Keeps three pages on each side of the visible one alive, so neighbouring pages are
        // already loaded when swiped in.
        binding.resourcePager.offscreenPageLimit = 3
        // Restores the last page: landscape tries the saved-state URL, then the book's stored URL,
        // then its stored index; portrait skips the saved-state URL. With none of them the handler
        // is called directly for page 0, since no setCurrentItem is issued.
        val lastPageIndex = book.lastPageIndex
        val lastPageUrl = book.lastPageUrl
        val lastPageUrlSaved = lastPageUrlSaved
        if (publication.readingOrder.size > 0) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                when {
                    lastPageUrlSaved != null -> {
                        binding.resourcePager.setCurrentItem(getPagerPosition(lastPageUrlSaved), false)
                    }
                    lastPageUrl != null -> {
                        binding.resourcePager.setCurrentItem(getPagerPosition(lastPageUrl), false)
                    }
                    lastPageIndex != null -> {
                        binding.resourcePager.setCurrentItem(getPagerPosition(lastPageIndex), false)
                    }
                    else -> {
                        this@MainActivity.onPageSelected(0)
                    }
                }
            } else {
                when {
                    lastPageUrl != null -> {
                        binding.resourcePager.setCurrentItem(getPagerPosition(lastPageUrl), false)
                    }
                    lastPageIndex != null -> {
                        binding.resourcePager.setCurrentItem(getPagerPosition(lastPageIndex), false)
                    }
                    else -> {
                        this@MainActivity.onPageSelected(0)
                    }
                }
            }
        }
    }
    /**
     * Runs on every page change, from the pager callback, from onResume and after login. It stores
     * the reading-order index in bookDao and moves the slider; when pageList covers the page it
     * also refreshes spots, favourite flags and the bookmark icon, restarts the view timer and
     * sends the page-move events.
     */
    private fun onPageSelected(position: Int) {
        // A page change that no control claimed is sent with opeSource "2".
        if (opeSource.isEmpty()) opeSource = "2"
        currentPage = position
        bookDao.updateLastPageIndex(getCurrentPageIndex(), isbnEdition)
        lastPageUrlSaved = publication.readingOrder[getCurrentPageIndex()].imageRef


        // The slider's max is the last reading-order index, so in double mode the spread position
        // is doubled: spread 3 shows as 6.
        if (getViewMode() == ViewMode.SINGLE) {
            binding.progressBar.progress = position
        } else {
            binding.progressBar.progress = 2 * position
        }
        setPageNumber(getCurrentPageIndex())
        // Without a CSV row for this page, spots, bookmark lookup, timer and analytics are
        // skipped.
        if (pageList.size <= getCurrentPageIndex()) return
        val page = pageList[getCurrentPageIndex()]
        searchSpotInPage(Integer.parseInt(page.historyKind), Integer.parseInt(page.nombre), page.branchNo)
        updateFavorite(false)
        // The DAO lookups run on the IO dispatcher. The setter of currentPageBookmarkEntity pushes
        // the icon change back to the Main dispatcher. When the user is not logged in, the pair is
        // cleared so the icon shows off. The pager is read before, as the activity may be gone
        // when the lookups end.
        val viewMode = getViewMode()
        val pageIndex = getCurrentPageIndex()
        GlobalScope.launch(Dispatchers.IO) {
            // Only the first row returned for the page is kept.
            val result = bookmarkDao.get(isbnEdition, page.pageKindCode, page.nombre, page.branchNo)

            currentPageBookmarkEntity = if(!checkIfLoggedIn(dataManager)){
                null to null
            }else if (viewMode == ViewMode.SINGLE) {
                result.firstOrNull() to null
            } else {
                // In double mode the page after the current one also belongs to the visible
                // spread, so its bookmark counts toward the icon as well, unless the spread holds
                // one page.
                val page2 = if (urlPairs.getOrNull(position)?.second != null) pageList.getOrNull(pageIndex + 1) else null
                if (page2 != null) {
                    val result2 = bookmarkDao.get(
                        isbnEdition,
                        page2.pageKindCode,
                        page2.nombre,
                        page2.branchNo
                    )
                    result.firstOrNull() to result2.firstOrNull()
                } else {
                    result.firstOrNull() to null
                }
            }
        }

        // start() begins a new five-second count for the page now shown, and the banner event
        // flags are cleared for it.
        fiveSecondsTimer.start()
        brandBannerEventsFlag.clear()

        (application as MappleApplication).eventLogger.sendEvent(
            "book_page_move",
            listOf(
                Event("session_count", ""),
                Event("authcode", ""),
                Event("login_id", ""),
                Event("lat", ""),
                Event("lon", ""),
                Event("product_id", ""),
                Event("viewing_route", book.getProcess),
                Event("ope_source", opeSource),
                Event("ISBN", isbnEdition),
                Event("series", book.seriesName),
                Event("title", book.title),
                Event("k_code", getCurrentPageInfo()?.pageKindCode),
                Event("k_name", getCurrentPageInfo()?.pageKindName),
                Event("page_no", getCurrentPageInfo()?.nombre),
                Event("branch_no", getCurrentPageInfo()?.branchNo)
            )
        )

        (application as MappleApplication).pianoEventLogger.sendPerformanceEvent(
            "book_page_move",
            listOf(
                CustomParameter("isbn_edition", book.isbnEdition),
                CustomParameter("bookinfo", "${book.isbnEdition}#${book.seriesName}#${book.title}"),
                CustomParameter("get_process", book.getProcess ?: ""),
                CustomParameter("ope_source", opeSource),
                CustomParameter("k_code", getCurrentPageInfo()?.pageKindCode ?: ""),
                CustomParameter("k_name", getCurrentPageInfo()?.pageKindName ?: ""),
                CustomParameter("page_no", getCurrentPageInfo()?.nombre ?: ""),
                CustomParameter("branch_no", getCurrentPageInfo()?.branchNo ?: "")
            )
        )
        // Reset so the next change counts as "2" unless a control sets it.
        opeSource = ""
    }
    /**
     * Reads both CSV files of the book when present and drops their first row as a header; an
     * empty file makes removeAt(0) throw. loadPageList runs even when a file is missing, giving no
     * pages without pageinfo and empty kind names without pagekind.
     */
    private fun readCSVs() {
        if (DirectoryHelper.isFileExists(this, isbnEdition, "${isbnEdition}_pagekind", ".csv")) {
            val reader = csvReader()
            val file = DirectoryHelper.getFile(this, isbnEdition, "${isbnEdition}_pagekind", ".csv")
            val rows = reader.readAll(file).toMutableList()
            rows.removeAt(0)
            pagekindCSV = rows
        }
        if (DirectoryHelper.isFileExists(this, isbnEdition, "${isbnEdition}_pageinfo", ".csv")) {
            val reader = csvReader()
            val file = DirectoryHelper.getFile(this, isbnEdition, "${isbnEdition}_pageinfo", ".csv")
            val rows = reader.readAll(file).toMutableList()
            rows.removeAt(0)
            pageinfoCSV = rows
        }
        loadPageList()
        Log.d("paegKindRows", pagekindCSV.toString())
        Log.d("pageInfoRows", pageinfoCSV.toString())
    }

    /**
     * Fetches this book's bookmarks for the member on an IO thread and syncs them on the main
     * thread; nothing happens without dataManager, and an error is only logged.
     */
    private fun loadBookmarkListFromServer() {
        if (dataManager == null) return
        val storeRepository = StoreRepository()
        val disposable = storeRepository.fetchBookmarkList(
            dataManager!!.accessToken,
            dataManager!!.memberId,
            isbnEdition
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    it?.let {
                        syncBookmarkList(it)
                    }
                }, {
                    Log.d("bookmarkListError", it.message ?: "")
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Replaces the local bookmarks of this book with the server list: all rows are deleted, then
     * each server bookmark is matched to its pageList entry and inserted with that entry's index.
     * A bookmark already inserted in this pass is skipped, and one with no matching page is
     * dropped. Runs on the main thread.
     */
    private fun syncBookmarkList (bookmarkList: List<BookmarkModel>) {
        bookmarkDao.deleteByBook(isbnEdition)
        bookmarkList.forEach {
            val item = bookmarkDao.get(it.isbnEdition, it.pageKindCode, it.nombre, it.branchNo)
            if (item.firstOrNull() == null) {
                val index = pageList.indexOfFirst { page -> checkIndexPageList(page, it) }
                val pageInfo = pageList.getOrNull(index)
                pageInfo?.let { page ->
                    bookmarkDao.insert(
                        BookmarkEntity(
                            page.isbnEdition,
                            page.pageKindCode,
                            page.pageKindName,
                            page.nombre,
                            page.branchNo,
                            index
                        )
                    )
                }
            }
        }
    }

    /**
     * Numbers are compared as integers, so "007" and "7" match; an empty nombre or branchNo never
     * matches, and non-digit text makes parseInt throw.
     */
    private fun checkIndexPageList (epubPageInfo: EpubPageInfo, bookMark: BookmarkModel): Boolean {
        if (epubPageInfo.nombre.isNullOrEmpty() || bookMark.nombre.isNullOrEmpty()) return false
        if (epubPageInfo.branchNo.isNullOrEmpty() || bookMark.branchNo.isNullOrEmpty()) return false

        return epubPageInfo.isbnEdition == bookMark.isbnEdition &&
                epubPageInfo.pageKindCode == bookMark.pageKindCode &&
                Integer.parseInt(epubPageInfo.nombre) == Integer.parseInt(bookMark.nombre) &&
                Integer.parseInt(epubPageInfo.branchNo) == Integer.parseInt(bookMark.branchNo)
    }

    /**
     * Fetches the brand banners for this book and hands them to brandBannerListAdapter on the main
     * thread; errors are only logged.
     */
    private fun loadBrandBannerList() {
        if (dataManager == null) return
        val storeRepository = StoreRepository()
        val disposable = storeRepository.fetchBrandBanner(
            dataManager!!.accessToken,
            isbnEdition
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    it?.let {
                        brandBannerListAdapter.updateList(it)
                        updateModal()
                    }
                }, {
                    Log.d("BrandBannerError", it.message ?: "")
                }
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Each banner tap logs book_ad_tap when a page is on screen, then opens the link in
     * WebViewInternalActivity for the INTERNAL group type, or through an ACTION_VIEW intent
     * otherwise.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setUpBrandBannerList () {
        brandBannerListAdapter.setOnClickListener { brandBanner ->
            if (getCurrentPageInfo() != null ) {
                getEventLogger().sendEvent(
                    "book_ad_tap", listOf(
                        Event("ISBN", isbnEdition),
                        Event("series", book.seriesName),
                        Event("title", book.title),
                        Event("k_code", getCurrentPageInfo()?.pageKindCode),
                        Event("k_name", getCurrentPageInfo()?.pageKindName),
                        Event("page_no", getCurrentPageInfo()?.nombre),
                        Event("branch_no", getCurrentPageInfo()?.branchNo),
                        Event("viewing_route", book.getProcess),
                        Event("adgrp_id", brandBanner.bannerGroupId),
                        Event("ad_id", brandBanner.id),
                        Event("c_url", brandBanner.image),
                        Event("url", brandBanner.url)
                    )
                )
            }
            if (brandBanner.bannerGroupType == BannerGroupType.INTERNAL.value) {
                val intentWebView = Intent(this, WebViewInternalActivity::class.java)
                intentWebView.putExtra("INTERNAL", brandBanner.url)
                startActivity(intentWebView)
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(brandBanner.url)
                startActivity(intent)
            }
        }
    }

    /**
     * Only branch "00" pages carry spots, so other branches leave listSpot empty; the modal and
     * the map are then redrawn. Without a spot database listSpot is left untouched.
     */
    private fun searchSpotInPage(pageKind: Int, pageNumber: Int, branchNumber: String) {
        if (mSpotDb != null) {
            listSpot.clear()
            if (branchNumber == "00") {
                val list = mSpotDb!!.getSearchSpotListFromPage(
                    pageKind,
                    pageNumber,
                    mSpotDb!!.isSupportedDynamicCategory
                )
                listSpot.addAll(list)
            }
            updateModal()
            updateGoogleMapModal()
        }
    }

    /**
     * Does the same rebuild as onMapReady once the map exists: old markers are removed, spots with
     * a latitude or longitude of exactly 0.0 are skipped and new markers are added. The camera fit
     * is set as the map-loaded callback, replacing the earlier one. Before the map is ready it
     * does nothing.
     */
    private fun updateGoogleMapModal() {
        if (isMapReady) {
            for (marker in mapMarkerLocation) {
                marker.remove()
            }
            mapMarkerLocation.clear()
            listLatLngSpot.clear()
            currentLatLng = null
            for (spot in listSpot) {
                if (spot.latitude == 0.0 || spot.longitude == 0.0) {
                    continue
                }
                val latLngSpot = LatLng(spot.latitude, spot.longitude)
                listLatLngSpot.add(latLngSpot)
            }
            showSpotInMap()
            googleMap?.setOnMapLoadedCallback { buildCameraUpdate(mapMarkerLocation) }
        }
    }
    /**
     * Called when the device rotates
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.d("■", "画面回転" )
        super.onConfigurationChanged(newConfig)

        // The current imageRef is read before the adapter swap because getCurrentPageIndex depends
        // on which adapter is attached; after the swap getPagerPosition converts it for the new
        // mode. Going to landscape on reading-order page 5 gives spread (5 + 1) / 2 = 3. Landscape
        // also hides the header, bottom menu and slider.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                val currentRef = publication.readingOrder[getCurrentPageIndex()].imageRef
                val currentIndex = binding.resourcePager.currentItem
                val currentPageIndex = getCurrentPageIndex()
                binding.resourcePager.adapter = null
                binding.resourcePager.apply {
                    adapter = pagerAdapter
                    adapter?.notifyDataSetChanged()
                    setCurrentItem(getPagerPosition(currentRef), false)
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.epubTopHeader.visibility = View.GONE
                binding.epubBottomMenu.visibility = View.GONE
                binding.sliderView.visibility = View.GONE
                val currentRef = publication.readingOrder[getCurrentPageIndex()].imageRef
                val currentIndex = binding.resourcePager.currentItem
                binding.resourcePager.adapter = null
                binding.resourcePager.apply {
                    adapter = doublePagerAdapter
                    adapter?.notifyDataSetChanged()
                    setCurrentItem(getPagerPosition(currentRef), false)
                }
            }
        }
    }

    /**
     * Handles the result of the outline activity, which is started with request code 1.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("■", "epubMainActiviy:onActivityResult" )
        // A returned imageRef wins over a page index, and the index falls back to 0; the returned
        // ope_source is kept for the page-move event that the jump triggers.
        if (requestCode == 1  && resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("TAG_RESOURCE_IMAGE_REF")
            opeSource = data.getStringExtra("ope_source") ?: ""

            if (result != null) {
                binding.resourcePager.setCurrentItem(getPagerPosition(result), false)
            } else {
                val index = data.getIntExtra("TAG_PAGE_INDEX", 0)
                binding.resourcePager.setCurrentItem(getPagerPosition(index), false)
            }
        }
    }

    /**
     * Sets up the header and footer buttons, including the intent that opens the outline activity.
     */
    private fun setUpToolBar() {
        // finish() does not stop this handler, so the close events are still sent after it; the
        // timer is cancelled first so no page view is logged on the way out.
        binding.headerBackBtn.setOnClickListener {
            fiveSecondsTimer.cancel()
            finish()
            if (getCurrentPageInfo() != null ) {
                getEventLogger().sendEvent(
                    "book_close",
                    listOf(
                        Event("viewing_route", book.getProcess),
                        Event("ISBN", isbnEdition),
                        Event("series", book.seriesName),
                        Event("title", book.title),
                        Event("k_code", getCurrentPageInfo()?.pageKindCode),
                        Event("k_name", getCurrentPageInfo()?.pageKindName),
                        Event("page_no", getCurrentPageInfo()?.nombre),
                        Event("branch_no", getCurrentPageInfo()?.branchNo),
                        Event("tap_boton", "1"),
                        Event("exit_disp", "1")
                    )
                )
                (application as MappleApplication).pianoEventLogger.sendPerformanceEvent(
                    "book_close",
                    listOf(
                        CustomParameter("isbn_edition", isbnEdition),
                        CustomParameter("bookinfo", "$isbnEdition#${book.seriesName}#${book.title}"),
                        CustomParameter("get_process", book.getProcess ?: "")
                    )
                )
            }
        }
        binding.headerTitle.text = book.title

        // Collects the href of the first page of each page kind "2", "3", "4" and so on, in order:
        // the scan looks for kind i and moves to i + 1 after a match with a non-empty href. Kinds
        // [1, 2, 2, 3, 5] give the hrefs of pages 1 and 3; kind 4 is never found, so 5 is not
        // reached. This runs only when pageList and the reading order have the same size.
        val appendixPages: MutableList<String> = ArrayList()
        if (pageList.size == publication.readingOrder.size) {
            var i = 2
            pageList.forEachIndexed { index, page ->
                if (page.pageKindCode == i.toString()) {
                    val appendix = publication.readingOrder[index].href
                    if (appendix?.isNotEmpty() == true) {
                        appendixPages.add(appendix)
                        i += 1
                    }
                }
            }
        } else {
            Log.w("error", "epub/MainActivity: Size doesn't fit. pageList.size:"+pageList.size+", readingOrder.size:"+publication.readingOrder.size)
        }
        val outlineIntent = Intent(this, EpubOutlineActivity::class.java).apply {
            putExtra("PUBLICATION", publication)
            putExtra("TAG_ISBN_EDITION", isbnEdition)
            putExtra("TAG_BASE_URL", baseURL)
            putExtra("TAG_BOOK", book)
            putExtra("TAG_APPENDIX_PAGES", appendixPages.joinToString(","))
        }
        // Checked once here; the map button uses this value for the life of the activity.
        val isSpotDbMissing = FileUtil.getDbFilePath(this, mPublishId) == null
        outlineIntent.putExtra("TAG_FAVORITE_DISABLE", false)
        DirectoryHelper.isFileExists(this, isbnEdition, "${isbnEdition}_pageinfo", ".csv")
        outlineIntent.putExtra("TAG_PAPER_FLAG", true)
        // A non-empty map list CSV lets the map open without network.
        val isMaplistExists = book.maplistCsv.isNullOrEmpty().not()
        // Every way into the outline hands on the page info and spot lists that its spot and
        // favourite tabs read.
        fun putSpotExtras() {
            outlineIntent.putExtra("TAG_PAGE_INFO", getCurrentPageInfo())
            val localDb = LocalDb(this@MainActivity)
            // Each call rebuilds both lists, taking memberFavoriteId (0 when absent) and sort from
            // the matching entry of listFavorite; the shared outlineIntent keeps the newest
            // extras.
            val listBookmarkSpot = localDb.getBookmarkList(isbnEdition).map {
                FavoriteItem().apply {
                    type = "spot"
                    mgCd = it.spotId
                    expGuidesPicUrl1 = it.photoName ?: ""
                    poiName = it.spotName
                    icon = it.genre
                    isbnEdition = it.publishId

                    val favItem = listFavorite.firstOrNull { favItem ->
                        favItem.mgCd == this@apply.mgCd
                    }

                    memberFavoriteId = favItem?.memberFavoriteId ?: 0
                    sort = favItem?.sort
                }
            }
            outlineIntent.putExtra(
                    "TAG_FAV_ITEM_LIST",
                    ArrayList(listBookmarkSpot)
            )

            val listSpot = getPageSpot().map {
                FavoriteItem().apply {
                    type = "spot"
                    mgCd = it.mgdCode
                    expGuidesPicUrl1 = it.gPhoto1 ?: ""
                    memo = it.text
                    poiName = it.name
                    icon = it.genre
                    isbnEdition = this@MainActivity.isbnEdition

                    val favItem = listFavorite.firstOrNull { favItem ->
                        favItem.mgCd == this@apply.mgCd
                    }

                    memberFavoriteId = favItem?.memberFavoriteId ?: 0
                    sort = favItem?.sort
                }
            }
            outlineIntent.putExtra(
                    "TAG_SPOT_ITEM_LIST",
                    ArrayList(listSpot)
            )
        }
        // Opens the outline at its list view; the chosen page comes back through onActivityResult
        // with request code 1.
        binding.footerContentsBtn.apply {
            setOnClickListener {
                putSpotExtras()
                outlineIntent.putExtra("TAG_DEFAULT_VIEW", "list")
                this@MainActivity.startActivityForResult(outlineIntent, 1)
                sendTagOnFooterTap("list")
            }
        }

        // Bookmarks need network and a login: without network a dialog explains it, without login
        // the login dialog opens.
        binding.footerBookmarkBtn.apply {
            setOnClickListener {
                if (!isNetworkAvailable) {
                    MappleDialog()
                            .setMessage(R.string.bookmark_internet_error)
                            .setActionOne(R.string.txt_close, R.color.textColorBlue)
                            .showDialog(this@MainActivity.supportFragmentManager)
                } else if (!checkIfLoggedIn(dataManager)) {
                    showLoginDialog()
                } else {
                    putSpotExtras()
                    outlineIntent.putExtra("TAG_DEFAULT_VIEW", "bookmark")
                    this@MainActivity.startActivityForResult(outlineIntent, 1)
                    sendTagOnFooterTap("bookmark")
                }
            }
        }
        binding.footerSpotBtn.apply {
            setOnClickListener {
                // Online and logged in, the first tap only starts the clip list fetch; the outline
                // opens on a later tap once injectData has set isInitializedFavorite. Offline or
                // logged out it opens at once with the favourites already loaded.
                if (isNetworkAvailable && dataManager?.accessToken.isNullOrEmpty().not() && !isInitializedFavorite) {
                    tripnoteViewModel.fetchTripnoteClipList("spot", null)
                } else {
                    Log.d("■", "epub.MainActivity.setUpToolBar.footerSpotBtn. listFavorite.size:" + listFavorite.size)
                    putSpotExtras()

                    outlineIntent.putExtra("TAG_DEFAULT_VIEW", "spot")
                    this@MainActivity.startActivityForResult(outlineIntent, 1)
                    sendTagOnFooterTap("spot")
                }
            }
        }

        // Toggles the bookmark of the visible page or spread: with no stored bookmark it adds one,
        // or two in a full spread, otherwise it removes whichever of the pair exists. The icon
        // changes only after the server calls succeed.
        binding.headerBookmarkBtn.apply {
            setOnClickListener {
                if (!isNetworkAvailable) {
                    MappleDialog()
                            .setMessage(R.string.bookmark_internet_error)
                            .setActionOne(R.string.txt_close, R.color.textColorBlue)
                            .showDialog(this@MainActivity.supportFragmentManager)
                } else if (!checkIfLoggedIn(dataManager)){
                    showLoginDialog()
                } else {
                    if (currentPageBookmarkEntity.first == null && currentPageBookmarkEntity.second == null) {
                        val page = pageList.getOrNull(getCurrentPageIndex()) ?: return@setOnClickListener
                        val bookmark = BookmarkEntity(
                                isbnEdition,
                                page.pageKindCode,
                                page.pageKindName,
                                page.nombre,
                                page.branchNo,
                                getCurrentPageIndex()
                        )
                        // A double-page adapter bookmarks both pages of the spread. The second
                        // page is skipped when the spread holds one page or the current page is
                        // the last one.
                        val bookmarkPair = if (binding.resourcePager.adapter is EpubDoublePagerAdapter && urlPairs.getOrNull(binding.resourcePager.currentItem)?.second != null) {
                            val extra = getCurrentPageIndex() + 1
                            // the last page of the book has no following page
                            pageList.getOrNull(extra)?.let { page2 ->
                                BookmarkEntity(
                                        isbnEdition,
                                        page2.pageKindCode,
                                        page2.pageKindName,
                                        page2.nombre,
                                        page2.branchNo,
                                        extra
                                )
                            }
                        } else {
                            null
                        }
                        // Both server calls run together; the local rows are inserted only when
                        // both succeed, on the IO thread since no observeOn is set. If either
                        // fails the error is logged and nothing is stored locally.
                        val service = dataManager!!
                        if (bookmarkPair != null) {
                            val firstBookmarkRequest = StoreRepository().addBookmark(
                                    service.accessToken,
                                    service.memberId,
                                    isbnEdition,
                                    bookmark.pageKindCode,
                                    bookmark.nombre,
                                    bookmark.branchNo
                            )
                            val secondBookmarkRequest = StoreRepository().addBookmark(
                                    service.accessToken,
                                    service.memberId,
                                    isbnEdition,
                                    bookmarkPair.pageKindCode,
                                    bookmarkPair.nombre,
                                    bookmarkPair.branchNo
                            )
                            val disposable = Completable.merge(listOf(firstBookmarkRequest, secondBookmarkRequest))
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                    {
                                        bookmark.id = bookmarkDao.insert(bookmark).toInt()
                                        val id = bookmarkDao.insert(bookmarkPair).toInt()
                                        bookmarkPair.id = id
                                        currentPageBookmarkEntity = bookmark to bookmarkPair
                                    },
                                    {
                                        Log.d("error", it.localizedMessage ?: "")
                                    }
                                )
                            compositeDisposable.add(disposable)
                        } else {
                            // For a lone page the reply is observed on the main thread, so the
                            // insert runs there.
                            val disposable = StoreRepository().addBookmark(
                                    service.accessToken,
                                    service.memberId,
                                    isbnEdition,
                                    bookmark.pageKindCode,
                                    bookmark.nombre,
                                    bookmark.branchNo
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    {
                                        bookmark.id = bookmarkDao.insert(bookmark).toInt()
                                        currentPageBookmarkEntity = bookmark to bookmarkPair
                                    },
                                    {
                                        Log.d("error", it.localizedMessage ?: "")
                                    }
                                )
                            compositeDisposable.add(disposable)
                        }
                        // The book_tag events are sent on the tap itself, before the server has
                        // answered.
                        if (getCurrentPageInfo() != null ) {
                            getEventLogger().sendEvent(
                                "book_tag",
                                listOf(
                                    Event("ISBN", isbnEdition),
                                    Event("series", book.seriesName),
                                    Event("title", book.title),
                                    Event("k_code", getCurrentPageInfo()?.pageKindCode),
                                    Event("k_name", getCurrentPageInfo()?.pageKindName),
                                    Event("page_no", getCurrentPageInfo()?.nombre),
                                    Event("branch_no", getCurrentPageInfo()?.branchNo),
                                    Event("viewing_route", book.getProcess)
                                )
                            )

                            (application as MappleApplication).pianoEventLogger.sendPerformanceEvent(
                                "book_tag",
                                listOf(
                                    CustomParameter("isbn_edition", isbnEdition),
                                    CustomParameter("bookinfo", "$isbnEdition#${book.seriesName}#${book.title}"),
                                    CustomParameter("get_process", book.getProcess ?: ""),
                                    CustomParameter("k_code", getCurrentPageInfo()?.pageKindCode ?: ""),
                                    CustomParameter("k_name", getCurrentPageInfo()?.pageKindName ?: ""),
                                    CustomParameter("page_no", getCurrentPageInfo()?.nombre ?: ""),
                                    CustomParameter("branch_no", getCurrentPageInfo()?.branchNo ?: "")
                                )
                            )
                        }
                    } else {
                        // Removes bookmarks on the server first and deletes each local row only on
                        // success; with both pages bookmarked the calls are merged, otherwise each
                        // present entry is removed on its own, and each success clears the whole
                        // pair.
                        val firstEntity = currentPageBookmarkEntity.first
                        val secondEntity = currentPageBookmarkEntity.second
                        if (firstEntity != null && secondEntity != null) {
                            val service = dataManager!!
                            val firstBookmarkRequest = StoreRepository().removeBookmark(
                                service.accessToken,
                                service.memberId,
                                isbnEdition,
                                firstEntity.pageKindCode,
                                firstEntity.nombre,
                                firstEntity.branchNo
                            )

                            val secondBookmarkRequest = StoreRepository().removeBookmark(
                                service.accessToken,
                                service.memberId,
                                isbnEdition,
                                secondEntity.pageKindCode,
                                secondEntity.nombre,
                                secondEntity.branchNo
                            )

                            val disposable =
                                Completable.merge(listOf(firstBookmarkRequest, secondBookmarkRequest))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(
                                        {
                                            bookmarkDao.delete(firstEntity.id)
                                            bookmarkDao.delete(secondEntity.id)
                                            currentPageBookmarkEntity = null to null
                                        },
                                        {
                                            Log.d("error", it.localizedMessage ?: "")
                                        }
                                    )
                            compositeDisposable.add(disposable)
                        } else {
                            if (firstEntity != null) {
                                val service = dataManager!!
                                val disposable = StoreRepository().removeBookmark(
                                    service.accessToken,
                                    service.memberId,
                                    isbnEdition,
                                    firstEntity.pageKindCode,
                                    firstEntity.nombre,
                                    firstEntity.branchNo
                                )
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(
                                        {
                                            bookmarkDao.delete(firstEntity.id)
                                            currentPageBookmarkEntity = null to null
                                        },
                                        {
                                            Log.d("error", it.localizedMessage ?: "")
                                        }
                                    )
                                compositeDisposable.add(disposable)
                            }
                            if (secondEntity != null) {
                                val service = dataManager!!
                                val disposable = StoreRepository().removeBookmark(
                                    service.accessToken,
                                    service.memberId,
                                    isbnEdition,
                                    secondEntity.pageKindCode,
                                    secondEntity.nombre,
                                    secondEntity.branchNo
                                )
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(
                                        {
                                            bookmarkDao.delete(secondEntity.id)
                                            currentPageBookmarkEntity = null to null
                                        },
                                        {
                                            Log.d("error", it.localizedMessage ?: "")
                                        }
                                    )
                                compositeDisposable.add(disposable)
                            }
                        }
                    }
                }
            }
        }
        // Refuses to open the map when the book has no spot database, or when offline without a
        // map list CSV; otherwise opens MapsOfflineActivity with the current pager position.
        binding.footerMapBtn.apply {
            setOnClickListener {
                if (isSpotDbMissing) {
                    MappleDialog()
                        .setMessage(R.string.map_spot_nothing)
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                        .showDialog(this@MainActivity.supportFragmentManager)
                } else if (!isNetworkAvailable && !isMaplistExists) {
                    MappleDialog()
                        .setMessage(R.string.map_internet_error)
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                        .showDialog(this@MainActivity.supportFragmentManager)
                } else {
                    val intent = Intent(this@MainActivity, MapsOfflineActivity::class.java)
                    intent.putExtra("book_title", bookTitle)
                    intent.putExtra("book_location", book.bookLocation)
                    intent.putExtra("current_page", currentPage)
                    intent.putExtra("publish_id", mPublishId)
                    intent.putExtra("TAG_BOOK", book)
                    startActivity(intent)
                    sendTagOnFooterTap("map")
                }
            }
        }

        // Returning true consumes every touch on these bars, so it is not passed on to the views
        // beneath them.
        binding.sliderView.setOnTouchListener { _, _ -> true }
        binding.epubTopHeader.setOnTouchListener { _, _ -> true }
        binding.epubBottomMenu.setOnTouchListener { _, _ -> true }
    }

    /**
     * Sends the same footer tap to both event loggers, with a tap_tgt label chosen by disp; an
     * unknown disp gets the fallback label.
     */
    private fun sendTagOnFooterTap(disp: String) {
        val tgtStr = when(disp) {
            "spot" -> "スポット"
            "bookmark" -> "ブクマ"
            "map" -> "マップ"
            "list" -> "ページ移動"
            else -> "ビューワー"
        }
        (application as MappleApplication).eventLogger.sendEvent(
            "book_fot_tap",
            listOf(
                Event("session_count", ""),
                Event("authcode", ""),
                Event("login_id", ""),
                Event("lat", ""),
                Event("lon", ""),
                Event("product_id", ""),
                Event("viewing_route", book.getProcess),
                Event("exit_disp", "1"),
                Event("ISBN", isbnEdition),
                Event("series", book.seriesName),
                Event("title", book.title),
                Event("k_code", getCurrentPageInfo()?.pageKindCode),
                Event("k_name", getCurrentPageInfo()?.pageKindName),
                Event("page_no", getCurrentPageInfo()?.nombre),
                Event("branch_no", getCurrentPageInfo()?.branchNo),
                Event("tap_tgt", tgtStr)
            )
        )
        (application as MappleApplication).pianoEventLogger.sendPerformanceEvent(
            "book_fot_tap",
            listOf(
                CustomParameter("isbn_edition", book.isbnEdition),
                CustomParameter("bookinfo", "${book.isbnEdition}#${book.seriesName}#${book.title}"),
                CustomParameter("get_process", book.getProcess ?: ""),
                CustomParameter("exit_disp", "1"),
                CustomParameter("tap_tgt", tgtStr),
                CustomParameter("k_code", getCurrentPageInfo()?.pageKindCode ?: ""),
                CustomParameter("k_name", getCurrentPageInfo()?.pageKindName ?: ""),
                CustomParameter("page_no", getCurrentPageInfo()?.nombre ?: ""),
                CustomParameter("branch_no", getCurrentPageInfo()?.branchNo ?: "")
            )
        )
    }

    /**
     * On login it stores the credentials, fetches the favourites and reruns onPageSelected, which
     * now passes checkIfLoggedIn and loads the bookmark icon for the current page.
     */
    private fun showLoginDialog () {
        LoginDialog.showLogInDialog(this, supportFragmentManager, object : LoginDialog.CallbackLogin {
            override fun onLoginSuccess(email: String, pass: String, token: String, memberId: Long) {
                dataManager?.setToken(token)
                dataManager?.saveAccountInfo(email, pass, token)
                dataManager?.saveMemberId(memberId.toString())
                tripnoteViewModel.fetchTripnoteClipList("spot", null)
                onPageSelected(currentPage)
            }

            override fun onCloseDialog() {
            }
        })
    }

    /**
     * Sets up the page slider.
     */
    private fun setUpProgressBar() {
        // Rotated for right-to-left books so the thumb moves with the page direction; max is the
        // last reading-order index, so progress counts pages, not spreads.
        if (publication.metadata.direction == "rtl") binding.progressBar.rotation = 180.0f
        binding.progressBar.max = publication.readingOrder.size - 1
        binding.progressBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                // Stays -1 until the bar first moves, so a touch released without movement does
                // not navigate.
                var seekValue = -1
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    seekValue = progress
                    setPageNumber(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    isSeekbarScrolling = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isSeekbarScrolling = false
                    if (seekValue != -1) {
                        opeSource = "1"
                        // Single mode uses the value as the pager position directly; double mode
                        // finds the spread holding that page through getPageIndex.
                        if (getViewMode() == ViewMode.SINGLE) binding.resourcePager.setCurrentItem(
                            seekValue,
                            false
                        ) else {
                            val currentRef = publication.readingOrder[seekValue].imageRef
                            binding.resourcePager.setCurrentItem(getPageIndex(currentRef), false)
                        }
                    }
                }
            }
        )
    }

    /**
     * Builds pageList from the pageinfo rows: column 4 is the page kind code, 5 the history kind
     * and 6 the branch number, and the pagekind row with the same code in its column 4 supplies
     * the kind name (column 5) and map icon (column 3). Missing cells become "". The last argument
     * is rowIndex - 1, so the first data row passes -1.
     */
    private fun loadPageList() {
        for (rowIndex in pageinfoCSV.indices) {
            val row: List<String> = pageinfoCSV[rowIndex]
            val branchNo = row.getOrNull(6)
            val historyKind = row.getOrNull(5)
            val pageKindCode = row.getOrNull(4)
            val kind = pagekindCSV.firstOrNull { it.getOrNull(4) == pageKindCode }
            val pageKindName = kind?.getOrNull(5)
            val mapIcon = kind?.getOrNull(3)
            val item =
                EpubPageInfo(
                    isbnEdition,
                    branchNo ?: "",
                    pageKindCode ?: "",
                    historyKind ?: "",
                    pageKindName ?: "",
                    mapIcon ?: "",
                    rowIndex - 1
                )
            pageList.add(item)
        }
    }

    /**
     * Single mode returns the reading-order index of resourceRef; double mode returns the spread
     * whose either URL is baseURL + resourceRef. Both give -1 when nothing matches.
     */
    private fun getPageIndex(resourceRef: String): Int {
        return if (getViewMode() == ViewMode.SINGLE) {
            publication.readingOrder.indexOfFirst { it.imageRef == resourceRef }
        } else {
            urlPairs.indexOfFirst {
                it.first == baseURL + resourceRef || it.second == baseURL + resourceRef
            }
        }
    }

    /**
     * Spread index that holds the given reading-order page, or -1.
     */
    private fun getThumbPageIndex(readingOrderIndex: Int): Int {
        val imageRef = publication.readingOrder[readingOrderIndex].imageRef
        return urlPairs.indexOfFirst {
            it.first == baseURL + imageRef || it.second == baseURL + imageRef
        }
    }

    /**
     * Looks up the reading-order index of resourceRef and converts it; an unknown ref gives -1 in
     * single mode and 0 in double mode.
     */
    private fun getPagerPosition(resourceRef: String): Int {
        val index: Int = publication.readingOrder.indexOfFirst {
            it.imageRef == resourceRef
        }
        return getPagerPosition(index)
    }

    /**
     * In double mode the index becomes (index + 1) / 2: reading-order 0 gives 0, 1 and 2 give 1, 3
     * and 4 give 2.
     */
    private fun getPagerPosition(readingOrderIndex: Int): Int {
        var index: Int = readingOrderIndex
        if (getViewMode() != ViewMode.SINGLE) {
            index++
            index /= 2
        }
        return index
    }

    private fun setPageNumber(position: Int) {
    }

    /**
     * Flips full-screen mode and applies it on the main dispatcher: entering hides the header,
     * bottom menu and slider; leaving in landscape shows only the header, and in portrait shows
     * the header and menu, the slider when isShowingSlider, and the header bookmark button.
     */
    fun toggleActionBar() {
        isFullScreenMode = !isFullScreenMode

        GlobalScope.launch(Dispatchers.Main) {
            if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                if (isFullScreenMode){
                    binding.epubTopHeader.visibility = View.GONE
                    binding.epubBottomMenu.visibility = View.GONE
                    binding.sliderView.visibility = View.GONE
                } else {
                    binding.epubTopHeader.visibility = View.VISIBLE
                }
            } else {
                if (isFullScreenMode){
                    binding.epubTopHeader.visibility = View.GONE
                    binding.epubBottomMenu.visibility = View.GONE
                    binding.sliderView.visibility = View.GONE
                } else {
                    binding.epubTopHeader.visibility = View.VISIBLE
                    binding.epubBottomMenu.visibility = View.VISIBLE
                    if (isShowingSlider) {
                        binding.sliderView.visibility = View.VISIBLE
                    }

                    if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                        binding.headerBookmarkBtn.visibility = View.GONE
                    } else {
                        binding.headerBookmarkBtn.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Opens the spot database when FileUtil finds its file and passes it to viewModel; otherwise
     * mSpotDb stays null and spot lookups return nothing.
     */
    private fun initDataModal() {
        mWorkingDir = FileUtil.getWorkingDirectoryPath(this, mPublishId)
        mSqliteFileName = FileUtil.getDbFilePath(this, mPublishId)
        if (mSqliteFileName != null) {
            mSpotDb = SpotDb(this, mSqliteFileName!!)
            viewModel.setSpotDb(mSpotDb!!)
        }
    }

    /**
     * Builds the banner list above the pages. An urgent banner is added when the book's deadline
     * is close and the user has not closed it before; closing a banner stores that in
     * PreferenceUtil under a per-book key, and a tapped update banner starts syncBook. Both
     * callbacks remove by position and push a copy of the list to the adapter.
     */
    private fun createNotificationList() {
        val newNotices = mutableListOf<BannerItem>()

        val updateKey = "banner_${book.isbnEdition}_update_closed"
        val urgentKey = "banner_${book.isbnEdition}_urgent_closed"
        PreferenceUtil.instance.getBoolean(updateKey, false)
        val isUrgentClosed = PreferenceUtil.instance.getBoolean(urgentKey, false)

        // Check if out of date.
        if (DateUtils.isCloseToExpire(book.dateDeadline) && !isUrgentClosed) {
            val alertText = getString(
                R.string.book_expired_alert_text,
                book.dateDeadline
            )
            newNotices.add(
                BannerItem(
                    text = alertText,
                    type = BannerItemType.URGENT
                )
            )
        }

        banners = newNotices

        val onClose: (index: Int) -> Unit = { i ->
            when (banners[i].type) {
                BannerItemType.UPDATE -> PreferenceUtil.instance.save(this, updateKey, true)
                BannerItemType.URGENT -> PreferenceUtil.instance.save(this, urgentKey, true)
            }
            banners.removeAt(i)
            bannerAdapter!!.updateList(banners.toList())
        }

        val onButtonClick: (index: Int) -> Unit = { i ->
            if (banners[i].type == BannerItemType.UPDATE) {
                syncBook()
            }
            banners.removeAt(i)
            bannerAdapter!!.updateList(banners.toList())
        }

        bannerAdapter = EpubBannerAdapter(this, onButtonClick, onClose)
        binding.epubNotificationList.layoutManager = LinearLayoutManager(this)
        binding.epubNotificationList.adapter = bannerAdapter
        bannerAdapter!!.updateList(banners)
    }

    /**
     * Asks for confirmation; only the update button starts the download.
     */
    private fun syncBook() {
        val bottomSheetDialog = BottomSheetDialog(
            this,
            R.style.bottomSheetTransparent
        )
        bottomSheetDialog.setContentView(R.layout.book_sync_dialog)
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.findViewById<Button>(R.id.cancel_dialog_btn)?.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.findViewById<Button>(R.id.bottom_update_book_btn)?.setOnClickListener {
            bottomSheetDialog.dismiss()
            startDownload()
        }
        bottomSheetDialog.show()
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Its cancel button removes the queued
     * download, after which setupProgress finds no row, closes the dialog and stops polling.
     */
    private fun setUpDownloadingDialog() {
        downloadingDialog = BottomSheetDialog(
            this,
            R.style.bottomSheetTransparent
        )
        downloadingDialog.setContentView(R.layout.book_downloading_dialog)
        downloadingDialog.setCancelable(false)
        downloadingDialog.setCanceledOnTouchOutside(false)
        downloadingDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        downloadingDialog.findViewById<Button>(R.id.cancel_dialog_btn)?.setOnClickListener {
            enqueue?.let{ dm.remove(it) }
            downloadingDialog.dismiss()
        }
    }

    private fun startDownload() {
        downloadingDialog.show()
        downloadBook()
    }

    /**
     * Does nothing when book.downloadUrl is not a valid URL. Otherwise a single-thread executor
     * enqueues the download to "<isbn>_1.epub" in the book's external files folder and then blocks
     * in setupProgress until it ends; shutdown lets that queued task finish before the thread
     * stops.
     */
    private fun downloadBook() {
        val isValidURL = URLUtil.isValidUrl(book.downloadUrl)

        if (isValidURL) {
            val downloadBookExecutor = Executors.newSingleThreadExecutor()
            downloadBookExecutor.execute {
                dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                val request = DownloadManager.Request(Uri.parse(book.downloadUrl))
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    .setTitle("Downloading the ebook ${book.title}...")
                val filename = isbnEdition + "_1"
                request.setDestinationInExternalFilesDir(
                    this,
                    isbnEdition,
                    "$filename.epub"
                )

                enqueue = dm.enqueue(request)
                setupProgress {
                    val oldFile = DirectoryHelper.getFile(this, isbnEdition, filename, ".epub")
                    val newFile = DirectoryHelper.getFile(this, isbnEdition, isbnEdition, ".epub")
                    // The current book file is removed first so the rename to its name can
                    // succeed; on success the update banner is closed for good, the stored and
                    // in-memory paper version move to the latest, and the UI updates go to the UI
                    // thread. A null paperVersionLatest makes the !! throw.
                    DirectoryHelper.removeFile(this, isbnEdition, isbnEdition, ".epub")
                    if (oldFile.renameTo(newFile)) {
                        DirectoryHelper.removeFile(this, isbnEdition, filename, ".epub")
                        val key = "banner_${isbnEdition}_update_closed"
                        PreferenceUtil.instance.save(this, key, true)
                        val bookDao = MappleDatabase.getInstance(this).bookDao()
                        bookDao.updatePaperVersion(book.isbnEdition, book.paperVersionLatest!!)
                        banners.removeAll { it.type == BannerItemType.UPDATE }
                        book.paperVersion = book.paperVersionLatest
                        runOnUiThread {
                            setUpNoticeBadge()
                            bannerAdapter!!.updateList(banners.toList())
                            downloadingDialog.dismiss()
                            showDownloadFinishedDialog()
                        }
                    } else {
                        Log.d("__ERROR__", "File Move Failed")
                    }
                }
            }
            downloadBookExecutor.shutdown()
        }

    }

    private fun showDownloadFinishedDialog() {
        // The post-increment compares the old count: the first call sees 0 and shows the dialog,
        // later calls see 1 or more and return until the close button resets it.
        if (dfCount++ > 0) return

        val downloadFinishedDialog = BottomSheetDialog(
            this,
            R.style.bottomSheetTransparent
        )
        downloadFinishedDialog.setContentView(R.layout.book_download_finished_dialog)
        downloadFinishedDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        downloadFinishedDialog.findViewById<Button>(R.id.cancel_dialog_btn)?.setOnClickListener {
            dfCount = 0
            downloadFinishedDialog.dismiss()
        }
        downloadFinishedDialog.show()
    }

    /**
     * Polls DownloadManager on the calling background thread until the status is successful, then
     * calls listener on that same thread. Polling also stops when the download fails or is gone.
     * For example, 512000 of 2048000 bytes gives 25%. Exceptions are printed and close the
     * progress dialog.
     */
    private fun setupProgress(listener: () -> Unit) {
        enqueue?.let { downloadId ->
            try {
                var downloading = true
                while (downloading) {
                    val query = DownloadManager.Query()
                    query.setFilterById(downloadId)
                    val c: Cursor = dm.query(query)
                    try {
                        // A missing row means the download is gone, for example after the cancel
                        // button removed it.
                        if (!c.moveToFirst() || c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            runOnUiThread { downloadingDialog.dismiss() }
                            break
                        }
                        val bytes_downloaded: Int = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        val bytes_total: Int = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        if (c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            downloading = false
                            Log.d("downloadSuccess", "")
                        }
                        // The multiplication is done in Long so large files do not overflow Int:
                        // 30,000,000 bytes × 100 is 3,000,000,000, above Int's maximum of
                        // 2,147,483,647.
                        val dl_progress: Int = if (bytes_total > 0) (bytes_downloaded * 100L / bytes_total).toInt() else 0
                        runOnUiThread {
                            downloadingDialog.findViewById<ProgressBar>(R.id.progressBar)?.progress = dl_progress
                            downloadingDialog.findViewById<TextView>(R.id.progressText)?.text = "$dl_progress%"
                        }
                        // The listener runs on this background thread after the final percentage
                        // is posted, and the loop then ends since downloading is false.
                        if (!downloading) {
                            listener()
                        }
                    } finally {
                        c.close()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread { downloadingDialog.dismiss() }
            }
        }
    }

    private fun updateModal() {
    }

    private fun setUpNoticeBadge() {
    }

    /**
     * On API 24 and above the callback follows the default network; below, it follows any network
     * with internet capability. onDestroy unregisters it.
     */
    private fun checkChangeNetwork() {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
        }
    }

    /**
     * Only these two events change isNetworkAvailable; onLost also shows a toast.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                println("DEV onAvailable")
                isNetworkAvailable = true
            }

            override fun onLost(network: Network) {
                Toast.makeText(
                    this@MainActivity,
                    getString(R.string.message_not_internet),
                    Toast.LENGTH_SHORT
                ).show()
                isNetworkAvailable = false
            }
        }

    override fun onPause() {
        super.onPause()
        Log.d("■", "epubMainActivity:onPause" )
    }

    /**
     * Frees resources when leaving the activity.
     */
    override fun onDestroy() {
        if (!::doublePagerAdapter.isInitialized) {
            // Setup stopped before the pager was built, so only the binding is released.
            super.onDestroy()
            _binding = null
            return
        }
        // The callback is registered in onCreate before setUpPager creates doublePagerAdapter, so
        // once that adapter exists there is a callback to unregister.
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)

        // Disposing first keeps pending server replies from writing to the DAO or the bookmark
        // state during teardown.
        compositeDisposable.dispose()
        pagerAdapter.clear()
        doublePagerAdapter.clear()
        super.onDestroy()
        // Destroy viewModel and binding
        tripnoteViewModel.clear()
        _tripnoteViewModel = null
        _binding = null
        fiveSecondsTimer.cancel()
        Log.d("■", "epubMainActivity:onDestroy" )
    }

    override fun onFragmentResume(baseFragment: BaseFragment<*, *>) {
        Log.d("■", "onFragmentResume" )
    }

    override fun switchFragment(
        screenId: ScreenId,
        animation: Boolean,
        addToBackStack: Boolean,
        bundle: Bundle?
    ) {
        // Delegates to fragmentBackStackManager, which exists once onCreate has got past parsing.
        fragmentBackStackManager?.switchFragment(screenId, animation, addToBackStack, bundle)
    }

    /**
     * Pops the back stack while any fragment is attached, otherwise leaves the activity.
     */
    override fun onBackPressed(bundle: Bundle?, name: String?) {
        if (supportFragmentManager.fragments.isNotEmpty()) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The back key first pops fragments and leaves the activity only when the back stack is empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * The map can become ready before or after the page's spots are found, so it builds its
     * markers from whatever listSpot holds now; later page changes go through
     * updateGoogleMapModal.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        this.isMapReady = true
        googleMap.uiSettings.setAllGesturesEnabled(true)
        for (marker in mapMarkerLocation) {
            marker.remove()
        }
        mapMarkerLocation.clear()
        listLatLngSpot.clear()
        currentLatLng = null
        for (spot in listSpot) {
            if (spot.latitude == 0.0 || spot.longitude == 0.0) {
                continue
            }
            val latLngSpot = LatLng(spot.latitude, spot.longitude)
            listLatLngSpot.add(latLngSpot)
        }
        showSpotInMap()
        googleMap.setOnMapLoadedCallback { buildCameraUpdate(mapMarkerLocation) }
    }

    /**
     * Fits the camera to all markers with 180 pixels of padding; with no markers the camera stays
     * where it is.
     */
    private fun buildCameraUpdate(mapMarkers: List<Marker>) {
        if (mapMarkers.isNotEmpty()) {
            val builder: LatLngBounds.Builder = LatLngBounds.builder()
            for (marker in mapMarkers) {
                builder.include(marker.position)
            }
            val bounds = builder.build()
            val cu =
                CameraUpdateFactory.newLatLngBounds(bounds, 180)
            googleMap?.moveCamera(cu)
        }
    }

    private fun createPinMarkerMap(background: Int, latLng: LatLng): MarkerOptions {
        val markerPosition = LatLng(latLng.latitude, latLng.longitude)
        val markerOptions = MarkerOptions()
        markerOptions.icon(
            BitmapDescriptorFactory.fromResource(
                background
            )
        )
        markerOptions.position(markerPosition)
        return markerOptions
    }

    /**
     * Adds a pin marker for each spot with non-zero coordinates. pos counts every spot, skipped
     * ones too, so a marker's tag is its index in listSpot: spots [A at (0, 0), B, C] give B tag 1
     * and C tag 2. The first marker added shows its info window, and currentLatLng takes the first
     * coordinate when unset. The list is cleared without removing markers from the map, which the
     * callers do beforehand.
     */
    private fun showSpotInMap() {
        if (googleMap == null) {
            return
        }
        if (!listSpot.isEmpty()) {
            mapMarkerLocation.clear()
            currentMarkerSelected = null
            if (currentLatLng == null) {
                if (!listLatLngSpot.isEmpty()) {
                    currentLatLng = listLatLngSpot[0]
                }
            }
            var pos = 0
            for (spot in listSpot) {
                pos += 1
                if (spot.latitude == 0.0 || spot.longitude == 0.0) {
                    continue
                }
                val target = LatLng(spot.latitude, spot.longitude)
                val resId: Int = R.drawable.ic_pin_area
                val marker =
                    googleMap?.addMarker(createPinMarkerMap(resId, target))
                marker?.title = listSpot[pos - 1].name
                if (mapMarkerLocation.isEmpty()) {
                    marker?.showInfoWindow()
                }
                marker?.tag = pos - 1
                mapMarkerLocation.add(marker!!)
            }
        }
    }

    /**
     * Centres on latLng at cameraZoom, animated or at once.
     */
    fun GoogleMap.moveTo(latLng: LatLng, isAnimate: Boolean = false) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, cameraZoom)
        when (isAnimate) {
            false -> moveCamera(cameraUpdate)
            true -> animateCamera(cameraUpdate)
        }
    }

    /**
     * Stores the credentials only; the dialog opened by showLoginDialog uses its own callback,
     * which also refreshes favourites and the page.
     */
    override fun onLoginSuccess(email: String, pass: String, token: String, memberId: Long) {
        dataManager?.setToken(token)
        dataManager?.saveAccountInfo(email, pass, token)
        dataManager?.saveMemberId(memberId.toString())
    }

    override fun onCloseDialog() { }

    /**
     * Reruns onPageSelected so the bookmark icon, spots and view timer refresh after returning
     * from another screen, which also sends another page-move event, then refreshes favourites the
     * same way as the back stack listener.
     */
    override fun onResume() {
        super.onResume()
        Log.d("■", "epubMainActivity：onResume" )
        onPageSelected(currentPage)
        if (!isNetworkAvailable || dataManager?.accessToken.isNullOrEmpty()) {
            offlineFavoriteData()
        } else {
            tripnoteViewModel.fetchTripnoteClipList("spot", null)
        }
    }

    /**
     * Reads the attached adapter, so before setUpPager attaches one, or while the adapter is null
     * during a swap, it reports DOUBLE.
     */
    private fun getViewMode(): ViewMode {
        return if (binding.resourcePager.adapter is EpubPagerAdapter) {
            ViewMode.SINGLE
        } else {
            ViewMode.DOUBLE
        }
    }

    private fun isRTL(): Boolean {
        return publication.metadata.direction == "rtl"
    }

    private fun getCurrentPageIndex(): Int {
        // In double-page mode, map the pager position back to a reading order index
        val currentIndex = binding.resourcePager.currentItem
        if (getViewMode() != ViewMode.SINGLE) {
            // For right-to-left books the spread's second URL is taken, falling back to the first
            // for a lone page; the result is -1 when no reading-order page matches.
            val currentImageRef = if (isRTL()) {
                urlPairs.getOrNull(currentIndex)?.second ?: urlPairs.getOrNull(currentIndex)?.first
            } else {
                urlPairs.getOrNull(currentIndex)?.first
            }
            return publication.readingOrder.indexOfFirst {
                baseURL + it.imageRef == currentImageRef
            }
        }
        return currentIndex
    }

    /**
     * Null when pageList has no entry for the current index, including -1 and books without the
     * pageinfo CSV.
     */
    private fun getCurrentPageInfo(): EpubPageInfo? {
        return pageList.getOrNull(getCurrentPageIndex())
    }

}
