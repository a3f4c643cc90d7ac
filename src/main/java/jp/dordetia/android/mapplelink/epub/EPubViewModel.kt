/*
 * Turns the screen's favorite-toggle and favorite-list trigger streams into streams of updated
 * spots, fetched favorites and errors. transform connects each input to a dataManager request that
 * runs with the progress bar tracked, and pushes results into BehaviorSubjects returned in Output,
 * so a late subscriber still receives the latest value. Every subscription is passed to
 * addToDisposable.
 */
package jp.dordetia.android.mapplelink.epub

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class EPubViewModel: BaseViewModel() {

    private var mSpotDb: SpotDb? = null

    private var isbnEdition: String = ""
    fun setSpotDb(spotDb: SpotDb) {
        mSpotDb = spotDb
    }

    fun setEdition(isbnEdition: String) {
        this.isbnEdition = isbnEdition
    }

    fun transform(input: Input): Output {
        val triggerFavorite: BehaviorSubject<Pair<SpotVo, Int>> = BehaviorSubject.create()
        val triggerFavItem: BehaviorSubject<List<FavoriteItem>> = BehaviorSubject.create()
        val triggerError: BehaviorSubject<Throwable> = BehaviorSubject.create()

        // Each emission carries a spot and an index, and the spot's current favorite flag decides
        // whether a delete or a create request is sent.
        addToDisposable(input.triggerFavorite.subscribe{
            val spotVo = it.first
            val index = it.second
            if (spotVo.isFavorite()) {
                unFavorite()
                // The delete request is keyed by the member favorite id stored on the spot.
                addToDisposable(dataManager.deleteFavourite(spotVo.getMemberFavoriteId().toString())
                    .observeOn(mainThread)
                    .subscribeOn(io)
                    .trackProgressBar(progressBar).subscribe({
                            // The flag is flipped only after the server call succeeds; on failure
                            // the spot keeps its flag and only the error is emitted.
                            spotVo.setFavorite(!spotVo.isFavorite())
                            triggerFavorite.onNext(Pair(spotVo, index))
                        }, {
                            triggerError.onNext(it)
                        }
                    ))
            } else {
                createFavorite()
                // Builds a "spot" favorite for the current member, keyed by the spot's mgd code.
                val request = CreateFavoriteRequest(
                    dataManager.getMemberId(),
                    "spot",
                    mgCd = spotVo.getMgdCode().toString(),
                )

                addToDisposable(dataManager.updateFavouriteTop(request)
                    .observeOn(mainThread)
                    .subscribeOn(io)
                    .trackProgressBar(progressBar).subscribe({
                            spotVo.setFavorite(!spotVo.isFavorite())
                            triggerFavorite.onNext(Pair(spotVo, index))
                        }, {
                            triggerError.onNext(it)
                        }
                    ))
            }
        })

        // flatMap starts one list request for each trigger emission.
        addToDisposable(input.triggerGetListFavorite
            .flatMap {
                // Errors are forwarded to triggerError and then replaced by an empty stream, so a
                // failed request does not end the outer subscription and later triggers still
                // fetch.
                dataManager.getListFavorite(dataManager.getMemberId())
                .observeOn(mainThread)
                .subscribeOn(io)
                .trackProgressBar(progressBar)
                .doOnError { triggerError.onNext(it) }
                .onErrorResumeNext(Observable.empty())
            }
            .subscribe({ t ->
                t?.let {
                    // A response with null data emits an empty list instead of nothing.
                    triggerFavItem.onNext(it.data ?: mutableListOf())
                }
            }, {
                triggerError.onNext(it)
            }))

        return Output(
            triggerFavorite = triggerFavorite,
            triggerGetListFavorite = triggerFavItem,
            triggerError = triggerError
        )
    }

    private fun createFavorite(){

    }

    private fun unFavorite(){

    }


    /**
     * The Int is passed through unchanged and comes back with the updated spot on
     * Output.triggerFavorite.
     */
    data class Input(val triggerFavorite: Observable<Pair<SpotVo, Int>>,
                     val triggerGetListFavorite: Observable<Unit>)

    data class Output(val triggerFavorite: Observable<Pair<SpotVo, Int>>,
                      val triggerGetListFavorite: Observable<List<FavoriteItem>>,
                      val triggerError: Observable<Throwable>)
}
