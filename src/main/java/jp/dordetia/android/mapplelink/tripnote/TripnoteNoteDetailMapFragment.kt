/*
 * Shows a note's clips as pins on a Google MapView above a paged clip list, and keeps the selected
 * page and the highlighted pin in step. A TripnoteViewModel fetch delivers clips through
 * tripnoteMapSpotListLiveData. The observer refills clipList and calls plotMapPin, which rebuilds
 * markers with one slot per clip, then activatePin swaps icons and z-order whenever a page is
 * selected or a pin is tapped. Pin images are scaled from drawables and optionally numbered in
 * createNumberedIcon, and getMarker keeps them in size-limited caches. Two flags alter the usual
 * flow: isEnableCache lets one onResume skip refetching, and isDuplicateSendEvent suppresses one
 * showTripnote event after a refetch started by a fragment result.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.disposables.CompositeDisposable
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.TripnoteNoteDetailMapFragmentBinding
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.utils.convertDpToPixel
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Implements TripnoteNoteDetailInterface so code holding it through that interface can call
 * refresh, setEnableCache and sendEventOnShowTripnote, and implements OnMapReadyCallback to
 * receive the map requested by getMapAsync in onCreateView.
 */
class TripnoteNoteDetailMapFragment : Fragment(), TripnoteNoteDetailInterface, OnMapReadyCallback {
    private var _binding: TripnoteNoteDetailMapFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private var _tripnoteViewModel: TripnoteViewModel? = null
    /**
     * Created in onCreateView and nulled in onDestroyView, so it has the same lifetime rule as
     * binding.
     */
    private val tripnoteViewModel get() = _tripnoteViewModel!!
    private val compositeDisposable = CompositeDisposable()
    private var mainActivity: MainActivity? = null
    /**
     * Stays null unless the "note_id" argument is positive; fetches in onResume and in the result
     * listener are skipped while it is null, but refresh dereferences it with !!.
     */
    private var targetNoteId: Int? = null
    /**
     * Copied from the parent detail fragment in onResume and merged in refresh.
     */
    private var note: TripnoteNoteModel? = null
    /**
     * Fragment results are merged into this bundle with putAll, so keys from earlier results
     * remain for later checks.
     */
    override var resultBundle: Bundle? = null
    /**
     * One-shot flag: when true, the next sendEventOnShowTripnote call only resets it instead of
     * sending.
     */
    private var isDuplicateSendEvent: Boolean = false

    // --- Cache & キャッシュ関連 ---
    private var timeReloaded: Long = 0
    /**
     * When true, the next onResume consumes it and reuses the current clip list instead of
     * fetching again.
     */
    private var isEnableCache: Boolean = false

    // --- マップとピン関連 ---
    private var googleMap: GoogleMap? = null
    /**
     * The same list instance is given to the pager adapter, so it is changed in place with clear
     * and addAll and then notifyDataSetChanged is called, rather than being replaced.
     */
    private val clipList = mutableListOf<TripnoteClipModel>()
    /**
     * Index-parallel to clipList: a null entry stands for a clip without coordinates or a failed
     * addMarker, so marker index i always matches clip index i.
     */
    private val markers = mutableListOf<Marker?>()
    /**
     * Index of the currently highlighted marker, -1 when none; plotMapPin also uses -1 to mean no
     * pin has been drawn yet.
     */
    private var lastActivePinIndex: Int = -1
    private var clipAdapter: TripnoteClipPagerAdapter? = null

    // --- マーカーのキャッシュ ---
    private val markerBaseCache = HashMap<String, Bitmap>()
    /**
     * Spot icons are always requested with number 0, so two entries cover both the active and the
     * normal spot drawable.
     */
    private val markerSpotCache: LruCache<String, BitmapDescriptor> = LruCache(2)
    /**
     * Normal numbered plan pins, up to 50 numbers.
     */
    private val markerNumberedNormalCache: LruCache<String, BitmapDescriptor> = LruCache(50)
    /**
     * Active numbered plan pins; only one is shown at a time, so a smaller capacity of 10 is used.
     */
    private val markerNumberedActiveCache: LruCache<String, BitmapDescriptor> = LruCache(10)

    // --- 現在地関連 ---
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var lastLocation: Location? = null
    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * fragment starts. Whatever the user answers, isEnableCache is set, so the next onResume
     * reuses the current list instead of refetching.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            isEnableCache = true
            if (isGranted) {
                // Turning on the my-location layer requires the permission, so it is set only on
                // the granted branch.
                googleMap?.isMyLocationEnabled = true
                fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                    if (location != null) {
                        lastLocation = location
                    }
                }
            }
        }

    /**
     * Holds the factories plus lazily read integer resources for the default zoom and the pin
     * sizes in dp.
     */
    companion object {

        fun newInstance() = TripnoteNoteDetailMapFragment()

        fun newInstance(bundle: Bundle) =
            TripnoteNoteDetailMapFragment().apply {
                arguments = bundle
            }

        // --- 定数 ---

        private val MAP_ZOOM_LEVEL: Float by lazy {
            // Read on first access through the application context, then kept for the process; the
            // resource is an integer converted to Float.
            MappleApplication.context.resources.getInteger(R.integer.tripnote_note_map_zoom_level).toFloat()
        }

        private val MAP_PIN_PLAN_ACTIVE_WIDTH_DP: Float by lazy {
            // The eight width and height values are dp sizes that createNumberedIcon converts to
            // pixels for the matching pin drawable.
            MappleApplication.context.resources.getInteger(R.integer.tripnote_note_map_plan_active_pin_width_dp)
                .toFloat()
        }

        private val MAP_PIN_PLAN_ACTIVE_HEIGHT_DP: Float by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_note_map_plan_active_pin_height_dp)
                .toFloat()
        }

        private val MAP_PIN_PLAN_NORMAL_WIDTH_DP: Float by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_note_map_plan_normal_pin_width_dp)
                .toFloat()
        }

        private val MAP_PIN_PLAN_NORMAL_HEIGHT_DP: Float by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_note_map_plan_normal_pin_height_dp)
                .toFloat()
        }

        private val MAP_PIN_SPOT_ACTIVE_WIDTH_DP: Float by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_note_map_spot_active_pin_width_dp)
                .toFloat()
        }

        private val MAP_PIN_SPOT_ACTIVE_HEIGHT_DP: Float by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_note_map_spot_active_pin_height_dp)
                .toFloat()
        }

        private val MAP_PIN_SPOT_NORMAL_WIDTH_DP: Float by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_note_map_spot_normal_pin_width_dp)
                .toFloat()
        }

        private val MAP_PIN_SPOT_NORMAL_HEIGHT_DP: Float by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_note_map_spot_normal_pin_height_dp)
                .toFloat()
        }

    }

    /**
     * Enables reuse only when the caller's update time is older than the last reload. For example,
     * with timeReloaded 1000, a timeUpdated of 900 sets the flag, while 1200 leaves it unchanged
     * so the next onResume refetches. This method never clears the flag.
     */
    override fun setEnableCache(timeUpdated: Long) {
        if (timeUpdated < timeReloaded) {
            isEnableCache = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("■", "TripnoteNoteDetailMapFragment: onCreateView")
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = requireActivity() as MainActivity
        _binding = TripnoteNoteDetailMapFragmentBinding.inflate(inflater, container, false)
        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)
        // MapView needs its lifecycle calls forwarded; onCreate with the saved state must run
        // before getMapAsync, and onMapReady arrives later.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        return binding.root
    }

    /**
     * Destroys the MapView while binding is still set, then drops the markers, which belonged to
     * that map, before clearing the view model and the binding.
     */
    override fun onDestroyView() {
        Log.d("■", "TripnoteNoteDetailMapFragment: onDestroyView")
        super.onDestroyView()
        binding.mapView.onDestroy()
        googleMap = null
        markers.clear()
        compositeDisposable.dispose()
        tripnoteViewModel.clear()
        _tripnoteViewModel = null
        _binding = null
    }

    /**
     * Connects the view model to its context, data manager and root view, then sets up the
     * observers, the pager adapter, the buttons and the fragment result listener, and reads the
     * note id argument.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        Log.d("■", "TripnoteNoteDetailMapFragment: onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // rootView becomes the parent detail fragment's root when nested in
        // TripnoteNoteDetailFragment, otherwise this fragment's own root.
        tripnoteViewModel.context = requireContext()
        (activity?.application as? MappleApplication)?.let { app ->
            tripnoteViewModel.dataManager = app.dataManager
        }

        (parentFragment as? TripnoteNoteDetailFragment)?.let { fragment ->
            tripnoteViewModel.rootView = fragment.binding.root
        } ?: kotlin.run {
            tripnoteViewModel.rootView = binding.root
        }


        tripnoteViewModel.isLoadingClipLiveData.observe(viewLifecycleOwner, Observer { isLoading ->
            isLoading?.let { binding.prgListMap.visibility = if (isLoading) View.VISIBLE else View.GONE }
        })
        // Each delivered list replaces clipList. A non-empty list shows the map and replots pins;
        // an empty one shows the empty layout. In both cases the pager is refreshed, the reload
        // time is recorded, and the showTripnote event is sent unless suppressed.
        tripnoteViewModel.tripnoteMapSpotListLiveData.observe(
            viewLifecycleOwner,
            Observer { fetchedClips ->
                fetchedClips?.let {
                    val fetchedCount = fetchedClips.size
                    clipList.clear()
                    if (fetchedCount > 0) {
                        binding.mapView.visibility = View.VISIBLE
                        binding.imgMyLocation.visibility = View.VISIBLE
                        binding.layoutNothingMap.visibility = View.GONE
                        this.clipList.addAll(fetchedClips)
                        // If the map is not ready yet, googleMap?.addMarker yields null for every
                        // clip, so markers holds only nulls; onMapReady replots once the map
                        // arrives.
                        plotMapPin()
                    } else {
                        binding.mapView.visibility = View.GONE
                        binding.imgMyLocation.visibility = View.GONE
                        binding.layoutNothingMap.visibility = View.VISIBLE
                    }
                    // Runs in both branches, so an empty result also clears the pager pages.
                    clipAdapter?.notifyDataSetChanged()
                    timeReloaded = System.currentTimeMillis()

                    sendEventOnShowTripnote()
                }
            }
        )

        // ----------------------------------------------------------------- //
        //   クリップ一覧のViewPagerを下部に表示                                //
        // ----------------------------------------------------------------- //
        binding.listClip.layoutAnimation = LayoutAnimationController(
            AnimationUtils.loadAnimation(
                requireActivity(),
                R.anim.fall_down
            ),
            0.2f
        )
        // onClick時のアクションをIMPLEMENT
        clipAdapter = TripnoteClipPagerAdapter(
            clipList,
            object : TripnoteClipPagerAdapter.OnClipClickListener {
                // Opens spot details only when online and the clip is not deleted; a deleted clip
                // shows a dialog instead.
                override fun onClick(
                    item: TripnoteClipModel,
                    pos: Int
                ) {
                    if (!mainActivity!!.isNetworkAvailable) {
                        mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                        return
                    }

                    // Compared with true because deletedFlg is nullable; null counts as not
                    // deleted.
                    if (item.data.deletedFlg == true) {

                        // Only memberClipType "spot" gets the spot message; any other value, null
                        // included, gets the article message.
                        val message = if (item.data.memberClipType == "spot") {
                            getString(R.string.tripnote_clip_dialog_invalid_spot_title)
                        } else {
                            getString(R.string.tripnote_clip_dialog_invalid_article_title)
                        }

                        MappleDialog()
                            .setTitle(
                                message
                            )
                            .setActionOne(
                                R.string.txt_close,
                                R.color.textColorBlue
                            )
                            .showDialog(childFragmentManager)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("mgCd", item.data.mgCd)

                        bundle.putString("caller", this@TripnoteNoteDetailMapFragment::class.simpleName)

                        bundle.putString("displaySource", "TripnoteNoteDetailMapFragment")

                        // Pushes the details screen onto the parent fragment's
                        // parentFragmentManager in bottom_container under the "spotdetail" tag.
                        Navigation.openFragmentWithBackStack(
                            parentFragment?.parentFragmentManager,
                            SpotDetails.newInstance(
                                bundle
                            ),
                            R.id.bottom_container,
                            "spotdetail"
                        )
                    }
                }

                // Tapping the secondary area highlights the clip's pin without changing the page.
                override fun onClickSub(
                    item: TripnoteClipModel,
                    pos: Int,
                    view: View
                ) {
                    activatePin(pos)
                }

                override fun onClickWinkerMap(
                    item: TripnoteClipModel,
                    pos: Int
                ) {
                }
            },
            TripnoteClipPagerAdapter.ICON_TYPE_MAP_LOCATION
        )
        binding.listClip.adapter = clipAdapter
        binding.listClip.setPadding(
            requireContext().convertDpToPixel(16f),
            0,
            requireContext().convertDpToPixel(16f),
            0
        )
        // The negative margin pulls neighbouring pages 8dp toward each other inside the 16dp side
        // padding.
        binding.listClip.pageMargin = requireContext().convertDpToPixel(-8f)
        binding.listClip.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Selecting a page is the main driver of pin highlighting; marker taps reach here
                // by calling setCurrentItem.
                activatePin(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // ----------------------------------------------------------------- //
        //   現在地ポジション取得                                               //
        // ----------------------------------------------------------------- //
        binding.imgMyLocation.setSafeOnClickListener { v ->
            if (googleMap?.isMyLocationEnabled == true) {
                // With the location layer on but no marker slots, the button does nothing.
                if (markers.isEmpty()) {
                    return@setSafeOnClickListener
                } else {
                    fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                        if (location != null) {
                            lastLocation = location
                            val latLng = LatLng(location.latitude, location.longitude)
                            // Keeps the user's current zoom and uses the resource zoom only when
                            // the map is gone.
                            val zoomLevel = googleMap?.cameraPosition?.zoom ?: MAP_ZOOM_LEVEL
                            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel)
                            this@TripnoteNoteDetailMapFragment.googleMap?.animateCamera(cameraUpdate)
                        } else {
                            TripnoteUtil.showToast(requireContext(), "現在地を取得できませんでした")
                        }
                    }
                }
            } else {
                // shouldShowRequestPermissionRationale is false both before any request and after
                // a "don't ask again" answer, so those cases get the explanation dialog; a granted
                // permission or a rationale case goes through checkLocationPermission again.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED ||
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                ) {
                    checkLocationPermission()
                } else {
                    MappleDialog()
                        .setMessage(getString(R.string.tripnote_note_map_permission_denied_message))
                        .setActionOne(
                            R.string.txt_ok,
                            R.color.textColorBlue
                        )
                        .showDialog(childFragmentManager)
                }
            }
        }

        // ----------------------------------------------------------------- //
        //   クリップ追加                                                       //
        // ----------------------------------------------------------------- //
        binding.btnAddAllClip.setSafeOnClickListener {
            // Requires network, then opens the clip-add screen with this note's id, which may be
            // null if no positive id was given.
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }
            Navigation.openFragmentWithBackStack(
                parentFragment?.parentFragmentManager,
                TripnoteClipAddFragment.newInstance(
                    bundleOf(
                        "note_id" to targetNoteId
                    )
                ),
                R.id.bottom_container,
                TripnoteClipAddFragment::class.simpleName
            )
        }

        // getInt returns 0 for a missing key, so the positive check skips absent ids; null
        // arguments leave targetNoteId null.
        arguments?.getInt("note_id")?.let { id ->
            if (id > 0) {
                targetNoteId = id
            }
        }

        // Listens on the parent's parentFragmentManager under "result" plus this class's simple
        // name, bound to viewLifecycleOwner so it is removed with the view.
        parentFragment?.parentFragmentManager?.apply {
            setFragmentResultListener(
                "result" + TripnoteNoteDetailMapFragment::class.simpleName,
                viewLifecycleOwner
            ) { _: String, bundle: Bundle ->
                Log.d("■", "TripnoteNoteDetailMapFragment.setFragmentResultListener: bundle:${bundle.toString()}")

                // Merges new results into the existing bundle so earlier keys stay visible to the
                // check below.
                resultBundle?.let {
                    resultBundle!!.putAll(bundle)
                } ?: kotlin.run {
                    resultBundle = bundle
                }

                // A clip deletion result needs both keys. The list is refetched only when a note
                // id exists, the device is online and an access token is present (guests skip).
                // When no location is known, the toString calls pass the text "null".
                if (resultBundle!!.containsKey("result_del_clip") && resultBundle!!.containsKey("result_mg_cd")) {
                    targetNoteId?.let {
                        if (!mainActivity!!.isNetworkAvailable) {
                            mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, true)
                            return@setFragmentResultListener
                        }
                        // セッション処理(ゲスト時は無処理)
                        if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                            tripnoteViewModel.fetchTripnoteMapSpotList(
                                targetNoteId!!,
                                lastLocation?.latitude.toString(),
                                lastLocation?.longitude.toString()
                            )

                            // 再取得後のshowTripnoteイベント送信を1回抑止する
                            isDuplicateSendEvent = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards resume to the MapView, hides a leftover progress bar, then either consumes the
     * reuse flag or refetches.
     */
    override fun onResume() {
        Log.d("■", "TripnoteNoteDetailMapFragment.onResume")
        super.onResume()
        binding.mapView.onResume()

        if (tripnoteViewModel.isLoadingClipLiveData.value != true) {
            binding.prgListMap.visibility = View.GONE
        }

        // Reuse path: no fetch happens. If the list is empty but the empty layout isn't showing,
        // it is shown, and the event is sent again for this appearance.
        if (isEnableCache) {
            isEnableCache = false

            if (clipList.isEmpty() && (binding.layoutNothingMap.visibility != View.VISIBLE)) {
                binding.mapView.visibility = View.GONE
                binding.imgMyLocation.visibility = View.GONE
                binding.layoutNothingMap.visibility = View.VISIBLE
            }

            sendEventOnShowTripnote()
        } else {
            // Refetch path: requires a note id, network, an access token, and a note from a
            // TripnoteNoteDetailFragment parent; without that note nothing is fetched.
            targetNoteId?.let {
                if (!mainActivity!!.isNetworkAvailable) {
                    mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, true)
                    return
                }
                // セッション処理(ゲスト時は無処理)
                if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                    note = (parentFragment as? TripnoteNoteDetailFragment)?.note
                    note?.let {
                        tripnoteViewModel.fetchTripnoteMapSpotList(
                            targetNoteId!!,
                            lastLocation?.latitude.toString(),
                            lastLocation?.longitude.toString()
                        )
                    }
                }
            }
        }
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Uses _binding because these callbacks can arrive when no view exists.
        _binding?.mapView?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        _binding?.mapView?.onSaveInstanceState(outState)
    }

    /**
     * Stores the map, centres it on a fixed coordinate at the resource zoom, and installs the
     * marker tap handler. The built-in location and zoom buttons are turned off, since
     * imgMyLocation is used instead. It then checks the location permission and plots any clips
     * that arrived before the map did.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    35.681236,
                    139.767125
                ), MAP_ZOOM_LEVEL
            )
        )

        // The marker with the highest zIndex is the active one. For example, with clips A (clipId
        // 5), B (7) and C (5), tapping active A at index 0 scrolls to C at index 2. Tapping an
        // inactive marker selects its own page. Returning true consumes the tap, so the map skips
        // its default centring and info window.
        googleMap.setOnMarkerClickListener { marker ->
            val index = markers.indexOf(marker)
            if (index >= 0) {
                val maxZIndex = markers.filterNotNull().maxOf { it.zIndex }
                if (marker.zIndex == maxZIndex) {
                    // アクティブなマーカーをタップした場合は、同じクリップの別のマーカーへスクロール
                    val currentClip = clipList[index]
                    val nextIndex = findNextOrPrevious(clipList, currentClip)

                    if (nextIndex >= 0) {
                        binding.listClip.setCurrentItem(nextIndex, true)
                    } else {
                        // No other clip shares the clipId, so the tapped clip's own page is
                        // selected.
                        binding.listClip.setCurrentItem(index, true)
                    }
                } else {
                    // カメラを移動してマーカーを中央に表示するだけ
                    binding.listClip.setCurrentItem(index, true)
                }
            }
            true
        }

        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false

        checkLocationPermission()

        if (clipList.isNotEmpty()) {
            plotMapPin()
        }
    }

    // 同じクリップIDを持つ要素を対象の後ろから探し、なければ先頭から探して位置を返す。見つからなければ-1を返す
    fun findNextOrPrevious(list: List<TripnoteClipModel>, target: TripnoteClipModel): Int {
        // Uses identity (===), so the exact element is found even when equal copies exist.
        val index = list.indexOfFirst { it === target }
        if (index == -1) return -1
        val size = list.size

        // Searches forward first, then wraps from the start. For example, with size 4, the target
        // at 2 and matches at 0 and 3, it returns 3; with a match only at 0, it returns 0. It
        // returns -1 when no other element has the clipId.
        for (i in index + 1 until size) {
            if (list[i].data.clipId == target.data.clipId) {
                return i
            }
        }

        for (i in 0 until index) {
            if (list[i].data.clipId == target.data.clipId) {
                return i
            }
        }

        return -1
    }

    // ----------------------------------------------------------------- //
    //   ピンをプロット                                                     //
    // ----------------------------------------------------------------- //
    private fun plotMapPin() {
        // Resets the sentinel and removes the previous markers from the map before rebuilding, so
        // stale pins don't remain.
        lastActivePinIndex = -1

        markers.forEach { it?.remove() }
        markers.clear()

        clipList.forEachIndexed { i, clip ->
            val lat = clip.data.lat ?: clip.data.location.orEmpty().split(" ").getOrNull(0)
            val lon = clip.data.lon ?: clip.data.location.orEmpty().split(" ").getOrNull(1)

            if (lat.isNullOrEmpty() || lon.isNullOrEmpty()) {
                // A placeholder keeps markers aligned with clipList.
                markers.add(null)
            } else {
                val latLng = LatLng(lat.toDouble(), lon.toDouble())
                // Clips with a tabinoteTripPlanId use plan pins, which are numbered by spotSort
                // when it is present.
                val isPlan = clip.data.tabinoteTripPlanId != null
                // 最初に描画できるピンはアクティブのアイコンにする
                val pinIcon = if (lastActivePinIndex < 0) {
                    if (isPlan) R.drawable.ic_map_pin_plan_active else R.drawable.ic_map_pin_spot_active
                } else {
                    if (isPlan) R.drawable.ic_map_pin_plan else R.drawable.ic_map_pin_spot
                }
                // Stores the icon only when the clip index is below the current number of entries
                // in the normal numbered cache. For example, with 3 entries, clips 0–2 may store
                // theirs and clips 3 onward are built without storing. The flag is passed
                // whichever cache getMarker picks.
                val isCache = i < markerNumberedNormalCache.size()
                val spotSort = clip.data.spotSort
                val iconDescriptor = if (isPlan && spotSort != null) {
                    getMarker(pinIcon, spotSort, isCache)
                } else {
                    getMarker(pinIcon)
                }

                // zIndex is clipList.size - i, so earlier clips draw on top; three clips get 3, 2
                // and 1. The bottom-centre anchor puts the pin tip on the coordinate.
                val clipMaker: Marker? = googleMap?.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .icon(iconDescriptor)
                        .zIndex((clipList.size - i).toFloat())
                        .title(clip.data.title ?: "SPOT ${i + 1}")
                        .anchor(0.5f, 1.0f)
                )

                markers.add(clipMaker)

                // 最初に描画できたピンの位置へカメラを移動
                if (lastActivePinIndex < 0 && clipMaker != null) {
                    lastActivePinIndex = i
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM_LEVEL))
                }
            }
        }

        if (clipList.size != markers.size) {
            Log.e("error", "Error: Spots and Markers sizes don't match.")
        }

        // Highlights the pager's current page. If that is the first drawn pin, it already has the
        // top zIndex, so only the camera moves.
        activatePin(binding.listClip.currentItem)
    }

    /**
     * Animates to the marker at the given index, keeping the zoom, and returns early when the
     * index is out of range or the slot is null.
     */
    private fun activatePin(positionActive: Int) {
        val markerActive = markers.getOrNull(positionActive)?.let { marker ->
            val latLng = marker.position
            val zoomLevel = googleMap?.cameraPosition?.zoom ?: MAP_ZOOM_LEVEL
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel)
            googleMap?.animateCamera(cameraUpdate)
            marker
        } ?: return

        // すでにアクティブなピンなら何もしない
        val maxZIndex = markers.filterNotNull().maxOf { it.zIndex }
        if (markerActive.zIndex == maxZIndex) return

        // 新しくアクティブになるピンをアクティブのアイコンにして最前面へ
        val clipActive = clipList[positionActive]
        val activeSpotSort = clipActive.data.spotSort
        val iconDescriptor: BitmapDescriptor =
            if (clipActive.data.tabinoteTripPlanId != null) {
                // Plan pins keep their number, falling back to 0; spot pins always use number 0,
                // so they share cache keys.
                getMarker(R.drawable.ic_map_pin_plan_active, activeSpotSort ?: 0)
            } else {
                getMarker(R.drawable.ic_map_pin_spot_active, 0)
            }
        markerActive.setIcon(iconDescriptor)
        // One above the current maximum, so each activation brings the pin to the front.
        markerActive.zIndex = maxZIndex + 1

        // 以前アクティブだったピンを通常のアイコンに戻す
        markers.getOrNull(lastActivePinIndex)?.let { markerInactive ->
            val clipInactive = clipList[lastActivePinIndex]
            val inactiveSpotSort = clipInactive.data.spotSort
            val inactiveIconDescriptor: BitmapDescriptor =
                if (clipInactive.data.tabinoteTripPlanId != null) {
                    getMarker(R.drawable.ic_map_pin_plan, inactiveSpotSort ?: 0)
                } else {
                    getMarker(R.drawable.ic_map_pin_spot, 0)
                }
            markerInactive.setIcon(inactiveIconDescriptor)
        }

        lastActivePinIndex = positionActive
    }

    /**
     * Picks a cache by drawable: the active plan pin uses the 10-entry cache, the normal plan pin
     * the 50-entry one, and every other drawable the 2-entry one. The key joins the id and number
     * as text; for example, drawableId 2131230 and number 7 give "21312307".
     */
    private fun getMarker(drawableId: Int, number: Int = 0, isCache: Boolean = true): BitmapDescriptor {
        val cache = when (drawableId) {
            R.drawable.ic_map_pin_plan_active -> markerNumberedActiveCache
            R.drawable.ic_map_pin_plan -> markerNumberedNormalCache
            else -> markerSpotCache
        }

        val cacheKey = "$drawableId$number"
        // On a miss the icon is built, and it is stored only when isCache is true.
        return cache[cacheKey] ?: createNumberedIcon(drawableId, number).also { newDescriptor ->
            if (isCache) {
                cache.put(cacheKey, newDescriptor)
            }
        }
    }

    /**
     * Scales the drawable to its dp size, converted to pixels, and for plan pins draws the number
     * centred in white with a black shadow. Unknown drawables get size 0.
     */
    private fun createNumberedIcon(
        drawableId: Int,
        number: Int
    ): BitmapDescriptor {
        val widthDp = when (drawableId) {
            R.drawable.ic_map_pin_plan_active -> MAP_PIN_PLAN_ACTIVE_WIDTH_DP
            R.drawable.ic_map_pin_plan -> MAP_PIN_PLAN_NORMAL_WIDTH_DP
            R.drawable.ic_map_pin_spot_active -> MAP_PIN_SPOT_ACTIVE_WIDTH_DP
            R.drawable.ic_map_pin_spot -> MAP_PIN_SPOT_NORMAL_WIDTH_DP
            else -> 0f
        }

        val heightDp = when (drawableId) {
            R.drawable.ic_map_pin_plan_active -> MAP_PIN_PLAN_ACTIVE_HEIGHT_DP
            R.drawable.ic_map_pin_plan -> MAP_PIN_PLAN_NORMAL_HEIGHT_DP
            R.drawable.ic_map_pin_spot_active -> MAP_PIN_SPOT_ACTIVE_HEIGHT_DP
            R.drawable.ic_map_pin_spot -> MAP_PIN_SPOT_NORMAL_HEIGHT_DP
            else -> 0f
        }

        val width = requireContext().convertDpToPixel(widthDp)
        val height = requireContext().convertDpToPixel(heightDp)

        // The scaled base is cached by drawable only; later calls reuse the bitmap scaled on the
        // first call.
        val mutableBitmap = markerBaseCache.getOrPut(drawableId.toString()) {
            BitmapFactory.decodeResource(requireContext().resources, drawableId)
                .let { Bitmap.createScaledBitmap(it, width, height, true) }
        }

        // Spot pins carry no number, so the cached base becomes the descriptor directly.
        return if (drawableId == R.drawable.ic_map_pin_spot_active || drawableId == R.drawable.ic_map_pin_spot) {
            BitmapDescriptorFactory.fromBitmap(mutableBitmap)
        } else {
            // Draws on a mutable ARGB_8888 copy so the cached base bitmap stays unmarked.
            val canvasBitmap = mutableBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(canvasBitmap)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE

                // 3桁以上の数字は文字を小さくする
                textSize = minOf(width, height) * (if (100 <= number) 0.8f else 1.0f) * 0.5f
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
                setShadowLayer(4f, 0f, 0f, Color.BLACK)
            }

            // Subtracting (descent + ascent) / 2, where ascent is negative, centres the text
            // vertically on the chosen line. The active plan pin uses height/2.5 instead of
            // height/2, so for height 100 the centre line moves from 50 to 40.
            val y =
                (if (drawableId == R.drawable.ic_map_pin_plan_active) (height / 2.5f) else (height / 2f)) - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(number.toString(), width / 2f, y, paint)
            BitmapDescriptorFactory.fromBitmap(canvasBitmap)
        }
    }

    /**
     * With the permission granted, it turns on the location layer and caches the last known
     * location. Otherwise it launches the request, first showing a toast when a rationale is due.
     * The launcher callback handles the answer.
     */
    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            googleMap?.isMyLocationEnabled = true
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    lastLocation = location
                }
            }
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            TripnoteUtil.showToast(requireContext(), "現在地ボタンを使用するには許可が必要です")
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Stores the note. If the new note has no clips, the old note's clips are appended into the
     * new note's own list. It then always refetches; targetNoteId!! throws when no positive note
     * id was given.
     */
    override fun refresh(note: TripnoteNoteModel) {
        if (this.note != null) {
            val newClipList = note.clipList
            val oldClipList = this.note!!.clipList
            if (newClipList.isNullOrEmpty()) {
                this.note = note
                this.note!!.clipList.addAll(oldClipList)
            } else {
                this.note = note
            }
        } else {
            this.note = note
        }

        tripnoteViewModel.fetchTripnoteMapSpotList(
            targetNoteId!!,
            lastLocation?.latitude.toString(),
            lastLocation?.longitude.toString()
        )
    }

    /**
     * Has no menu, so it reports that nothing was closed.
     */
    override fun closeMenu(): Boolean {
        return false
    }

    /**
     * Consumes the one-shot suppression flag if it is set. Otherwise it sends the event with the
     * parent's note, choosing the view label by whether clipList is empty. Nothing is sent when
     * the parent is not a TripnoteNoteDetailFragment or its note is null.
     */
    override fun sendEventOnShowTripnote() {
        if (isDuplicateSendEvent) {
            isDuplicateSendEvent = false
        } else {
            (parentFragment as? TripnoteNoteDetailFragment)?.note?.let { parentNote ->
                TripnoteUtil.sendEventOnShowTripnote(
                    application = requireActivity().application, note = parentNote,
                    displayMode = "地図",
                    displayTab = null,
                    dispView = if (clipList.isNotEmpty()) {
                        "地図画面"
                    } else {
                        "０件画面"
                    },
                    tnotePlanCnt = null,
                    tnoteMemoCnt = null
                )
            }
        }
    }

}
