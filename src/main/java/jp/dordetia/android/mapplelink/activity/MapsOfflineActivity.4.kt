package jp.dordetia.android.mapplelink.activity

import android.hardware.SensorEventListener
import android.location.LocationListener
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.Conversion
import jp.dordetia.android.mapplelink.activity.winker_map.PointD
import jp.dordetia.android.mapplelink.activity.winker_map.SwitchMapListener
import jp.dordetia.android.mapplelink.activity.winker_map.dialog.SwitchingMapsDialog
import jp.dordetia.android.mapplelink.activity.winker_map.fragment.SpotDetailFragment
import jp.dordetia.android.mapplelink.activity.winker_map.listener.OnTileMapViewListener
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseActivity
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.data.model.SpotModel
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipPagerAdapter
import jp.dordetia.android.mapplelink.utils.checkIfLoggedIn
import jp.dordetia.android.mapplelink.utils.convertDpToPixel
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.utils.onSwitchFragment
import jp.dordetia.android.mapplelink.widget.MappleDialog

class MapsOfflineActivity : BaseActivity(),
    OnMapReadyCallback, SensorEventListener, ViewTreeObserver.OnGlobalLayoutListener, Runnable,
    OnTileMapViewListener, Navigator, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener,
    GoogleMap.OnMarkerClickListener, LoginDialog.CallbackLogin, LocationListener, SwitchMapListener {
    private var bookEntity: BookEntity? = null
    private var bookTitle = ""

    private var currentPage = 0

    companion object {
        /**
         * Bundle keys shared with the spot detail screens opened from this activity.
         */
        const val TAG_CURRENT_PAGE = "current_page"
        const val TAG_PUBLISH_ID = "publish_id"

        const val TAG_BOOK_TITLE = "book_title"
        const val TAG_IS_DOWNLOAD_MAP = "isDownloadMap"

    }
    private var adapter: TripnoteClipPagerAdapter? = null
    private var mPublishId = ""
    private var listSpot = mutableListOf<SpotVo>()
    private val clipList = mutableListOf<TripnoteClipModel>()
    private val allClipList = mutableListOf<TripnoteClipModel>()
    var targetClip: TripnoteClipModel? = null
    private var mConversion: Conversion? = null
    private var isNetworkAvailable = false
    private var dataManager: DataManager? = null
    private var listLatLngSpot = mutableListOf<LatLng>()
    private var currentLatLng: LatLng? = null
    private var mapMarkerLocation = mutableListOf<Marker>()
    private var currentMarkerSelected: Marker? = null
    private var currentMyLocation: LatLng = LatLng(-1.0, -1.0)
    private var mappleDialog: MappleDialog? = null
    private var spotWinker: SpotVo? = null
    private var isWinkerMap = false
    private lateinit var currentMapVo: MapListVo
    private lateinit var googleMap: GoogleMap
    private var isMapsOffline = false
    private var mSpotDb: SpotDb? = null
    private var mMapList: MutableList<MapListVo>? = null

    //region Dialog
    private fun showDialogSwitchMaps() {
        // When no map list has been loaded, the dialog gets an empty list.
        SwitchingMapsDialog(
            this,
            mMapList ?: mutableListOf(),
            currentMapVo, this
        ).show()
    }

    //endregion
    // Maps the genre button id to the genre code to search around
    private fun onClickGenre(v: View, isSelected: Boolean) {
        // Deselecting any genre button searches with -1. Ids 0 to 4 map to codes 1, 3, 4, 5 and 6,
        // code 2 is never sent, and other ids do nothing.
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

    private fun initViewPager() {
        // The pager is only set up once mSpotDb exists; clipList is rebuilt from listSpot on each
        // call.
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
                            // pos indexes listSpot directly, so the clips must be in the same
                            // order as listSpot.
                            val vo = listSpot[pos]
                            // Online, the detail screen gets a Gson-encoded SpotModel. Offline,
                            // SpotDetailFragment gets only the spot id and flags.
                            if (isNetworkAvailable()) {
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
                                // Online, the favourite flag comes from the clip. The offline
                                // branch uses the spot's own isFavorite.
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
                                    this@MapsOfflineActivity,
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
                            if (isNetworkAvailable()) {
                                if (checkIfLoggedIn(dataManager)) {
                                    // Records which clip the request below is about.
                                    targetClip = item
                                    // An unregistered clip is registered. For a registered clip,
                                    // the notes on it are counted instead.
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
                            // Until a location has been stored in currentMyLocation, it is (-1,
                            // -1), and that is the point tested against the current map.
                            if (isInMap(currentMapVo, PointD(currentMyLocation.latitude, currentMyLocation.longitude))) {
                                startWinkerMap(vo, true)
                            } else {
                                showDialogWinker(vo)
                            }
                        }
                    },
                    2,
                    isMapsOffline
                )
            // The offline pager is fixed at 190dp high. The online pager keeps its height and gets
            // an 8dp bottom margin instead.
            if (isMapsOffline) {
                binding.viewPager.layoutParams.height = convertDpToPixel(applicationContext, 190f)
            } else {
                val param = binding.viewPager.layoutParams as ConstraintLayout.LayoutParams
                param.bottomMargin = convertDpToPixel(applicationContext, 8f)
            }
            binding.viewPager.setAdapter(adapter)
            val paddingHorizontal = convertDpToPixel(this, 30f)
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
                    // A page index past the end of listSpot is ignored; this can happen when the
                    // page list and listSpot differ in size.
                    if (position >= listSpot.size){
                        return
                    }
                    if (listSpot.size > 0) {
                        if (isMapsOffline) {
                            // Offline, pages and tile-map spots are matched by mgdCode, and the
                            // view is centred by converting the spot's latitude and longitude to
                            // tile-map pixels.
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
                            if (listLatLngSpot.size == 0) return
                            val latLng = listLatLngSpot[position]
                            currentLatLng = listLatLngSpot[position]
                            // listLatLngSpot and mapMarkerLocation are read at the same index as
                            // the page, so all three must keep the order that showSpotInMap
                            // builds.
                            val marker = mapMarkerLocation[position]
                            // Un-highlights the previous pin before highlighting the new one, so
                            // at most one marker shows the focus icon.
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
                            googleMap.moveTo(latLng)
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }
    /**
     * Hides the browsing controls and shows the winker layout for one target spot. isInEitherMap
     * says whether the user is inside the current map.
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

        // The tile map is only driven in offline mode, but the header, the flags and the event log
        // are updated in both modes.
        if (isMapsOffline) {
            binding.tileMapView.startNavigationMode(
                mConversion!!.geoPointToPixel(
                    PointD(
                        spotVo.latitude,
                        spotVo.longitude
                    )
                ), isInEitherMap
            )

            // Outside the map area there is no user position to measure from, so the view is only
            // centred on the spot.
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
                // The distance from the user's position to the spot is shown with a "Km" suffix.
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
        // The event is sent whether or not the user is inside the map.
        getEventLogger(this).sendEvent("winker_map", emptyList())
    }
    /**
     * Asks before starting the winker map from outside the area. "Yes" starts it with
     * isInEitherMap false, and "No" just closes the dialog.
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
    private fun showDialogMessage(idMessage: Int) {
        // One dialog instance is reused. Its message is set again on every call, because it may
        // have been created with an earlier message.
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
    private fun setHeadingUpMode(isHeadingUpMode: Boolean) {
        // Heading-up only applies to the tile map, and the map and compass are always switched
        // together.
        if (isMapsOffline) {
            binding.tileMapView.isHeadingUpMode = isHeadingUpMode
            binding.compassView.isHeadingUpMode = isHeadingUpMode
        }
    }

    private fun initListener() {
        binding.tileMapView.setOnMapMovedListener(this)
    }

    private fun showSpotInMap() {
        if (listSpot.isNotEmpty()) {
            // Rebuilds mapMarkerLocation so its indexes match listLatLngSpot. Nothing is done when
            // listSpot is empty.
            mapMarkerLocation.clear()
            currentMarkerSelected = null
            // When no spot has been focused yet, the first spot becomes the focused one.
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
                    // The tag holds the marker's index in listLatLngSpot, which is also its page
                    // index in the ViewPager.
                    it.tag = i
                }
                i++
                if (location == currentLatLng) {
                    currentMarkerSelected = marker
                }
                mapMarkerLocation.add(marker!!)
            }
            // Only the marker matching currentLatLng gets the focus icon. If none matches, every
            // pin keeps the area icon.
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

}
