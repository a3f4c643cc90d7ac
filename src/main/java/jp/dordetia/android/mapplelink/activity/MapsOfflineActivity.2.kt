package jp.dordetia.android.mapplelink.activity

import android.graphics.PointF
import android.hardware.SensorEventListener
import android.location.LocationListener
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.altetra.cxensesdk.model.CustomParameter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import java.util.Calendar
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.Conversion
import jp.dordetia.android.mapplelink.activity.winker_map.MapsOfflineViewModel
import jp.dordetia.android.mapplelink.activity.winker_map.PointD
import jp.dordetia.android.mapplelink.activity.winker_map.SwitchMapListener
import jp.dordetia.android.mapplelink.activity.winker_map.listener.OnTileMapViewListener
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.BookmarkVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseActivity
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipPagerAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteAddFragment
import jp.dordetia.android.mapplelink.tripnote.TripnoteUtil
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.eventLogger
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Shows a book's spots on either the offline tile map or a Google Map. listSpot holds the current
 * results, and clipList is rebuilt from it so the pager pages line up with the spots.
 */
class MapsOfflineActivity : BaseActivity(), OnMapReadyCallback, SensorEventListener,
    ViewTreeObserver.OnGlobalLayoutListener, Runnable,
    OnTileMapViewListener, Navigator, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener,
    GoogleMap.OnMarkerClickListener, LoginDialog.CallbackLogin, LocationListener, SwitchMapListener {

    companion object

    private lateinit var viewModel: MapsOfflineViewModel

    var deleteDialog: MappleDialog? = null

    var targetClip: TripnoteClipModel? = null

    private var eventClip: TripnoteClipModel? = null

    private var isMapsOffline = false

    private var bookEntity: BookEntity? = null
    private var currentBundle: Bundle? = null
    private lateinit var googleMap: GoogleMap
    private var mPublishId = ""
    private var mSpotDb: SpotDb? = null
    private val clipList = mutableListOf<TripnoteClipModel>()
    private val allClipList = mutableListOf<TripnoteClipModel>()
    private var adapter: TripnoteClipPagerAdapter? = null
    private var listFavorite = mutableListOf<FavoriteItem>()

    private var newBookmark: BookmarkVo? = null
    private var genreCode: Int = -1 //ジャンルごと表示用のジャンルコード
    private var listSpot = mutableListOf<SpotVo>()
    private var mIsSupportedDynamicCategory = false
    private var mConversion: Conversion? = null

    /**
     * Reads binding, googleMap, tripnoteViewModel and viewModel, so it must run after those are
     * set up.
     */
    private fun initData() {
        val input = MapsOfflineViewModel.Input(triggerFavorite, triggerGetList)
        val output = viewModel.transform(input)

        // Requests the favourite list at start-up; the list arrives through
        // triggerGetListFavorite.
        triggerGetList.onNext(Unit)
        val db = LocalDb(this)
        // Searches around the current view centre. listSpot is cleared first so new results
        // replace earlier ones instead of adding to them.
        output.triggerSearchByHere.subscribe { _ ->
            listSpot.clear()
            //タイルマップ
            if (isMapsOffline) {
                val pt = binding.tileMapView.displayCenterPos

                // The display centre is in tile-map local pixels and must be converted before
                // querying. ll.x and ll.y go in the same argument positions as latitude and
                // longitude in the Google Map branch.
                val ll = mConversion!!.convertLocalToGlobal2(PointF(pt!!.x.toFloat(), pt.y.toFloat()))

                //タイルマップの表示をクリア
                hideTileMapViewSpot()
                // A local copy lets the null check smart-cast the mutable property.
                var mSpotDb = this.mSpotDb
                if (mSpotDb != null) {
                    val spotList = mSpotDb.getSpotList(ll.x, ll.y, this.genreCode, this.mIsSupportedDynamicCategory) // タイルマップ用

                    this.listSpot.take(50)

                    // Only spots whose position falls inside the visible map are kept.
                    this.listSpot.addAll(spotList!!.filter { isInMap(PointD(it.latitude, it.longitude)) })

                    showTileMapViewSpot()

                    // Rebuilt from listSpot and allClipList so each pager page matches the spot at
                    // the same index.
                    clipList.clear()
                    clipList.addAll(
                        TripnoteClipModel.convertFromSpotVoList(applicationContext, listSpot, mPublishId, allClipList)
                    )
                    adapter?.notifyDataSetChanged()
                }

                // The map switch button is enabled only after a tile-map search and disabled after
                // a Google Map search.
                binding.buttonSwitchMaps.isEnabled = true
            } else {
                val profection = googleMap.projection.visibleRegion.latLngBounds.center
                mSpotDb?.let {
                    this.listSpot.addAll(it.getSpotList(profection.latitude, profection.longitude))
                    this.listSpot.take(50)

                    this.clipList.clear()
                    this.clipList.addAll(
                        TripnoteClipModel.convertFromSpotVoList(applicationContext, listSpot, mPublishId, allClipList)
                    )
                    adapter?.notifyDataSetChanged()
                    // Markers are redrawn only when there are results; an empty search leaves the
                    // map as it was.
                    if(this.listSpot.size>0) {
                        updateDataMap(false)
                    }
                }

                binding.buttonSwitchMaps.isEnabled = false
            }
            updateFavorite()
        }

        output.triggerSearchByName.subscribe { keyword ->
            mSpotDb?.let {
                val list = it.getSearchSpotListFromKeyword(keyword)
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                    InputMethodManager.SHOW_FORCED, 0)
                listSpot.clear()
                listSpot.addAll(list)
                // The tile map's points and rects are cleared before redrawing so hits from the
                // previous search do not remain.
                if(isMapsOffline){
                    binding.tileMapView.clearMapPointList()
                    binding.tileMapView.clearMapRectList()
                    hideTileMapViewSpot()
                    showTileMapViewSpot()
                }
                if (listSpot.size > 0) {
                    if (isMapsOffline) {
                        // The first hit is selected and centred. geoPointToPixel turns its
                        // latitude/longitude into tile-map pixels for moveToPoint.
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
                    // Returns to the first page so the pager matches the spot that was just
                    // centred.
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
            // isFavorite is the state to apply: true adds a bookmark, false deletes the one stored
            // for this spot and book.
            if (spot.isFavorite) {
                //登録
                val bookmark = BookmarkVo().apply {
                    // seq and spotId both take mgdCode. Deletion looks up mgdCode together with
                    // mPublishId, so bookmarks are kept per book.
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

                // appInflowSource falls back to "screen_transition" when the intent has no such
                // extra.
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

        output.triggerGetListFavorite.subscribe { list ->
            listFavorite.clear()
            // The favourite list is replaced, not merged, before the favourite marks are
            // refreshed.
            listFavorite.addAll(list)
            updateFavorite(true)
        }.addToDisposable()


        output.triggerError.subscribe { e ->
            e.printStackTrace()
        }.addToDisposable()


        // クリップがあれば保持する
        tripnoteViewModel!!.tripnoteClipListLiveData.observe(this) { clipList ->
            clipList?.let { list ->
                allClipList.clear()
                // allClipList is the master list of registered clips; the page list is rebuilt
                // from it on every change.
                allClipList.addAll(list)

                this@MapsOfflineActivity.clipList.clear()
                this@MapsOfflineActivity.clipList.addAll(
                    TripnoteClipModel.convertFromSpotVoList(applicationContext, listSpot, mPublishId, allClipList)
                )
                adapter?.notifyDataSetChanged()
            }
        }

        tripnoteViewModel!!.isCountNoticeLiveData.observe(this) {
            it?.let { countNotice ->
                val spannable = TripnoteUtil.buildMessageOnDeleteClipDialog(applicationContext, countNotice)
                // A dialog is built only while none exists, so repeated notices do not stack
                // dialogs. Dismissing resets deleteDialog to null so the next notice can show one.
                if (deleteDialog == null) {
                    deleteDialog = MappleDialog()
                        .setTitle(getString(R.string.tripnote_clip_dialog_delete_title))
                        .setMessage(spannable)
                        .setActionTwo(R.string.cancel, R.color.textColorBlue, object : MappleDialog.OnClickListener {
                            override fun onClick() {
                                // Clearing targetClip on cancel makes any later update result be
                                // ignored.
                                targetClip = null
                            }
                        })
                        .setActionOne(R.string.btn_delete, R.color.textRed, object : MappleDialog.OnClickListener {
                            override fun onClick() {
                                // 紐づくノートごとクリップを削除する
                                tripnoteViewModel!!.deleteTripnoteClip(targetClip, countNotice)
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

        tripnoteViewModel!!.isUpdateNoticeClipLiveData.observe(this) { result ->
            result?.let { clipId ->
                if (targetClip == null) return@let

                // Only a positive clipId counts as success. Zero or below changes nothing, but
                // targetClip is still cleared at the end.
                if (clipId > 0) {
                    // クリップの追加・削除が成功したらお気に入りも変更する
                    val targetSpot = listSpot.firstOrNull { it.mgdCode == targetClip?.data?.mgCd?.toIntOrNull() }
                    // currentBundle is created on first use and carries the clip result keys.
                    if (currentBundle == null) {
                        currentBundle = Bundle()
                    }
                    currentBundle?.putString("result_mg_cd", targetClip?.data?.mgCd)
                    // A clip that is already registered means this result is a removal. Otherwise
                    // it is an addition.
                    if (targetClip?.clipRegisteredFlg == true) {
                        // マスターのリストも実際のリストも削除する
                        targetClip?.deleted()
                        targetClip?.data?.clipId = null
                        targetClip?.clipRegisteredFlg = false
                        targetClip?.data?.anyTabinoteRegisteredFlg = false

                        // Removes the clip from the master list by mgCd so rebuilt pages no longer
                        // show it as clipped.
                        val delTarget = allClipList.firstOrNull { it.data.mgCd == targetClip?.data?.mgCd }
                        delTarget?.let { allClipList.remove(it) }
                        adapter?.notifyDataSetChanged()

                        // The bookmark is deleted only when the spot is in the current results. An
                        // unparsable mgCd falls back to 0.
                        targetSpot?.let { spot ->
                            db.deleteBookmark(targetClip?.data?.mgCd?.toIntOrNull() ?: 0, mPublishId)
                        }

                        // result_add_clip and result_del_clip are kept mutually exclusive; setting
                        // one removes the other.
                        currentBundle?.remove("result_add_clip")
                        currentBundle?.putInt("result_del_clip", clipId)
                        currentBundle?.putBoolean("result_any_tabinote_registered_flg", false)

                        // 紐づくクリップ無しのイベント送信
                        if (targetClip?.noteList?.isNotEmpty() == true) {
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

                        // The notes are cleared only after the events above have read them.
                        targetClip?.noteList?.clear()
                    } else {
                        // クリップの追加
                        // マスターのリストも実際のリストも追加する
                        targetClip?.data?.clipId = clipId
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
                            // Adding a clip also bookmarks the spot, but only when the spot is in
                            // the current results.
                            db.addBookmark(newBookmark)
                        }

                        currentBundle?.remove("result_del_clip")
                        currentBundle?.putInt("result_add_clip", clipId)
                        currentBundle?.remove("result_any_tabinote_registered_flg")

                        // ノートがあればノート追加画面に飛ぶ
                        val noteCount = tripnoteViewModel!!.tripnoteNoteListLiveData.value
                        // noteCount holds the note list, not a number. If any notes exist, the
                        // note add screen opens and finishes the registration there.
                        if (noteCount != null && noteCount.isNotEmpty()) {
                            val noteAddFragmentBundle = Bundle()
                            noteAddFragmentBundle.putString("caller", "MapsOfflineActivity")
                            noteAddFragmentBundle.putInt("clip_id", clipId)
                            noteAddFragmentBundle.putString("mg_cd", targetClip?.data?.mgCd)
                            noteAddFragmentBundle.putString("isbn_edition", mPublishId)
                            noteAddFragmentBundle.putString("inflow_source", "書籍内map")

                            val noteAddFragment = TripnoteNoteAddFragment.newInstance(noteAddFragmentBundle)
                            Navigation.openFragmentWithBackStack(
                                supportFragmentManager, noteAddFragment, R.id.bottom_container, noteAddFragment.javaClass.simpleName
                            )
                            // The clip is kept in eventClip because targetClip is reset once this
                            // result has been handled.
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
                // Each result is handled once: targetClip is cleared whether or not the update
                // succeeded.
                targetClip = null
            }
        }
    }

}
