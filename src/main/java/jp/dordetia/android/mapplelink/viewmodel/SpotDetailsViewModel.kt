/*
 * Loads spot details and tracks whether the spot is a favorite, publishing both through LiveData
 * for the screen. A spot comes either straight from the remote repository or from a local SQLite
 * record merged with remote data. Favorites are added and removed through the favorite repository.
 * Each call does its work on the io scheduler and writes LiveData on the main thread. Every
 * subscription goes into one CompositeDisposable, which clear() disposes.
 */
package jp.dordetia.android.mapplelink.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.SpotDetailsModel
import jp.dordetia.android.mapplelink.activity.winker_map.GuideStatus
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.data.DeleteFavouriteRequest
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.repo.FavoriteRepository
import jp.dordetia.android.mapplelink.repo.SpotRepository

class SpotDetailsViewModel : ViewModel() {

    /**
     * Carries a stream that signals the caller; unFavorite emits Unit on it once the delete
     * succeeds.
     */
    data class Output(val triggerDetleteFav: Observable<Unit>)

    private val spotRepository = SpotRepository()
    private val favoriteRepository = FavoriteRepository()

    private val _spotDetails = MutableLiveData<SpotDetailsModel>()
    private val _favoriteState = MutableLiveData<FavoriteState>()

    val spotDetails: LiveData<SpotDetailsModel> get() = _spotDetails
    val favoriteState: LiveData<FavoriteState> get() = _favoriteState

    /**
     * Once this is disposed, RxJava disposes any subscription added to it afterwards straight
     * away, so fetch or favorite calls made after clear() never deliver.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * notify is true only after a user-driven add or remove succeeds, and false for loaded or
     * rolled-back state. memberFavoriteId must be kept because unFavorite needs it to delete.
     */
    data class FavoriteState(
        val isFavorite: Boolean,
        val notify: Boolean,
        val memberFavoriteId: String? = null
    )


    fun transform(): Output {
        val triggerDeleteFavorite = BehaviorSubject.create<Unit>()
        return Output(triggerDeleteFavorite)
    }

    /**
     * This overload leaves memberFavoriteId null, so a later unFavorite has no id from this state.
     */
    fun setFavorite(isFavorite: Boolean, notify: Boolean) {
        _favoriteState.value = FavoriteState(isFavorite, notify)
    }

    fun setFavorite(isFavorite: Boolean, notify: Boolean, memberFavoriteId: String) {
        _favoriteState.value = FavoriteState(isFavorite, notify, memberFavoriteId)
    }

    fun fetchSpotDetail(mgCd: String, memberId: String) {
        spotRepository.fetchSpotDetail(mgCd, memberId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The favorite flag comes from the fetched model with notify false, because
                    // loading is not a user action. On error only a log is written and both
                    // LiveData keep their previous values.
                    _spotDetails.value = it
                    _favoriteState.value = FavoriteState(it!!.isFavorite, notify = false)
                },
                { error -> Log.e("fetchSpotDetail", error.message ?: "") }
            ).addTo(compositeDisposable)
    }

    fun fetchSpotDetailForSqlite(
        spotDb: SpotDb,
        mSpotId: Int,
        isFavorite: Boolean,
        mgCd: String,
        memberId: String
    ) {
        // concat subscribes to the database read first and starts the remote fetch only after that
        // read completes. If either source fails, toList never emits and only the error is logged.
        Observable.concat(
            Observable.just(mSpotId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { Observable.just(spotDb.getSpotData(it, GuideStatus.getInstance().isSupportedDynamicCategory)) },
            spotRepository.fetchSpotDetail(mgCd, memberId)
                .toObservable()
        )
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // toList emits once, after both the database read and the remote fetch
                    // complete, so both results are here together. concat keeps their order: the
                    // SpotVo at index 0 and the SpotDetailsModel at index 1.
                    val spotVo: SpotVo = it[0] as SpotVo
                    val spotModel: SpotDetailsModel = it[1] as SpotDetailsModel

                    // The mapped model starts from the local record, but its picture URLs are then
                    // replaced by the remote ones.
                    val oSpotData = convertSpotVoToSpotModel(spotVo)
                    oSpotData.picUrl1 = spotModel.picUrl1
                    oSpotData.picUrl2 = spotModel.picUrl2
                    oSpotData.picUrl3 = spotModel.picUrl3
                    oSpotData.picUrl4 = spotModel.picUrl4

                    // Only records whose source is "ガイド" get a built spotUrl. An oversea value of
                    // 1 selects the global POI path, and any other value, such as 0, gives the
                    // domestic spot path; for example, a domestic record produces
                    // /spot/<mgdCode>/.
                    if ("ガイド" == oSpotData.source) {
                        oSpotData.spotUrl = if (spotModel.oversea != 1) {
                            "https://www.mapple.net/spot/${spotVo.mgdCode}/"
                        } else {
                            "https://www.mapple.net/global/POI/${spotVo.mgdCode}/"
                        }
                    }

                    // The clip and tabinote flags also come from the remote model, since the local
                    // record has no source for them.
                    oSpotData.clipId = spotModel.clipId
                    oSpotData.clipRegisteredFlg = spotModel.clipRegisteredFlg
                    oSpotData.tabinoteRegisteredFlg = spotModel.tabinoteRegisteredFlg

                    _spotDetails.value = oSpotData
                    // The favorite flag here is the caller's argument, not the value from the
                    // remote model or the SQLite record.
                    _favoriteState.value = FavoriteState(isFavorite, notify = false)
                },
                { error -> Log.e("fetchSpotDetailError", error.message ?: "") }
            ).addTo(compositeDisposable)
    }


    fun favorite(dataManager: DataManager, mgCd: String) {
        val triggerFavorite = BehaviorSubject.create<String>()
        favoriteRepository.createMemberFavorite(
            dataManager.accessToken,
            CreateFavoriteRequest(memberId = dataManager.memberId, memberFavType = "spot", mgCd = mgCd)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                _favoriteState.value = FavoriteState(true, notify = true, response?.id?.toString())
                triggerFavorite.onNext(response?.id.toString())
            }, { error ->
                Log.e("createMemberFavorite", error.message ?: "")
                // On failure the state falls back to not favorite with notify false and no id.
                _favoriteState.value = FavoriteState(false, notify = false)
            }).addTo(compositeDisposable)
    }


    /**
     * The Output is returned at once, before the delete finishes. Because it is a BehaviorSubject,
     * a subscriber that attaches after success still receives the Unit.
     */
    fun unFavorite(dataManager: DataManager, memberFavoriteId: String): Output {
        val triggerUnFavorite = BehaviorSubject.create<Unit>()
        favoriteRepository.deleteMemberFavorite(
            dataManager.accessToken,
            DeleteFavouriteRequest(arrayOf(memberFavoriteId))
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The id is dropped on success, so the state now carries a null memberFavoriteId.
                _favoriteState.value = FavoriteState(false, notify = true)
                triggerUnFavorite.onNext(Unit)
            }, { error ->
                Log.e("createMemberFavorite", error.message ?: "")
                // On failure the state goes back to favorite with the same memberFavoriteId, because
                // the delete did not happen.
                _favoriteState.value = FavoriteState(true, notify = false, memberFavoriteId)
            }).addTo(compositeDisposable)

        return Output(triggerUnFavorite)
    }


    // Clear disposables to prevent memory leaks
    fun clear() {
        // This is dispose rather than clear, so the composite cannot be reused for later calls.
        compositeDisposable.dispose()
    }

    /**
     * Builds a SpotDetailsModel from a database record. Picture URLs are copied from the current
     * _spotDetails if one exists and stay at their defaults on a first load. Fields with no local
     * counterpart, such as name, parking remarks and the second phone number, are set empty.
     */
    private fun convertSpotVoToSpotModel(spotVo: SpotVo): SpotDetailsModel {
        val spotModel = SpotDetailsModel()
        _spotDetails.value?.apply {
            spotModel.picUrl1 = picUrl1
            spotModel.picUrl2 = picUrl2
            spotModel.picUrl3 = picUrl3
            spotModel.picUrl4 = picUrl4
        }
        spotModel.apply {
            // ID
            id = spotVo.mgdCode

            // CARD_INFORMATION
            cardInformation = spotVo.credit

            // CLOSE_INFORMATION
            closeInformation = spotVo.holiday

            // CLOSE_REM
            closeRem = spotVo.holidayNote

            // GENRE_FILTER_CODE
            genreFilterCode = spotVo.genre.toString()

            // GUN_NAME
            gunName = spotVo.city

            // isFavorite
            isFavorite = spotVo.isFavorite

            // KEN_NAME
            kenName = spotVo.pref

            // KIJI
            kiji = spotVo.text

            // LAT
            lat = spotVo.latitude.toString()

            // LON
            lon = spotVo.longitude.toString()

            // NAME
            name = ArrayList()

            // OAZA_NME
            setOazaNme(spotVo.address)

            // OPEND
            opend = spotVo.length

            // OPENH
            openh = spotVo.time

            // PARK_DAISU
            parkDaisu = spotVo.parkingNumber

            // PARK_INFORMATION
            parkInformation = spotVo.parking

            // PARK_REM
            parkRem = ""

            // PARK_RYOKIN
            parkRyokin = spotVo.parkingPrice

            // PRICE_INFORMATION
            priceInformation = spotVo.price

            // PRICE_REM
            priceRem = spotVo.priceNote

            // SPOT_NAME
            spotName = spotVo.name

            // SPOT_NAME_YOMI
            spotNameYomi = spotVo.kana

            // TEL1
            tel1 = spotVo.tel

            // TEL1_REM
            tel1Rem = spotVo.telNote

            // TEL2
            tel2 = ""

            // TEL2_REM
            tel2Rem = ""

            // TRAFFIC
            traffic = spotVo.access

            // member favorite
            memberFavoriteId = spotVo.memberFavoriteId.toString()
            // Carries the record's source through, because fetchSpotDetailForSqlite checks it to
            // decide whether to build a spotUrl.
            source = spotVo.source
        }

        return spotModel
    }
}
