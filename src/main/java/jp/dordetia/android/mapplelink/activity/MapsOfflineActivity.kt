package jp.dordetia.android.mapplelink.activity

import android.graphics.Typeface
import android.hardware.SensorEventListener
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.Conversion
import jp.dordetia.android.mapplelink.activity.winker_map.Coords
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil
import jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel
import jp.dordetia.android.mapplelink.activity.winker_map.PointD
import jp.dordetia.android.mapplelink.activity.winker_map.SwitchMapListener
import jp.dordetia.android.mapplelink.activity.winker_map.listener.OnTileMapViewListener
import jp.dordetia.android.mapplelink.activity.winker_map.manager_view.HeaderSearchManager
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.BookmarkVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseActivity
import jp.dordetia.android.mapplelink.base.FragmentBackStackManager
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.databinding.ActivityMapsOfflineBinding
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipPagerAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteViewModel
import jp.dordetia.android.mapplelink.widget.MappleDialog

class MapsOfflineActivity : BaseActivity(),
    OnMapReadyCallback, SensorEventListener, ViewTreeObserver.OnGlobalLayoutListener, Runnable,
    OnTileMapViewListener, Navigator, GoogleMap.OnMapClickListener,
    GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener, LoginDialog.CallbackLogin,
    LocationListener, SwitchMapListener {

    /**
     * Read-only access to the tripnote view model; null until onCreate assigns it.
     */
    val tripnoteViewModel: TripnoteViewModel?
        get() = _tripnoteViewModel

    companion object {
        const val TO_FROM_OTHER = 0
        const val TO_FROM_SPOT_DETAIL = 1
        const val KEY_IS_GOOGLE_MAP = "key_is_google_map"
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
    }

    private var _binding: ActivityMapsOfflineBinding? = null
    /**
     * Non-null view of _binding; reading it before setContentView in onCreate throws.
     */
    private val binding get() = _binding!!

    private var _tripnoteViewModel: TripnoteViewModel? = null

    var targetClip: TripnoteClipModel? = null
    var isNetworkAvailable = false
    private var eventClip: TripnoteClipModel? = null
    private var eventBook: BookEntity? = null
    private var eventSource: String? = null
    var deleteDialog : MappleDialog? = null

    private var bookEntity: BookEntity? = null
    private var mPublishId: String = ""
    private var bookTitle: String = ""
    private var currentPage = 0

    private lateinit var viewModel: MapsOfflineViewModel
    private lateinit var mWorkingDir: String
    private var mPresentLL: PointD? = null
    private var mConversion: Conversion? = null
    private lateinit var mCoords: Coords
    private var googleMap: GoogleMap? = null
    private var currentMarkerSelected: Marker? = null
    private var cameraZoom = 16f
    private var currentLatLng: LatLng? = null
    /**
     * Holds LatLng(-1.0, -1.0) until the first location result replaces it.
     */
    private var currentMyLocation: LatLng = LatLng(-1.0, -1.0)
    private var currentMapVo: MapListVo? = null
    private var mapMarkerLocation: MutableList<Marker> = ArrayList()
    private var listLatLngSpot: MutableList<LatLng> = ArrayList()
    private var mLocationManager: LocationManager? = null
    private var mSpotStartLL = PointD(0.0, 0.0)
    private val clipList: MutableList<TripnoteClipModel> = ArrayList()
    private val allClipList: MutableList<TripnoteClipModel> = ArrayList()
    private var mLastScale = 0f
    private var mMapViewWidth = 0
    private var mMapViewHeight = 0
    private var mIsSearchSpot = false
    private var mIsSearchTabiComment = false
    private var mActiveMapListVo: MapListVo? = null
    private var mIsSupportedDynamicCategory = false
    private var mSearchedId = 0
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var mLocation: LatLng = LatLng(35.3, 139.13)
    private var spotId: Int = 0

    private var bookLocation: LatLng? = null
    private var spotLocation: LatLng? = LatLng(0.0, 0.0)
    private var stackClickKoban: MutableList<Any> = ArrayList()
    private var listFavorite: ArrayList<FavoriteItem> = arrayListOf()
    private var genreCode = -1
    private val mapListVoes: MutableList<MapListVo> = ArrayList()
    /**
     * A PublishSubject delivers only to current subscribers; items sent before a subscription are
     * not replayed.
     */
    private val triggerFavorite: PublishSubject<Pair<SpotVo, Int>> by lazy {
        PublishSubject.create()
    }

    private val triggerGetList: PublishSubject<Unit> by lazy {
        PublishSubject.create()
    }

    private val mCompositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    private lateinit var locationRequest: LocationRequest

    private var headerMapManager: HeaderSearchManager? = null

    private var mappleDialog: MappleDialog? = null

    private var newBookmark: BookmarkVo? = null
    private var isFullMaps = false

    private var isWinkerMap = false

    private var mThread: Thread? = null

    private var mLastCenterLL: PointD? = null

    private var mSpotDb: SpotDb? = null
    private var mLocalDb: LocalDb? = null
    private var mMapList: MutableList<MapListVo>? = null

    private var mIsChangingMap = true

    private var mIsFirstOnLayout = true

    private var mSqliteFileName: String? = null


    private var fragmentBackStackManager: FragmentBackStackManager? = null

    private var adapter: TripnoteClipPagerAdapter? = null

    private var mAccelerometerValues = FloatArray(3)

    private var mMagneticValues = FloatArray(3)

    private var mRestore = false

    private var currentBundle: Bundle? = null

    private var mPreviousAngle = 0

    private var listSpot: MutableList<SpotVo> = ArrayList()

    private var isMapsOffline = false
    private var checkToFrom: Int = 0
    private var checkSpotInMap = false
    private var spotWinker: SpotVo? = null

    /**
     * Keeps currentMyLocation up to date from fused location results.
     */
    private var mLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val locationList = locationResult.locations
            // An empty result is ignored and keeps the previous position.
            if (locationList.isNotEmpty()) {
                //The last location in the list is the newest
                val location = locationList.last()
                currentMyLocation = LatLng(location.latitude, location.longitude)
                // The present-position marker is drawn on the tile map only in offline mode and
                // only when the fix lies inside the current map's area; mConversion must be set
                // before offline mode is on.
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
        override fun onAvailable(network: Network) {
            println("DKS onAvailable")
            isNetworkAvailable = true
            // Skips the fetch while the activity is not visible; it then waits for the next
            // onAvailable.
            if (lifecycle.currentState == Lifecycle.State.STARTED
                || lifecycle.currentState == Lifecycle.State.RESUMED
            ) {
                // Fetches only when the note list has never been loaded (its LiveData has no
                // value) and a login token exists, so regaining the network doesn't refetch data
                // already shown.
                if (tripnoteViewModel!!.tripnoteNoteListLiveData.value == null
                    && tripnoteViewModel!!.dataManager.accessToken.isNotEmpty()
                ) {
                    // onAvailable runs on a ConnectivityManager callback thread, not the main
                    // thread, so the fetches that update LiveData are posted to the UI thread.
                    runOnUiThread {
                        tripnoteViewModel!!.fetchTripnoteClipList("spot", null)
                        tripnoteViewModel!!.fetchTripnoteNoteList(null, null)
                    }
                }
            }
        }

        override fun onLost(network: Network) {
            // Only clears the flag; data already loaded stays in place.
            isNetworkAvailable = false
        }
    }

    private var dataManager: DataManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything below reads binding, which throws while _binding is null.
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_maps_offline)
        // Missing extras fall back to an empty title, page 0 and an empty publish id.
        bookTitle = intent.getStringExtra(BOOK_TITLE) ?: ""
        currentPage = intent.getIntExtra(CURRENT_PAGE, 0)
        mPublishId = intent.getStringExtra(PUBLISH_ID) ?: ""
        mWorkingDir = FileUtil.getWorkingDirectoryPath(this, mPublishId)
        mSqliteFileName  = FileUtil.getDbFilePath(this, mPublishId)
        spotId = intent.getIntExtra(SPOT_ID, 0)
        bookEntity = intent.getSerializableExtra("TAG_BOOK") as? BookEntity

        val listLocationBook = (intent.getStringExtra(BOOK_LOCATION)
            ?: "").split(",").toTypedArray()
        if (listLocationBook.size >= 2) {
            bookLocation = LatLng(listLocationBook[0].toDouble(), listLocationBook[1].toDouble())
        }

        // Same "lat,lng" format; if the extra is missing or has no comma, spotLocation keeps its
        // LatLng(0.0, 0.0) default.
        val listLocationSpot = (intent.getStringExtra(SPOT_LOCATION)
            ?: "").split(",").toTypedArray()
        if (listLocationSpot.size >= 2) {
            spotLocation = LatLng(listLocationSpot[0].toDouble(), listLocationSpot[1].toDouble())
        }

        // Callers that don't pass TO_FROM are treated as TO_FROM_OTHER.
        checkToFrom = intent.getIntExtra(TO_FROM, TO_FROM_OTHER)
        // When no database path is returned, mSpotDb stays null and the view model is built
        // without a spot database.
        mSqliteFileName?.let {
            mSpotDb = SpotDb(this, it)
        }
        viewModel = MapsOfflineViewModel(mSpotDb, mPublishId)

        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)
        tripnoteViewModel!!.setContext(applicationContext)
        if (application is MappleApplication) {
            tripnoteViewModel!!.setDataManager((application as MappleApplication).dataManager)
        }

        tripnoteViewModel!!.setRootView(binding.rootMapOffline as ViewGroup)
        binding.setVariable(24, viewModel)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        if (application is MappleApplication) {
            dataManager = (application as MappleApplication).dataManager
            viewModel.injectData(this, dataManager!!)

        }

        // Needs dataManager, which is set above only when the application is a MappleApplication;
        // otherwise this throws.
        fragmentBackStackManager = FragmentBackStackManager(this, supportFragmentManager, dataManager!!)
        binding.headerView.txtName.typeface = Typeface.DEFAULT_BOLD
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        mLocationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        // Balanced power accuracy trades some precision for lower battery use.
        locationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }

        requestPermissionLocation()

        checkChangeNetwork()

        registerOnGlobalLayoutListener()

        initListener()

        initView()

        initData()

        // Every push or pop of a fragment emits on triggerGetList so its subscribers can reload
        // the list.
        supportFragmentManager.addOnBackStackChangedListener {
            triggerGetList.onNext(Unit)
        }
    }

    /**
     * Ties a subscription to the activity's CompositeDisposable so all are disposed together; the
     * composite is created on first use.
     */
    fun Disposable.addToDisposable() {
        mCompositeDisposable.add(this)
    }
}
