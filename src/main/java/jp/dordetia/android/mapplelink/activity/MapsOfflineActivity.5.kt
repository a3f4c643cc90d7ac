package jp.dordetia.android.mapplelink.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PointF
import android.hardware.SensorEventListener
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.Conversion
import jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel
import jp.dordetia.android.mapplelink.activity.winker_map.PointD
import jp.dordetia.android.mapplelink.activity.winker_map.SwitchMapListener
import jp.dordetia.android.mapplelink.activity.winker_map.listener.OnTileMapViewListener
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapPointVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseActivity
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.databinding.ActivityMapsOfflineBinding
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.tripnote.TripnoteViewModel

class MapsOfflineActivity : BaseActivity(), OnMapReadyCallback,
    SensorEventListener, ViewTreeObserver.OnGlobalLayoutListener, Runnable,
    OnTileMapViewListener, Navigator,
    GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener,
    GoogleMap.OnMarkerClickListener, LoginDialog.CallbackLogin,
    LocationListener, SwitchMapListener {

    private lateinit var googleMap: GoogleMap
    private lateinit var viewModel: MapsOfflineViewModel

    private var isMapsOffline = false
    private var mConversion: Conversion? = null
    private var mMapList: MutableList<MapListVo>? = null
    private var mActiveMapListVo: MapListVo? = null
    private var mLastCenterLL: PointD? = null
    private var mLastScale = 0f
    private var mThread: Thread? = null
    private var currentMapVo: MapListVo? = null

    private var _binding: ActivityMapsOfflineBinding? = null
    private var _tripnoteViewModel: TripnoteViewModel? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private lateinit var locationRequest: LocationRequest
    private lateinit var mLocationManager: LocationManager

    private var bookLocation: LatLng? = null
    private var cameraZoom: Float = 16.0f
    private var currentLatLng: LatLng? = null
    private var currentMyLocation = LatLng(-1.0, -1.0)
    private var mLocation = LatLng(35.30, 139.13)
    private var mapMarkerLocation: MutableList<Marker> = arrayListOf()
    private var listSpot: MutableList<SpotVo> = arrayListOf()
    private var listLatLngSpot: MutableList<LatLng> = arrayListOf()

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        // Old spot markers and coordinates are cleared first so that a repeated map-ready call
        // does not stack duplicates.
        mapMarkerLocation.forEach { it.remove() }
        mapMarkerLocation.clear()
        listLatLngSpot.clear()
        currentLatLng = null
        listSpot.forEach { SpotVo ->
            val latLng = LatLng(SpotVo.latitude, SpotVo.longitude)
            listLatLngSpot.add(latLng)
        }
        // The present-position marker is skipped only when a coordinate is exactly 0.0. It is not
        // added to mapMarkerLocation, so the marker-clearing loops never remove it.
        if (currentMyLocation.latitude != 0.00 && currentMyLocation.longitude != 0.00) {
            googleMap.addMarker(createPinMarkerMap(R.drawable.map_icon_present_position, LatLng(currentMyLocation.latitude, currentMyLocation.longitude)))
        }
        showSpotInMap()
        // Starting camera target in order of priority: bookLocation, then the first spot, then
        // mLocation. It is placed at the current cameraZoom, which starts at 16.
        if (bookLocation != null) {
            moveTo(googleMap, bookLocation!!, false)
        } else {
            if (listSpot.isNotEmpty()) moveTo(googleMap, LatLng(listSpot[0].latitude, listSpot[0].longitude), false)
            else moveTo(googleMap, LatLng(mLocation.latitude, mLocation.longitude), false)
        }

        // Records the zoom each time the camera settles, so later moveTo calls keep the user's
        // zoom instead of resetting it.
        googleMap.setOnCameraIdleListener {
            cameraZoom = googleMap.cameraPosition.zoom
        }


        googleMap.setOnMapClickListener(this)

        googleMap.setOnMapLongClickListener(this)

        googleMap.setOnMarkerClickListener(this)

    }

    private fun updateDataMap(isMoveMap: Boolean) {
        val spotSize = listSpot.size
        // The camera moves only when there is at least one spot and moving is requested. This
        // happens before the markers are rebuilt.
        if (spotSize > 0 && isMoveMap) {
            moveTo(googleMap, LatLng(listSpot[0].latitude, listSpot[0].longitude), false)
        }
        mapMarkerLocation.forEach { it.remove() }
        mapMarkerLocation.clear()
        listLatLngSpot.clear()
        currentLatLng = null
        listSpot.forEach { SpotVo ->
            val latLng = LatLng(SpotVo.latitude, SpotVo.longitude)
            listLatLngSpot.add(latLng)
        }
        showSpotInMap()
        // This replaces the idle listener set in onMapReady. With isMoveMap false, zoom changes
        // stop being recorded until a later call passes true.
        googleMap.setOnCameraIdleListener {
            if (isMoveMap) cameraZoom = googleMap.cameraPosition.zoom
        }
    }

    /**
     * Always uses the last recorded cameraZoom, never a zoom passed in.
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
        // Needs mActiveMapListVo and mMapList to be set. Another map counts only if it holds all
        // four corner points of the active map, and the first such map ends the search.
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
        val f = PointD(mActiveMapListVo!!.p1Lat, mActiveMapListVo!!.p1Lon)
        val t = PointD(mActiveMapListVo!!.p2Lat, mActiveMapListVo!!.p2Lon)
        val r = PointD(mActiveMapListVo!!.p3Lat, mActiveMapListVo!!.p3Lon)
        val b = PointD(mActiveMapListVo!!.p4Lat, mActiveMapListVo!!.p4Lon)
        // Among the maps holding all four corners, the one with the smallest scale wins, and on a
        // tie the first one found is kept. If none qualifies, targetSort stays -1 and currentMapVo
        // is left unchanged.
        var min = Int.MAX_VALUE
        var targetSort = -1
        for (vo in mMapList!!) {
            if (mActiveMapListVo!! == vo) {
                continue
            }
            //もっと大きい縮尺、かつ縮尺率が最も小さい地図を探す
            if (isInMap(vo, f) && isInMap(vo, t) && isInMap(vo, r) && isInMap(vo, b)) {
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
        // switchCheckToFrom runs before changeMap.
        switchCheckToFrom()
        changeMap(targetSort, PointD(gcLL.x.toDouble(), gcLL.y.toDouble()))
    }

    /**
     * 指定した地図の地図ファイルを表示する。
     * @param mapPointVo 地図番号と表示位置
     */
    private fun changeMapForMapNo(mapPointVo: MapPointVo) {
        // Only the first map whose no matches is used. If none matches, nothing changes.
        for (vo in mMapList!!) {
            if (mapPointVo.mapNo == vo.no) {
                mapPointVo.apply {
                    switchCheckToFrom()
                    if (isMapPointData)  { changeMap(vo.sort, PointD(latitude, longitude)) }
                    else {
                        // A base center of exactly 0.0, 0.0 is taken as unset, so the map opens
                        // without a position.
                        if (vo.bCLat == 0.000000 && vo.bCLon == 0.000000) { changeMap(vo.sort) }
                        else { changeMap(vo.sort, PointD(vo.bCLat, vo.bCLon)) }
                    }
                    currentMapVo = vo
                }
                break
            }
        }
    }

    private fun checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            // 許可を求めるリクエストダイアログを表示する
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                // Both branches send the same request. Code 99 must match the check in
                // onRequestPermissionsResult.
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
            // grantResults can be empty when the permission request is interrupted, so an empty
            // result is treated as denied.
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
        // Returns only when neither fine nor coarse location is granted. Coarse alone is enough to
        // continue.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { // GPSを利用して位置情報を更新
            // A minimum time of 0 ms and distance of 0 m asks for every update. GPS and network
            // both feed this same listener.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
        }
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) { // 基地局やWi-Fiからの位置情報を更新
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, this)
        }
    }

    private fun stopLocating() {
        // Removes this listener from every provider it was registered with.
        mLocationManager.removeUpdates(this)
    }

    override fun onStop() {
        super.onStop()
        // The offline map saves its center as latitude and longitude but leaves mLastScale
        // unchanged. The online map saves both its target and its zoom.
        if (isMapsOffline) {
            binding.tileMapView.cacheRelease()
            val currentLocalLL =
                binding.tileMapView.displayCenterPos
            //center
            val f = mConversion!!.convertLocalToGlobal2(PointF(currentLocalLL))
            mLastCenterLL = PointD(f)
        } else {
            mLastCenterLL = googleMap.cameraPosition.target.latitude.let { googleMap.cameraPosition.target.longitude.let { it1 -> PointD(it, it1) } }
            mLastScale = googleMap.cameraPosition.zoom
        }

    }

    override fun onPause() {
        super.onPause()
        unregisterOrientationSensorListener()
        fusedLocationClient?.removeLocationUpdates(mLocationCallback)
        stopLocating()
        // Only the reference is dropped, so onResume creates and starts a new thread when the
        // offline map is shown.
        mThread = null
        //生成したBitmapはここで開放する
        System.gc()
    }

    override fun onResume() {
        super.onResume()
        registerOrientationSensorListener()
        startLocating()
        if (mThread == null && isMapsOffline) {
            mThread = Thread(this)
            mThread!!.start()
        }
        // The clip and note lists are fetched only when an access token is present.
        if (getTripnoteViewModel()!!.dataManager.getAccessToken().isNotEmpty()) {
            getTripnoteViewModel()!!.fetchTripnoteClipList("spot",null)
            getTripnoteViewModel()!!.fetchTripnoteNoteList(null,null)
        }

    }

    override fun onDestroy() {
        // Subscriptions are disposed before the view models are cleared, so no pending result
        // reaches a cleared model.
        getMCompositeDisposable().dispose()
        mThread = null
        viewModel.onDestroyView()
        getTripnoteViewModel()!!.clear()
        _tripnoteViewModel = null
        val conn = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        conn.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
        // The binding is cleared only after super.onDestroy has run.
        _binding = null
    }

    override fun getNavigator(): Navigator = this
}
