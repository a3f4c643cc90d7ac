/*
 * Shows a map of spots with a bottom sheet list and a swipeable pager, keeping map markers, list
 * rows and pager pages at the same indexes as the result list that MapViewModel returns. Rx
 * subjects carry genre taps, searches, favorite taps and article lists into
 * MapViewModel.transform, and its outputs rebuild clipList, both adapters and the markers. Fused
 * location fixes, arriving through a callback registered after onMapReady creates the request,
 * recentre the map and the search point held in paramSearch. Clip add and remove results come both
 * from TripnoteViewModel LiveData and from a child fragment result listener; the two meet in
 * currentBundle, so each row is updated and each toast shown once.
 */
package jp.dordetia.android.mapplelink.fragments.map

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.from
import com.google.gson.Gson
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.model.SearchSpotBody
import jp.dordetia.android.mapplelink.data.model.SpotModel
import jp.dordetia.android.mapplelink.databinding.FragmentMapBinding
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.fragments.map.adapter.SpotAdapter
import jp.dordetia.android.mapplelink.fragments.map.adapter.SpotViewPagerAdapter
import jp.dordetia.android.mapplelink.fragments.map.managerview.HeaderMapManager
import jp.dordetia.android.mapplelink.fragments.map.managerview.SearchSegment
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipPagerAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteAddFragment
import jp.dordetia.android.mapplelink.tripnote.TripnoteUtil
import jp.dordetia.android.mapplelink.tripnote.TripnoteViewModel
import jp.dordetia.android.mapplelink.utils.convertDpToPixel
import jp.dordetia.android.mapplelink.utils.eventLogger
import jp.dordetia.android.mapplelink.utils.onSwitchFragment
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import jp.dordetia.android.mapplelink.widget.MappleDialog

class MapFragment : BaseFragment<MapViewModel, FragmentMapBinding>(),
    OnMapReadyCallback,
    GoogleMap.OnMapLongClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerClickListener,
    LoginDialog.CallbackLogin {

    /**
     * A non-null value stops the isCountNoticeLiveData observer from building a second
     * confirmation dialog while one is already held.
     */
    var deleteDialog: MappleDialog? = null

    /**
     * 旅行ノート機能
     */
    private var _tripnoteViewModel: TripnoteViewModel? = null
    /**
     * Backed by a field that onCreateView sets and onDestroyView nulls, so every !! use of this
     * property relies on running while a view exists.
     */
    internal val tripnoteViewModel: TripnoteViewModel?
        get() = _tripnoteViewModel
    // クリップで処理しているもの
    var targetClip: TripnoteClipModel? = null
    // 登録・解除処理でアラートを表示したもの
    private var eventClip: TripnoteClipModel? = null
    private var eventBook: BookEntity? = null
    private var eventSource: String? = null

    // 喫茶店 1、レストラン 3、お土産 4、ホテル 5、温泉 6
    private var currentGenre: Int? = null
    /**
     * Position of the spot whose marker carries the focus icon; set from the first result or the
     * selected page, and showSpotInMap falls back to the first entry of listLatLngSpot when it is
     * null.
     */
    private var currentLatLng: LatLng? = null
    // 前のbundle
    private var currentBundle: Bundle? = null

    /**
     * Built in initView; onSlide, onMapReady and onMapClick all read its currentSegmentControl to
     * choose between the SPOT and FULL behaviour.
     */
    private lateinit var headerMapManager: HeaderMapManager
    /**
     * Obtained from MainActivity in onCreate and attached in initData to the footer grid of five
     * columns.
     */
    private lateinit var mapFooterAdapter: RecyclerView.Adapter<*>
    /**
     * Held outside the binding so that onResume can reattach the same adapter after the view is
     * recreated, and so the fragment result listener can notify single rows.
     */
    private var _spotAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Reattached in onResume with _spotAdapter; the fragment result listener refreshes it whenever
     * a clip row changes.
     */
    private var _pagerAdapter: PagerAdapter? = null
    override var titleToolBar: Int = 0
    private lateinit var googleMap: GoogleMap
    /**
     * Zoom that moveTo applies to every camera move; the camera idle listener updates it, so later
     * moves keep the zoom the user last chose.
     */
    private var cameraZoom = 16f
    /**
     * Default centre, used until arguments with non-zero coordinates or a device fix replace it.
     */
    private var currentFocusLocation: LatLng = LatLng(35.6803997, 139.7690174)
    /**
     * first holds the text from triggerSearchApi and second the search centre; second follows the
     * camera idle position and each device fix, so genre taps and find-here searches use the point
     * currently on screen.
     */
    private var paramSearch: Pair<String, LatLng> = Pair("", currentFocusLocation)
    /**
     * memberId receives dataManager.memberId and genreFilterCode the genre code when rebuilt.
     * Genre taps, searches and location availability replace this request.
     */
    private var searchSportRequest = SearchSpotBody(
        paramSearch.second.latitude,
        paramSearch.second.longitude,
        memberId = null,
        genreFilterCode = null
    )
    /**
     * Last device fix; onMapReady starts a location request only while this is null, and the
     * my-location output does nothing until a fix has arrived.
     */
    private var currentMyLocation: LatLng? = null
    /**
     * Temporary pin added by a tap in the FULL segment; while it is non-null onMapClick returns at
     * once, and triggerHideRegisterLayout removes it and clears it.
     */
    private var selectedMarker: Marker? = null
    /**
     * Maps a result index to its marker; the same index is the pager page, the listLatLngSpot
     * entry and the marker tag, which is how marker taps and page changes find each other.
     */
    private val mapMarkerLocation = HashMap<Int, Marker>()

    /**
     * One-shot flag set just before a search whose results should recentre the map; showResultSpot
     * reads it and clears it.
     */
    private var requireShowSpotInMap: Boolean = false

    /**
     * Marker that currently has the focus icon and z-index 1; the page listener restores it to the
     * plain pin before it moves the focus to another marker.
     */
    private var currentMarkerSelected: Marker? = null

    /**
     * Positions of the current results in pager order; the page listener and showSpotInMap index
     * into it.
     */
    private val listLatLngSpot = mutableListOf<LatLng>()
    /**
     * Spots passed in as an article list; while it is non-empty, triggerDataSpot and favorite taps
     * work on this list instead of running a location search.
     */
    private var spotList: MutableList<SpotModel>? = mutableListOf()
    /**
     * A GENRE_FILTER_CODE argument sets this in onClickGenre, the find-here button clears it, and
     * onResume copies currentGenre into it to restore the selected segment.
     */
    private var genreFilterCode: Int? = null
    private var firstOpenMap = false
    private var articleId: String = ""
    /**
     * Centre of the last search; a favorite tap without an article list searches again here, not
     * at wherever the camera has moved since.
     */
    private var currentSearch: LatLng = currentFocusLocation
    /**
     * While true, the next result list shown on an existing pager jumps to page 0 and then clears
     * the flag, so only the first list after a search resets the pager.
     */
    private var searchHere = true

    /**
     * Inflow source sent with clip-add events; the saved state takes precedence over the
     * arguments, and the default is used when both lack it.
     */
    private var appInflowSource: String = "screen_transition"

    /**
     * Backing list shared by TripnoteClipAdapter and TripnoteClipPagerAdapter; showResultSpot
     * clears and refills it in place, so both adapters see new data after a notify, and its
     * indexes equal the result indexes.
     */
    private val clipList: MutableList<TripnoteClipModel> = mutableListOf()

    // region trigger subject
    private val triggerShowGridRecyclerView: BehaviorSubject<Boolean> by lazy {
        // Starts with false, which is why its only subscriber skips the first value.
        BehaviorSubject.createDefault(false)
    }
    private val triggerShowLayoutRegister: PublishSubject<Boolean> by lazy {
        PublishSubject.create()
    }
    private val triggerHideHeaderAndBottomSheet: PublishSubject<Boolean> by lazy {
        PublishSubject.create()
    }
    /**
     * Each emission is a spot search request for MapViewModel; the results come back through
     * output.showResultSpot.
     */
    private val triggerSearchSpot: PublishSubject<SearchSpotBody> = PublishSubject.create()
    private val triggerFavoriteClick: PublishSubject<SpotModel> = PublishSubject.create()
    private val triggerSearchArticle: PublishSubject<List<SpotModel>> by lazy {
        PublishSubject.create()
    }
    private val triggerArticleId: PublishSubject<String> by lazy {
        PublishSubject.create()
    }


    /**
     * Assigned in setupStandardBottomSheet during initView; triggerHideToolBar sets its state, so
     * that output must not fire before initView.
     */
    private lateinit var standardBottomSheetBehavior: BottomSheetBehavior<View>

    //endregion

    override var resourceLayout = R.layout.fragment_map

    private var _binding: FragmentMapBinding? = null
    /**
     * Throws between onDestroyView, which nulls _binding, and the next onCreateView; callbacks
     * that outlive the view must not reach it.
     */
    private val binding get() = _binding!!
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private lateinit var locationRequest: LocationRequest
    private var locationPermissionGranted: Boolean = false
    /**
     * Request code for the activity-level request in getLocationPermission, kept apart from
     * MY_PERMISSIONS_REQUEST_LOCATION, which the fragment-level requests use.
     */
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1
    /**
     * True after onDestroyView, so the next onResume reattaches the held adapters and reruns
     * initData; onCreate sets it to false, so a fresh instance skips that branch.
     */
    private var resumeFlg = true

    companion object {
        /**
         * When this argument is true, onMapReady reloads the article id and spot list, and a
         * device fix focuses the first spot instead of the device position.
         */
        const val RESET_MAP = "reset map"
        const val ARG_ARTICLE_ID = "article_id"
        const val SPOT_MODEL = "spotModel"
        const val ARG_LIST_SPOT = "arg_list_spot"
        /**
         * Code passed to the fragment's requestPermissions and the only code that
         * onRequestPermissionsResult acts on.
         */
        const val MY_PERMISSIONS_REQUEST_LOCATION = 99

        fun newInstance(): MapFragment {
            val fragment = MapFragment()
            return fragment
        }
    }

    /**
     * Turns the window fullscreen for as long as this fragment is attached; onDetach reverses both
     * flags, so the two must stay paired.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    override fun createViewModel(): Class<MapViewModel> {
        return MapViewModel::class.java
    }


    override fun screenId(): ScreenId {
        return ScreenId.MapFragment
    }

    /**
     * Resets the per-instance state, reads the focus point, spot list and genre from arguments,
     * and fixes the inflow source; retainInstance keeps this instance, and its fields, across
     * configuration changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("■","MapFragment.onCreate")
        super.onCreate(savedInstanceState)
        retainInstance = true
        isFirstTime = true

        firstOpenMap = false
        currentMyLocation = null
        spotList = mutableListOf()
        currentFocusLocation = LatLng(35.6803997, 139.7690174)
        paramSearch = Pair("", currentFocusLocation)

        arguments?.let {
            // Both coordinates must be non-zero: a bundle with only LATITUDE reads 0.0 for
            // LONGITUDE, so the default centre stays and neither the list nor the genre is read.
            if (it.getDouble("LATITUDE") != 0.0
                && it.getDouble("LONGITUDE") != 0.0
            ) {
                currentFocusLocation = LatLng(it.getDouble("LATITUDE"), it.getDouble("LONGITUDE"))
                paramSearch = Pair("", currentFocusLocation)
                spotList = it.getParcelableArrayList(ARG_LIST_SPOT)
                Log.d("■",spotList.toString())
                // The genre is read only together with valid coordinates; a missing key gives a
                // null genre, which means no filter.
                arguments?.let { argument ->
                    if (argument.containsKey("GENRE_FILTER_CODE")) {
                        currentGenre = argument.getInt("GENRE_FILTER_CODE")
                    } else {
                        currentGenre = null
                    }
                }
            }
        }

        // Saved state takes precedence over the arguments, and "screen_transition" is used when
        // neither has a value.
        appInflowSource = if (savedInstanceState != null) {
            savedInstanceState.getString("appInflowSource", "screen_transition")
        } else {
            arguments?.getString("appInflowSource") ?: "screen_transition"
        }

        // Requires the host to be MainActivity; the footer adapter is created once per instance
        // and reused across view recreation.
        mapFooterAdapter = (activity as MainActivity).createFooterAdapter()
        resumeFlg = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("■","MapFragment.onCreateView")
        _binding = FragmentMapBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)

        /**
         * 旅行ノート機能処理
         */
        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MapView needs the host lifecycle forwarded to it; onCreate is forwarded here and resume,
        // pause, low memory and destroy in the matching callbacks below.
        binding.mapView.onCreate(savedInstanceState)

        /**
         * 旅行ノート機能処理
         */
            tripnoteViewModel!!.context = requireContext()
        if (activity?.application is MappleApplication) {
            tripnoteViewModel!!.dataManager = (activity?.application as MappleApplication).getDataManager()
        }
        tripnoteViewModel!!.rootView = binding.root as ViewGroup

        // The map is resumed here before getMapAsync, and onResume forwards it again for later
        // resumes.
        binding.mapView.onResume()
        // onAttach -> onCreate -> onCreateView -> onViewCreated -> onResume()
        binding.mapView.getMapAsync(this)
        Log.d("■", "MapFragment.onViewCreated")

        initView()

        val thisFragment = this
        // Child screens such as TripnoteNoteAddFragment, opened on parentFragmentManager, report
        // clip results under this key; the listener lives only as long as the view.
        this.parentFragmentManager.setFragmentResultListener("result" + MapFragment::class.simpleName, viewLifecycleOwner) { requestKey, bundle ->
            /**
             * clipの登録・解除結果を保持
             * 親フラグメントなので子のフラグメントの結果を受ける
             */
            Log.d("■", "MapFragment.setFragmentResultListener: bundle:$bundle")

            if (thisFragment.currentBundle == null) {
                thisFragment.currentBundle = Bundle()
            }

            // 前に行った登録・解除処理のアラートをキャンセルしている場合なので、明示的に解除しておく
            val cancelClipId = bundle.getInt("result_cancel_add_clip", 0)
            // A non-zero id means an earlier add was cancelled, e.g. id 12 marks the clip with
            // clipId 12 as deleted and deletes it; any stored add result is dropped so that no
            // added toast follows.
            if (cancelClipId != 0) {
                val cancelClip = thisFragment.clipList.find { it.data.clipId == cancelClipId }
                if (cancelClip != null) {
                    thisFragment.targetClip = cancelClip
                    thisFragment.targetClip!!.deleteFlg = true
                    thisFragment.tripnoteViewModel!!.deleteTripnoteClip(thisFragment.targetClip!!)
                }
                // 前の削除結果をクリア
                bundle.remove("result_cancel_add_clip")
                thisFragment.currentBundle?.remove("result_add_clip")
            }

            // Merges the incoming result into currentBundle, which may already hold result_mg_cd
            // and result_add_clip put there by the isUpdateNoticeClipLiveData observer.
            thisFragment.currentBundle!!.putAll(bundle)
            // 一回削除レンダリングする
            if ((thisFragment.currentBundle!!.containsKey("result_add_clip") || thisFragment.currentBundle!!.containsKey("result_del_clip"))
                && thisFragment.currentBundle!!.containsKey("result_mg_cd")) {
                // The row is rendered only when an add or delete result and a mgCd are both
                // present; a bundle with only result_del_clip reads 0 here, so the row gets a null
                // clipId and is shown as not registered.
                val clipId = thisFragment.currentBundle!!.getInt("result_add_clip", 0)
                // Taken from the incoming bundle only; null leaves the row's existing flag
                // untouched.
                val isParentTabinoteRegisteredFlg =
                    if (bundle.containsKey("result_any_tabinote_registered_flg")) {
                        bundle.getBoolean("result_any_tabinote_registered_flg")
                    } else {
                        null
                    }
                val mgCd = thisFragment.currentBundle!!.getString("result_mg_cd")

                // レンダリング
                for (i in 0 until thisFragment.clipList.size) {
                    // Only the first row with a matching mgCd is updated, followed by a single
                    // refresh of the list row and of the pager.
                    if (thisFragment.clipList[i].data.mgCd == mgCd) {
                        thisFragment.clipList[i].data.clipId = if (clipId > 0) clipId else null
                        thisFragment.clipList[i].clipRegisteredFlg = clipId > 0
                        if (isParentTabinoteRegisteredFlg != null) {
                            thisFragment.clipList[i].data.anyTabinoteRegisteredFlg =
                                isParentTabinoteRegisteredFlg
                        }
                        thisFragment._spotAdapter?.notifyItemChanged(i)
                        thisFragment._pagerAdapter?.notifyDataSetChanged()
                        break
                    }
                }
            }
            // Toast表示
            if (thisFragment.currentBundle!!.containsKey("result_add_clip") && !thisFragment.currentBundle!!.containsKey(
                    "result_show_toast_clip")) {
                // Shown for an add result unless the child reported result_show_toast_clip; the
                // add event is sent only when eventClip was set, which happens when the note
                // screen was opened for this clip.
                TripnoteUtil.showToast(thisFragment.requireContext(), thisFragment.resources.getString(R.string.tripnote_clip_toast_added))
                if (thisFragment.eventClip != null) {
                    TripnoteUtil.sendEventOnAddClipSpot(
                        thisFragment.requireActivity(),
                        thisFragment,
                        thisFragment.appInflowSource,
                        thisFragment.eventClip!!
                    )
                }
            }

            // eventLogを送った後にする
            thisFragment.eventClip = null
            // Clearing after the toast and event means each result is acted on once and the next
            // one starts from an empty bundle.
            thisFragment.currentBundle?.clear()
            thisFragment.currentBundle = null
        }
    }

    /**
     * Wires the header, the segments, the back icon and the two clip LiveData observers; it also
     * creates the location client and the bottom sheet behaviour that later callbacks rely on.
     */
    override fun initView() {
        Log.d("■","MapFragment.initView")
        // The event name is logged each time the view is built, with no parameters.
        eventLogger.sendEvent("sch_disp", emptyList())
        arguments?.let {
            articleId = it.getString(ARG_ARTICLE_ID, "")
            spotList = it.getParcelableArrayList(ARG_LIST_SPOT)
        }

        // Clearing genreFilterCode first lets the find-here search run without the genre forced by
        // arguments.
        binding.headerMapSearch.buttonFindHere.setOnClickListener {
            genreFilterCode = null
            viewModel.onClick(binding.headerMapSearch.buttonFindHere)
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
        setupStandardBottomSheet()

        // Genre chips report their view and selection to onClickGenre, which issues the search.
        headerMapManager =
            HeaderMapManager(context, binding.headerMapSearch.headerMap) { view, isSelected ->
                onClickGenre(view!!, isSelected)
            }
        headerMapManager.initView()
        // Segment 0 hides every marker, the pager and the find-here button; any other index shows
        // them again. For example, index 0 gives View.GONE.
        headerMapManager.segmentClick {
            val hide = it == 0
            for (i in mapMarkerLocation) {
                i.value.isVisible = !hide
            }
            triggerShowGridRecyclerView.onNext(hide)
            val status = if (hide) View.GONE else View.VISIBLE
            Log.d("■", "MapFragment.initView:$status")
            binding.viewPager.visibility = status
            binding.headerMapSearch.buttonFindHere.visibility = status
        }
        binding.recyclerView.run {
            hasFixedSize()
            layoutManager = LinearLayoutManager(this.context)
        }

        // Empties the whole back stack, then either returns to the search results with the
        // original criteria copied from arguments, when SCREEN is SpotResult, or switches to the
        // SEARCH tab.
        binding.ivIcon.setOnClickListener {
            if (arguments?.getString("SCREEN").equals("SpotResult", false)) {
                val bundle = Bundle()
                bundle.putStringArrayList("SEARCH_WORD", arguments?.getStringArrayList("SEARCH_WORD"))
                bundle.putStringArrayList("WORDS", arguments?.getStringArrayList("WORDS"))
                bundle.putString("AREA_CODE", arguments?.getString("AREA_CODE"))
                bundle.putString("AREA_NAME", arguments?.getString("AREA_NAME"))
                bundle.putString("GENRE_CODE", arguments?.getString("GENRE_CODE"))
                bundle.putString("GENRE_NAME", arguments?.getString("GENRE_NAME"))
                activity?.supportFragmentManager?.popBackStack(null,
                    POP_BACK_STACK_INCLUSIVE
                )
                (activity as MainActivity).switchFragment(ScreenId.SearchSpotResultFragment, false, true, bundle)
            } else {
                val bundle = Bundle()
                activity?.supportFragmentManager?.popBackStack(null,
                    POP_BACK_STACK_INCLUSIVE
                )
                (activity as MainActivity).onTabClick(
                    MainTabLayout.TabEnum.SEARCH,
                    bundle
                )
            }
        }

        /**
         * クリップ削除の確認ダイアログを表示する
         */
        tripnoteViewModel!!.isCountNoticeLiveData.observe(viewLifecycleOwner) { count ->
            if (null != count) {
                // Builds a dialog only while none is held, so repeated counts do not stack
                // dialogs; the cancel, delete and dismiss actions get listeners that receive this
                // fragment.
                val message = TripnoteUtil.buildMessageOnDeleteClipDialog(requireContext(), count)
                if (null == deleteDialog) {
                    deleteDialog = MappleDialog()
                        .setTitle(getString(R.string.tripnote_clip_dialog_delete_title))
                        .setMessage(message)
                        .setActionTwo(R.string.cancel, R.color.textColorBlue, ClearTargetClipListener(this))
                        .setActionOne(R.string.btn_delete, R.color.textRed, DeleteClipConfirmListener(this, count))
                        .setActionDismiss(ClearDeleteDialogListener(this))
                    if (null != deleteDialog) {
                        deleteDialog!!.showDialog(childFragmentManager)
                    }
                }
            }
        }

        // Acts only while targetClip is set, so a value delivered again to a new observer after
        // targetClip was cleared is ignored; a clipId above 0 means success, and 0 or less shows
        // the error dialog.
        tripnoteViewModel!!.isUpdateNoticeClipLiveData.observe(viewLifecycleOwner, Observer { clipId ->
            if (null != clipId) {
                if (targetClip != null) {
                    if (clipId > 0) {
                        // Stays -1 when no row matches, in which case the whole list is refreshed
                        // instead of one row.
                        var targetIndex = -1
                        for (i in 0 until clipList.size) {
                            if (clipList[i].data.mgCd == targetClip!!.data.mgCd) {
                                targetIndex = i
                                break
                            }
                        }

                        if (currentBundle == null) {
                            currentBundle = Bundle()
                        }
                        // Recorded so the fragment result listener can find this row again when a
                        // child screen reports back.
                        currentBundle!!.putString("result_mg_cd", targetClip!!.data.mgCd)

                        // Chooses add or remove from the state before the request: an unregistered
                        // clip has just been added, a registered one removed.
                        if (!targetClip!!.clipRegisteredFlg) {
                            // clip登録の場合は、clip_idをつける
                            targetClip!!.data.clipId = clipId
                            targetClip!!.clipRegisteredFlg = true

                            if (targetIndex >= 0) {
                                binding.recyclerView.adapter?.notifyItemChanged(targetIndex)
                            } else {
                                binding.recyclerView.adapter?.notifyDataSetChanged()
                            }
                            // viewPagerも更新しておく
                            binding.viewPager.adapter?.notifyDataSetChanged()

                            currentBundle!!.remove("result_del_clip")
                            currentBundle!!.putInt("result_add_clip", clipId)
                            currentBundle!!.remove("result_any_tabinote_registered_flg")

                            val notes = tripnoteViewModel!!.tripnoteNoteListLiveData.value
                            // 旅行ノートがあるときは、紐づけを行う
                            if (notes != null && notes.isNotEmpty()) {
                                // When notes exist, the note screen opens and the toast and event
                                // are deferred to the fragment result listener through eventClip;
                                // without notes they happen here.
                                val args = Bundle()
                                args.putString("caller", "MapFragment")
                                args.putInt("clip_id", clipId)
                                args.putString("mg_cd", targetClip!!.data.mgCd)
                                args.putString("inflow_source", "さがすmap")
                                val tag = "TripnoteNoteAddFragment"
                                val fragment = TripnoteNoteAddFragment().also { it.arguments = args }
                                Navigation.openFragmentWithBackStack(parentFragmentManager, this, fragment,
                                    R.id.bottom_container, tag)
                                eventClip = targetClip
                            } else {
                                TripnoteUtil.showToast(context, resources.getString(R.string.tripnote_clip_toast_added))
                                TripnoteUtil.sendEventOnAddClipSpot(
                                    requireActivity(),
                                    this,
                                    appInflowSource,
                                    targetClip!!
                                )
                            }
                        } else {
                            // clip解除の場合は、clip_idを削除して、解除イベントを送る
                            targetClip?.deleted()
                            targetClip!!.data.clipId = null
                            targetClip!!.clipRegisteredFlg = false
                            targetClip!!.data.anyTabinoteRegisteredFlg = false

                            if (targetIndex >= 0) {
                                binding.recyclerView.adapter?.notifyItemChanged(targetIndex)
                            } else {
                                binding.recyclerView.adapter?.notifyDataSetChanged()
                            }
                            // viewPagerも更新しておく
                            binding.viewPager.adapter?.notifyDataSetChanged()

                            // The remove result replaces any add result, so the result listener
                            // renders the row as unregistered with no parent note flag.
                            currentBundle!!.remove("result_add_clip")
                            currentBundle!!.putInt("result_del_clip", clipId)
                            currentBundle!!.putBoolean("result_any_tabinote_registered_flg", false)
                            // Sends one unlink event per attached note, or a single delete event
                            // when there are none; the note list is emptied only afterwards.
                            if (targetClip!!.noteList.isNotEmpty()) {
                                for (note in targetClip!!.noteList) {
                                    TripnoteUtil.sendEventOnUnassociatedClipsWithNote(
                                        requireActivity().application, note, listOf(targetClip!!.data.articleId ?: ""), listOf(targetClip!!.data.mgCd ?: ""),
                                        "さがすmap", "複数一括削除アラート")
                                }
                            } else {
                                TripnoteUtil.sendEventOnDeleteClip(
                                    requireActivity().application,
                                    listOf(targetClip!!.data.articleId ?: ""),
                                    listOf(targetClip!!.data.mgCd ?: ""),
                                    "さがすmap",
                                    "単独削除アラート"
                                )
                            }
                            targetClip!!.noteList.clear()
                        }
                        // Cleared after each handled result, so the next LiveData value needs a
                        // new target.
                        targetClip = null
                    } else {
                        targetClip = null
                        val dialog = MappleDialog()
                            .setMessage(getString(R.string.error_auth_other_error))
                            .setActionOne(R.string.txt_close, R.color.textColorBlue)
                        dialog.showDialog(childFragmentManager)
                    }
                }
            }
        })
    }

    /**
     * Short toast anchored at the bottom start, offset 100 px across and 300 px up.
     */
    private fun showSplash(message: String) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.BOTTOM or Gravity.START, 100, 300)
        toast.show()
    }

    /**
     * Maps the tapped genre chip to a genre code and searches around paramSearch.second, the last
     * camera idle point. Chip ids 0, 1, 2, 3 give codes 1, 3, 4, 5, and chips 4 and 5 both give
     * code 6; for example, selecting chip 1 sets currentGenre 3 and sends a request with genre 3.
     */
    private fun onClickGenre(v: View, isSelected: Boolean) {

        // A genre from arguments replaces currentGenre first, but a selected chip overwrites it
        // again; deselecting always clears the genre.
        if (arguments != null && arguments!!.containsKey("GENRE_FILTER_CODE")) {
            genreFilterCode = arguments!!.getInt("GENRE_FILTER_CODE")
        }
        // filterを優先してみる
        if (genreFilterCode != null) {
            currentGenre = genreFilterCode
        }
        if (!isSelected) {
            currentGenre = null
            searchSportRequest = SearchSpotBody(
                paramSearch.second.latitude,
                paramSearch.second.longitude,
                memberId = dataManager.memberId,
                genreFilterCode = null
            )
        } else {
            // An id outside 0–5 leaves searchSportRequest as it was, and that previous request is
            // still sent below.
            when (v.id) {
                //カフェ
                0 -> {
                    currentGenre = 1
                    searchSportRequest = SearchSpotBody(
                        paramSearch.second.latitude,
                        paramSearch.second.longitude,
                        memberId = dataManager.memberId,
                        genreFilterCode = 1
                    )
                }
                //レストラン
                1 -> {
                    currentGenre = 3
                    searchSportRequest = SearchSpotBody(
                        paramSearch.second.latitude,
                        paramSearch.second.longitude,
                        memberId = dataManager.memberId,
                        genreFilterCode = 3
                    )
                }
                //お土産
                2 -> {
                    currentGenre = 4
                    searchSportRequest = SearchSpotBody(
                        paramSearch.second.latitude,
                        paramSearch.second.longitude,
                        memberId = dataManager.memberId,
                        genreFilterCode = 4
                    )
                }
                //ホテル・旅館
                3 -> {
                    currentGenre = 5
                    searchSportRequest = SearchSpotBody(
                        paramSearch.second.latitude,
                        paramSearch.second.longitude,
                        memberId = dataManager.memberId,
                        genreFilterCode = 5
                    )
                }
                //自然
                4,
                5 -> {
                    currentGenre = 6
                    searchSportRequest = SearchSpotBody(
                        paramSearch.second.latitude,
                        paramSearch.second.longitude,
                        memberId = dataManager.memberId,
                        genreFilterCode = 6
                    )
                }

            }
        }
        // Results from this search recentre the map on their first spot.
        requireShowSpotInMap = true
        triggerSearchSpot.onNext(searchSportRequest)
    }

    /**
     * Connects the pager to the markers and attaches the footer adapter; onResume calls it again
     * after the view is recreated.
     */
    override fun initData() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Moves the focus icon to the marker at the selected page and moves the camera there
            // without animation, since page, marker and list entry share one index.
            override fun onPageSelected(position: Int) {
                // An empty list means no markers exist, so there is nothing to focus.
                if (listLatLngSpot.size == 0) return
                val currentPosition = position
                val currentLatLng = listLatLngSpot[position]
                this@MapFragment.currentLatLng = listLatLngSpot[position]
                // change UI marker
                val currentMarker = mapMarkerLocation[currentPosition]
                currentMarkerSelected?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_area))
                currentMarkerSelected?.zIndex = 0f
                currentMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_current_focus))
                currentMarker?.zIndex = 1f
                currentMarkerSelected = currentMarker
                googleMap.moveTo(currentLatLng)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.mapFooter.layoutManager = GridLayoutManager(context, 5)
        binding.mapFooter.adapter = mapFooterAdapter

        Log.d("■","MapFragment.確認")
    }

    /**
     * Passes the subjects into MapViewModel.transform and subscribes to every output, adding each
     * subscription to the disposables.
     */
    override fun bindViewModel() {
        super.bindViewModel()
        val input = MapViewModel.Input(
            triggerShowLayoutRegister,
            triggerHideHeaderAndBottomSheet,
            triggerSearchSpot,
            triggerFavoriteClick,
            triggerSearchArticle,
            triggerArticleId
        )
        val output = viewModel.transform(input = input)
        // Removes the temporary FULL-segment pin and shows all result markers again, undoing the
        // hiding done by segment 0.
        output.triggerHideRegisterLayout.subscribe {
            if (selectedMarker != null) {
                selectedMarker!!.remove()
                selectedMarker = null
            }
            for (i in mapMarkerLocation) {
                i.value.isVisible = true
            }

        }.also { addToDisposable(it) }

        // With permission, animates to the last device fix; without it, opens the location
        // settings screen.
        output.triggerOnClickMyLocation.subscribe {
            if (checkLocationPermissions()) {
                currentMyLocation?.let { location ->
                    googleMap.moveTo(location, true)
                }
            }else {
                navigator.switchFragment(ScreenId.LocationSettingFragment, true, true)
            }
        }.also { addToDisposable(it) }

        // Rebuilds clipList, both adapters and all markers from each new result list, recentring
        // first when requireShowSpotInMap was set.
        output.showResultSpot.subscribe {
            Log.d("■", "MapFragment.showResultSpot.subscribe")
            Log.d("■",it.toString())

            // Captured before the flag is cleared, so the end of this handler knows whether the
            // posted draw will draw the markers.
            val redrawInMap = requireShowSpotInMap
            if (requireShowSpotInMap) {
                requireShowSpotInMap = false
                // Focuses the first result; with an empty list currentLatLng keeps its old value,
                // and when that is null the camera stays put.
                if (it.isNotEmpty()) {
                    currentLatLng = it[0].latLng
                }
                currentLatLng?.let { latLng ->
                    listLatLngSpot.clear()
                    for (i in it) {
                        listLatLngSpot.add(i.latLng)
                    }
                    googleMap.moveTo(latLng)
                    // Posting runs showSpotInMap after the rest of this handler, which removes the
                    // old markers, refills listLatLngSpot and nulls currentLatLng, so the new
                    // markers are drawn and the first one is focused.
                    Handler(Looper.getMainLooper()).post {
                        showSpotInMap()
                    }
                }
            }

            arguments?.let { aguments ->
                Log.d("■", "更新された3")
                val spotModel = aguments.getParcelableArrayList<SpotModel>(ARG_LIST_SPOT)
                if (spotModel != null && spotModel.isNotEmpty()) {
                    // Alternates with each result while an argument list exists: the first result
                    // calls triggerDataSpot, and if that produces another result the flag is reset
                    // instead of triggering again.
                    if (!triggerCalled) {
                        triggerCalled = true
                        triggerDataSpot()
                    } else triggerCalled = false
                }
            }

            Log.d("■", "MapFragment.showResultSpot.subscribe.!!!")
            printLog("showResultSpot ${it.size}")
            Log.d("■","showResultSpot ${it.size}")

            // Refilled in place rather than replaced, because both adapters hold this list.
            clipList.clear()
            for (spotModel in it) {
                clipList.add(TripnoteClipModel.convertFromSpotModel(context, spotModel))
            }
            // Reuses an existing clip adapter with a full refresh; otherwise creates one and keeps
            // it in _spotAdapter for onResume.
            if (binding.recyclerView.adapter is TripnoteClipAdapter) {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            } else {
                _spotAdapter = TripnoteClipAdapter(clipList, MapFragmentModalClipClickListener(this), null).also {
                    binding.recyclerView.adapter = _spotAdapter
                }
            }

            if (binding.viewPager.adapter is TripnoteClipPagerAdapter) {
                binding.viewPager.adapter?.notifyDataSetChanged()

                // Jumps to page 0 only for the first non-empty list after a search, using
                // searchHere.
                if (it.isNotEmpty() && searchHere) {
                    binding.viewPager.setCurrentItem(0, true)
                    searchHere = false
                }
            } else {
                _pagerAdapter = TripnoteClipPagerAdapter(clipList, MapFragmentPagerClipClickListener(this), TripnoteClipPagerAdapter.ICON_TYPE_CLIP).also {
                    binding.viewPager.adapter = _pagerAdapter
                }

                // 30 dp of side padding lets neighbouring pages show at the edges.
                val pagePadding = requireContext().convertDpToPixel(30f)
                binding.viewPager.setPadding(pagePadding, 0, pagePadding, 0)
            }

            // クリーン all
            for (i in mapMarkerLocation) {
                // Removes every old marker from the map before the index map is cleared, so no
                // stale pins remain.
                i.value.remove()
            }
            mapMarkerLocation.clear()
            listLatLngSpot.clear()
            currentLatLng = null
            for (i in it) {
                listLatLngSpot.add(i.latLng)
            }
            // Before the map is ready, onMapReady draws listLatLngSpot.
            if (!redrawInMap && ::googleMap.isInitialized) {
                // When a redraw was posted above it draws the markers; otherwise they are drawn
                // here if the map exists, and onMapReady draws them if it does not.
                showSpotInMap()
            }

        }.also { addToDisposable(it) }
        // Stores the search text, makes the current centre the search point, and searches there
        // with currentGenre, recentring on the results.
        output.triggerSearchApi.subscribe {
            Log.d("■","MapFragment.triggerSearchApi")
            Log.d("■","確認２")
            searchHere = true

            paramSearch = paramSearch.copy(first = it)
            currentSearch = paramSearch.second
            hideSoftKeyboard()
            printLog("triggerSearchApi")
            Log.d("■",paramSearch.toString())
            searchSportRequest =
                SearchSpotBody(
                    paramSearch.second.latitude,
                    paramSearch.second.longitude,
                    dataManager.memberId,
                    currentGenre
                )
            requireShowSpotInMap = true
            triggerSearchSpot.onNext(searchSportRequest)


        }.also { addToDisposable(it) }
        // Sets the sheet to half expanded.
        output.triggerHideToolBar.subscribe {
            standardBottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }.also { addToDisposable(it) }
        // The toast uses the state before the toggle: isFavorite true shows the removed message.
        // With an article list the matching spots are flipped locally and the list is sent again;
        // otherwise the search at currentSearch is repeated.
        output.triggerFavorite.subscribe {
            Log.d("■", "MapFragment.triggerFavorite.subscribe")
            Log.d("■", it.toString())
            if (it.isFavorite) {
                showSplash(getString(R.string.msg_removed_from_favorites))
            } else showSplash(getString(R.string.msg_save_to_favorites))
            if (!spotList.isNullOrEmpty()) {
                // Every entry with the same mgCDId is flipped, not only the first.
                for (i in spotList!!.indices) {
                    if (it.mgCDId == spotList!![i].mgCDId) {
                        spotList!![i].isFavorite = !spotList!![i].isFavorite
                    }
                }
                triggerSearchArticle.onNext(spotList!!)
                triggerArticleId.onNext(articleId)
                if (binding.recyclerView.adapter is SpotAdapter) {
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
                if (binding.viewPager.adapter is SpotViewPagerAdapter) {
                    binding.viewPager.adapter?.notifyDataSetChanged()
                }
            } else {
                // Moves the search point back to the last search centre before searching again.
                paramSearch = paramSearch.copy(second = currentSearch)
                searchSportRequest =
                    SearchSpotBody(
                        paramSearch.second.latitude,
                        paramSearch.second.longitude,
                        dataManager.memberId,
                        currentGenre
                    )
                triggerSearchSpot.onNext(searchSportRequest)
            }
        }.also { addToDisposable(it) }

        // skip(1) drops the BehaviorSubject's initial false, so only real segment changes arrive.
        triggerShowGridRecyclerView.skip(1).subscribe {
            binding.recyclerView
        }.also { addToDisposable(it) }
    }

    /**
     * Serializes the spot to JSON under SPOT_MODEL and opens SpotDetails in bottom_container.
     */
    private fun replaceFragment(spotModel: SpotModel) {
        val args = Bundle()
        args.putString(SPOT_MODEL, Gson().toJson(spotModel))
        activity?.let {
            it.onSwitchFragment(SpotDetails(), args, R.id.bottom_container)
        }
    }

    /**
     * Log label for a bottom sheet state; any value not listed gives "ELSE".
     */
    fun getStateString(state: Int): String {
        return when (state) {
            BottomSheetBehavior.STATE_DRAGGING -> "STATE_DRAGGING"
            BottomSheetBehavior.STATE_COLLAPSED -> "STATE_COLLAPSED"
            BottomSheetBehavior.STATE_EXPANDED -> "STATE_EXPANDED"
            BottomSheetBehavior.STATE_HALF_EXPANDED -> "STATE_HALF_EXPANDED"
            BottomSheetBehavior.STATE_HIDDEN -> "STATE_HIDDEN"
            BottomSheetBehavior.STATE_SETTLING -> "STATE_SETTLING"
            else -> "ELSE"
        }
    }

    /**
     * Creates the behaviour from the bottom sheet view and fades the toolbar and the pager pages
     * as the sheet slides, in the SPOT segment only.
     */
    private fun setupStandardBottomSheet() {
        standardBottomSheetBehavior = from(binding.bottomSheet)
        standardBottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                printLog("onStateChanged : ${getStateString(newState)}")
            }

            // Below the midpoint the toolbar is hidden and the pages fade in as the sheet lowers:
            // offset 0.2 gives page alpha (0.5 − 0.2) × 2 = 0.6; above it the toolbar fades in,
            // and offset 0.8 gives toolbar alpha 0.6.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // 1 means it's fully in the STATE_EXPANDED and 0 means it's in the STATE_COLLAPSED
                if (headerMapManager.currentSegmentControl == SearchSegment.SPOT) {
                    if (slideOffset <= 0.5) {
                        binding.toolBar.visibility = View.GONE
                        binding.toolBar.alpha = 0f
                        setAlphaViewPagerSpot((0.5 - slideOffset).times(2).toFloat())
                    } else {
                        binding.toolBar.alpha = (slideOffset - 0.5).times(2).toFloat()
                        binding.toolBar.visibility = View.VISIBLE
                    }
                }
            }
        })
        // SAVE_ALL keeps every behaviour property across state restore, and ignoring the gesture
        // inset stops the sheet from adding the bottom gesture inset to its peek height.
        standardBottomSheetBehavior.saveFlags = BottomSheetBehavior.SAVE_ALL
        standardBottomSheetBehavior.isGestureInsetBottomIgnored = true
    }

    /**
     * Sets the same alpha on the previous, current and next pages, found by the tags
     * "Spot<index>"; a page that is not found is skipped.
     */
    private fun setAlphaViewPagerSpot(value: Float) {
        val pagerAdapter = binding.viewPager.adapter
        // -1 when the pager has no adapter.
        val countItem = pagerAdapter?.count ?: -1
        val currentItem = binding.viewPager.currentItem
        // Page 0 has no previous page to fade.
        val preItem: View? = if (currentItem > 0) {
            binding.viewPager.findViewWithTag("Spot${currentItem - 1}")
        } else null
        val currentViewItem = binding.viewPager.findViewWithTag<View>("Spot$currentItem")
        val afterViewItem = if (currentItem != countItem) {
            binding.viewPager.findViewWithTag<View>("Spot${currentItem + 1}")
        } else {
            null
        }
        with(preItem) { this?.alpha = value }
        with(currentViewItem) { this?.alpha = value }
        with(afterViewItem) { this?.alpha = value }
    }

    /**
     * Forwards resume to the MapView, restores the adapters and the genre segment after view
     * recreation, restarts location updates once onMapReady has built the request and permission
     * is held, and reloads notes when logged in.
     */
    override fun onResume() {
        Log.d("■", "MapFragment.onResume")
        binding.mapView.onResume()
        if (resumeFlg) {
            binding.recyclerView.adapter = _spotAdapter
            binding.viewPager.adapter = _pagerAdapter

            Log.d("■", "MapFragment.onResume:currentGenre:$currentGenre")
            Log.d("■", "MapFragment.onResume:genreFilterCode:$genreFilterCode")
            genreFilterCode = currentGenre

            genreFilterCode?.let {
                // Turns the stored genre back into its segment index, e.g. genre 5 selects segment
                // 3 and genre 6 selects segment 4.
                val id = changeGenreToViewId(it)!!
                headerMapManager.setSelectedSegment(id)
            }
            initData()
            resumeFlg = false
        }
        // locationRequest exists only after onMapReady, so a resume before the map is ready starts
        // no updates; onPause removes the same callback.
        if (::locationRequest.isInitialized && checkLocationPermissions()) {
            fusedLocationClient?.requestLocationUpdates(
                locationRequest,
                mLocationCallback,
                Looper.myLooper()
            )
        }
        // A non-empty access token is the same logged-in test as checkIfLoggedIn.
        if( tripnoteViewModel!!.dataManager.accessToken.isNotEmpty()) {
            tripnoteViewModel!!.fetchTripnoteNoteList(null, null)
        }
        super.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        Log.d("■", "MapFragment:onPause")
        // Stops location updates while paused; onResume or a granted permission registers the
        // callback again.
        fusedLocationClient?.removeLocationUpdates(mLocationCallback)
        binding.mapView.onPause()
    }

    /**
     * Each fix recentres the map on the device and makes it the search point, unless RESET_MAP
     * with spots focuses the first spot; arriving from SearchTOP triggers one find-here search.
     */
    private var mLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // 位置情報を更新した際にこのメソッドが呼ばれる
            val locations = locationResult.locations
            if (locations.isNotEmpty()) {
                // Fixes are ignored until the permission is seen as granted, either by
                // getLocationPermission at the end of onMapReady or when the request is granted.
                if (locationPermissionGranted) {
                    googleMap.isMyLocationEnabled = true
                    // Uses the newest fix in the batch, which LocationResult lists last.
                    val location = locations.last()
                    currentMyLocation = LatLng(location.latitude, location.longitude)

                    printLog("Location: ${location.latitude} ${location.longitude}")

                    // Removes the temporary pin from the map when a fix arrives.
                    selectedMarker?.let { marker ->
                        marker.remove()
                    }

                    // For example, a fix at (35.0, 135.0) sets the focus, currentSearch and
                    // paramSearch.second to that point, so the next search runs there.
                    currentFocusLocation = currentMyLocation!!
                    currentSearch = currentFocusLocation
                    paramSearch = paramSearch.copy(second = currentFocusLocation)

                    // With RESET_MAP the camera goes to the first spot instead, while the search
                    // point stays at the device.
                    arguments?.let {
                        if (it.getBoolean(RESET_MAP, false)) {
                            if (!spotList.isNullOrEmpty()) {
                                currentFocusLocation = spotList!![0].latLng
                            }
                        }
                    }

                    googleMap.moveTo(currentFocusLocation, true)

                    arguments?.let {
                        // Removing SCREEN makes the find-here search run only for the first fix
                        // after arriving from SearchTOP.
                        if (it["SCREEN"] == "SearchTOP") {
                            it.remove("SCREEN")
                            viewModel.onClick(binding.headerMapSearch.buttonFindHere)
                        }
                    }

                }
            }
        }

        // Rebuilds the request at the current centre with no genre and no emission, so the next
        // triggerDataSpot or favorite search without a list uses it.
        override fun onLocationAvailability(p0: LocationAvailability) {
            super.onLocationAvailability(p0)
            searchSportRequest =
                SearchSpotBody(
                    paramSearch.second.latitude,
                    paramSearch.second.longitude,
                    dataManager.memberId,
                    null
                )
            Log.d("■", "更新された2")
        }

    }

    /**
     * Sets locationPermissionGranted only when permission is already held; otherwise it asks
     * through the activity under the separate request code.
     */
    private fun getLocationPermission() {
        /*
         * Request location permission, so that we can get the location of the
         * device.
         */
        if (ContextCompat.checkSelfPermission(
                context!!.applicationContext,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            locationPermissionGranted = true
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION
            )
        }
    }

    /**
     * Keeps the map, builds a balanced-power location request, starts location if no fix is known,
     * centres and draws pending markers in the SPOT segment, sets listeners, and only then sets
     * the permission flag that fixes need.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        printLog("onMapReady")
        Log.d("■","MapFragment.onMapReady")

        // A reset reloads the article id and list, so the location callback can focus the first
        // spot.
        arguments?.let {
            if (it.getBoolean(RESET_MAP, false)) {
                Log.d("■","MapFragment.onMapReady.isReset!!!")
                articleId = it.getString(ARG_ARTICLE_ID, "")
                spotList = it.getParcelableArrayList(ARG_LIST_SPOT)
            }
        }
        this.googleMap = googleMap
        this.googleMap.uiSettings.isMyLocationButtonEnabled = false
        // Must exist before requestPermissionLocation below, and before onResume or
        // onRequestPermissionsResult, since all of them pass it to the location client.
        locationRequest = LocationRequest()
        locationRequest.priority = PRIORITY_BALANCED_POWER_ACCURACY
        // get location
        if (currentMyLocation == null) {
            // Requests permission or starts updates only while no device fix is known.
            requestPermissionLocation()
        }
        // In the SPOT segment the camera goes to the focus point, and markers for results that
        // arrived before the map are drawn here.
        if (headerMapManager.currentSegmentControl == SearchSegment.SPOT) {
            googleMap.moveTo(currentFocusLocation)
            if (!firstOpenMap) {
                firstOpenMap = true
            }
            if (listLatLngSpot.isNotEmpty()) {
                showSpotInMap()
            }
        }
        // listener
        googleMap.setOnCameraIdleListener {
            // Records the zoom and the centre after every pan or zoom, so find-here and genre taps
            // search the visible area.
            cameraZoom = googleMap.cameraPosition.zoom
            currentFocusLocation = googleMap.cameraPosition.target
            paramSearch = paramSearch.copy(second = currentFocusLocation)
            printLog("setOnCameraIdleListener ${currentFocusLocation.latitude} - ${currentFocusLocation.longitude} - $cameraZoom")
        }

        googleMap.setOnMapClickListener(this)
        googleMap.setOnMapLongClickListener(this)
        googleMap.setOnMarkerClickListener(this)

        // Runs last, so fixes delivered before this point are ignored.
        getLocationPermission()
    }

    override fun onMapLongClick(position: LatLng) {

    }

    /**
     * While a temporary pin exists, taps are ignored; the FULL segment adds a focus pin and shows
     * the register layout, and the SPOT segment toggles the header and bottom sheet.
     */
    override fun onMapClick(location: LatLng) {
        if (selectedMarker != null) {
            return
        }
        printLog("Location ${location.latitude} - ${location.longitude}")
        when (headerMapManager.currentSegmentControl) {
            // selectedMarker is always null here because of the early return, so a tap always adds
            // a new pin.
            SearchSegment.FULL -> {
                val marker: Marker? = if (selectedMarker == null) {
                    triggerShowLayoutRegister.onNext(true)
                    googleMap.addMarker(createPinMarkerMap(R.drawable.ic_pin_current_focus, location))
                } else {
                    triggerShowLayoutRegister.onNext(false)
                    selectedMarker!!.remove()
                    null
                }
                selectedMarker = marker
            }
            SearchSegment.SPOT -> {
                // The tap first hides the keyboard; the header and sheet toggle only when
                // hideSoftKeyboard returns false.
                val isKeyboardHide = hideSoftKeyboard()
                if (!isKeyboardHide) {
                    if (binding.headerMapSearch.headerMap.isVisible) {
                        triggerHideHeaderAndBottomSheet.onNext(true)
                    } else {
                        triggerHideHeaderAndBottomSheet.onNext(false)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The marker tag is its result index, so a tap selects that page and the page listener then
     * moves the focus icon; a marker without an Int tag selects page 0.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val position = marker.tag as? Int ?: 0
        binding.viewPager.setCurrentItem(position, true)
        binding.viewPager.invalidate()
        binding.viewPager.postInvalidateOnAnimation()
        // Returning true consumes the tap, so the map skips its default camera move and info
        // window.
        return true
    }

    /**
     * Draws a pin for each entry of listLatLngSpot and rebuilds the index map; old markers must
     * already be removed from the map by the caller, because only the map of references is cleared
     * here.
     */
    private fun showSpotInMap() {
        // clear all mark
        mapMarkerLocation.clear()
        currentMarkerSelected = null
        // With no focus chosen yet, the first spot is focused.
        if (currentLatLng == null && listLatLngSpot.isNotEmpty()) {
            currentLatLng = listLatLngSpot[0]
        }
        for ((index, item) in listLatLngSpot.withIndex()) {
            val marker =
                googleMap.addMarker(createPinMarkerMap(R.drawable.ic_pin_area, item))
            marker?.tag = index
            // Matched by position equality; when two spots share a position, the later one gets
            // the focus.
            if (item == currentLatLng) {
                currentMarkerSelected = marker
            }
            mapMarkerLocation[index] = marker!!
        }
        currentMarkerSelected?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_current_focus))
        currentMarkerSelected?.zIndex = 1f
    }

    /**
     * Inverse of the chip mapping in onClickGenre: codes 1, 3, 4, 5, 6 give segments 0–4 and any
     * other code gives null.
     */
    private fun changeGenreToViewId(code: Int?): Int? {
        return when (code) {
            1 -> 0
            3 -> 1
            4 -> 2
            5 -> 3
            6 -> 4
            else -> null
        }
    }

    /**
     * 位置情報のパーミッションを確認する
     */
    private fun checkLocationPermission() {
        // ACCESS_FINE_LOCATIONの許可が下りていない場合はパーミッションの許可を求めるダイアログを表示する
        if (ActivityCompat.checkSelfPermission(
                context!!,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Asks through the fragment's requestPermissions with MY_PERMISSIONS_REQUEST_LOCATION,
            // so the answer reaches onRequestPermissionsResult below.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    mActivity,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                requestPermissions(
                    arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_LOCATION
                )
            } else {
                requestPermissions(
                    arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_LOCATION
                )
            }
        }
    }

    /**
     * On a grant for MY_PERMISSIONS_REQUEST_LOCATION, sets the permission flag and starts updates
     * with the request built in onMapReady, which always runs before this request is made; a
     * denial shows a long toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // 許可を求めるダイアログの『許可』または『拒否』のいずれかが選択された場合
            // 許可された場合
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(
                        context!!,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Setting the flag first lets fixes from the updates started next pass the
                    // check in mLocationCallback.
                    locationPermissionGranted = true
                    if (fusedLocationClient != null) {
                        fusedLocationClient!!.requestLocationUpdates(
                            locationRequest,
                            mLocationCallback,
                            Looper.myLooper()
                        )
                    }
                }
            } else {
                // 拒否された場合
                Toast.makeText(context, "permission denied", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Only checks ACCESS_FINE_LOCATION and never asks for it; used before starting updates and by
     * the my-location output.
     */
    private fun checkLocationPermissions(): Boolean {
        return ActivityCompat.checkSelfPermission(
            context!!,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Builds marker options with the given drawable as the icon at the given position.
     */
    private fun createPinMarkerMap(pin: Int, location: LatLng): MarkerOptions {
        val latLng = LatLng(location.latitude, location.longitude)
        val options = MarkerOptions()
        options.icon(BitmapDescriptorFactory.fromResource(pin))
            .position(latLng)
        return options
    }

    /**
     * Without permission it asks for it and returns, and updates start from
     * onRequestPermissionsResult; with permission it starts updates at once.
     */
    private fun requestPermissionLocation() {
        if (ContextCompat.checkSelfPermission(
                context!!,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            checkLocationPermission()
            return
        }
        fusedLocationClient?.requestLocationUpdates(
            locationRequest,
            mLocationCallback,
            Looper.myLooper()
        )
    }

    override fun onDestroyView() {
        // Clearing arguments stops a recreated view from replaying RESET_MAP, SCREEN, the genre or
        // the spot list.
        arguments?.clear()
        super.onDestroyView()

        /**
         * 旅行ノート機能処理
         */
        tripnoteViewModel!!.clear()
        _tripnoteViewModel = null

        binding.mapView.onDestroy()
        _binding = null
        // Makes the next onResume reattach the held adapters and rerun initData.
        resumeFlg = true
        Log.d("■", "MapFragment:onDestroyView")
    }

    /**
     * Drops the marker references when the instance ends.
     */
    override fun onDestroy() {
        Log.d("■", "MapFragment:onDestroy")
        mapMarkerLocation.clear()
        currentMarkerSelected = null
        super.onDestroy()
    }

    /**
     * Restores the window flags that onAttach changed.
     */
    override fun onDetach() {
        Log.d(
            "■",
            "MapFragment:onDetach"
        )
        super.onDetach()

        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }



    /**
     * Moves or animates the camera to the point at the current cameraZoom; declared inside the
     * fragment so it can read that zoom.
     */
    fun GoogleMap.moveTo(latLng: LatLng, isAnimate: Boolean = false) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, cameraZoom)
        if (isAnimate) {
            this.animateCamera(cameraUpdate)
        } else {
            this.moveCamera(cameraUpdate)
        }
    }

    // Login
    override fun onLoginSuccess(
        email: String?,
        pass: String?,
        token: String?,
        memberId: Long?
    ) {
        // Token and account are stored only when email and token are both present, and pass must
        // then be non-null.
        if (email != null && token != null) {
            dataManager.setToken(token)
            dataManager.saveAccountInfo(email, pass!!, token)
        }
        // A null memberId is saved as the text "null".
        dataManager.saveMemberId(memberId.toString())
        Log.d("■", "更新された1")

        // After login, reloads the spots, so member-specific data such as favorites appears, and
        // reloads the note list.
        triggerDataSpot()
        tripnoteViewModel!!.fetchTripnoteNoteList(null, null)
    }

    /**
     * Logged in means a non-empty access token.
     */
    @VisibleForTesting
    internal fun checkIfLoggedIn() = dataManager.accessToken.length > 0

    override fun onCloseDialog() {
    }

    /**
     * Toggled by showResultSpot, so triggerDataSpot runs on every other result while an argument
     * list exists.
     */
    private var triggerCalled = false

    /**
     * Sends the argument spot list when there is one, setting searchHere so the pager returns to
     * page 0; otherwise it repeats the last built search request.
     */
    fun triggerDataSpot() {
        Log.d("■","MapFragment.triggerDataSpot")
        if (!spotList.isNullOrEmpty()) {
            searchHere = true
            triggerSearchArticle.onNext(spotList!!)
        } else
            triggerSearchSpot.onNext(searchSportRequest)
    }

}
