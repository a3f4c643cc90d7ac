package jp.dordetia.android.mapplelink.activity

import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import java.util.ArrayList
import java.util.LinkedList
import jp.dordetia.android.mapplelink.activity.winker_map.Conversion
import jp.dordetia.android.mapplelink.activity.winker_map.PointD
import jp.dordetia.android.mapplelink.activity.winker_map.SwitchMapListener
import jp.dordetia.android.mapplelink.activity.winker_map.listener.OnTileMapViewListener
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapPointVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapRectVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseActivity
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.login.LoginDialog
import kotlin.math.abs

class MapsOfflineActivity : BaseActivity(), OnMapReadyCallback, SensorEventListener, ViewTreeObserver.OnGlobalLayoutListener, Runnable, OnTileMapViewListener, Navigator, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener, LoginDialog.CallbackLogin, LocationListener, SwitchMapListener {

    private val mapListVoes : MutableList<MapListVo> = ArrayList<MapListVo>()
    private var mLastCenterLL : PointD? = null

    private var mWorkingDir : String? = null

    private var mActiveMapListVo : MapListVo? = null
    private var mSqliteFileName : String? = null
    private var mRestore : Boolean = false

    private var mThread : Thread? = null

    private var mConversion : Conversion? = null

    private var mMapList : List<MapListVo>? = null
    private var isWinkerMap : Boolean = false
    private var isMapsOffline : Boolean = false
    private var isFullMaps : Boolean = false
    private var spotId : Int = 0
    private var mMapViewWidth : Int = 0
    private var mMapViewHeight : Int = 0

    private var mPreviousAngle : Int = 0
    private var mAccelerometerValues : FloatArray = FloatArray(3)
    private var mMagneticValues : FloatArray = FloatArray(3)

    private var mSpotDb : SpotDb? = null

    private var listSpot : List<SpotVo> = ArrayList()

    /**
     * Runs its body only on the first layout pass, when the tile view has its real size. The flag
     * is cleared even if initMap was skipped for lack of a working dir or sqlite file name.
     */
    private fun onFirstLayout() {
        if (!mIsFirstOnLayout) {
            return
        }

        mMapViewWidth = getBinding().tileMapView.width
        mMapViewHeight = getBinding().tileMapView.height

        if (mWorkingDir != null && mSqliteFileName != null) {
            initMap()
        }

        mIsFirstOnLayout = false
    }

    private var mIsFirstOnLayout : Boolean = true

    private fun registerOnGlobalLayoutListener() {
        val observer : ViewTreeObserver = getBinding().viewPager.viewTreeObserver
        observer.addOnGlobalLayoutListener(this)
    }

    private fun removeOnGlobalLayoutListener() {
        val observer : ViewTreeObserver = getBinding().viewPager.viewTreeObserver
        // Calling remove on a dead ViewTreeObserver throws IllegalStateException, so a dead
        // observer is left alone.
        if (!observer.isAlive) {
            return
        }

        observer.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        onFirstLayout()

        if (isMapsOffline) {
            restore()
        }
    }

    /**
     * Runs once per mRestore request: it reopens the active map at the saved center and then drops
     * that center. The render thread is started only if none is running.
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

        getBinding().tileMapView.hideSpot()
    }
    /**
     * 指定座標が, 表示中の地図、表示されていない地図のいずれかに含まれるか判定する.
     * どちらの地図にも含まれていない場合falseを返す.
     *
     * @param targetLL 判定対象点の座標
     * @return いずれかの地図に含まれる場合true, 他
     */
    private fun isInEitherMap(targetLL: PointD): Boolean {
        // Outside offline mode every point counts as inside. Otherwise getLargestMapSortNo returns
        // -1 when no map holds the point.
        if (!isMapsOffline) {
            return true
        }
        return getLargestMapSortNo(targetLL) != -1
    }

    override fun onSensorChanged(event: SensorEvent) {

        when (event.sensor.type) {
            // The values array is copied because the framework may reuse the SensorEvent array for
            // later events.
            Sensor.TYPE_ACCELEROMETER -> mAccelerometerValues = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> mMagneticValues = event.values.clone()
            else -> {
            }
        }

        val rotate = FloatArray(16)
        val i = FloatArray(16)
        val I = FloatArray(16)
        SensorManager.getRotationMatrix(rotate, i, mAccelerometerValues, mMagneticValues)
        SensorManager.remapCoordinateSystem(rotate, SensorManager.AXIS_X, SensorManager.AXIS_Z, I)
        val values = FloatArray(3)
        SensorManager.getOrientation(rotate, values)
        // 単位をradianからangleへ変換
        val angle = radianToDegrees(values[0])

        // Changes under 5° are ignored so sensor jitter does not keep restarting the rotate
        // animation. The difference is not wrapped, so a move from 359 to 1 counts as 358 and does
        // trigger.
        if (abs(angle - mPreviousAngle) >= 5) {
            mPreviousAngle = angle
            if (isMapsOffline) {

                // In the winker map the map and compass both turn by the negated angle. Otherwise
                // only setAnimateRotatePresent receives the angle, unnegated.
                if (isWinkerMap) {

                    getBinding().tileMapView.setAnimateRotate(-angle)
                    getBinding().compassView.setAnimateRotate(-angle)
                } else {

                    getBinding().tileMapView.setAnimateRotatePresent(angle)
                }
            }
        }
    }

    /**
     * Turns the azimuth from getOrientation (-π..π radians) into whole degrees 0..359. Positive
     * values are floored, e.g. 1.0 rad is 57.29°, giving 57. Negative values are shifted by 360
     * and truncated, e.g. -0.5 rad is -28.65°, giving 331.35 and then 331.
     */
    private fun radianToDegrees(angle: Float): Int {
        val degrees: Double =
                // 小数点以下を削除
                if (angle >= 0) Math.floor(Math.toDegrees(angle.toDouble())) else (360 + Math.toDegrees(
                        angle.toDouble()
                )).toDouble()
        return degrees.toInt()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 特に実装する部分はなし
    } // onAccuracyChanged()

    /**
     * Render loop for the offline map: it ends only when mThread is set to null, and redraws the
     * tile and compass views at most once per 16 ms (about 60 frames per second).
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

                getBinding().tileMapView.update()
                getBinding().compassView.update()

                lastMillisecond = currentMillisecond
            }
            else {
                // Sleeps out the rest of the frame, e.g. 10 ms since the last draw sleeps 6 ms. An
                // interrupt just re-enters the loop, which then checks mThread again.
                try {
                    Thread.sleep(16 - deltaMillisecond)
                }
                catch (e : InterruptedException) {
                    // do nothing
                }
            }
        }
    }

    private fun setIncludedMapLine() {
        val pointVoes : MutableList<MapPointVo> = ArrayList<MapPointVo>()
        val mapRectVoes : MutableList<MapRectVo> = ArrayList<MapRectVo>()

        // 含まれる地図をリストに挙げておく. このときにネストしている部分に関しては除去しておく.
        val mapListVoList : MutableList<MapListVo> = excludeNestedMap(getIncludedMapList())

        mapListVoes.clear()

        for (i : Int in 0 until mapListVoList.size) {
            val mapListVo : MapListVo = mapListVoList[i]

            mapListVoes.add(mapListVo)

            val latLng1: PointD = PointD(mapListVo.p1Lat, mapListVo.p1Lon)
            val latLng2: PointD = PointD(mapListVo.p2Lat, mapListVo.p2Lon)
            val latLng3: PointD = PointD(mapListVo.p3Lat, mapListVo.p3Lon)
            val latLng4: PointD = PointD(mapListVo.p4Lat, mapListVo.p4Lon)

            val p1: Point = mConversion!!.geoPointToPixel(latLng1)
            val p3: Point = mConversion!!.geoPointToPixel(latLng3)

            // priority is the map's index in the nested-filtered list.
            val mapPointVo : MapPointVo = createMapPointVo(mapListVo, p1, p3, i)

            mapPointVo.isMapPointData = false

            val illustMap : String? = mapListVo.illustMap
            mapPointVo.isIllustMap = (!TextUtils.isEmpty(illustMap))

            pointVoes.add(mapPointVo)

            val p1LL: Point = mConversion!!.geoPointToPixel(latLng1)
            val p2LL: Point = mConversion!!.geoPointToPixel(latLng2)
            val p31LL: Point = mConversion!!.geoPointToPixel(latLng3)
            val p4LL: Point = mConversion!!.geoPointToPixel(latLng4)

            mapRectVoes.add(createMapRectVo(mapListVo, p1LL, p2LL, p31LL, p4LL))
        }

        if (mSpotDb != null) {
            // Database points are added after the map outlines, and the current outline count is
            // passed in. Points are dropped if they belong to the active map, sit exactly on its
            // center, or have a larger scale than it.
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

                if (vo.getCenterPointOfKoban() == null) {

                    val centerPoint: Point = mConversion!!.geoPointToPixel(PointD(vo.latitude, vo.longitude))
                    vo.setCenterPointOfKoban(centerPoint)
                }

                vo.isMapPointData = true

                pointVoes.add(vo)
            }

            // The view lists are replaced only when mSpotDb exists. Otherwise the outlines
            // computed above are discarded.
            getBinding().tileMapView.setMapRectList(mapRectVoes)
            getBinding().tileMapView.setMapPointList(pointVoes)
        }
    }

    /**
     * 現在表示中にない地図のうち, 現在表示中の地図上に含まれる地図情報のリストを取り出す.
     */
    private fun getIncludedMapList() : MutableList<MapListVo> {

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
     * Returns the distance in kilometres with two decimals, e.g. 1234.5 m gives "1.23".
     * String.format uses the default locale, so the decimal separator can be a comma.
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

        val distance: String =
            String.format("%.2f", currentLocation.distanceTo(spotLocation) / 1000.0)

        return distance
    }

    /**
     * Keeps only the outermost maps: any map whose four corners all lie inside another included
     * map is removed. The outer loop walks a copy, so removing through the iterator of the
     * argument does not disturb it. The argument itself is modified and returned.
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

        val imageP1LL : PointD = PointD(mapListVo.p1Lon, mapListVo.p1Lat)
        val imageP2LL : PointD = PointD(mapListVo.p2Lon, mapListVo.p2Lat)
        val imageP3LL : PointD = PointD(mapListVo.p3Lon, mapListVo.p3Lat)
        val imageP4LL : PointD = PointD(mapListVo.p4Lon, mapListVo.p4Lat)
        val bCLL : PointD = PointD(mapListVo.getbCLat(), mapListVo.getbCLon())
        val conversion : Conversion = Conversion(imageP1LL, imageP2LL, imageP3LL, imageP4LL, bCLL, mapListVo.width, mapListVo.height, true)
        val point: Point = conversion.geoPointToPixel(targetLL)
        // The bounds are inclusive, so a point that converts to exactly x == width or y == height
        // still counts as inside.
        return (point.x >= 0) && (point.y >= 0) && (point.x <= mapListVo.width) && (point.y <= mapListVo.height)
    }

    /**
     * 指定座標が地図上に含まれるかどうかを判定する.
     * @param latLng 判定対象点の座標.
     * @return 判定対象点が地図上に含まれる場合はtrue, 他
     */
    private fun isInMap(latLng: PointD): Boolean {
        return isInMap(mActiveMapListVo!!, latLng)
    }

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

            // Without a conversion nothing is added, but both view lists are still replaced, so
            // empty lists clear any earlier outlines.
            if (mConversion != null) {

                val p1: Point = mConversion!!.geoPointToPixel(latLng1)
                val p3: Point = mConversion!!.geoPointToPixel(latLng3)
                pointVoes.add(createMapPointVo(mapListVo, p1, p3, i))

                val p1LL: Point = mConversion!!.geoPointToPixel(latLng1)
                val p2LL: Point = mConversion!!.geoPointToPixel(latLng2)
                val p31LL: Point = mConversion!!.geoPointToPixel(latLng3)
                val p4LL: Point = mConversion!!.geoPointToPixel(latLng4)
                mapRectVoes.add(createMapRectVo(mapListVo, p1LL, p2LL, p31LL, p4LL))
            }
        }

        getBinding().tileMapView.setMapRectList(mapRectVoes)
        getBinding().tileMapView.setMapPointList(pointVoes)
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
        mapRectVo.rectColorType = getRectColorType(mapListVo.scale)
        return mapRectVo
    }

    /**
     * Integer division truncates, e.g. (1,3) and (4,8) give (2,5).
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

        // A null or empty tap list is ignored. A single marker switches straight to its map and
        // puts its name in the header.
        if (list == null || list.size == 0) {

            return
        }

        if (list.size == 1) {
            switchCheckToFrom()
            changeMapForMapNo(list[0])
            getBinding().headerView.getTxtName().text = list[0].name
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
        for (i in 0 until listSpot.size) {
            if (spotId == listSpot[i].mgdCode) {
                getBinding().tileMapView.moveToPoint(
                    mConversion!!.geoPointToPixel(
                        PointD(
                            listSpot[i].latitude,
                            listSpot[i].longitude
                        )
                    )
                )
                getBinding().viewPager.currentItem = i
                break
            }
        }
    }

    /**
     * Any user pan ends follow mode, so location updates stop recentring the map.
     */
    override fun onMove(offsetX: Float, offsetY: Float, scale: Float) {

        setFollowMode(false)
    }

    override fun onChangeFullScreenMode() {

        // Full-screen toggling is disabled while a spot is selected (spotId is not 0) or in
        // full-map mode. The header and pager are always shown or hidden together.
        if (spotId != 0) return
        if (!isFullMaps) {
            if (getBinding().headerSearch.visibility == View.VISIBLE) {

                getBinding().headerSearch.visibility = View.GONE
                getBinding().viewPager.visibility = View.GONE
            } else {

                getBinding().headerSearch.visibility = View.VISIBLE
                getBinding().viewPager.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Zooming ends follow mode, the same as panning.
     */
    override fun onZoom(offsetX: Float, offsetY: Float, scale: Float) {

        this.setFollowMode(false)
    }
}
