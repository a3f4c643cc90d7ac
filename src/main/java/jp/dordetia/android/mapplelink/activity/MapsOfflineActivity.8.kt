package jp.dordetia.android.mapplelink.activity

import android.content.Context
import android.graphics.PointF
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import jp.dordetia.android.mapplelink.activity.winker_map.Conversion
import jp.dordetia.android.mapplelink.activity.winker_map.PointD
import jp.dordetia.android.mapplelink.activity.winker_map.SwitchMapListener
import jp.dordetia.android.mapplelink.activity.winker_map.listener.OnTileMapViewListener
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapPinDataVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseActivity
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.FragmentBackStackManager
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipPagerAdapter

class MapsOfflineActivity : BaseActivity(),
    OnMapReadyCallback,
    SensorEventListener,
    ViewTreeObserver.OnGlobalLayoutListener,
    Runnable,
    OnTileMapViewListener, Navigator,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMapLongClickListener,
    GoogleMap.OnMarkerClickListener,
    LoginDialog.CallbackLogin, LocationListener, SwitchMapListener {

    private var adapter: TripnoteClipPagerAdapter? = null
    private var checkToFrom = 0
    private var dataManager: DataManager? = null
    private var fragmentBackStackManager: FragmentBackStackManager? = null
    private var isMapsOffline = false
    private var isWinkerMap = false
    private var mRestore = false
    private var spotId = 0
    private var spotWinker: SpotVo? = null
    private var mPublishId = ""
    private val clipList = mutableListOf<TripnoteClipModel>()
    private val allClipList = mutableListOf<TripnoteClipModel>()
    private var genreCode = -1

    private var mIsSupportedDynamicCategory = false
    private var mMapList: List<MapListVo>? = null

    private var mPresentLL: PointD? = null
    private var mConversion: Conversion? = null

    private val mapListVoes = mutableListOf<MapListVo>()

    private var listSpot = mutableListOf<SpotVo>()
    private var mSpotDb: SpotDb? = null

    private var mSpotStartLL = PointD(0.0, 0.0)



    private fun showTileMapViewSpot() {
        val spotList = ArrayList<MapPinDataVo>()
        // Pins are built only in offline mode; the start point is reset to the display center each
        // time.
        if (isMapsOffline) {
            val pointMid = binding.tileMapView.displayCenterPos
            val point = mConversion!!.convertLocalToGlobal2(PointF(pointMid.x.toFloat(), pointMid.y.toFloat()))
            mSpotStartLL.set(point.x, point.y)
            for (item in listSpot) {
                // Spots outside the current map are left out, so only pins for spots inside it are
                // built.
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
            // The start point is passed in pixels; it is null if mConversion is not set.
            binding.tileMapView.showSpot(mConversion?.geoPointToPixel(mSpotStartLL), spotList, true)
        }
    }

    /**
     * Picks the map with the smallest scale value that contains targetLL and returns its sort. For
     * example, with scales 25000 and 10000 both covering the point, the 10000 map's sort wins.
     * Returns -1 when mMapList is null or no map contains the point; on equal scales the first in
     * list order is kept.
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

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    private fun unregisterOrientationSensorListener() {
        val sensorManager =
            getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Removes this listener from every sensor it was registered on.
        sensorManager.unregisterListener(this)
    }

    private fun registerOrientationSensorListener() {
        val sensorManager =
            getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensors_mag =
            sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD)
        val sensors_acc =
            sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER)
        // Listeners are registered only when both a magnetometer and an accelerometer exist, using
        // the first sensor of each type.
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

    override fun onBackPressed(bundle: Bundle?, logId: String?) {
        super.onBackPressed()
    }

    private fun searchAroundSpot(genreCode: Int) {
        this.genreCode = genreCode
        // The spot query runs off the main thread; everything that touches the adapter or clip
        // list is posted back to the main looper below.
        Thread {
            if (isMapsOffline) {
                val pointMid = binding.tileMapView.displayCenterPos
                val point =
                    mConversion!!.convertLocalToGlobal2( PointF(pointMid.x.toFloat(), pointMid.y.toFloat()))
                    // In offline mode the search origin is the current display center; otherwise
                    // the last stored mSpotStartLL is reused.
                    mSpotStartLL.set(point.x, point.y)
            }
            val dbHelper = mSpotDb
            if (dbHelper != null) {
                val oldList =
                    dbHelper.getSpotList(
                        mSpotStartLL.x,
                        mSpotStartLL.y,
                        genreCode,
                        mIsSupportedDynamicCategory
                    )
                // listSpot is emptied before refilling, so spots from an earlier search or genre
                // never remain.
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
                    listSpot.addAll(spotList)
                    listSpot.take(50)
                    hideTileMapViewSpot()
                    showTileMapViewSpot()
                } else {
                    listSpot.addAll(oldList)
                    listSpot.take(50)
                }
                Handler(Looper.getMainLooper()).post {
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
        // A marker with no Int tag opens page 0.
        val index = currentMarker.tag as? Int ?: 0
        val viewPager = binding.viewPager
        viewPager.setCurrentItem(index, true)

        viewPager.invalidate()
        viewPager.postInvalidateOnAnimation()
        // Returning true consumes the click, so GoogleMap skips its default camera move and info
        // window.
        return true
    }

    override fun onMapClick(latLng: LatLng) {
        // Clicks do nothing while a spot is selected or in heading-up or navigation mode.
        if (spotId != 0) return
        if (binding.tileMapView.ismIsHeadingUpMode()|| binding.tileMapView.ismIsNavigationMode()) return
        // The header's visibility decides the toggle; the three views are always shown or hidden
        // together.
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



    private fun checkChangeNetwork() {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 24 the default-network callback is used; older versions register for any
        // network with internet capability. networkCallback must be non-null here.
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
        dataManager?.setToken(tokenKey)
        dataManager?.saveAccountInfo(email, pass, tokenKey)
        // A null memberId is saved as the text "null".
        dataManager?.saveMemberId(memberId.toString())
        // getTripnoteViewModel() must return non-null here, or this throws.
        getTripnoteViewModel()!!.fetchTripnoteClipList("spot", null)
        getTripnoteViewModel()!!.fetchTripnoteNoteList(null, null)
    }
    private var mActiveMapListVo: MapListVo? = null

    /**
     * The map is switched before searching, so the search filters against the new map's bounds.
     */
    override fun onSwitchMap(mapListVo: MapListVo) {
        updateSwitchMap(mapListVo)
        searchAroundSpot(genreCode)
    }

    private fun updateSwitchMap(mapListVo: MapListVo) {
        mActiveMapListVo = mapListVo
        currentMapVo = mapListVo
        mRestore = true
        switchCheckToFrom()
        restore()
    }

    // Returns the map whose bounds (p1 top-left, p3 bottom-right) contain the location
    private fun checkIntoMap(currentLocation: LatLng): MapListVo? {
        // No map is reported until mConversion exists, even though the loop itself does not use
        // it.
        if (mConversion == null) {
            return null
        }
        for (mapListVo in mapListVoes) {
            // Edges count as inside, so a point exactly on p1 or p3 matches. The first matching
            // entry in mapListVoes wins.
            if ((currentLocation.latitude > mapListVo.p1Lat || currentLocation.latitude < mapListVo.p3Lat) || (currentLocation.longitude < mapListVo.p1Lon || currentLocation.longitude > mapListVo.p3Lon)) {
                continue
            }
            return mapListVo
        }
        return null
    }

    private var currentMapVo: MapListVo? = null

    /**
     * (-1, -1) stands in until the first location fix arrives.
     */
    private var currentMyLocation = LatLng(-1.0,-1.0)

    override fun onLocationChanged(location: Location) {

        // The fix is stored before the offline check, so currentMyLocation stays current in every
        // mode.
        currentMyLocation = LatLng(location.latitude, location.longitude)
        if (!isMapsOffline) return
        val changeMapVo = checkIntoMap(currentMyLocation)
        // Both branches dereference mConversion, so it must be set whenever isMapsOffline is true.
        if (isInMap(PointD(currentMyLocation.latitude, currentMyLocation.longitude))) {
            binding.tileMapView.setPresentPos(
                mConversion!!.geoPointToPixel(PointD(currentMyLocation.latitude, currentMyLocation.longitude)),
                true
            )
            // Only in this mode does the view follow the user, and it switches to whichever map
            // now contains the position.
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
                    // onSwitchMap restores the new map and reruns the spot search with the current
                    // genreCode.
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
        // Only the value 1 is reset to 0; any other value is left as it is.
        if (checkToFrom == 1) {
            checkToFrom = 0
        }
    }
    companion object {

    }

    /**
     * Maps scale bands to a type: below 18000 gives 1, below 60000 gives 4, below 120000 gives 2,
     * otherwise 3. The bounds are exclusive, so 18000 gives 4 and 120000 gives 3.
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
