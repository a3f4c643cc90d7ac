package jp.dordetia.android.mapplelink.activity

import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PointF
import android.hardware.SensorEventListener
import android.location.LocationListener
import android.view.View
import android.view.ViewTreeObserver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.Conversion
import jp.dordetia.android.mapplelink.activity.winker_map.MapUtil
import jp.dordetia.android.mapplelink.activity.winker_map.PointD
import jp.dordetia.android.mapplelink.activity.winker_map.SwitchMapListener
import jp.dordetia.android.mapplelink.activity.winker_map.Util
import jp.dordetia.android.mapplelink.activity.winker_map.listener.OnTileMapViewListener
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseActivity
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.login.LoginDialog

class MapsOfflineActivity : BaseActivity(), OnMapReadyCallback,
    SensorEventListener, ViewTreeObserver.OnGlobalLayoutListener, Runnable, OnTileMapViewListener,
    Navigator, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener , GoogleMap.OnMarkerClickListener,
    LoginDialog.CallbackLogin, LocationListener, SwitchMapListener {

    private var spotId = 0
    /**
     * (-1, -1) marks an unknown device position; see the sign check in changeMap.
     */
    private var currentMyLocation = LatLng(-1.0, -1.0)
    private var spotLocation = LatLng(0.0, 0.0)
    private var genreCode = -1
    private var listSpot: MutableList<SpotVo> = mutableListOf()
    private var mSpotStartLL
            = PointD(0.0, 0.0)


    private var isMapsOffline: Boolean = false


    private var mSpotDb: SpotDb? = null
    private var mWorkingDir: String? = null
    private var mMapList: List<MapListVo>? = null
    private var mActiveMapListVo: MapListVo? = null
    private var currentMapVo: MapListVo? = null

    private var mThread: Thread? = null


    private var mConversion: Conversion? = null


    private var mMapViewWidth = 0
    private var mMapViewHeight = 0


    /**
     * The map counts as switching until the first changeMap call completes.
     */
    private var mIsChangingMap = true


    private var mRestore = false
    private var bookLocation: LatLng? = null

    private var checkSpotInMap = false


    private var mIsSupportedDynamicCategory : Boolean = false

    private var checkToFrom = 0


    private fun initMap() {
        if (mSpotDb != null) {
            val data: MutableList<SpotVo> = if (spotId != 0) {
                val spotList =  mutableListOf(mSpotDb!!.getSpotData(spotId, spotLocation.latitude, spotLocation.longitude, true))
                spotList
            } else {
                mSpotDb!!.getSpotList(35.301656330602, 139.12616342713)!!
            }

            listSpot = data
            data.take(50)

            mMapList = mSpotDb!!.getMapList()

            // Tile mode needs at least two map entries; with fewer, the Google Maps fragment is
            // shown instead and the method returns before any map is chosen or the worker thread
            // starts.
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

            // With no spots, this returns before the tile view is made visible and before the
            // worker thread starts.
            if(listSpot.size == 0) return

            // The baseline is the first entry's sort even if the point lies outside it; then the
            // largest sort among maps containing the point wins. With sorts 1, 2, 3 and the point
            // inside 1 and 3, map 3 is chosen. A result of 0 leaves the map unchanged.
            if(checkToFrom == 1 && listSpot.size == 1) {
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
                // With no booking, or a booking inside any map, sort 1 is opened. A booking
                // outside every map opens the largest map for that point and then moves to the
                // present position.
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
            // chosen and the tile view is visible.
            mThread = Thread(this)
            mThread!!.start()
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
     * The lock is the activity instance. mIsChangingMap stays true for the whole body, so readers
     * of the flag see the switch as in progress until the end.
     */
    @Synchronized
    private fun changeMap(sortNo: Int, initialLL: PointD?) {
        // マップ切替中フラグをON
        mIsChangingMap = true
        // 戻ったフラグ
        mRestore = true

        if (!mMapList.isNullOrEmpty()) {
            val mListSize: Int = mMapList!!.size
            for (i in 0 until mListSize) {
                // Only the first entry whose sort matches is applied, because of the break below.
                // If none matches, only the present position, follow mode and favourite refresh
                // run.
                if (sortNo != mMapList!![i].sort) continue
                mActiveMapListVo = mMapList!![i]
                currentMapVo = mMapList!![i]
                if (mActiveMapListVo != null) {
                    // The base centre is built latitude first, while the corner points are passed
                    // longitude first. Keep each order as it is.
                    val bcPoint = PointD(mActiveMapListVo!!.getbCLat(), mActiveMapListVo!!.getbCLon())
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
                    binding.compassView.setBaseAngle(mConversion!!.angle)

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
                    // inJustDecodeBounds reads only the image dimensions without allocating the
                    // bitmap, so no pixel data is loaded here.
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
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
                    if (checkToFrom == 0) {
                        // In offline mode the spot search starts from the geographic point under
                        // the display centre. Otherwise the previous mSpotStartLL is reused.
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
                                // Only spots inside the active map are kept here. In the other
                                // branch the whole query result is kept.
                                listSpot.addAll(spotList!!.filter { isInMap(mActiveMapListVo!!, PointD(it.latitude, it.longitude)) })
                                listSpot.take(50)
                            } else {
                                listSpot.addAll(spotList!!)
                                listSpot.take(50)
                            }
                        }

                    }

                    // Markers from the previous map are hidden before the new list is shown.
                    hideTileMapViewSpot()
                    showTileMapViewSpot()

                    val point: Point = if (initialLL != null) {
                        mConversion!!.geoPointToPixel(initialLL)
                    } else {
                        // A zero in either base-centre coordinate is taken as unset, so the image
                        // centre is used instead. A 2000 x 1500 map starts at (1000, 750).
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
                    // This turns the target pixel into a view offset that places it at the view
                    // centre. For a pixel x of 1000 in a 1080-wide view, the offset is -1000 plus
                    // the scaled value of 540.
                    point.x = -point.x + MapUtil.getMapScaleValue(
                        mMapViewWidth / 2,
                        binding.tileMapView.scale
                    )
                    point.y = -point.y + MapUtil.getMapScaleValue(
                        mMapViewHeight / 2,
                        binding.tileMapView.scale
                    )
                    binding.tileMapView.setOffsetWithAnimationStop(point)

                    // A booking location inside this map takes priority over centring on a spot.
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

                                // The spot is matched on mgdCode and must also lie in this map.
                                // When there is no match, the first spot is selected.
                                for (j in listSpot.indices) {
                                    if (listSpot[j].mgdCode == spotId && isInMap(PointD(listSpot[j].latitude, listSpot[j].longitude))) {
                                        binding.viewPager.currentItem = j
                                        binding.tileMapView.moveToPoint(mConversion!!.geoPointToPixel(PointD(listSpot[j].latitude, listSpot[j].longitude)))
                                        checkSpotInMap = true
                                        break
                                    }
                                }
                                // The flag is reset so the next map switch starts from false.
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
        // Every map switch ends with follow mode turned off.
        setFollowMode(false)
        updateFavorite()
    }


}
