/*
 * Drives a spot detail screen's favorite toggling and favorite list loading as Rx streams.
 * transform wires each input trigger to a dataManager request that runs on io and is observed on
 * mainThread. Results and errors are pushed into subjects that are returned as the Output. Every
 * subscription is added to the disposable, so the base class controls when they end.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.fragment

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.FavSpotOfflineRequest
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class SpotDetailViewModel constructor(private val isbnEdition : String) : BaseViewModel() {

    data class Input(
        val triggerFavorite: Observable<SpotVo>,
        val triggerGetListFavorite : Observable<Unit>
    )

    data class Output(
        val onFavorite: Observable<SpotVo>,
        val onGetListFavorite: Observable<List<FavoriteItem>>,
        val triggerError: Observable<Throwable>
    )

    fun transform(input: Input) : Output{
        /**
         * BehaviorSubject replays its latest value, so a view that subscribes after a result
         * arrives still gets the last favorite state, list or error.
         */
        val favoriteVo = BehaviorSubject.create<SpotVo>()
        val favoriteItemVo = BehaviorSubject.create<List<FavoriteItem>>()
        val triggerError = BehaviorSubject.create<Throwable>()

        // favorite
        input.triggerFavorite.subscribe { vo ->
            if(vo.isFavorite){
                dataManager.deleteFavourite(vo.memberFavoriteId.toString())
                        .observeOn(mainThread)
                        .subscribeOn(io).trackProgressBar(progressBar)
                        .subscribe({
                            // The flag flips only after the request succeeds. On failure the error
                            // is emitted and the flag stays as it was.
                            vo.isFavorite = !vo.isFavorite
                            favoriteVo.onNext(vo)
                        },{ triggerError.onNext(it) }).let { addToDisposable(it) }
            } else {
                // The add request carries the spot's mgdCode, the stored member id, the fixed type
                // "spot" and this view model's isbnEdition.
                val favSpotOfflineRequest = FavSpotOfflineRequest(vo.mgdCode.toString(),
                        dataManager.getMemberId(), "spot", isbnEdition)
                // Same success and error handling as the delete branch.
                dataManager.updateFavourite(favSpotOfflineRequest).observeOn(mainThread).subscribeOn(io).trackProgressBar(progressBar).subscribe( {
                    vo.isFavorite = !vo.isFavorite
                    favoriteVo.onNext(vo)
                },{ triggerError.onNext(it) }).let { addToDisposable(it) }
            }
        }.let { addToDisposable(it) }


        // get list favorite
        input.triggerGetListFavorite.flatMap {
            // flatMap starts a request for each trigger without cancelling earlier ones. An error
            // is emitted and later triggers are still handled.
            dataManager.getListFavorite(dataManager.getMemberId(), isbnEdition)
                .observeOn(mainThread)
                .subscribeOn(io)
                .trackProgressBar(progressBar)
                .doOnError { triggerError.onNext(it) }
                .onErrorResumeNext(Observable.empty())
        }.subscribe( {
            // A null response is skipped, and a response with null data emits an empty list.
            it?.let{
                val list =  it.data ?: arrayListOf()
                favoriteItemVo.onNext(list as MutableList<FavoriteItem>)
            }
        }, {
            triggerError.onNext(it)
        }).let { addToDisposable(it) }

        /**
         * The subjects are returned directly, so callers can observe them.
         */
        return Output(favoriteVo, favoriteItemVo, triggerError)
    }
}
