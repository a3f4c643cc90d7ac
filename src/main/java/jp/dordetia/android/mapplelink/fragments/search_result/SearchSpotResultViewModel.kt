/*
 * Loads spot search results the same way as article search, but turns each list into SpotModel
 * objects before the fragment gets it. Results reach the fragment through a BehaviorSubject that
 * replays the latest list. Adding a favorite sends the whole SpotModel and stores the returned id
 * on it. Deleting a favorite uses that stored id, then clears it. Both paths change the model
 * first and then ask the adapter to redraw it. A 401 error clears the stored session.
 */
package jp.dordetia.android.mapplelink.fragments.search_result

import com.androidnetworking.error.ANError

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.FavouriteRequest
import jp.dordetia.android.mapplelink.data.SearchSpotResult
import jp.dordetia.android.mapplelink.data.SearchSpotResultRequest
import jp.dordetia.android.mapplelink.data.model.SpotModel
import jp.dordetia.android.mapplelink.fragments.search_result.adapter.SearchSpotResultAdapter
import jp.dordetia.android.mapplelink.utils.CrashlyticsUtils
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class SearchSpotResultViewModel : BaseViewModel() {
    data class Output(
        val spotResultListSubject: BehaviorSubject<List<SearchSpotResult>>,
    )
    /**
     * Holds the latest result list for the life of the view model.
     */
    private val spotResultListSubject = BehaviorSubject.create<List<SearchSpotResult>>()
    private var spotResultListDisposable: Disposable? = null

    fun getSpotResultList(
        spotResultRequest: SearchSpotResultRequest,
        fragment: SearchSpotResultFragment,
    ) : Output {
        val observable = dataManager.getListSpotResult(spotResultRequest).trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // A null response or missing data leaves the previous list and count in place. Errors are
        // only logged.
        addToDisposable(observable.subscribe(
            {
                if(it != null) {
                    it.data?.let { data ->
                        spotResultListSubject.onNext(data)
                        fragment.displayCount(data.size)
                    }
                }
            },
            {
                printLog(it.message)
            }
        ))
        // Disposing the old forwarder keeps a single subscription to the subject. Because the
        // subject replays, a repeat call sets the fragment's list from the old results before the
        // new request returns.
        spotResultListDisposable?.dispose()
        // The emitted List is cast to ArrayList because changeModel takes that type.
        val listDisposable = spotResultListSubject
            .subscribe({ spotList ->
                    fragment.setSpotResultList(changeModel(spotList as ArrayList<SearchSpotResult>))
            }
            )
        spotResultListDisposable = listDisposable
        addToDisposable(listDisposable)
        return Output(spotResultListSubject)
    }

    /**
     * Builds one new SpotModel per result, in the same order. An empty input gives an empty list.
     */
    fun changeModel(data: ArrayList<SearchSpotResult>): ArrayList<SpotModel> {
        val list = arrayListOf<SpotModel>()
        data.forEach { spot ->
            val nameList = ArrayList<String>()
            // names is stored as a one-item list holding its string form. If names is null, that
            // item is the text "null".
            nameList.add(spot.names.toString())
            list.add(
                SpotModel().apply {
                    // favoriteId is converted with toString, so a null id becomes the text "null".
                    favoriteId = spot.favoriteId.toString()
                    genreFilterCode = spot.genreFilterCode
                    guid = spot.guid
                    image = spot.image
                    kiji = spot.kiji
                    lat = spot.lat
                    longitude = spot.longitude
                    // This is parsed from the value's string form. Text that is not a whole number
                    // makes toLong throw NumberFormatException inside the subscriber.
                    mgCDId =  spot.mgCDId.toString().toLong()
                    names = nameList
                    poiName = spot.poiName
                    isFavorite = spot.isFavorite
                    clipId = spot.clipId
                    clipRegisteredFlg = spot.clipRegisteredFlg
                    tabinoteRegisteredFlg = spot.tabinoteRegisteredFlg
                }
            )
        }
        return list
    }

    fun updateFavoriteSpot(spotModel: SpotModel, adapter: SearchSpotResultAdapter) {
        val favoriteRequest = FavouriteRequest(spotModel, dataManager.memberId)

        val obs = dataManager.updateFavourite(favoriteRequest)
            .subscribeOn(io)
            .observeOn(AndroidSchedulers.mainThread())

        addToDisposable(obs.subscribe(
            {
                // Only the first returned record's id is stored. A null id leaves favoriteId null.
                if (it != null && it.success && it.data != null) {
                    spotModel.favoriteId = it.data!![0].id?.toString()
                    spotModel.isFavorite = true
                    adapter.changeFavState(spotModel)
                }
            },
            {
                // The type is checked before the code is read, so non-network errors are ignored.
                if (it is ANError && it.errorCode == 401) {
                    logout()
                }
            }
        ))
    }

    fun deleteFavorite(spotModel: SpotModel,adapter: SearchSpotResultAdapter)  {
        // A model with no favoriteId sends an empty id.
        val obs = dataManager.deleteFavourite(spotModel.favoriteId ?: "")
            .subscribeOn(io)
            .observeOn(AndroidSchedulers.mainThread())
        addToDisposable(obs.subscribe(
            {
                // On success, the model is marked not favorite and loses its id before the adapter
                // redraws it.
                if (it.success) {
                    spotModel.favoriteId = null
                    spotModel.isFavorite = false
                    adapter.changeFavState(spotModel)
                }
            },
            {
                if ((it as ANError).errorCode == 401) {
                    logout()
                }
            }
        ))

    }

    // Clears the stored session after the server rejects the credentials
    private fun logout() {
        // Clears the same stored values as the article view model, in the same order. The first
        // exception stops the remaining steps and is recorded.
        try {
            dataManager.deleteToken()
            dataManager.deleteMemberId()
            dataManager.saveLoginSNS(false)
            dataManager.removeAllArticle()
            dataManager.saveLastTimeUpdateDb(0L)
        } catch (e: Exception) {
            CrashlyticsUtils.recordCrashlytics(e)
        }
    }
}
