package jp.dordetia.android.mapplelink.activity

import android.annotation.SuppressLint
import android.hardware.SensorEventListener
import android.location.LocationListener
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import java.util.Calendar
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.Conversion
import jp.dordetia.android.mapplelink.activity.winker_map.GuideStatus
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
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipPagerAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteUtil

class MapsOfflineActivity : BaseActivity(), OnMapReadyCallback,
    SensorEventListener, ViewTreeObserver.OnGlobalLayoutListener,
    Runnable,
    OnTileMapViewListener, Navigator,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMapLongClickListener,
    GoogleMap.OnMarkerClickListener,
    LoginDialog.CallbackLogin,
    LocationListener,
    SwitchMapListener {
    private lateinit var googleMap: GoogleMap

    private var mPublishId = ""

    private var isMapsOffline: Boolean = false
    private var isWinkerMap: Boolean = false
    private var mWorkingDir: String? = null
    private var mSqliteFileName: String? = null
    private var mConversion: Conversion? = null
    private var mSpotDb: SpotDb? = null
    private var headerMapManager: HeaderSearchManager? = null
    private var adapter: TripnoteClipPagerAdapter? = null
    private var eventClip: TripnoteClipModel? = null
    var targetClip: TripnoteClipModel? = null
    private var newBookmark: BookmarkVo? = null
    private var spotWinker: SpotVo? = null

    private var currentBundle: Bundle? = null

    private lateinit var currentMapVo: MapListVo
    /**
     * (-1, -1) is the starting value before any location is stored.
     */
    private var currentMyLocation: LatLng = LatLng(-1.0, -1.0)
    private var isFullMaps: Boolean = false
    private val clipList: MutableList<TripnoteClipModel> = mutableListOf()

    private val allClipList: MutableList<TripnoteClipModel> = mutableListOf()
    private var bookTitle = ""
    private var listFavorite: MutableList<FavoriteItem> = mutableListOf()

    private var listSpot: MutableList<SpotVo> = mutableListOf()

    companion object

    private fun loadFavoritesFromBookmarks(db: LocalDb, activity: MapsOfflineActivity, e: Throwable) {
        // This throws if getBookmarkList returns null. listFavorite is replaced as a whole and
        // then applied to listSpot.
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

    @SuppressLint("NotifyDataSetChanged")
    private fun updateFavorite(isUpdateDB: Boolean = false) {
        this@MapsOfflineActivity.listSpot.forEach {
            it.favorite = false
            it.memberFavoriteId = 0
            listFavorite.forEach { item ->
                if ("${it.mgdCode}" == "${item.mgCd}") {
                    it.favorite = true
                    it.memberFavoriteId = item.memberFavoriteId ?: 0
                }
            }
        }
        // clipList is rebuilt from listSpot, so any spot filtering done earlier also narrows the
        // pager.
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
        // mgCd must be numeric, since toInt() throws otherwise. A null mgCd, or a spot that is not
        // found, adds no bookmark.
        val spot = favItem.mgCd?.toInt()?.let {
            mSpotDb?.getSpotData(
                it,
                GuideStatus.getInstance().isSupportedDynamicCategory
            )
        }
        if (spot != null) {
            val vo = BookmarkVo().apply {
                // seq and spotId both take the spot's mgdCode.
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

    override fun onBackPressed() {
        // In the winker map, back first leaves heading-up mode only. A second back restores the
        // normal map UI.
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

    private fun initView() {
        headerMapManager = HeaderSearchManager(
            this,
            binding.search.headerMap, ::onClickGenre
        )
        headerMapManager?.initView()

        binding.tileMapView.clearMapPointList()
        binding.tileMapView.clearMapRectList()

        binding.headerView.txtName.text = bookTitle
        // The offline tile map is used only when both the working directory and the SQLite file
        // name are set. Otherwise a Google map fragment is added, and onMapReady is called once it
        // loads.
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
        // This check runs after initMap, so button visibility follows whatever mode initialization
        // leaves.
        if (isMapsOffline) {
            binding.buttonFullMaps.visibility = View.VISIBLE
            binding.buttonSwitchMaps.visibility = View.VISIBLE
        } else {
            binding.buttonFullMaps.visibility = View.GONE
            binding.buttonSwitchMaps.visibility = View.GONE
        }
        binding.mapCloss.visibility = if (isMapsOffline) View.VISIBLE else View.GONE
        binding.buttonMyLocation.setOnClickListener {
            // Offline, the button refuses to move when the stored location lies outside the
            // current map. The initial value (-1, -1) is also tested this way.
            if (isMapsOffline && !isInMap(currentMapVo, PointD(currentMyLocation.latitude, currentMyLocation.longitude))) {
                showDialogMessage(R.string.message_my_location_not_in_map)
                return@setOnClickListener
            }
            if (isMapsOffline) {
                if (mConversion != null) {
                    // Both the present-position marker and the view move to the same converted
                    // pixel. Nothing moves while mConversion is null.
                    binding.tileMapView.setPresentPos(mConversion!!.geoPointToPixel(PointD(currentMyLocation.latitude, currentMyLocation.longitude)), true)
                    binding.tileMapView.moveToPoint(mConversion!!.geoPointToPixel(PointD(currentMyLocation.latitude, currentMyLocation.longitude)))
                }
            } else {
                googleMap.moveTo(LatLng(currentMyLocation.latitude, currentMyLocation.longitude), true)
            }
        }

        binding.buttonFavorite.setOnClickListener {
            searchSpotFavorite()
        }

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
        binding.compassView.setOnClickListener {
            if (!binding.tileMapView.ismIsHeadingUpMode()) {
                setHeadingUpMode(true)
            }
        }

        // Fragments must post to exactly "resultMapsOfflineActivity" for this listener to receive
        // their results.
        supportFragmentManager.setFragmentResultListener(
            "result" + MapsOfflineActivity::class.simpleName,
            this,
            { requestKey, bundle ->

                Log.d(
                    "■",
                    "MapsOfflineActivity.setFragmentResultListener: bundle:" + bundle.toString()
                )


                // The merged bundle is created here and nulled at the end of this callback, so
                // each result is handled on its own and nothing carries over to the next one.
                if (currentBundle == null) {
                    currentBundle = Bundle()
                }

                val clipIdCancelAdd = bundle.getInt("result_cancel_add_clip", 0)
                if (clipIdCancelAdd != 0) {
                    clipList.firstOrNull {
                        it.data.clipId != null && clipIdCancelAdd == it.data.clipId
                    }?.let {
                        targetClip = it
                        it.deleteFlg = true
                        tripnoteViewModel!!.deleteTripnoteClip(targetClip!!)
                    }
                    // The cancel key is dropped from the incoming bundle so the putAll below does
                    // not copy it into the merged bundle.
                    bundle.remove("result_cancel_add_clip")
                    currentBundle?.remove("result_add_clip")
                }

                currentBundle!!.putAll(bundle)

                if (currentBundle!!.containsKey("result_add_clip") || currentBundle!!.containsKey("result_del_clip")) {
                    if (currentBundle!!.containsKey("result_mg_cd")) {
                        val clipId = currentBundle!!.getInt("result_add_clip", 0)
                        // This flag is read from the incoming bundle only. When it is absent it
                        // stays null, and the clip's existing flag is left as it is.
                        val anyTabinoteRegisteredFlg = if (bundle.containsKey("result_any_tabinote_registered_flg")) {
                            bundle.getBoolean("result_any_tabinote_registered_flg")
                        } else {
                            null
                        }
                        val mgCd = currentBundle!!.getString("result_mg_cd")
                        for (i in clipList.indices) {
                            if (clipList[i].data.mgCd == mgCd) {
                                // A clip ID of zero or less, or none at all, marks the spot as
                                // unclipped. The clip ID becomes null and the registered flag
                                // becomes false.
                                clipList[i].data.clipId = if (clipId > 0) clipId else null
                                clipList[i].clipRegisteredFlg = clipId > 0
                                anyTabinoteRegisteredFlg?.let {
                                    clipList[i].data.anyTabinoteRegisteredFlg = anyTabinoteRegisteredFlg
                                }
                                // allClipList keeps at most one entry per mgCd. Any old entry is
                                // removed before the updated clip is added, and removed without a
                                // replacement when the clip is cleared.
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
                                // Only the first clip with a matching mgCd is updated.
                                break
                            }
                        }
                    }
                }

                // The added toast and event fire only for an add result that does not carry
                // result_show_toast_clip. eventClip is reset afterwards either way, so it is never
                // reused for a later result.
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

    private fun searchSpotFavorite() {
        // listSpot is overwritten with only the favorited spots, so the non-favorites are gone
        // from it after this call.
        val listMgCd = listFavorite.map { it.mgCd }.toList()
        // Keep only the spots that are in the favorite list
        val listFiltered = listSpot.filter { it.mgdCode in listMgCd }.toMutableList()
        for (i in listFiltered.indices) {
            listFiltered[i].favorite = true
        }
        listSpot.clear()
        listSpot.addAll(listFiltered)

        // With no favorites, the pager is refreshed to show the empty list and the map is not
        // moved.
        if (listSpot.size == 0) {
            adapter?.notifyDataSetChanged()
            return
        }

        if (isMapsOffline) {
            switchCheckToFrom()
            val d = PointD(listSpot[0].latitude, listSpot[0].longitude)
            // The map switches to the largest map that contains the first favorite, or to map 1
            // when no map contains it.
            if (isInEitherMap(d)) {
                changeMap(getLargestMapSortNo(d))
            } else {
                changeMap(1)
            }
            binding.tileMapView.selectSpot(listSpot[0].mgdCode)
            // This assumes mConversion is set once changeMap has run.
            binding.tileMapView.moveToPoint(mConversion!!.geoPointToPixel(PointD(listSpot[0].latitude, listSpot[0].longitude)))
        } else {
            updateDataMap(isMoveMap = true)
        }
        adapter?.notifyDataSetChanged()
        binding.viewPager.currentItem = 0
    }
}
