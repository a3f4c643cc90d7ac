package jp.dordetia.android.mapplelink.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Typeface
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.altetra.cxensesdk.model.CustomParameter
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedList
import jp.dordetia.android.mapplelink.BR
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.Conversion
import jp.dordetia.android.mapplelink.activity.winker_map.Coords
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil
import jp.dordetia.android.mapplelink.activity.winker_map.GuideStatus
import jp.dordetia.android.mapplelink.activity.winker_map.MapUtil
import jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel
import jp.dordetia.android.mapplelink.activity.winker_map.PointD
import jp.dordetia.android.mapplelink.activity.winker_map.SwitchMapListener
import jp.dordetia.android.mapplelink.activity.winker_map.Util
import jp.dordetia.android.mapplelink.activity.winker_map.dialog.SwitchingMapsDialog
import jp.dordetia.android.mapplelink.activity.winker_map.fragment.SpotDetailFragment
import jp.dordetia.android.mapplelink.activity.winker_map.listener.OnTileMapViewListener
import jp.dordetia.android.mapplelink.activity.winker_map.manager_view.HeaderSearchManager
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.BookmarkVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapPinDataVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapPointVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapRectVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseActivity
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.FragmentBackStackManager
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.data.model.SpotModel
import jp.dordetia.android.mapplelink.databinding.ActivityMapsOfflineBinding
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipPagerAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteAddFragment
import jp.dordetia.android.mapplelink.tripnote.TripnoteUtil
import jp.dordetia.android.mapplelink.tripnote.TripnoteViewModel
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.checkIfLoggedIn
import jp.dordetia.android.mapplelink.utils.convertDpToPixel
import jp.dordetia.android.mapplelink.utils.eventLogger
import jp.dordetia.android.mapplelink.utils.onSwitchFragment
import jp.dordetia.android.mapplelink.widget.MappleDialog
import kotlin.math.abs

/**
 * The activity registers itself as the callback for the Google Map, the orientation sensors, the
 * view-tree layout observer, the render thread (Runnable), the tile map view, the login dialog,
 * the platform location manager and the map-switching dialog. Most entry points below are
 * therefore overrides called by those sources rather than calls made by this class.
 */
class MapsOfflineActivity : BaseActivity(),
    OnMapReadyCallback, SensorEventListener, ViewTreeObserver.OnGlobalLayoutListener, Runnable,
    OnTileMapViewListener, Navigator, GoogleMap.OnMapClickListener,
    GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener, LoginDialog.CallbackLogin,
    LocationListener, SwitchMapListener {

    /**
     * Read-only view of _tripnoteViewModel. It is null before onCreate assigns it and again after
     * onDestroy clears it, and callers in this class dereference it with !!, so they must run
     * inside that window.
     */
    val tripnoteViewModel: TripnoteViewModel?
        get() = _tripnoteViewModel

    /**
     * Intent extra keys, bundle tags and numeric settings. TO_FROM decides how initMap picks the
     * first map: TO_FROM_SPOT_DETAIL with exactly one spot chooses a map by sort number, and
     * changeMap reloads spots only while the value is TO_FROM_OTHER.
     */
    companion object {
        const val TO_FROM_OTHER = 0
        const val TO_FROM_SPOT_DETAIL = 1
        const val KEY_IS_GOOGLE_MAP = "key_is_google_map"
        /**
         * Smallest heading change, in whole degrees, that onSensorChanged applies. If 10 was
         * applied last, a reading of 13 is ignored, while a reading of 15 rotates the view and
         * becomes the new reference.
         */
        const val SENSOR_VALUE_MIN_ANIMATION: Int = 5
        const val SPOT_ID = "spot_id"
        const val UNDEFINED_SPOT_ID_VALUE = -1
        const val PUBLISH_ID = "publish_id"
        const val BOOK_TITLE = "book_title"
        const val CURRENT_PAGE = "current_page"
        const val BOOK_LOCATION = "book_location"
        const val SPOT_LOCATION = "spot_location"
        const val TO_FROM = "to_from"
        const val IS_GET_SQLITE = "is_get_sqlite"
        const val GOOGLE_MAP_DEFAULT_ZOOM_LEVEL = 15
        const val GOOGLE_MAP_ANIMATE_DURATION = 500

        /**
         * Keys of the arguments bundle given to the spot detail screens opened from the pager;
         * TAG_IS_DOWNLOAD_MAP carries isMapsOffline.
         */
        const val TAG_CURRENT_PAGE = "current_page"
        const val TAG_PUBLISH_ID = "publish_id"

        const val TAG_BOOK_TITLE = "book_title"
        const val TAG_IS_DOWNLOAD_MAP = "isDownloadMap"

    }

    /**
     * Set in onCreate and cleared after super.onDestroy; the binding getter below throws if it is
     * read outside that span.
     */
    private var _binding: ActivityMapsOfflineBinding? = null
    private val binding get() = _binding!!

    private var _tripnoteViewModel: TripnoteViewModel? = null

    /**
     * Clip whose add or delete request is waiting for a server result. onClickSub and the
     * cancel-add branch of the fragment result listener set it. The isUpdateNoticeClipLiveData
     * observer reads it and resets it to null, and the delete dialog's cancel action clears it so
     * that a late result is ignored.
     */
    var targetClip: TripnoteClipModel? = null
    /**
     * Kept current by networkCallback. When true, a pager tap opens the online SpotDetails screen
     * and the clip buttons talk to the server; when false, the offline SpotDetailFragment opens
     * and clipping only shows a message.
     */
    var isNetworkAvailable = false
    /**
     * Clip saved when the note add screen is opened, so that the fragment result listener can send
     * its add event after that screen returns; it is cleared after every fragment result.
     */
    private var eventClip: TripnoteClipModel? = null
    private var eventBook: BookEntity? = null
    private var eventSource: String? = null
    /**
     * Open delete confirmation, if any. The count observer builds a new dialog only while this is
     * null, and the dialog's dismiss action resets it.
     */
    var deleteDialog : MappleDialog? = null

    private var bookEntity: BookEntity? = null
    /**
     * Book id from the intent. The working directory, the SQLite path, the bookmark rows and the
     * clip conversions are all keyed by it.
     */
    private var mPublishId: String = ""
    private var bookTitle: String = ""
    private var currentPage = 0

    private lateinit var viewModel: MapsOfflineViewModel
    /**
     * Folder holding the tile map images; changeMap passes it to Util.getMapImagePath and to
     * setMapData.
     */
    private lateinit var mWorkingDir: String
    private var mPresentLL: PointD? = null
    /**
     * Converter between latitude/longitude and the pixels of the active tile map. It is null until
     * changeMap builds one and is replaced on every map switch, so each pixel computed from it
     * refers to the map shown at that moment.
     */
    private var mConversion: Conversion? = null
    private lateinit var mCoords: Coords
    private lateinit var googleMap: GoogleMap
    private var currentMarkerSelected: Marker? = null
    /**
     * Zoom level that moveTo applies to the Google Map. It starts at 16 and follows the camera
     * through the idle listeners set in onMapReady and updateDataMap.
     */
    private var cameraZoom = 16f
    private var currentLatLng: LatLng? = null
    /**
     * Latest device position. The starting value (-1.0, -1.0) marks that no fix has arrived yet:
     * onMapReady then skips the present-position pin, and changeMap passes the present position as
     * invalid.
     */
    private var currentMyLocation: LatLng = LatLng(-1.0, -1.0)
    /**
     * Map that the switching dialog marks as current and that the my-location and winker checks
     * test against. It is lateinit and is assigned only by the tile-map code paths.
     */
    private lateinit var currentMapVo: MapListVo
    /**
     * Google Map markers and their positions, index-aligned with listSpot. Marker i has tag i,
     * which onMarkerClick turns into pager page i, and onPageSelected reads position i from both
     * lists.
     */
    private var mapMarkerLocation: MutableList<Marker> = ArrayList()
    private var listLatLngSpot: MutableList<LatLng> = ArrayList()
    private lateinit var mLocationManager: LocationManager
    /**
     * Centre used as the origin of spot queries, with x as latitude and y as longitude. In
     * tile-map mode it is refreshed from the tile view's display centre before each query and
     * whenever the pins are redrawn.
     */
    private var mSpotStartLL = PointD(0.0, 0.0)
    /**
     * Pager data. It is rebuilt from listSpot by TripnoteClipModel.convertFromSpotVoList, which
     * also receives allClipList. It must stay index-aligned with listSpot, because the pager
     * callbacks index listSpot with the page position.
     */
    private val clipList: MutableList<TripnoteClipModel> = ArrayList()
    /**
     * The user's registered clips as reported by the clip list observer. As clips are added or
     * removed here, any entry with the same mgCd is replaced.
     */
    private val allClipList: MutableList<TripnoteClipModel> = ArrayList()
    private var mLastScale = 0f
    /**
     * Tile view size captured on the first layout. changeMap centres the chosen point using half
     * of these values, so before that layout they are 0.
     */
    private var mMapViewWidth = 0
    private var mMapViewHeight = 0
    private var mIsSearchSpot = false
    private var mIsSearchTabiComment = false
    /**
     * Map currently drawn by the tile view. isInMap(PointD) dereferences it with !!, so any
     * single-argument isInMap call needs changeMap or updateSwitchMap to have set it first.
     */
    private var mActiveMapListVo: MapListVo? = null
    private var mIsSupportedDynamicCategory = false
    private var mSearchedId = 0
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Camera target used by onMapReady when there is neither a book location nor a spot.
     */
    private var mLocation: LatLng = LatLng(35.3, 139.13)
    /**
     * Spot id from the intent, 0 when absent. A non-zero id makes initMap load only that spot and
     * makes changeMap page to it. It also turns Google Map taps and tile-view full-screen toggles
     * into no-ops.
     */
    private var spotId: Int = 0

    /**
     * Book position parsed from the BOOK_LOCATION extra. It stays null when the extra gives fewer
     * than two comma-separated parts. changeMap and onMapReady centre on it when it is set.
     */
    private var bookLocation: LatLng? = null
    /**
     * Position passed with spotId to getSpotData. It is (0.0, 0.0) unless the SPOT_LOCATION extra
     * supplies one.
     */
    private var spotLocation: LatLng = LatLng(0.0, 0.0)
    private var stackClickKoban: MutableList<Any> = ArrayList()
    private var listFavorite: ArrayList<FavoriteItem> = arrayListOf()
    /**
     * Genre filter for spot queries. onClickGenre sets it to -1 when a genre button is deselected,
     * and onSwitchMap reuses the last value.
     */
    private var genreCode = -1
    /**
     * Outermost nested maps drawn on the active map. setIncludedMapLine replaces them on the UI
     * thread, and checkIntoMap scans them to find the map under the device.
     */
    private val mapListVoes: MutableList<MapListVo> = ArrayList()
    /**
     * Input subjects handed to MapsOfflineViewModel.transform; the view model's outputs,
     * subscribed in initData, answer them.
     */
    private val triggerFavorite: PublishSubject<Pair<SpotVo, Int>> by lazy {
        PublishSubject.create()
    }

    /**
     * Each emission asks the view model to reload the favorites, and triggerGetListFavorite
     * answers it. It fires once in initData, on every back stack change and on each favorite
     * change.
     */
    private val triggerGetList: PublishSubject<Unit> by lazy {
        PublishSubject.create()
    }

    /**
     * Holds the subscriptions chained with addToDisposable; it is disposed in onDestroy.
     */
    private val mCompositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    private lateinit var locationRequest: LocationRequest

    private var headerMapManager: HeaderSearchManager? = null

    private var mappleDialog: MappleDialog? = null

    /**
     * Last bookmark written by any of the add paths.
     */
    private var newBookmark: BookmarkVo? = null
    /**
     * Set when the full-map button is used and not reset anywhere in this class. Afterwards
     * onChangeFullScreenMode stops toggling the header and the pager.
     */
    private var isFullMaps = false

    /**
     * True while navigating to spotWinker. It changes how the back button behaves, makes
     * onSensorChanged rotate the whole map, and makes onLocationChanged follow the device and
     * switch maps.
     */
    private var isWinkerMap = false

    /**
     * Render thread running run(). run loops only while this is non-null, so nulling it in onPause
     * and onDestroy ends the loop. onResume, initMap and restore start a new thread only when it
     * is null.
     */
    private var mThread: Thread? = null

    /**
     * Map centre saved in onStop. restore passes it to changeMap as the starting point and then
     * clears it.
     */
    private var mLastCenterLL: PointD? = null

    private var mSpotDb: SpotDb? = null
    private var mLocalDb: LocalDb? = null
    private var mMapList: MutableList<MapListVo>? = null

    private var mIsChangingMap = true

    /**
     * Lets onFirstLayout do its work only on the first global layout.
     */
    private var mIsFirstOnLayout = true

    private var mSqliteFileName: String? = null


    private var fragmentBackStackManager: FragmentBackStackManager? = null

    private var adapter: TripnoteClipPagerAdapter? = null

    /**
     * Latest accelerometer and magnetometer readings. onSensorChanged copies event.values with
     * clone because the framework may reuse that array. Both start as zeros.
     */
    private var mAccelerometerValues = FloatArray(3)

    private var mMagneticValues = FloatArray(3)

    /**
     * Pending restore request. updateSwitchMap sets it, restore does nothing while it is false,
     * and both changeMap and restore clear it.
     */
    private var mRestore = false

    /**
     * Collects the clip result keys (result_mg_cd, result_add_clip, result_del_clip,
     * result_any_tabinote_registered_flg) from the clip observer and from fragment results. The
     * fragment result listener merges them, applies them, and then clears and nulls this bundle.
     */
    private var currentBundle: Bundle? = null

    /**
     * Last heading, in degrees, handed to the views; onSensorChanged compares new readings against
     * it.
     */
    private var mPreviousAngle = 0

    /**
     * Spots currently shown, index-aligned with clipList and with the pager pages. Queries cap it
     * at 50 entries, and in tile-map mode they keep only spots inside the active map.
     */
    private var listSpot: MutableList<SpotVo> = ArrayList()

    /**
     * True only when initMap finds a spot database that lists at least two maps. Many methods
     * branch on it to choose between the tile view and the Google Map.
     */
    private var isMapsOffline = false
    /**
     * Starts from the TO_FROM extra. switchCheckToFrom turns TO_FROM_SPOT_DETAIL into
     * TO_FROM_OTHER before user-driven map changes, so that changeMap reloads the spots around the
     * new map's centre.
     */
    private var checkToFrom: Int = TO_FROM_OTHER
    /**
     * Scratch flag used only inside changeMap, to note that spotId's spot was found on the active
     * map.
     */
    private var checkSpotInMap = false
    /**
     * Destination while in winker mode. onLocationChanged refreshes its distance text, and
     * onBackPressed clears it.
     */
    private var spotWinker: SpotVo? = null

    /**
     * Fused provider updates, where locationList.last() is the newest fix. In tile-map mode the
     * present-position pin moves only when that fix lies inside the active map; the Google Map is
     * not touched here.
     */
    private var mLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val locationList = locationResult.locations
            if (locationList.isNotEmpty()) {
                //The last location in the list is the newest
                val location = locationList.last()
                currentMyLocation = LatLng(location.latitude, location.longitude)
                if (isMapsOffline) {
                    if (isInMap(PointD(currentMyLocation.latitude, currentMyLocation.longitude))) {
                        binding.tileMapView.setPresentPos(
                            mConversion!!.geoPointToPixel(
                                PointD(
                                    currentMyLocation.latitude,
                                    currentMyLocation.longitude
                                )
                            ), true
                        )
                    }
                }
            }
        }
    }

    // Tracks connectivity; once online again, loads the tripnote lists if they were never fetched
    private var networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        // Runs on a connectivity thread, so the fetches are posted to the UI thread. They run only
        // while the activity is started or resumed, the note list has never been loaded and an
        // access token exists. This loads the data that could not be fetched while offline.
        override fun onAvailable(network: Network) {
            println("DKS onAvailable")
            isNetworkAvailable = true
            if (lifecycle.currentState == Lifecycle.State.STARTED
                || lifecycle.currentState == Lifecycle.State.RESUMED
            ) {
                if (tripnoteViewModel!!.tripnoteNoteListLiveData.value == null
                    && tripnoteViewModel!!.dataManager.accessToken.isNotEmpty()
                ) {
                    runOnUiThread {
                        tripnoteViewModel!!.fetchTripnoteClipList("spot", null)
                        tripnoteViewModel!!.fetchTripnoteNoteList(null, null)
                    }
                }
            }
        }

        // Clearing the flag makes later pager taps open the offline spot screen and block
        // clipping.
        override fun onLost(network: Network) {
            isNetworkAvailable = false
        }
    }

    /**
     * Taken from MappleApplication. onCreate dereferences it with !! for FragmentBackStackManager,
     * so the activity expects to run under that application class.
     */
    private var dataManager: DataManager? = null

    /**
     * The order of steps matters. The intent extras give the paths that SpotDb needs, and SpotDb
     * is needed by the view model. Location and network callbacks are registered before the views
     * are built. initView creates the pager adapter and picks the map mode before initData
     * subscribes the observers that rebuild the pager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_maps_offline)
        bookTitle = intent.getStringExtra(BOOK_TITLE) ?: ""
        currentPage = intent.getIntExtra(CURRENT_PAGE, 0)
        mPublishId = intent.getStringExtra(PUBLISH_ID) ?: ""
        mWorkingDir = FileUtil.getWorkingDirectoryPath(this, mPublishId)
        mSqliteFileName  = FileUtil.getDbFilePath(this, mPublishId)
        spotId = intent.getIntExtra(SPOT_ID, 0)
        // Null when the extra is missing or holds another type, because of the as? cast.
        bookEntity = intent.getSerializableExtra("TAG_BOOK") as? BookEntity

        val listLocationBook = (intent.getStringExtra(BOOK_LOCATION)
            ?: "").split(",").toTypedArray()
        if (listLocationBook.size >= 2) {
            bookLocation = LatLng(listLocationBook[0].toDouble(), listLocationBook[1].toDouble())
        }

        val listLocationSpot = (intent.getStringExtra(SPOT_LOCATION)
            ?: "").split(",").toTypedArray()
        if (listLocationSpot.size >= 2) {
            spotLocation = LatLng(listLocationSpot[0].toDouble(), listLocationSpot[1].toDouble())
        }

        checkToFrom = intent.getIntExtra(TO_FROM, TO_FROM_OTHER)
        // SpotDb exists only when there is a database path. The view model receives mSpotDb even
        // when it is null, and initMap falls back to the Google Map in that case.
        mSqliteFileName?.let {
            mSpotDb = SpotDb(this, it)
        }
        viewModel = MapsOfflineViewModel(mSpotDb, mPublishId)

        // ViewModelProvider keeps the same TripnoteViewModel across configuration changes, so its
        // context, data manager and root view are set again on every creation.
        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)
        tripnoteViewModel!!.context = applicationContext
        if (application is MappleApplication) {
            tripnoteViewModel!!.dataManager = (application as MappleApplication).dataManager
        }

        tripnoteViewModel!!.rootView = binding.rootMapOffline
        binding.setVariable(BR.viewModel, viewModel)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        if (application is MappleApplication) {
            dataManager = (application as MappleApplication).dataManager
            viewModel.injectData(this, dataManager!!)

        }

        fragmentBackStackManager = FragmentBackStackManager(this, supportFragmentManager, dataManager!!)
        binding.headerView.txtName.typeface = Typeface.DEFAULT_BOLD
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        mLocationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        // Balanced power priority for the fused provider; the platform LocationManager updates
        // started in startLocating run alongside it.
        locationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }

        // If the permission is already granted, location updates start here; otherwise they start
        // from onRequestPermissionsResult.
        requestPermissionLocation()

        checkChangeNetwork()

        // The layout listener calls onFirstLayout, which needs the measured tile view size and may
        // run initMap again.
        registerOnGlobalLayoutListener()

        initListener()

        initView()

        initData()

        // Returning from a pushed fragment, such as a spot detail screen, reloads the favorites so
        // that changes made there show on the pager.
        supportFragmentManager.addOnBackStackChangedListener {
            triggerGetList.onNext(Unit)
        }
    }

    fun Disposable.addToDisposable() {
        mCompositeDisposable.add(this)
    }

    /**
     * Connects the Rx inputs to the view model and handles its outputs: spot searches by map
     * centre or by name, favorite toggles and list reloads. It also registers the clip observers
     * of TripnoteViewModel.
     */
    private fun initData() {
        val input = MapsOfflineViewModel.Input(triggerFavorite, triggerGetList)
        val output = viewModel.transform(input)

        triggerGetList.onNext(Unit)
        // Local bookmark store shared by the favorite and clip-update subscribers below.
        val db = LocalDb(this)
        // Searches around what the user is looking at: the tile view's display centre in tile-map
        // mode, or the centre of the Google Map's visible region.
        output.triggerSearchByHere.subscribe { _ ->
            listSpot.clear()
            //タイルマップ
            if (isMapsOffline) {
                val pt = binding.tileMapView.displayCenterPos

                // The result uses x for latitude and y for longitude, the order that getSpotList
                // takes.
                val ll = mConversion!!.convertLocalToGlobal2(PointF(pt!!.x.toFloat(), pt.y.toFloat()))

                //タイルマップの表示をクリア
                hideTileMapViewSpot()
                var mSpotDb = this.mSpotDb
                if (mSpotDb != null) {
                    val spotList = mSpotDb.getSpotList(ll.x.toDouble(), ll.y.toDouble(), this.genreCode, this.mIsSupportedDynamicCategory) // タイルマップ用

                    // Filtering before take(50) means all 50 kept spots lie on the active map.
                    this.listSpot.addAll(spotList!!.filter { isInMap(PointD(it.latitude, it.longitude)) }.take(50))

                    showTileMapViewSpot()

                    clipList.clear()
                    clipList.addAll(
                        TripnoteClipModel.convertFromSpotVoList(applicationContext, listSpot, mPublishId, allClipList)
                    )
                    adapter?.notifyDataSetChanged()
                }

                // The switch-maps button is enabled in tile-map mode and disabled for the Google
                // Map.
                binding.buttonSwitchMaps.isEnabled = true
            } else {
                val profection = googleMap.projection.visibleRegion.latLngBounds.center
                mSpotDb?.let {
                    this.listSpot.addAll(it.getSpotList(profection.latitude, profection.longitude).take(50))

                    this.clipList.clear()
                    this.clipList.addAll(
                        TripnoteClipModel.convertFromSpotVoList(applicationContext, listSpot, mPublishId, allClipList)
                    )
                    adapter?.notifyDataSetChanged()
                    // With no results, the previous markers stay on the map.
                    if(this.listSpot.size>0) {
                        updateDataMap(false)
                    }
                }

                binding.buttonSwitchMaps.isEnabled = false
            }
            updateFavorite()
        }

        // Keyword search over the spot database; the results are not capped here. The first result
        // is selected and centred on the tile map, or the camera moves to it on the Google Map,
        // and the pager returns to page 0.
        output.triggerSearchByName.subscribe { keyword ->
            mSpotDb?.let {
                val list = it.getSearchSpotListFromKeyword(keyword)
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                    InputMethodManager.SHOW_FORCED, 0)
                listSpot.clear()
                listSpot.addAll(list)
                if(isMapsOffline){
                    // Clearing the point and rectangle lists removes the nested-map frames and
                    // markers until the next changeMap redraws them.
                    binding.tileMapView.clearMapPointList()
                    binding.tileMapView.clearMapRectList()
                    hideTileMapViewSpot()
                    showTileMapViewSpot()
                }
                if (listSpot.size > 0) {
                    if (isMapsOffline) {
                        binding.tileMapView.selectSpot(listSpot[0].mgdCode)
                        binding.tileMapView.moveToPoint(mConversion!!.geoPointToPixel(PointD(listSpot[0].latitude, listSpot[0].longitude))) //Pixel
                    } else {
                        updateDataMap(true)
                    }
                    clipList.clear()
                    clipList.addAll(
                        TripnoteClipModel.convertFromSpotVoList(applicationContext, listSpot, mPublishId, allClipList)
                    )
                    adapter?.notifyDataSetChanged()
                    binding.viewPager.setCurrentItem(0, true)
                }
            }
            updateFavorite()
        }


        /**
         * お気に入り登録
         */
        output.triggerFavorite.subscribe { (spot, _) ->
            triggerGetList.onNext(Unit)
            // isFavorite already holds the new state. True writes a bookmark whose seq and spotId
            // are both the spot's mgdCode; false deletes the bookmark with that code for this
            // book.
            if (spot.isFavorite) {
                //登録
                val bookmark = BookmarkVo().apply {
                    seq = spot.mgdCode
                    publishId = mPublishId
                    spotId = spot.mgdCode
                    spotName = spot.name
                    latitude = spot.latitude
                    longitude = spot.longitude
                    categoryCode = spot.categoryLarge
                    photoName = spot.gPhoto1 ?: ""
                    addDate = Calendar.getInstance().time
                }
                newBookmark = bookmark
                db.addBookmark(bookmark)
                Toast.makeText(applicationContext, getString(R.string.spot_detail_toast_add_data), Toast.LENGTH_SHORT).show()

                // Analytics for an added favorite. The inflow source falls back to
                // screen_transition when the intent lacks one.
                this@MapsOfflineActivity.eventLogger.sendEvent(
                    "adetail_fav_spt",
                    listOf(
                        Event("session_count", ""),
                        Event("authcode", ""),
                        Event("login_id", ""),
                        Event("lat", ""),
                        Event("lon", ""),
                        Event("product_id", ""),
                        Event("spot_id", "${spot.mgdCode}"),
                        Event("source", spot.source),
                        Event("POI_name", spot.name),
                        Event(
                            "appInflowSource",
                            intent?.getStringExtra("appInflowSource") ?: "screen_transition"
                        ),
                        Event("viewing_route", bookEntity?.getProcess ?: ""),
                        Event("ISBN", mPublishId),
                        Event("series", bookEntity?.seriesName ?: ""),
                        Event("title", bookEntity?.title ?: "")
                    )
                )
                // Piano
                (application as MappleApplication)
                    .pianoEventLogger
                    .sendPerformanceEvent(
                        "adetail_fav_spt",
                        listOf(
                            CustomParameter("spot_id", "${spot.mgdCode}"),
                            CustomParameter("source", spot.source),
                            CustomParameter("spot_name", spot.name),
                            CustomParameter("appInflowSource", intent?.getStringExtra("appInflowSource") ?: "screen_transition")
                        )
                    )
            } else {
                //削除
                db.deleteBookmark(spot.mgdCode, mPublishId)
            }
        }.addToDisposable()

        // Replaces the favorites and re-marks listSpot from them.
        output.triggerGetListFavorite.subscribe { list ->
            listFavorite.clear()
            listFavorite.addAll(list)
            updateFavorite(true)
        }.addToDisposable()


        // Errors from the view model are only printed.
        output.triggerError.subscribe { e ->
            e.printStackTrace()
        }.addToDisposable()


        // クリップがあれば保持する
        tripnoteViewModel!!.tripnoteClipListLiveData.observe(this) { clipList ->
            clipList?.let { list ->
                allClipList.clear()
                // The server list replaces allClipList wholesale, then the pager is rebuilt so
                // that the clip icons of the current spots match it.
                allClipList.addAll(list)

                this@MapsOfflineActivity.clipList.clear()
                this@MapsOfflineActivity.clipList.addAll(
                    TripnoteClipModel.convertFromSpotVoList(applicationContext, listSpot, mPublishId, allClipList)
                )
                adapter?.notifyDataSetChanged()
            }
        }

        // Answer to countTripnoteNotesOnClip, which onClickSub requests before removing a
        // registered clip. The count goes into the dialog message, and the delete action runs
        // DeleteClipListener with that count.
        tripnoteViewModel!!.isCountNoticeLiveData.observe(this) {
            it?.let { countNotice ->
                val spannable = TripnoteUtil.buildMessageOnDeleteClipDialog(applicationContext, countNotice)
                if (deleteDialog == null) {
                    deleteDialog = MappleDialog()
                        .setTitle(getString(R.string.tripnote_clip_dialog_delete_title))
                        .setMessage(spannable)
                        .setActionTwo(R.string.cancel, R.color.textColorBlue, object : MappleDialog.OnClickListener {
                            // Clearing targetClip makes the update observer ignore any result for
                            // this clip.
                            override fun onClick() {
                                targetClip = null
                            }
                        })
                        .setActionOne(R.string.btn_delete, R.color.textRed, object : MappleDialog.OnClickListener {
                            override fun onClick() {
                                // 紐づくノートごとクリップを削除する
                                DeleteClipListener(this@MapsOfflineActivity, countNotice).onClick()
                            }
                        })
                        .setActionDismiss(object : MappleDialog.OnClickListener {
                            override fun onClick() {
                                deleteDialog = null
                            }
                        })
                    deleteDialog?.showDialog(supportFragmentManager)
                }
            }
        }

        // Result of a clip add or delete, carrying the clip id on success. clipRegisteredFlg still
        // holds the state before the request, so true means the clip was just removed and false
        // means it was just added. Results that arrive with no targetClip are ignored. targetClip
        // is reset after any other result, including ids of 0 or less.
        tripnoteViewModel!!.isUpdateNoticeClipLiveData.observe(this) { result ->
            result?.let { clipId ->
                if (targetClip == null) return@let

                if (clipId > 0) {
                    // クリップの追加・削除が成功したらお気に入りも変更する
                    val targetSpot = listSpot.firstOrNull { it.mgdCode == targetClip?.data?.mgCd?.toIntOrNull() }
                    if (currentBundle == null) {
                        currentBundle = Bundle()
                    }
                    // result_mg_cd tells the fragment result listener which pager entry a later
                    // add or delete result belongs to.
                    currentBundle?.putString("result_mg_cd", targetClip?.data?.mgCd)
                    if (targetClip?.clipRegisteredFlg == true) {
                        // マスターのリストも実際のリストも削除する
                        targetClip?.deleted()
                        targetClip?.data?.clipId = null
                        targetClip?.clipRegisteredFlg = false
                        targetClip?.data?.anyTabinoteRegisteredFlg = false

                        // Removes the master entry with the same mgCd, so that allClipList no
                        // longer reports the clip.
                        val delTarget = allClipList.firstOrNull { it.data.mgCd == targetClip?.data?.mgCd }
                        delTarget?.let { allClipList.remove(it) }
                        adapter?.notifyDataSetChanged()

                        // A removed clip also removes its local bookmark; an mgCd that does not
                        // parse deletes code 0.
                        targetSpot?.let { spot ->
                            db.deleteBookmark(targetClip?.data?.mgCd?.toIntOrNull() ?: 0, mPublishId)
                        }

                        // Marks the pending result as a deletion for the fragment result listener.
                        currentBundle?.remove("result_add_clip")
                        currentBundle?.putInt("result_del_clip", clipId)
                        currentBundle?.putBoolean("result_any_tabinote_registered_flg", false)

                        // 紐づくクリップ無しのイベント送信
                        if (targetClip?.noteList?.isNotEmpty() == true) {
                            // A clip with notes sends one unassociated-clip event per note; a clip
                            // without notes sends a single delete event.
                            targetClip?.noteList?.forEach {
                                TripnoteUtil.sendEventOnUnassociatedClipsWithNote(
                                    this@MapsOfflineActivity.application,
                                    it, listOf(targetClip?.data?.articleId ?: ""), listOf(targetClip?.data?.mgCd ?: ""),
                                    "書籍内map", "複数一括削除アラート"
                                )
                            }
                        } else {
                            TripnoteUtil.sendEventOnDeleteClip(
                                this@MapsOfflineActivity.application,
                                listOf(targetClip?.data?.articleId ?: ""), listOf(targetClip?.data?.mgCd ?: ""),
                                "書籍内map", "単独削除アラート"
                            )
                        }

                        targetClip?.noteList?.clear()
                    } else {
                        // クリップの追加
                        // マスターのリストも実際のリストも追加する
                        targetClip?.data?.clipId = clipId
                        // The new clip is marked registered and appended to allClipList, and a
                        // bookmark is written for its spot so that the favorite state follows the
                        // clip.
                        targetClip?.clipRegisteredFlg = true

                        allClipList.add(targetClip!!)
                        adapter?.notifyDataSetChanged()

                        targetSpot?.let { spot ->
                            val bookmark = BookmarkVo().apply {
                                seq = spot.mgdCode
                                publishId = mPublishId
                                spotId = spot.mgdCode
                                spotName = spot.name
                                latitude = spot.latitude
                                longitude = spot.longitude
                                categoryCode = spot.categoryLarge
                                photoName = spot.gPhoto1 ?: ""
                                addDate = Calendar.getInstance().time
                            }
                            newBookmark = bookmark
                            db.addBookmark(newBookmark)
                        }

                        // Marks the pending result as an addition.
                        currentBundle?.remove("result_del_clip")
                        currentBundle?.putInt("result_add_clip", clipId)
                        currentBundle?.remove("result_any_tabinote_registered_flg")

                        // ノートがあればノート追加画面に飛ぶ
                        val notes = tripnoteViewModel!!.tripnoteNoteListLiveData.value
                        // If any notes exist, the note add screen opens and finishes the
                        // registration there.
                        if (notes != null && notes.isNotEmpty()) {
                            val noteAddFragmentBundle = Bundle()
                            noteAddFragmentBundle.putString("caller", "MapsOfflineActivity")
                            noteAddFragmentBundle.putInt("clip_id", clipId)
                            noteAddFragmentBundle.putString("mg_cd", targetClip?.data?.mgCd)
                            noteAddFragmentBundle.putString("isbn_edition", mPublishId)
                            noteAddFragmentBundle.putString("inflow_source", "書籍内map")

                            val noteAddFragment = TripnoteNoteAddFragment.newInstance(noteAddFragmentBundle)
                            // The screen is opened with a back stack entry, so its result later
                            // reaches the listener registered in initView; eventClip keeps the
                            // clip for the add event sent then.
                            Navigation.openFragmentWithBackStack(
                                supportFragmentManager, noteAddFragment, R.id.bottom_container, noteAddFragment.javaClass.simpleName
                            )
                            eventClip = targetClip
                        } else {
                            // 紐づくノートが無い場合はここで登録完了
                            val messageText = resources.getString(R.string.tripnote_clip_toast_added)
                            TripnoteUtil.showToast(applicationContext, messageText)

                            val appInflowSource = intent?.getStringExtra("appInflowSource")
                                ?: "screen_transition"
                            TripnoteUtil.sendEventOnAddClipSpot(this@MapsOfflineActivity, null, appInflowSource, targetClip!!)
                        }
                    }
                }
                targetClip = null
            }
        }
    }

    private fun loadFavoritesFromBookmarks(db: LocalDb, activity: MapsOfflineActivity, e: Throwable) {
        var listFavoriteItem = db.getBookmarkList(activity.mPublishId)!!.map {
            FavoriteItem().apply {
                memo = it.memo
                mgCd = it.spotId
                title = it.spotName
                type = "spot"
                expGuidesCopy = it.spotName
            }
        }.toMutableList()
        activity.listFavorite.clear()
        activity.listFavorite.addAll(listFavoriteItem)

        activity.updateFavorite()
    }

    /**
     * Recomputes each listed spot's favorite flag and favorite id from listFavorite, resetting
     * them first so that removed favorites clear, then rebuilds clipList. The work is spots ×
     * favorites comparisons: with 50 spots and 200 favorites that is 10,000 checks per call.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateFavorite(isUpdateDB: Boolean = false) {
        this@MapsOfflineActivity.listSpot.forEach {
            it.isFavorite = false
            it.memberFavoriteId = 0
            listFavorite.forEach { item ->
                if ("${it.mgdCode}" == "${item.mgCd}") {
                    it.isFavorite = true
                    it.memberFavoriteId = item.memberFavoriteId ?: 0
                }
            }
        }
        clipList.clear()
        clipList.addAll(
            TripnoteClipModel.convertFromSpotVoList(
                applicationContext,
                this@MapsOfflineActivity.listSpot,
                mPublishId,
                allClipList
            )
        )
        adapter?.notifyDataSetChanged()
    }

    private fun updateDb(localDb: LocalDb, favItem: FavoriteItem) {
        val spot = favItem.mgCd?.toInt()?.let {
            mSpotDb?.getSpotData(
                it,
                GuideStatus.getInstance().isSupportedDynamicCategory
            )
        }
        if (spot != null) {
            val vo = BookmarkVo().apply {
                seq = spot.mgdCode
                publishId = mPublishId
                spotId = spot.mgdCode
                spotName = spot.name
                latitude = spot.latitude
                longitude = spot.longitude

                categoryCode = spot.categoryLarge
                photoName = spot.gPhoto1 ?: ""
                addDate = Calendar.getInstance().time
            }
            newBookmark = vo
            localDb.addBookmark(vo)
        }
    }

    /**
     * In winker mode the first press only leaves heading-up; the next press leaves winker mode and
     * restores the header, the pager and the buttons. Outside winker mode the top fragment is
     * popped, and with an empty back stack the activity closes.
     */
    override fun onBackPressed() {
        if (isWinkerMap) {
            if (binding.tileMapView.ismIsHeadingUpMode()) {
                setHeadingUpMode(false)
                return
            }
            spotWinker = null
            binding.viewPager.visibility = View.VISIBLE
            binding.buttonMyLocation.visibility = View.VISIBLE
            binding.layoutWinker.visibility = View.GONE
            isWinkerMap = false
            if (isMapsOffline) {
                binding.tileMapView.stopNavigationMode()
                binding.tileMapView.setAnimateRotate(0)
            }
            binding.headerView.txtName.text = bookTitle
            binding.btnEndBlinkerMap.visibility = View.GONE
            binding.headerSearch.visibility = View.VISIBLE
            if (isMapsOffline) {
                binding.buttonFullMaps.visibility = View.VISIBLE
                binding.buttonSwitchMaps.visibility = View.VISIBLE
            }
        } else if (supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Builds the search header, chooses the map mode, wires the buttons and registers the fragment
     * result listener. initMap may itself show the Google Map, and the else branch below does the
     * same when the paths are missing.
     */
    private fun initView() {
        headerMapManager = HeaderSearchManager(
            this,
            binding.search.headerMap, ::onClickGenre
        )
        headerMapManager?.initView()

        binding.tileMapView.clearMapPointList()
        binding.tileMapView.clearMapRectList()

        binding.headerView.txtName.text = bookTitle
        // initMap falls back to the Google Map by itself when there is no SpotDb or fewer than two
        // maps, so this test is not the only route to the Google Map.
        if (mWorkingDir != null && mSqliteFileName != null) {
            initMap()
            initViewPager()
        } else {
            isMapsOffline = false
            binding.googleMapContainer.visibility = View.VISIBLE
            binding.tileMapView.visibility = View.GONE

            val mapFragment = SupportMapFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .add(R.id.googleMapContainer, mapFragment)
                .commit()
            mapFragment.getMapAsync(this)
        }
        // Read after initMap, so the buttons reflect the mode it chose.
        if (isMapsOffline) {
            binding.buttonFullMaps.visibility = View.VISIBLE
            binding.buttonSwitchMaps.visibility = View.VISIBLE
        } else {
            binding.buttonFullMaps.visibility = View.GONE
            binding.buttonSwitchMaps.visibility = View.GONE
        }
        binding.mapCloss.visibility = if (isMapsOffline) View.VISIBLE else View.GONE
        binding.buttonMyLocation.setOnClickListener {
            // In tile-map mode, a position outside currentMapVo only shows a message; this
            // includes the starting (-1.0, -1.0) before any fix.
            if (isMapsOffline && !isInMap(currentMapVo, PointD(currentMyLocation.latitude, currentMyLocation.longitude))) {
                showDialogMessage(R.string.message_my_location_not_in_map)
                return@setOnClickListener
            }
            // Sets the present-position pin valid and centres on it; without a converter nothing
            // happens.
            if (isMapsOffline) {
                if (mConversion != null) {
                    binding.tileMapView.setPresentPos(mConversion!!.geoPointToPixel(PointD(currentMyLocation.latitude, currentMyLocation.longitude)), true)
                    binding.tileMapView.moveToPoint(mConversion!!.geoPointToPixel(PointD(currentMyLocation.latitude, currentMyLocation.longitude)))
                }
            } else {
                moveTo(googleMap, LatLng(currentMyLocation.latitude, currentMyLocation.longitude), true)
            }
        }

        // Narrows the list to favorites; see searchSpotFavorite.
        binding.buttonFavorite.setOnClickListener {
            searchSpotFavorite()
        }

        // The flag stays set, so later taps on the tile map no longer hide the header and the
        // pager.
        binding.buttonFullMaps.setOnClickListener {
            isFullMaps = true
            moveToLargeMap()
        }

        binding.buttonSwitchMaps.setOnClickListener {
            showDialogSwitchMaps()
        }

        binding.btnCloseMaps.setOnClickListener {
            onBackPressed()
        }
        binding.btnEndBlinkerMap.setOnClickListener {
            onBackPressed()
        }
        // A tap only enters heading-up mode; leaving it goes through the back button.
        binding.compassView.setOnClickListener {
            if (!binding.tileMapView.ismIsHeadingUpMode()) {
                setHeadingUpMode(true)
            }
        }

        // Receives results posted under "result" plus the simple class name, from the note add and
        // spot detail screens. Each result is merged into currentBundle and applied to the
        // matching pager entry, and then currentBundle is discarded.
        supportFragmentManager.setFragmentResultListener(
            "result" + MapsOfflineActivity::class.simpleName,
            this,
            { requestKey, bundle ->

                Log.d(
                    "■",
                    "MapsOfflineActivity.setFragmentResultListener: bundle:" + bundle.toString()
                )


                if (currentBundle == null) {
                    currentBundle = Bundle()
                }

                // A non-zero result_cancel_add_clip means the note screen was left after the clip
                // had been created. That clip is deleted again through the view model with
                // targetClip set, and the add marker is dropped so that no add toast or event
                // follows.
                val clipIdCancelAdd = bundle.getInt("result_cancel_add_clip", 0)
                if (clipIdCancelAdd != 0) {
                    clipList.firstOrNull {
                        it.data.clipId != null && clipIdCancelAdd == it.data.clipId
                    }?.let {
                        targetClip = it
                        it.deleteFlg = true
                        tripnoteViewModel!!.deleteTripnoteClip(targetClip!!)
                    }
                    bundle.remove("result_cancel_add_clip")
                    currentBundle?.remove("result_add_clip")
                }

                currentBundle!!.putAll(bundle)

                // Once an mgCd is known, the matching clipList entry takes the result. A positive
                // result_add_clip registers the entry under that id, while 0, as after a deletion,
                // unregisters it. Any allClipList entry with that mgCd is replaced or removed to
                // match.
                if (currentBundle!!.containsKey("result_add_clip") || currentBundle!!.containsKey("result_del_clip")) {
                    if (currentBundle!!.containsKey("result_mg_cd")) {
                        val clipId = currentBundle!!.getInt("result_add_clip", 0)
                        // The note flag is taken only from this result; a value already held in
                        // currentBundle is not used.
                        val anyTabinoteRegisteredFlg = if (bundle.containsKey("result_any_tabinote_registered_flg")) {
                            bundle.getBoolean("result_any_tabinote_registered_flg")
                        } else {
                            null
                        }
                        val mgCd = currentBundle!!.getString("result_mg_cd")
                        for (i in clipList.indices) {
                            if (clipList[i].data.mgCd == mgCd) {
                                clipList[i].data.clipId = if (clipId > 0) clipId else null
                                clipList[i].clipRegisteredFlg = clipId > 0
                                anyTabinoteRegisteredFlg?.let {
                                    clipList[i].data.anyTabinoteRegisteredFlg = anyTabinoteRegisteredFlg
                                }
                                if (clipId > 0) {
                                    allClipList.find { it.data.mgCd == mgCd }?.let {
                                        allClipList.remove(it)
                                    }
                                    allClipList.add(clipList[i])
                                } else {
                                    allClipList.find { it.data.mgCd == mgCd }?.let {
                                        allClipList.remove(it)
                                    }
                                }
                                adapter?.notifyDataSetChanged()
                                break
                            }
                        }
                    }
                }

                // An added clip shows the toast here unless the returning screen reports through
                // result_show_toast_clip that it already showed one. The add event is sent only
                // when eventClip was saved.
                if (currentBundle!!.containsKey("result_add_clip") && !currentBundle!!.containsKey("result_show_toast_clip")) {
                    TripnoteUtil.showToast(applicationContext, resources.getString(R.string.tripnote_clip_toast_added))
                    val inflowSource = intent?.getStringExtra("appInflowSource") ?: "screen_transition"
                    eventClip?.let {
                        TripnoteUtil.sendEventOnAddClipSpot(this@MapsOfflineActivity, null, inflowSource, eventClip!!)
                    }
                }
                eventClip = null

                currentBundle!!.clear()
                currentBundle = null


            })


    }

    /**
     * Keeps only the listed spots that are favorites and marks them. In tile-map mode the map
     * switches to the one with the smallest scale value that contains the first favorite, or to
     * sort 1, before the filtered list is restored and the first favorite is centred. On the
     * Google Map the camera moves to that favorite.
     */
    private fun searchSpotFavorite() {
        val listMgCd = listFavorite.map { it.mgCd }.toList()
        // Keep only the spots that are in the favorite list
        val listFiltered = listSpot.filter { it.mgdCode in listMgCd }.toMutableList()
        for (i in listFiltered.indices) {
            listFiltered[i].isFavorite = true
        }
        listSpot.clear()
        listSpot.addAll(listFiltered)

        // With no favorites among the listed spots, the list stays empty and only the pager is
        // refreshed.
        if (listSpot.size == 0) {
            adapter?.notifyDataSetChanged()
            return
        }

        if (isMapsOffline) {
            // Clearing TO_FROM_SPOT_DETAIL lets changeMap reload the spots for the new map.
            switchCheckToFrom()
            val d = PointD(listSpot[0].latitude, listSpot[0].longitude)
            // getLargestMapSortNo is called only after this check confirms that some map contains
            // the point, so it returns a real sort number here.
            if (isInEitherMap(d)) {
                changeMap(getLargestMapSortNo(d))
            } else {
                changeMap(1)
            }
            // changeMap reran the spot search, so the favorites are put back.
            listSpot.clear()
            listSpot.addAll(listFiltered)
            hideTileMapViewSpot()
            showTileMapViewSpot()
            updateFavorite()
            binding.tileMapView.selectSpot(listSpot[0].mgdCode)
            binding.tileMapView.moveToPoint(mConversion!!.geoPointToPixel(PointD(listSpot[0].latitude, listSpot[0].longitude)))
        } else {
            updateDataMap(isMoveMap = true)
        }
        adapter?.notifyDataSetChanged()
        binding.viewPager.currentItem = 0
    }

    //region Dialog
    private fun showDialogSwitchMaps() {
        // The dialog receives mMapList, or an empty list before initMap has loaded it, together
        // with the current map; the user's choice returns through onSwitchMap.
        SwitchingMapsDialog(
            this,
            mMapList ?: mutableListOf(),
            currentMapVo, this
        ).show()
    }

    //endregion
    // Maps the genre button id to the genre code to search around
    private fun onClickGenre(v: View, isSelected: Boolean) {
        // Button ids 0 to 4 map to genre codes 1, 3, 4, 5 and 6, so selecting button 2 searches
        // genre 4. Deselecting any button searches with -1, and other ids do nothing.
        if (!isSelected) {
            searchAroundSpot(-1)
        } else {
            when (v.id) {
                0 -> searchAroundSpot(1)
                1 -> searchAroundSpot(3)
                2 -> searchAroundSpot(4)
                3 -> searchAroundSpot(5)
                4 -> searchAroundSpot(6)
            }
        }
    }

    /**
     * Creates the pager adapter only when a spot database exists; without one, adapter stays null
     * and each adapter?.notifyDataSetChanged call is skipped. The callbacks index listSpot with
     * the page position, which relies on clipList being built from listSpot.
     */
    private fun initViewPager() {
        if (mSpotDb != null) {
            clipList.clear()
            clipList.addAll(
                TripnoteClipModel.convertFromSpotVoList(
                    applicationContext,
                    listSpot,
                    mPublishId,
                    allClipList
                )
            )
            adapter =
                TripnoteClipPagerAdapter(
                    clipList,
                    object : TripnoteClipPagerAdapter.OnClipClickListener {
                        override fun onClick(item: TripnoteClipModel, pos: Int) {
                            val vo = listSpot[pos]
                            // Online, the SpotDetails screen gets the spot as JSON and its clip
                            // state as is_fav_spot. Offline, SpotDetailFragment gets the local
                            // favorite flag instead. Both screens go into bottom_container.
                            if (isNetworkAvailable) {
                                val fragment = SpotDetails()
                                val ft = supportFragmentManager.beginTransaction()
                                val tag = fragment::class.java.simpleName
                                ft.setCustomAnimations(
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right
                                )
                                val spotModel = SpotModel().apply {
                                    guid = vo.genre
                                    favoriteId = vo.memberFavoriteId.toString()
                                    mgCDId = vo.mgdCode.toLong()
                                }
                                val bundle = android.os.Bundle()
                                bundle.putString("spotModel", com.google.gson.Gson().toJson(spotModel))
                                bundle.putInt("spot_id", vo.mgdCode)
                                bundle.putString(TAG_BOOK_TITLE, bookTitle)
                                bundle.putInt(TAG_CURRENT_PAGE, currentPage)
                                bundle.putString(TAG_PUBLISH_ID, mPublishId)
                                bundle.putBoolean("is_get_sqlite", true)
                                bundle.putBoolean("is_fav_spot", item.clipRegisteredFlg)
                                bundle.putBoolean(TAG_IS_DOWNLOAD_MAP, isMapsOffline)
                                bundle.putSerializable(
                                    "TAG_BOOK", bookEntity
                                )
                                bundle.putString(
                                    "caller",
                                    MapsOfflineActivity::class.simpleName
                                )
                                bundle.putString(
                                    "displaySource",
                                    "MapsOfflineActivity"
                                )
                                fragment.arguments = bundle
                                ft.replace(R.id.bottom_container, fragment, tag)
                                ft.addToBackStack(tag)
                                ft.commit()
                            } else {
                                val bundle = Bundle()
                                bundle.putInt("spot_id", vo.mgdCode)
                                bundle.putString(TAG_PUBLISH_ID, mPublishId)
                                bundle.putBoolean("is_fav_spot", vo.isFavorite)
                                bundle.putBoolean(TAG_IS_DOWNLOAD_MAP, isMapsOffline)
                                bundle.putSerializable(
                                    "TAG_BOOK", bookEntity
                                )
                                bundle.putString(
                                    "displaySource",
                                    "MapsOfflineActivity"
                                )
                                onSwitchFragment(
                                    SpotDetailFragment(),
                                    bundle,
                                    R.id.bottom_container
                                )
                            }
                        }

                        override fun onClickSub(
                            item: TripnoteClipModel,
                            pos: Int,
                            view: View
                        ) {
                            val vo = listSpot[pos]
                            if (isNetworkAvailable) {
                                // A registered clip is not deleted at once: the note count is
                                // fetched first, and its observer shows the confirmation dialog.
                                // An unregistered clip is added directly, and the result arrives
                                // in isUpdateNoticeClipLiveData.
                                if (checkIfLoggedIn(dataManager)) {
                                    targetClip = item
                                    if (!item.clipRegisteredFlg) {
                                        tripnoteViewModel!!.updateTripnoteClip(
                                            null,
                                            item.data.mgCd,
                                            null,
                                            null,
                                            null,
                                            false
                                        )
                                    } else {
                                        tripnoteViewModel!!.countTripnoteNotesOnClip(
                                            null,
                                            item.data.mgCd,
                                            item.data.clipId
                                        )
                                    }
                                } else {
                                    LoginDialog.showLogInDialog(
                                        this@MapsOfflineActivity,
                                        supportFragmentManager,
                                        this@MapsOfflineActivity
                                    )
                                }
                            } else {
                                showDialogMessage(R.string.tripnote_clip_offline)
                            }

                        }

                        override fun onClickWinkerMap(item: TripnoteClipModel, pos: Int) {
                            val vo = listSpot[pos]
                            // Inside the current map, navigation starts from the present position;
                            // outside it, the user is asked first.
                            if (isInMap(currentMapVo, PointD(currentMyLocation.latitude, currentMyLocation.longitude))) {
                                startWinkerMap(vo, true)
                            } else {
                                showDialogWinker(vo)
                            }
                        }
                    },
                    TripnoteClipPagerAdapter.ICON_TYPE_CLIP,
                    isMapsOffline
                )
            // The tile map gets a 190dp pager; for the Google Map the pager keeps its height and
            // gets an 8dp bottom margin.
            if (isMapsOffline) {
                binding.viewPager.layoutParams.height = applicationContext.convertDpToPixel(190f)
            } else {
                val param = binding.viewPager.layoutParams as ConstraintLayout.LayoutParams
                param.bottomMargin = applicationContext.convertDpToPixel(8f)
            }
            binding.viewPager.setAdapter(adapter)
            // Adds 30dp of padding on each side of the pager.
            val paddingHorizontal = convertDpToPixel(30f)
            binding.viewPager.setPadding(
                paddingHorizontal, 0, paddingHorizontal, 0
            )
            binding.viewPager.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Pages with no matching spot are ignored.
                    if (position >= listSpot.size){
                        return
                    }
                    if (listSpot.size > 0) {
                        if (isMapsOffline) {
                            binding.tileMapView.selectSpot(listSpot[position].mgdCode)
                            binding.tileMapView.moveToPoint(
                                mConversion!!.geoPointToPixel(
                                    PointD(
                                        listSpot[position].latitude,
                                        listSpot[position].longitude
                                    )
                                )
                            )
                        } else {
                            // Before the Google Map has drawn its markers the position list is
                            // empty, so nothing happens.
                            if (listLatLngSpot.size == 0) return
                            val latLng = listLatLngSpot[position]
                            currentLatLng = listLatLngSpot[position]
                            // The previously focused marker goes back to the area icon and the
                            // selected one gets the focus icon before the camera moves.
                            val marker = mapMarkerLocation[position]
                            currentMarkerSelected?.setIcon(
                                BitmapDescriptorFactory.fromResource(
                                    R.drawable.ic_pin_area
                                )
                            )
                            marker.setIcon(
                                BitmapDescriptorFactory.fromResource(
                                    R.drawable.ic_pin_current_focus
                                )
                            )

                            currentMarkerSelected = marker
                            moveTo(googleMap, latLng)
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }
    /**
     * Enters winker mode. It hides the pager, the my-location, map and search controls, shows the
     * winker layout and end button, and titles the header with the spot name. The flag says
     * whether the device is on a map: when false the view is centred on the spot, and when true
     * the distance from the present position is shown.
     */
    private fun startWinkerMap(spotVo: SpotVo, isInEitherMap: Boolean) {
        binding.viewPager.visibility = View.GONE
        binding.buttonMyLocation.visibility = View.GONE
        binding.buttonFullMaps.visibility = View.GONE
        binding.buttonSwitchMaps.visibility = View.GONE
        binding.layoutWinker.visibility = View.VISIBLE
        isWinkerMap = true
        binding.btnEndBlinkerMap.visibility = View.VISIBLE
        binding.btnCloseMaps.visibility = View.GONE
        binding.headerSearch.visibility = View.GONE

        spotWinker = spotVo
        binding.headerView.txtName.text = spotVo.name

        if (isMapsOffline) {
            binding.tileMapView.startNavigationMode(
                mConversion!!.geoPointToPixel(
                    PointD(
                        spotVo.latitude,
                        spotVo.longitude
                    )
                ), isInEitherMap
            )

            if (!isInEitherMap) {
                binding.tileMapView.moveToPoint(
                    mConversion!!.geoPointToPixel(
                        PointD(
                            spotVo.latitude,
                            spotVo.longitude
                        )
                    )
                )
            } else {
                // For a device 1,234 m away the text reads "1.23 Km"; onLocationChanged keeps it
                // current.
                val distance = getDistance(
                    currentMyLocation.latitude,
                    currentMyLocation.longitude,
                    spotVo.latitude,
                    spotVo.longitude
                )
                binding.tvDistance.text =
                    "$distance Km"
            }
        }
        eventLogger.sendEvent("winker_map", emptyList())
    }
    /**
     * Answering yes starts winker mode with the flag false, so the view centres on the spot and no
     * distance is shown; answering no just closes the dialog.
     */
    private fun showDialogWinker(spot: SpotVo) {
        val dialog = MappleDialog()
        dialog.setMessage(R.string.message_out_of_area, null)
            .setActionOne(R.string.yes_jp,
                R.color.textColorBlue, object : MappleDialog.OnClickListener {
                    override fun onClick() {
                        startWinkerMap(spot, false)
                    }
                })
            .setActionTwo(R.string.no_jp, R.color.textColorBlue, object : MappleDialog.OnClickListener {
                override fun onClick() {
                    dialog.dismiss()
                }
            })
            .show(supportFragmentManager, "winker_dialog")
    }
    /**
     * One MappleDialog is created on first use and reused afterwards; its message is replaced on
     * every call before the dialog is shown again.
     */
    private fun showDialogMessage(idMessage: Int) {
        if (mappleDialog === null) {
            mappleDialog = MappleDialog().setMessage(idMessage)
                .setActionOne(R.string.dialog_button_close, R.color.textColorBlue)
        }
        mappleDialog?.let {
            it.setMessage(idMessage)
        }
        mappleDialog?.let {
            it.showDialog(supportFragmentManager)
        }
    }
    /**
     * Does nothing on the Google Map. The tile view and the compass are always switched together,
     * so they stay in the same mode.
     */
    private fun setHeadingUpMode(isHeadingUpMode: Boolean) {
        if (isMapsOffline) {
            binding.tileMapView.setHeadingUpMode(isHeadingUpMode)
            binding.compassView.setHeadingUpMode(isHeadingUpMode)
        }
    }

    /**
     * Routes the OnTileMapViewListener callbacks (koban taps, spot taps, moves, zooms, full-screen
     * taps) to this activity.
     */
    private fun initListener() {
        binding.tileMapView.setOnMapMovedListener(this)
    }

    /**
     * Adds one marker per entry of listLatLngSpot, tagged with its index. The marker at
     * currentLatLng, which defaults to the first spot, gets the focus icon. Callers remove the old
     * markers first, and with an empty listSpot nothing is drawn.
     */
    private fun showSpotInMap() {
        if (listSpot.isNotEmpty()) {
            mapMarkerLocation.clear()
            currentMarkerSelected = null
            if (currentLatLng == null && !listLatLngSpot.isEmpty()) {
                currentLatLng = listLatLngSpot[0]
            }
            var i = 0
            for (location in listLatLngSpot) {
                val marker =
                    googleMap.addMarker(
                        createPinMarkerMap(
                            R.drawable.ic_pin_area,
                            location
                        )
                    )
                marker?.let {
                    it.tag = i
                }
                i++
                if (location == currentLatLng) {
                    currentMarkerSelected = marker
                }
                mapMarkerLocation.add(marker!!)
            }
            currentMarkerSelected?.setIcon(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.ic_pin_current_focus
                )
            )
        }
    }

    private fun createPinMarkerMap(pin: Int, location: LatLng): MarkerOptions {
        val markerPosition = LatLng(location.latitude, location.longitude)
        val markerOptions = MarkerOptions()
        markerOptions.icon(BitmapDescriptorFactory.fromResource(pin))
        markerOptions.position(markerPosition)
        return markerOptions
    }


    /**
     * Called once the SupportMapFragment's map is ready. It draws the present pin and the spot
     * markers, then places the camera on the book location, else on the first spot, else on
     * mLocation, and starts copying the zoom into cameraZoom.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        mapMarkerLocation.forEach { it.remove() }
        mapMarkerLocation.clear()
        listLatLngSpot.clear()
        currentLatLng = null
        listSpot.forEach { spot ->
            val latLng = LatLng(spot.latitude, spot.longitude)
            listLatLngSpot.add(latLng)
        }
        // The present-position marker is skipped while a coordinate still holds the -1.0
        // placeholder. It is not added to mapMarkerLocation, so the marker-clearing loops never
        // remove it.
        if (currentMyLocation.latitude != -1.0 && currentMyLocation.longitude != -1.0) {
            googleMap.addMarker(createPinMarkerMap(R.drawable.map_icon_present_position, LatLng(currentMyLocation.latitude, currentMyLocation.longitude)))
        }
        showSpotInMap()
        if (bookLocation != null) {
            moveTo(googleMap, bookLocation!!, false)
        } else {
            if (listSpot.isNotEmpty()) moveTo(googleMap, LatLng(listSpot[0].latitude, listSpot[0].longitude), false)
            else moveTo(googleMap, LatLng(mLocation.latitude, mLocation.longitude), false)
        }

        googleMap.setOnCameraIdleListener {
            cameraZoom = googleMap.cameraPosition.zoom
        }


        googleMap.setOnMapClickListener(this)

        googleMap.setOnMapLongClickListener(this)

        googleMap.setOnMarkerClickListener(this)

    }

    /**
     * Redraws the markers for listSpot and, when isMoveMap is true, first moves the camera to the
     * first spot. It replaces the camera idle listener, so after a call with false the zoom is no
     * longer copied into cameraZoom until a call with true.
     */
    private fun updateDataMap(isMoveMap: Boolean) {
        val spotSize = listSpot.size
        if (spotSize > 0 && isMoveMap) {
            moveTo(googleMap, LatLng(listSpot[0].latitude, listSpot[0].longitude), false)
        }
        mapMarkerLocation.forEach { it.remove() }
        mapMarkerLocation.clear()
        listLatLngSpot.clear()
        currentLatLng = null
        listSpot.forEach { spot ->
            val latLng = LatLng(spot.latitude, spot.longitude)
            listLatLngSpot.add(latLng)
        }
        showSpotInMap()
        googleMap.setOnCameraIdleListener {
            if (isMoveMap) cameraZoom = googleMap.cameraPosition.zoom
        }
    }

    /**
     * Keeps the current cameraZoom and either animates the camera or jumps to the target.
     */
    fun moveTo(map: GoogleMap, latLng: LatLng, isAnimate: Boolean = false) {
        val position =
            CameraUpdateFactory.newLatLngZoom(latLng, cameraZoom)
        if (isAnimate) {
            map.animateCamera(position)
        } else {
            map.moveCamera(position)
        }
    }

    /**
     * 大縮尺地図があるかどうかを判定する。
     * @return 大縮尺地図あり:true、なし:false
     */
    private fun hasLargeMap(): Boolean {
        // Another map counts as larger when all four corners of the active map lie inside it, as
        // judged by isInMap.
        val f = PointD(mActiveMapListVo!!.p1Lat, mActiveMapListVo!!.p1Lon)
        val t = PointD(mActiveMapListVo!!.p2Lat, mActiveMapListVo!!.p2Lon)
        val r = PointD(mActiveMapListVo!!.p3Lat, mActiveMapListVo!!.p3Lon)
        val b = PointD(mActiveMapListVo!!.p4Lat, mActiveMapListVo!!.p4Lon)
        for (vo in mMapList!!) {
            if (vo != mActiveMapListVo) {
                //もっと大きい縮尺の地図を探す
                if (isInMap(vo, f) && isInMap(vo, t) && isInMap(vo, r) && isInMap(vo, b)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 大縮尺の地図に切り替える。
     */
    private fun moveToLargeMap() {
        // Among the maps that contain all four corners of the active map, picks the one with the
        // smallest scale value and keeps the current screen centre. If none qualifies, targetSort
        // stays -1; changeMap then matches no map and only refreshes the favorites.
        val f = PointD(mActiveMapListVo!!.p1Lat, mActiveMapListVo!!.p1Lon)
        val t = PointD(mActiveMapListVo!!.p2Lat, mActiveMapListVo!!.p2Lon)
        val r = PointD(mActiveMapListVo!!.p3Lat, mActiveMapListVo!!.p3Lon)
        val b = PointD(mActiveMapListVo!!.p4Lat, mActiveMapListVo!!.p4Lon)
        var min = Int.MAX_VALUE
        var targetSort = -1
        for (vo in mMapList!!) {
            if (mActiveMapListVo!! == vo) {
                continue
            }
            //もっと大きい縮尺、かつ縮尺率が最も小さい地図を探す
            if (isInMap(vo, f) && isInMap(vo, t) && isInMap(vo, r) && isInMap(vo, b)) {
                // For example, candidate maps with scales 50000 and 20000 leave min at 20000 and
                // take that map's sort.
                if (vo.scale < min) {
                    min = vo.scale
                    targetSort = vo.sort
                    currentMapVo = vo
                }
            }
        }
        //画面中心座標
        val currentLocalLL =
            binding.tileMapView.displayCenterPos
        //現在座標→緯度経度
        val gcLL = mConversion!!.convertLocalToGlobal2(
            PointF(
                currentLocalLL.x.toFloat(),
                currentLocalLL.y.toFloat()
            )
        )
        switchCheckToFrom()
        changeMap(targetSort, PointD(gcLL.x.toDouble(), gcLL.y.toDouble()))
    }

    /**
     * 指定した地図の地図ファイルを表示する。
     * @param mapPointVo 地図番号と表示位置
     */
    private fun changeMapForMapNo(mapPointVo: MapPointVo) {
        // Finds the map by its number. A koban from the map-point table centres on its own
        // coordinates; otherwise the map's base centre is used, and a base centre of exactly (0,
        // 0) lets changeMap fall back to the image centre.
        for (vo in mMapList!!) {
            if (mapPointVo.mapNo == vo.no) {
                mapPointVo.apply {
                    switchCheckToFrom()
                    if (isMapPointData)  { changeMap(vo.sort, PointD(latitude, longitude)) }
                    else {
                        if (vo.getbCLat() == 0.000000 && vo.getbCLon() == 0.000000) { changeMap(vo.sort) }
                        else { changeMap(vo.sort, PointD(vo.getbCLat(), vo.getbCLon())) }
                    }
                    currentMapVo = vo
                }
                break
            }
        }
    }

    private fun checkLocationPermission() {
        // Either branch requests fine location with request code 99, the code that
        // onRequestPermissionsResult checks.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            // 許可を求めるリクエストダイアログを表示する
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    99
                )
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    99
                )
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 99) {
            // Only one permission was requested, so the first result decides.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 許可された場合
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                    fusedLocationClient?.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper())
                    startLocating()
                }
            } else {
                // 許可されなかった場合
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun requestPermissionLocation() {
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            checkLocationPermission()
        } else {
            fusedLocationClient?.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper())
            startLocating()
        }
    }

    private fun startLocating() {
        // Either fine or coarse permission lets the platform providers run.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { // GPSを利用して位置情報を更新
            // Zero time and zero distance deliver every fix, and each one arrives in
            // onLocationChanged because the activity is the listener.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
        }
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) { // 基地局やWi-Fiからの位置情報を更新
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, this)
        }
    }

    private fun stopLocating() {
        mLocationManager.removeUpdates(this)
    }

    /**
     * Saves where the user was. On the tile map, the tile cache is released and the display centre
     * is converted to latitude/longitude. On the Google Map, the camera target and zoom are kept;
     * this is guarded because the map is delivered asynchronously.
     */
    override fun onStop() {
        super.onStop()
        if (isMapsOffline) {
            binding.tileMapView.cacheRelease()
            val currentLocalLL =
                binding.tileMapView.displayCenterPos
            //center
            val f = mConversion!!.convertLocalToGlobal2(PointF(currentLocalLL))
            mLastCenterLL = PointD(f)
        } else if (::googleMap.isInitialized) {
            mLastCenterLL = googleMap.cameraPosition.target.latitude.let { latitude -> googleMap.cameraPosition.target.longitude.let { longitude -> PointD(latitude, longitude) } }
            mLastScale = googleMap.cameraPosition.zoom
        }

    }

    /**
     * Undoes what onResume and the permission path started; nulling mThread ends the render loop.
     */
    override fun onPause() {
        super.onPause()
        unregisterOrientationSensorListener()
        fusedLocationClient?.removeLocationUpdates(mLocationCallback)
        stopLocating()
        mThread = null
        //生成したBitmapはここで開放する
        System.gc()
    }

    /**
     * Restarts the sensors, the platform location updates and, in tile-map mode, the render
     * thread. It also refreshes clips and notes when the user is logged in.
     */
    override fun onResume() {
        super.onResume()
        registerOrientationSensorListener()
        startLocating()
        if (mThread == null && isMapsOffline) {
            mThread = Thread(this)
            mThread!!.start()
        }
        if (tripnoteViewModel!!.dataManager.getAccessToken().isNotEmpty()) {
            tripnoteViewModel!!.fetchTripnoteClipList("spot",null)
            tripnoteViewModel!!.fetchTripnoteNoteList(null,null)
        }

    }

    /**
     * Disposes the subscriptions, ends the render loop, clears both view models and unregisters
     * the network callback. binding is cleared only after super.onDestroy, so the views stay
     * reachable until then.
     */
    override fun onDestroy() {
        mCompositeDisposable.dispose()
        mThread = null
        viewModel.onDestroyView()
        tripnoteViewModel!!.clear()
        _tripnoteViewModel = null
        val conn = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        conn.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
        _binding = null
    }

    override fun getNavigator(): Navigator = this

    /**
     * Loads the first spots and decides the map mode. With a spot database that lists at least two
     * maps, the tile map is used: the first map is chosen by where the spot or the book lies, the
     * tile view is shown and the render thread is started. Otherwise the Google Map fragment is
     * added and onMapReady continues from there.
     */
    private fun initMap() {
        if (mSpotDb != null) {
            // A non-zero spotId loads just that spot; otherwise the spots around a fixed
            // coordinate are loaded. Either way, at most 50 are kept.
            val data: MutableList<SpotVo> = if (spotId != 0) {
                val spotList =  mutableListOf(mSpotDb!!.getSpotData(spotId, spotLocation.latitude, spotLocation.longitude, true))
                spotList
            } else {
                mSpotDb!!.getSpotList(35.301656330602, 139.12616342713)!!
            }

            listSpot = data.take(50).toMutableList()

            mMapList = mSpotDb!!.getMapList()

            if (mMapList != null && mMapList!!.size >= 2) {
                isMapsOffline = true
                currentMapVo = mMapList!![0]
            } else {
                isMapsOffline = false
                binding.googleMapContainer.visibility = View.VISIBLE
                binding.tileMapView.visibility = View.GONE
                val mapFragment = SupportMapFragment.newInstance()
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.googleMapContainer, mapFragment)
                    .commit()
                mapFragment.getMapAsync(this)
                return
            }

            // With no spots, the method returns before choosing a map, showing the tile view or
            // starting the thread.
            if(listSpot.size == 0) return

            // Coming from a spot detail with one spot, the map is the one with the highest sort
            // number among the maps containing the spot, starting from the first map's sort. With
            // maps sorted 1, 2 and 3 and the spot inside 1 and 3, map 3 is shown.
            if(checkToFrom == TO_FROM_SPOT_DETAIL && listSpot.size == 1) {
                val point = PointD(listSpot[0].latitude, listSpot[0].longitude)

                var mapSortNo = 0
                if (mMapList != null) {
                    //最大のMAPのsortNoを取得する
                    mapSortNo = mMapList!![0].sort
                    for (mapListVo: MapListVo in mMapList!!) {

                        if (isInMap(mapListVo, point) && mapListVo.sort > mapSortNo) {
                            mapSortNo = mapListVo.sort
                        }
                    }
                }
                if(mapSortNo != 0) {
                    changeMap(mapSortNo)
                }
            } else {
                // Otherwise map sort 1 is shown when there is no book location or when it lies in
                // some map.
                when {
                    // ブッキングが無かった場合
                    bookLocation == null -> {
                        changeMap(1)
                    }

                    // いずれかのマップの範囲内の場合
                    isInEitherMap(PointD(bookLocation!!.latitude, bookLocation!!.longitude)) -> {
                        changeMap(1)
                    }

                    // それ以外の場合
                    else -> {
                        changeMap(getLargestMapSortNo(PointD(bookLocation!!.latitude, bookLocation!!.longitude)))
                        moveToPresentPoint()
                    }
                }
            }

            binding.googleMapContainer.visibility = View.GONE
            binding.tileMapView.visibility = View.VISIBLE
            // The thread runs this activity's run method. It is started only after a map has been
            // chosen and the tile view is visible, and only if none runs yet (initMap runs from
            // initView and again on the first layout).
            if (mThread == null) {
                mThread = Thread(this)
                mThread!!.start()
            }
        } else {
            isMapsOffline = false
            binding.googleMapContainer.visibility = View.VISIBLE
            binding.tileMapView.visibility = View.GONE
            val mapFragment = SupportMapFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.googleMapContainer, mapFragment)
                .commit()
            mapFragment.getMapAsync(this)
        }
    }


    private fun changeMap(sortNo: Int) {
        changeMap(sortNo, null)
    }

    /**
     * Switches the tile view to the map with the given sort and, when initialLL is given, centres
     * on that latitude/longitude. The method is synchronized on the activity. A sort found in no
     * map skips the whole switch but still refreshes the favorites.
     */
    @Synchronized
    private fun changeMap(sortNo: Int, initialLL: PointD?) {
        // マップ切替中フラグをON
        mIsChangingMap = true
        // 戻ったフラグ
        mRestore = false

        if (!mMapList.isNullOrEmpty()) {
            val mListSize: Int = mMapList!!.size
            for (i in 0 until mListSize) {
                if (sortNo != mMapList!![i].sort) continue
                mActiveMapListVo = mMapList!![i]
                currentMapVo = mMapList!![i]
                if (mActiveMapListVo != null) {
                    val bcPoint = PointD(mActiveMapListVo!!.getbCLat(), mActiveMapListVo!!.getbCLon())
                    // The corners are passed longitude first and the base centre latitude first.
                    // isInMap uses the same order, so both agree on which points lie on the map.
                    mConversion = Conversion(
                        PointD(mActiveMapListVo!!.p1Lon, mActiveMapListVo!!.p1Lat),
                        PointD(mActiveMapListVo!!.p2Lon, mActiveMapListVo!!.p2Lat),
                        PointD(mActiveMapListVo!!.p3Lon, mActiveMapListVo!!.p3Lat),
                        PointD(mActiveMapListVo!!.p4Lon, mActiveMapListVo!!.p4Lat),
                        bcPoint,
                        mActiveMapListVo!!.width,
                        mActiveMapListVo!!.height,
                        true
                    )
                    // The compass base angle is the map's rotation taken from the converter.
                    binding.compassView.setBaseAngle(mConversion!!.angle)

                    // The full-map button is enabled and given the normal icon only when a larger
                    // map covers this one.
                    val hasLargeMap = hasLargeMap()
                    // 大マップボタン
                    binding.buttonFullMaps.isEnabled = hasLargeMap
                    if (hasLargeMap) {
                        binding.buttonFullMaps.setImageResource(R.drawable.ic_full_maps)
                    } else {
                        binding.buttonFullMaps.setImageResource(R.drawable.ic_full_maps_disable)
                    }

                    // ヘッダー
                    binding.headerView.txtName.text = mActiveMapListVo!!.name

                    // ポリゴン削除
                    binding.tileMapView.clearMapPointList()
                    binding.tileMapView.clearMapRectList()

                    // マップサイズ取得
                    var mapSizeWidth = 0
                    var mapSizeHeight = 0
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    // inJustDecodeBounds reads only the image size of tile (0, 0), without
                    // allocating pixels; if the file cannot be decoded, the out sizes are -1.
                    BitmapFactory.decodeFile(
                        Util.getMapImagePath(
                            mWorkingDir,
                            mActiveMapListVo!!.mapIndex,
                            0,
                            0
                        ), options
                    )
                    mapSizeWidth = options.outWidth
                    mapSizeHeight = options.outHeight

                    binding.tileMapView.setMapData(
                        mActiveMapListVo!!.width,
                        mActiveMapListVo!!.height,
                        mapSizeWidth,
                        mapSizeHeight,
                        mWorkingDir,
                        mActiveMapListVo!!.mapIndex, this@MapsOfflineActivity
                    )

                    // 位置情報をマップに設定
                    // 現在マップの範囲内の場合、現在地を表示
                    if (currentMyLocation.latitude >= 0 && currentMyLocation.longitude >= 0) {
                        // Any negative coordinate, which includes the starting (-1.0, -1.0), is
                        // passed as an invalid present position; otherwise validity follows
                        // whether the map contains the position.
                        if (isInMap(
                                PointD(
                                    currentMyLocation.latitude,
                                    currentMyLocation.longitude
                                )
                            )) { // Inside the range, valid
                            binding.tileMapView.setPresentPos(
                                mConversion!!.geoPointToPixel(
                                    PointD(
                                        currentMyLocation.latitude,
                                        currentMyLocation.longitude
                                    )
                                ),
                                true
                            )
                        } else { // Outside of the range, invalid
                            binding.tileMapView.setPresentPos(
                                mConversion!!.geoPointToPixel(
                                    PointD(
                                        currentMyLocation.latitude,
                                        currentMyLocation.longitude
                                    )
                                ),
                                false
                            )
                        }
                    } else { // 取得できない場合、無効
                        binding.tileMapView.setPresentPos(
                            mConversion!!.geoPointToPixel(
                                PointD(
                                    currentMyLocation.latitude,
                                    currentMyLocation.longitude
                                )
                            ),
                            false
                        )
                    }

                    // Spot List
                    if (checkToFrom == TO_FROM_OTHER) {
                        // Spots are reloaded only for TO_FROM_OTHER; a spot passed from the detail
                        // screen is kept as initMap loaded it.
                        if (isMapsOffline) {
                            val displayCenterPos = binding.tileMapView.displayCenterPos
                            val scrp = mConversion!!.convertLocalToGlobal2(
                                PointF(displayCenterPos.x.toFloat(), displayCenterPos.y.toFloat())
                            )
                            mSpotStartLL.set(scrp.x.toDouble(), scrp.y.toDouble())
                        }

                        if (mSpotDb != null) {
                            val spotList = mSpotDb!!.getSpotList(mSpotStartLL.x, mSpotStartLL.y, genreCode, mIsSupportedDynamicCategory)
                            listSpot.clear()
                            if(isMapsOffline) {
                                listSpot.addAll(spotList!!.filter { isInMap(mActiveMapListVo!!, PointD(it.latitude, it.longitude)) }.take(50))
                            } else {
                                listSpot.addAll(spotList!!.take(50))
                            }
                        }

                    }

                    hideTileMapViewSpot()
                    showTileMapViewSpot()

                    // The start point is initialLL if given, else the base centre, else the middle
                    // of the map image when either base coordinate is 0.
                    val point: Point = if (initialLL != null) {
                        mConversion!!.geoPointToPixel(initialLL)
                    } else {
                        if (bcPoint.x == 0.0 || bcPoint.y == 0.0) {
                            Point(mActiveMapListVo!!.width / 2, mActiveMapListVo!!.height / 2)
                        } else {
                            mConversion!!.geoPointToPixel(
                                PointD(
                                    bcPoint.x,
                                    bcPoint.y
                                )
                            )
                        }
                    }
                    // The pixel is negated and the scaled half view size is added, which gives an
                    // offset that places the point at the centre of the view.
                    point.x = -point.x + MapUtil.getMapScaleValue(
                        mMapViewWidth / 2,
                        binding.tileMapView.scale
                    )
                    point.y = -point.y + MapUtil.getMapScaleValue(
                        mMapViewHeight / 2,
                        binding.tileMapView.scale
                    )
                    binding.tileMapView.setOffsetWithAnimationStop(point)

                    // A book location inside this map takes precedence. Otherwise the pager and
                    // the view go to spotId's spot when it is on the map, and to the first spot if
                    // not.
                    if (bookLocation != null && isInMap(
                            PointD(
                                bookLocation!!.latitude,
                                bookLocation!!.longitude
                            )
                        )) {
                        binding.tileMapView.moveToPoint(
                            mConversion!!.geoPointToPixel(
                                PointD(
                                    bookLocation!!.latitude,
                                    bookLocation!!.longitude
                                )
                            )
                        )
                    } else {
                        if(listSpot.isNotEmpty()) {
                            if(spotId != 0) {

                                for (j in listSpot.indices) {
                                    if (listSpot[j].mgdCode == spotId && isInMap(PointD(listSpot[j].latitude, listSpot[j].longitude))) {
                                        binding.viewPager.currentItem = j
                                        binding.tileMapView.moveToPoint(mConversion!!.geoPointToPixel(PointD(listSpot[j].latitude, listSpot[j].longitude)))
                                        checkSpotInMap = true
                                        break
                                    }
                                }
                                if (checkSpotInMap) {
                                    checkSpotInMap = false
                                } else {
                                    binding.viewPager.currentItem = 0
                                    binding.tileMapView.moveToPoint(mConversion!!.geoPointToPixel(PointD(listSpot[0].latitude, listSpot[0].longitude)))
                                }

                            } else {
                                binding.viewPager.currentItem = 0
                                binding.tileMapView.moveToPoint(mConversion!!.geoPointToPixel(PointD(listSpot[0].latitude, listSpot[0].longitude)))
                            }
                        }
                    }
                }
                // マップの線を別スレッドで設定する
                val thread = Thread {
                    // Nested-map frames and koban markers are built off the UI thread; databases
                    // that have the map-point table also get its point markers.
                    val spotDb = mSpotDb
                    if (spotDb != null && spotDb.isExistsTblMapPoint()) {
                        setIncludedMapLine()
                    } else {
                        setIncludedMapLineForOldDb()
                    }
                }
                thread.start()
                System.gc()
                break
            }
        }

        // 携帯の現在地を表示
        refreshPresentPos()

        // マップ切替中フラグをOFFにする。
        mIsChangingMap = false
        setFollowMode(false)
        // Re-marks the favorites on the reloaded spot list.
        updateFavorite()
    }


    /**
     * Runs once. It records the tile view size that changeMap needs for centring, and in tile-map
     * mode runs initMap again now that the size is known.
     */
    private fun onFirstLayout() {
        if (!mIsFirstOnLayout) {
            return
        }

        mMapViewWidth = binding.tileMapView.width
        mMapViewHeight = binding.tileMapView.height

        if (mWorkingDir != null && mSqliteFileName != null && isMapsOffline) {
            initMap()
        }

        mIsFirstOnLayout = false
    }


    /**
     * Registered on the pager's view tree and not removed in this class, so onGlobalLayout runs on
     * every layout pass.
     */
    private fun registerOnGlobalLayoutListener() {
        val observer : ViewTreeObserver = binding.viewPager.viewTreeObserver
        observer.addOnGlobalLayoutListener(this)
    }

    private fun removeOnGlobalLayoutListener() {
        val observer : ViewTreeObserver = binding.viewPager.viewTreeObserver
        if (!observer.isAlive) {
            return
        }

        observer.removeOnGlobalLayoutListener(this)
    }

    /**
     * In tile-map mode every layout pass calls restore, which does nothing unless a restore is
     * pending.
     */
    override fun onGlobalLayout() {
        onFirstLayout()

        if (isMapsOffline) {
            restore()
        }
    }

    /**
     * Applies a pending switch to mActiveMapListVo, centred on the centre saved in onStop when
     * there is one (otherwise changeMap uses the base centre), then makes sure the render thread
     * is running.
     */
    private fun restore() {

        if (!mRestore) {
            return
        }

        if (mActiveMapListVo != null) {
            changeMap(mActiveMapListVo!!.sort, mLastCenterLL)
        }

        mLastCenterLL = null

        if (mThread == null && isMapsOffline) {
            mThread = Thread(this)
            mThread!!.start()
        }

        mRestore = false
    }

    private fun hideTileMapViewSpot() {

        binding.tileMapView.hideSpot()
    }
    /**
     * 指定座標が, 表示中の地図、表示されていない地図のいずれかに含まれるか判定する.
     * どちらの地図にも含まれていない場合falseを返す.
     *
     * @param targetLL 判定対象点の座標
     * @return いずれかの地図に含まれる場合true, 他
     */
    private fun isInEitherMap(targetLL: PointD): Boolean {
        // On the Google Map every point counts as covered; in tile-map mode some map must contain
        // it.
        if (!isMapsOffline) {
            return true
        }
        return getLargestMapSortNo(targetLL) != -1
    }

    /**
     * Stores the new reading, derives the azimuth and turns it into 0 to 359 degrees, then applies
     * it when it has moved at least SENSOR_VALUE_MIN_ANIMATION degrees. In tile-map winker mode
     * the map and the compass turn by the negative heading; otherwise only the present-position
     * mark turns.
     */
    override fun onSensorChanged(event: SensorEvent) {

        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> mAccelerometerValues = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> mMagneticValues = event.values.clone()
            else -> {
            }
        }

        val rotate = FloatArray(16)
        val inclination = FloatArray(16)
        val remappedRotate = FloatArray(16)
        SensorManager.getRotationMatrix(rotate, inclination, mAccelerometerValues, mMagneticValues)
        SensorManager.remapCoordinateSystem(rotate, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedRotate)
        val values = FloatArray(3)
        SensorManager.getOrientation(rotate, values)
        // 単位をradianからangleへ変換
        val angle = radianToDegrees(values[0])

        // The difference is not wrapped around 360, so going from 358 to 2 counts as 356 degrees
        // and is applied.
        if (abs(angle - mPreviousAngle) >= SENSOR_VALUE_MIN_ANIMATION) {
            mPreviousAngle = angle
            if (isMapsOffline) {

                if (isWinkerMap) {

                    binding.tileMapView.setAnimateRotate(-angle)
                    binding.compassView.setAnimateRotate(-angle)
                } else {

                    binding.tileMapView.setAnimateRotatePresent(angle)
                }
            }
        }
    }

    private fun radianToDegrees(angle: Float): Int {
        // Positive radians are floored; negative radians are shifted by 360 degrees and truncated
        // by toInt. For example, 1.0 rad is 57.29 degrees and gives 57, while -0.5 rad is -28.65
        // degrees and gives 331.
        val degrees: Double =
                // 小数点以下を削除
                if (angle >= 0) Math.floor(Math.toDegrees(angle.toDouble())) else (360 + Math.toDegrees(
                        angle.toDouble()
                ))
        return degrees.toInt()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 特に実装する部分はなし
    } // onAccuracyChanged()

    /**
     * Render loop running on mThread. While the window has focus, it calls update on the tile view
     * and the compass once more than 16 ms have passed since the last update, and otherwise sleeps
     * for the rest of that interval; 10 ms after an update, for example, it sleeps 6 ms. The loop
     * ends once mThread is set to null.
     */
    override fun run() {
        var lastMillisecond : Long = System.currentTimeMillis()

        while (mThread != null) {
            if (!hasWindowFocus()) {
                continue
            }

            val currentMillisecond : Long = System.currentTimeMillis()
            val deltaMillisecond : Long = currentMillisecond - lastMillisecond
            if (deltaMillisecond > 16) { //60FPS

                binding.tileMapView.update()
                binding.compassView.update()

                lastMillisecond = currentMillisecond
            }
            else {
                try {
                    Thread.sleep(16 - deltaMillisecond)
                }
                catch (e : InterruptedException) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Runs on a worker thread started by changeMap. For each outermost map inside the active map,
     * it builds a koban marker at the centre of the map's p1 and p3 pixels and a frame from its
     * four corners. It then adds the map-point rows, skipping the active map, points at the active
     * map's base centre and rows with a larger scale value, and hands both lists to the tile view.
     */
    private fun setIncludedMapLine() {
        val pointVoes : MutableList<MapPointVo> = ArrayList<MapPointVo>()
        val mapRectVoes : MutableList<MapRectVo> = ArrayList<MapRectVo>()

        // 含まれる地図をリストに挙げておく. このときにネストしている部分に関しては除去しておく.
        val mapListVoList : MutableList<MapListVo> = excludeNestedMap(getIncludedMapList())

        // checkIntoMap reads mapListVoes on the UI thread, so the list is replaced there.
        runOnUiThread {
            mapListVoes.clear()
            mapListVoes.addAll(mapListVoList)
        }

        for (i : Int in 0 until mapListVoList.size) {
            val mapListVo : MapListVo = mapListVoList[i]

            val latLng1: PointD = PointD(mapListVo.p1Lat, mapListVo.p1Lon)
            val latLng2: PointD = PointD(mapListVo.p2Lat, mapListVo.p2Lon)
            val latLng3: PointD = PointD(mapListVo.p3Lat, mapListVo.p3Lon)
            val latLng4: PointD = PointD(mapListVo.p4Lat, mapListVo.p4Lon)

            val p1: Point = mConversion!!.geoPointToPixel(latLng1)
            val p3: Point = mConversion!!.geoPointToPixel(latLng3)

            val mapPointVo : MapPointVo = createMapPointVo(mapListVo, p1, p3, i)

            // False marks markers made from the map list; for these, changeMapForMapNo centres on
            // the map's base centre.
            mapPointVo.isMapPointData = false

            val illustMap : String? = mapListVo.illustMap
            // Marks the maps that have an illustration map name.
            mapPointVo.isIllustMap = (!TextUtils.isEmpty(illustMap))

            pointVoes.add(mapPointVo)

            val p1LL: Point = mConversion!!.geoPointToPixel(latLng1)
            val p2LL: Point = mConversion!!.geoPointToPixel(latLng2)
            val p3LL: Point = mConversion!!.geoPointToPixel(latLng3)
            val p4LL: Point = mConversion!!.geoPointToPixel(latLng4)

            mapRectVoes.add(createMapRectVo(mapListVo, p1LL, p2LL, p3LL, p4LL))
        }

        if (mSpotDb != null) {
            val list: List<MapPointVo> = mSpotDb!!.getMapPointList(pointVoes.size)

            for (vo : MapPointVo in list) {

                if (vo.mapNo == mActiveMapListVo!!.no) {
                    continue
                }

                if (vo.latitude == mActiveMapListVo!!.getbCLat() && vo.longitude == mActiveMapListVo!!.getbCLon()) {
                    continue
                }

                if (vo.scale > mActiveMapListVo!!.scale) {
                    continue
                }

                // Rows without a pixel position get one from their own latitude/longitude on the
                // active map.
                if (vo.getCenterPointOfKoban() == null) {

                    val centerPoint: Point = mConversion!!.geoPointToPixel(PointD(vo.latitude, vo.longitude))
                    vo.setCenterPointOfKoban(centerPoint)
                }

                vo.isMapPointData = true

                pointVoes.add(vo)
            }

            binding.tileMapView.setMapRectList(mapRectVoes)
            binding.tileMapView.setMapPointList(pointVoes)
        }
    }

    /**
     * 現在表示中にない地図のうち, 現在表示中の地図上に含まれる地図情報のリストを取り出す.
     */
    private fun getIncludedMapList() : MutableList<MapListVo> {

        // Collects the other maps whose four corners all lie inside the active map;
        // excludeNestedMap later prunes this LinkedList.
        val inMapList: MutableList<MapListVo> = java.util.LinkedList<MapListVo>()

        val mapList: List<MapListVo>? = mMapList
        if (mapList != null) {
            for (map: MapListVo in mapList) {

                // 表示中の地図はパス
                if (mActiveMapListVo == map) {
                    continue
                }

                val latLng1: PointD = PointD(map.p1Lat, map.p1Lon)
                val latLng2: PointD = PointD(map.p2Lat, map.p2Lon)
                val latLng3: PointD = PointD(map.p3Lat, map.p3Lon)
                val latLng4: PointD = PointD(map.p4Lat, map.p4Lon)
                if (isInMap(latLng1) && isInMap(latLng2) && isInMap(latLng3) && isInMap(latLng4)) {
                    inMapList.add(map)
                }
            }
        }

        return inMapList
    }

    /**
     * Straight-line distance from Location.distanceTo, in kilometres with two decimals.
     */
    private fun getDistance(
        latCurrent: Double,
        lonCurrent: Double,
        latSpot: Double,
        lonSpot: Double
    ): String {

        val currentLocation: Location = Location("")
        currentLocation.latitude = latCurrent
        currentLocation.longitude = lonCurrent

        val spotLocation: Location = Location("")
        spotLocation.latitude = latSpot
        spotLocation.longitude = lonSpot

        return String.format("%.2f", currentLocation.distanceTo(spotLocation) / 1000.0)
    }

    /**
     * Removes every map that lies entirely inside another included map, leaving only the outermost
     * ones. It loops over a copy, so removing from includedMapList does not disturb that loop.
     * With A containing B and B containing C, the pass for A removes B and C, and the result is
     * [A].
     */
    private fun excludeNestedMap(includedMapList: MutableList<MapListVo>) : MutableList<MapListVo> {

        val mapList : LinkedList<MapListVo> = LinkedList<MapListVo>(includedMapList)
        for (map : MapListVo in mapList) {
            val largestMapIterator : MutableIterator<MapListVo> = includedMapList.iterator()

            while (largestMapIterator.hasNext()) {
                val iterMap : MapListVo = largestMapIterator.next()

                if (map == iterMap) continue

                val latLng1 : PointD = PointD(iterMap.p1Lat, iterMap.p1Lon)
                val latLng2 : PointD = PointD(iterMap.p2Lat, iterMap.p2Lon)
                val latLng3 : PointD = PointD(iterMap.p3Lat, iterMap.p3Lon)
                val latLng4 : PointD = PointD(iterMap.p4Lat, iterMap.p4Lon)
                if (isInMap(map, latLng1) && isInMap(map, latLng2) && isInMap(map, latLng3) && isInMap(map, latLng4)) {
                    largestMapIterator.remove()
                }
            }
        }

        return includedMapList
    }

    /**
     * 指定座標が地図上に含まれるかどうかを判定する.
     *
     * @param mapListVo 地図
     * @param targetLL 判定対象点の座標
     * @return 判定対象点が地図上に含まれる場合はtrue, 他
     */
    private fun isInMap(mapListVo: MapListVo, targetLL: PointD): Boolean {

        // A fresh Conversion for the given map turns the point into that map's pixels. The point
        // is inside when its coordinates fall within 0..width and 0..height, edges included.
        val imageP1LL : PointD = PointD(mapListVo.p1Lon, mapListVo.p1Lat)
        val imageP2LL : PointD = PointD(mapListVo.p2Lon, mapListVo.p2Lat)
        val imageP3LL : PointD = PointD(mapListVo.p3Lon, mapListVo.p3Lat)
        val imageP4LL : PointD = PointD(mapListVo.p4Lon, mapListVo.p4Lat)
        val bCLL : PointD = PointD(mapListVo.getbCLat(), mapListVo.getbCLon())
        val conversion : Conversion = Conversion(imageP1LL, imageP2LL, imageP3LL, imageP4LL, bCLL, mapListVo.width, mapListVo.height, true)
        val point: Point = conversion.geoPointToPixel(targetLL)
        return (point.x >= 0) && (point.y >= 0) && (point.x <= mapListVo.width) && (point.y <= mapListVo.height)
    }

    /**
     * 指定座標が地図上に含まれるかどうかを判定する.
     * @param latLng 判定対象点の座標.
     * @return 判定対象点が地図上に含まれる場合はtrue, 他
     */
    private fun isInMap(latLng: PointD): Boolean {
        // Tests against the active map, so mActiveMapListVo must already be set.
        return isInMap(mActiveMapListVo!!, latLng)
    }

    /**
     * For databases without the map-point table. Frames and koban markers come only from the
     * outermost included maps, and nothing is added for a map while mConversion is null.
     */
    private fun setIncludedMapLineForOldDb() {

        val pointVoes : MutableList<MapPointVo> = ArrayList<MapPointVo>()
        val mapRectVoes : MutableList<MapRectVo> = ArrayList<MapRectVo>()

        // 含まれる地図をリストに挙げておく. このときにネストしている部分に関しては除去しておく.
        val mapListVoList : List<MapListVo> = excludeNestedMap(getIncludedMapList())

        // 表示中の地図はすでに表示されているので除去しておく
        for (i : Int in 0 until mapListVoList.size) {
            val mapListVo : MapListVo = mapListVoList[i]
            if (mActiveMapListVo!! == mapListVo) {
                continue
            }

            val latLng1: PointD = PointD(mapListVo.p1Lat, mapListVo.p1Lon)
            val latLng2: PointD = PointD(mapListVo.p2Lat, mapListVo.p2Lon)
            val latLng3: PointD = PointD(mapListVo.p3Lat, mapListVo.p3Lon)
            val latLng4: PointD = PointD(mapListVo.p4Lat, mapListVo.p4Lon)

            if (mConversion != null) {

                val p1: Point = mConversion!!.geoPointToPixel(latLng1)
                val p3: Point = mConversion!!.geoPointToPixel(latLng3)
                pointVoes.add(createMapPointVo(mapListVo, p1, p3, i))

                val p1LL: Point = mConversion!!.geoPointToPixel(latLng1)
                val p2LL: Point = mConversion!!.geoPointToPixel(latLng2)
                val p3LL: Point = mConversion!!.geoPointToPixel(latLng3)
                val p4LL: Point = mConversion!!.geoPointToPixel(latLng4)
                mapRectVoes.add(createMapRectVo(mapListVo, p1LL, p2LL, p3LL, p4LL))
            }
        }

        binding.tileMapView.setMapRectList(mapRectVoes)
        binding.tileMapView.setMapPointList(pointVoes)
    }

    private fun createMapRectVo(
        mapListVo: MapListVo,
        point1: Point,
        point2: Point,
        point3: Point,
        point4: Point
    ): MapRectVo {

        val mapRectVo: MapRectVo = MapRectVo()
        mapRectVo.point1 = point1
        mapRectVo.point2 = point2
        mapRectVo.point3 = point3
        mapRectVo.point4 = point4
        // The frame colour type comes from the map's scale; see getRectColorType.
        mapRectVo.rectColorType = getRectColorType(mapListVo.scale)
        return mapRectVo
    }

    /**
     * Integer midpoint: (0, 0) and (101, 51) give (50, 25).
     */
    private fun getCenterPoint(point1 : Point, point2 : Point) : Point {
        return Point((point1.x + point2.x) / 2, (point1.y + point2.y) / 2)
    } // getCenterPoint

    private fun createMapPointVo(
        mapListVo: MapListVo,
        leftTopPoint: Point,
        rightBottomPoint: Point,
        index: Int
    ): MapPointVo {
        return createMapPointVo(mapListVo, getCenterPoint(leftTopPoint, rightBottomPoint), index)
    }

    /**
     * The marker carries the map's name, base centre and number, with its priority set to the
     * map's index in the included list.
     */
    private fun createMapPointVo(
        mapListVo: MapListVo,
        centerPointOfKoban: Point,
        index: Int
    ): MapPointVo {

        val vo: MapPointVo = MapPointVo()
        vo.name = (mapListVo.name)
        vo.latitude = (mapListVo.getbCLat())
        vo.longitude = (mapListVo.getbCLon())
        vo.mapNo = (mapListVo.no)
        vo.priority = index
        vo.setCenterPointOfKoban(centerPointOfKoban)
        return vo
    } // createMapPointVo()

    override fun onTapKoban(list : List<MapPointVo>?) {

        if (list == null || list.size == 0) {

            return
        }

        // A single koban switches to its map and then titles the header with the koban name,
        // overriding the map name that changeMap set.
        if (list.size == 1) {
            switchCheckToFrom()
            changeMapForMapNo(list[0])
            binding.headerView.txtName.text = list[0].name
        } else {

            val mapListVoList : MutableList<MapListVo> = LinkedList<MapListVo>()

            for (pointVo : MapPointVo in list) {

                for (mapListVo : MapListVo in mMapList!!) {

                    if (mapListVo.no == pointVo.mapNo) {

                        val mapListVo2 = MapListVo()
                        mapListVo2.name = (pointVo.name)
                        mapListVo2.setbCLat(pointVo.latitude)
                        mapListVo2.setbCLon(pointVo.longitude)
                        mapListVo2.sort = mapListVo.sort
                        mapListVo2.illustMap = mapListVo.illustMap
                        mapListVoList.add(mapListVo2)

                        break
                    }
                }
            }

        }// if
    }

    //営業所がタップされたときの処理
    override fun onSelectSpot(spotId: Int) {
        // For a tapped spot pin, centres on the spot and moves the pager to it; unknown ids do
        // nothing.
        for (i in 0 until listSpot.size) {
            if (spotId == listSpot[i].mgdCode) {
                binding.tileMapView.moveToPoint(
                    mConversion!!.geoPointToPixel(
                        PointD(
                            listSpot[i].latitude,
                            listSpot[i].longitude
                        )
                    )
                )
                binding.viewPager.currentItem = i
                break
            }
        }
    }

    override fun onMove(offsetX: Float, offsetY: Float, scale: Float) {

        setFollowMode(false)
    }

    /**
     * A tap on the tile map toggles the search header and the pager. Nothing happens when a single
     * spot was opened, or once full-map mode has been used.
     */
    override fun onChangeFullScreenMode() {

        if (spotId != 0) return
        if (!isFullMaps) {
            if (binding.headerSearch.visibility == View.VISIBLE) {

                binding.headerSearch.visibility = View.GONE
                binding.viewPager.visibility = View.GONE
            } else {

                binding.headerSearch.visibility = View.VISIBLE
                binding.viewPager.visibility = View.VISIBLE
            }
        }
    }

    override fun onZoom(offsetX: Float, offsetY: Float, scale: Float) {

        this.setFollowMode(false)
    }

    /**
     * Redraws the tile-map pins for listSpot, skipping spots outside the active map, and records
     * the current display centre in mSpotStartLL for the next query. Nothing happens on the Google
     * Map.
     */
    private fun showTileMapViewSpot() {
        val spotList = ArrayList<MapPinDataVo>()
        if (isMapsOffline) {
            val pointMid = binding.tileMapView.displayCenterPos
            val point = mConversion!!.convertLocalToGlobal2(PointF(pointMid.x.toFloat(), pointMid.y.toFloat()))
            mSpotStartLL.set(point.x.toDouble(), point.y.toDouble())
            for (item in listSpot) {
                if (!isInMap(PointD(item.latitude, item.longitude))) {
                    continue
                }
                val latLng = PointD(item.latitude, item.longitude)
                val vo = MapPinDataVo()
                vo.id = item.mgdCode
                if (mConversion != null) {
                    vo.point = mConversion!!.geoPointToPixel(latLng)
                }
                vo.genreCode = item.dynamicCategoryCode
                spotList.add(vo)
            }
            binding.tileMapView.showSpot(mConversion?.geoPointToPixel(mSpotStartLL), spotList, true)
        }
    }

    /**
     * Among the maps that contain the point, returns the sort of the one with the smallest scale
     * value, or -1 when no map contains it or no map list exists. If maps (sort 1, scale 50000)
     * and (sort 3, scale 10000) both contain the point, 3 is returned; on a tie the earlier map is
     * kept because the comparison is strict.
     */
    private fun getLargestMapSortNo(targetLL: PointD): Int {
        var scale = Int.MAX_VALUE
        var result = -1
        if (mMapList == null) {
            return result
        }
        for (i in mMapList!!.indices) {
            val vo = mMapList!![i]
            if (!isInMap(vo, targetLL)) {
                continue
            }
            if (vo.scale < scale) {
                scale = vo.scale
                result = vo.sort
            }
        }
        return result
    }

    /**
     * Centres the tile view on the present position.
     */
    private fun moveToPresentPoint() {
        setFollowMode(true)
        binding.tileMapView.moveToPresentPoint()
    }

    private fun selectTileMapViewSpot(spotId: Int) {
        setFollowMode(false)
        binding.tileMapView.selectSpot(spotId)
    }


    val presentLL: PointD?
        get() = mPresentLL


    private fun unregisterOrientationSensorListener() {
        val sensorManager =
            getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager.unregisterListener(this)
    }

    /**
     * Registers the magnetometer and the accelerometer at UI rate, and only when the device has
     * both; onPause unregisters them.
     */
    private fun registerOrientationSensorListener() {
        val sensorManager =
            getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensors_mag =
            sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD)
        val sensors_acc =
            sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER)
        if (sensors_mag != null && sensors_mag.size > 0 && sensors_acc != null && sensors_acc.size > 0) {
            sensorManager.registerListener(
                this,
                sensors_mag[0],
                SensorManager.SENSOR_DELAY_UI
            )
            sensorManager.registerListener(
                this,
                sensors_acc[0],
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }


    override fun onCloseDialog() {

    }

    override fun onDoubleLongPress(
        px: Float,
        py: Float,
        pxGeo: PointF?,
        pointGeo: PointF?
    ) {
    }

    override fun onFragmentResume(fragment: BaseFragment<*, *>) {

    }

    override fun onRemoveDistanceView() {

    }

    override fun onSingleLongPress(
        px: Float,
        py: Float,
        pxGeo: Float,
        pyGeo: Float
    ) {
    }

    /**
     * Lets FragmentBackStackManager switch to the screen, then pops the top back stack entry.
     * popBackStack is queued and runs after the current work.
     */
    override fun switchFragment(
        screenId: ScreenId,
        animation: Boolean,
        addToBackStack: Boolean,
        bundle: Bundle?
    ) {
        fragmentBackStackManager?.switchFragment(
            screenId,
            animation,
            addToBackStack,
            bundle
        )
        supportFragmentManager.popBackStack()
    }

    /**
     * Ignores its arguments and goes straight to the base back handling, bypassing the winker and
     * fragment handling of the onBackPressed() override above.
     */
    override fun onBackPressed(bundle: Bundle?, logId: String?) {
        super.onBackPressed()
    }

    /**
     * Stores the genre, takes the tile view centre as the origin in tile-map mode, and queries the
     * database on a new thread. The results go back to the main thread. There they replace
     * listSpot, capped at 50 and limited to the active map on the tile map, then the pins or
     * markers are redrawn without moving the Google camera, the pager is rebuilt and the favorites
     * are re-marked.
     */
    private fun searchAroundSpot(genreCode: Int) {
        this.genreCode = genreCode
        if (isMapsOffline) {
            val pointMid = binding.tileMapView.displayCenterPos
            val point =
                mConversion!!.convertLocalToGlobal2( PointF(pointMid.x.toFloat(), pointMid.y.toFloat()))
                mSpotStartLL.set(point.x.toDouble(), point.y.toDouble())
        }
        Thread {
            val dbHelper = mSpotDb
            if (dbHelper != null) {
                val oldList =
                    dbHelper.getSpotList(
                        mSpotStartLL.x,
                        mSpotStartLL.y,
                        genreCode,
                        mIsSupportedDynamicCategory
                    )
                Handler(Looper.getMainLooper()).post {
                    listSpot.clear()
                    if (isMapsOffline) {
                        val spotList =
                            oldList.filter { item ->
                                return@filter isInMap(
                                    PointD(
                                        item.latitude,
                                        item.longitude
                                    )
                                )
                            }
                        listSpot.addAll(spotList.take(50))
                        hideTileMapViewSpot()
                        showTileMapViewSpot()
                    } else {
                        listSpot.addAll(oldList.take(50))
                    }
                    if (!isMapsOffline) {
                        updateDataMap(false)
                    }
                    clipList.clear()
                    clipList.addAll(
                        TripnoteClipModel.convertFromSpotVoList(
                            applicationContext, listSpot,
                            mPublishId,
                            allClipList
                        )
                    )
                    adapter?.notifyDataSetChanged()
                    showTileMapViewSpot()
                    updateFavorite()
                }
            }
        }.start()
    }

    override fun onMarkerClick(currentMarker: Marker): Boolean {
        // The tag is the marker's index set in showSpotInMap, and a missing tag selects page 0.
        // Selecting the page makes onPageSelected refocus the marker and move the camera.
        // Returning true stops the Maps SDK's default marker handling.
        val index = currentMarker.tag as? Int ?: 0
        val viewPager = binding.viewPager
        viewPager.setCurrentItem(index, true)

        viewPager.invalidate()
        viewPager.postInvalidateOnAnimation()
        return true
    }

    override fun onMapClick(latLng: LatLng) {
        // Google Map taps toggle the header, the my-location button and the pager. Taps are
        // ignored when a single spot was opened, or while the tile view is in heading-up or
        // navigation mode.
        if (spotId != 0) return
        if (binding.tileMapView.ismIsHeadingUpMode()|| binding.tileMapView.ismIsNavigationMode()) return
        if (binding.headerSearch.visibility == View.VISIBLE){
             binding.headerSearch.visibility = View.GONE
            binding.buttonMyLocation.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
        } else{
             binding.headerSearch.visibility = View.VISIBLE
            binding.buttonMyLocation.visibility = View.VISIBLE
            binding.viewPager.visibility = View.VISIBLE
        }
    }

    override fun onMapLongClick(latLng: LatLng) {
    }



    /**
     * On Android 7.0 and later the callback follows the default network; before that, it follows
     * any network with the internet capability. onDestroy unregisters it.
     */
    private fun checkChangeNetwork() {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback!!)
        } else {
            val requestBuilder = NetworkRequest.Builder()
            requestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            connectivityManager.registerNetworkCallback(requestBuilder.build(), networkCallback!!)
        }
    }

    override fun onLoginSuccess(
        email: String,
        pass: String,
        tokenKey: String,
        memberId: Long?
    ) {
        // Saves the token and the account, then reloads clips and notes so that the pager shows
        // the user's clips. A null memberId is saved as the string "null" by toString.
        dataManager?.setToken(tokenKey)
        dataManager?.saveAccountInfo(email, pass, tokenKey)
        dataManager?.saveMemberId(memberId.toString())
        // tripnoteViewModel must return non-null here, or this throws.
        tripnoteViewModel!!.fetchTripnoteClipList("spot", null)
        tripnoteViewModel!!.fetchTripnoteNoteList(null, null)
    }

    /**
     * Called by the switching dialog, and by onLocationChanged in winker mode. The spot list is
     * reloaded around the new map with the current genre.
     */
    override fun onSwitchMap(mapListVo: MapListVo) {
        updateSwitchMap(mapListVo)
        searchAroundSpot(genreCode)
    }

    /**
     * Marks a restore and runs it at once. changeMap then switches to the map, centred on the
     * centre saved in onStop if there is one, else on its base centre, and switchCheckToFrom makes
     * it reload the spots.
     */
    private fun updateSwitchMap(mapListVo: MapListVo) {
        mActiveMapListVo = mapListVo
        currentMapVo = mapListVo
        mRestore = true
        switchCheckToFrom()
        restore()
    }

    // Returns the map whose bounds (p1 top-left, p3 bottom-right) contain the location
    private fun checkIntoMap(currentLocation: LatLng): MapListVo? {
        // Bounds are inclusive and treat p1 as the north-west corner and p3 as the south-east
        // corner. With p1 at (35.5, 139.0) and p3 at (35.0, 139.5), the location (35.2, 139.3)
        // matches. The first match in mapListVoes wins; null is returned before any converter
        // exists or when nothing matches.
        if (mConversion == null) {
            return null
        }
        for (mapListVo in mapListVoes) {
            if ((currentLocation.latitude > mapListVo.p1Lat || currentLocation.latitude < mapListVo.p3Lat) || (currentLocation.longitude < mapListVo.p1Lon || currentLocation.longitude > mapListVo.p3Lon)) {
                continue
            }
            return mapListVo
        }
        return null
    }



    /**
     * Platform provider updates. Every fix updates currentMyLocation, and on the Google Map
     * nothing else happens. On the tile map the pin is marked valid inside the active map and
     * invalid outside it. In winker mode the view also follows the device, switches to a nested
     * map that contains it, and refreshes the distance text.
     */
    override fun onLocationChanged(location: Location) {

        currentMyLocation = LatLng(location.latitude, location.longitude)
        if (!isMapsOffline) return
        val changeMapVo = checkIntoMap(currentMyLocation)
        if (isInMap(PointD(currentMyLocation.latitude, currentMyLocation.longitude))) {
            binding.tileMapView.setPresentPos(
                mConversion!!.geoPointToPixel(PointD(currentMyLocation.latitude, currentMyLocation.longitude)),
                true
            )
            if (isWinkerMap) {
                binding.tileMapView.moveToPoint(
                    mConversion!!.geoPointToPixel(
                        PointD(
                            currentMyLocation.latitude,
                            currentMyLocation.longitude
                        )
                    )
                )
                if (changeMapVo != null) {
                    onSwitchMap(changeMapVo)
                }
            }
            if (spotWinker != null){
                binding.tvDistance.text = getDistance( currentMyLocation.latitude,currentMyLocation.longitude,spotWinker!!.latitude,spotWinker!!.longitude) + " Km"
            }
        } else {
            binding.tileMapView.setPresentPos(
                mConversion!!.geoPointToPixel(PointD(currentMyLocation.latitude, currentMyLocation.longitude)),
                false
            )
        }

    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    private fun switchCheckToFrom() {
        // Only TO_FROM_SPOT_DETAIL is reset to TO_FROM_OTHER; any other value is left as it is.
        if (checkToFrom == TO_FROM_SPOT_DETAIL) {
            checkToFrom = TO_FROM_OTHER
        }
    }

    /**
     * Maps a scale value to a frame colour type: 10000 gives 1, 25000 gives 4, 100000 gives 2, and
     * 120000 or more gives 3.
     */
    private fun getRectColorType(scale: Int): Int {
        return if (scale < 18000) {
            1
        } else if (scale < 60000) {
            4
        } else if (scale < 120000) {
            2
        } else {
            3
        }
    }

    private fun refreshPresentPos() {

    }

    private fun setFollowMode(enabled: Boolean) {

    }
}
