/*
 * View model for an offline map search screen. Data-binding fields drive the search holder and the
 * category layout, and clicks and the keyboard's search action are pushed into subjects. transform
 * subscribes the favorite-toggle and favorite-list input streams to dataManager requests and
 * returns the resulting subjects as Output. The three search subjects are created once per view
 * model, so every Output shares them, while the result, favorite and error subjects are new on
 * each transform call. PublishSubject emissions made before anyone subscribes are lost, and
 * triggerSearchByName replays its last value.
 */
package jp.dordetia.android.mapplelink.activity.winker_map

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import io.reactivex.Observable as RxObservable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class MapsOfflineViewModel(
        private val spotDb: SpotDb?,
        private val isbnEdition: String) : BaseViewModel() {

    /**
     * Only onClick changes this field, setting it to false when the search holder is tapped.
     */
    private val holderInputSearchVisible = ObservableField<Boolean>(true)
    val layoutCategorySearchVisible = ObservableField<Boolean>(false)
    val searchMap = ObservableField<String>("")
    /**
     * Starts at -1 so that no category is selected, and any later value change closes the category
     * layout through the callback set up in init.
     */
    var iconCategorySelected: ObservableField<Int> = ObservableField(-1)

    private val triggerSearch: PublishSubject<String> by lazy {
        PublishSubject.create<String>()
    }

    private val triggerSearchByHere: PublishSubject<Unit> by lazy {
        PublishSubject.create<Unit>()
    }

    /**
     * A BehaviorSubject, so a subscriber that arrives late still receives the last name searched.
     */
    private val triggerSearchByName: BehaviorSubject<String> by lazy {
        BehaviorSubject.create<String>()
    }

    /**
     * Maps a selected category drawable to its unselected counterpart; any other id, including -1,
     * maps to ic_search_all.
     */
    private fun getIconCategorySelected(category: Int) =
            when (category) {
                R.drawable.ic_category_selected_search_in_my_position -> R.drawable.ic_category_search_my_position
                R.drawable.ic_category_selected_search_in_domestic -> R.drawable.ic_category_search_in_domestic
                R.drawable.ic_category_selected_search_at_station -> R.drawable.ic_category_search_at_station
                R.drawable.ic_category_selected_search_in_overseas -> R.drawable.ic_category_search_in_overseas
                else -> R.drawable.ic_search_all
            }

    val editorActionListener = TextView.OnEditorActionListener { textView, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                // Blank text is ignored, but the search action still returns true, so the keyboard
                // does not fall back to its default handling.
                if (textView.text.isNotEmpty()) triggerSearchByName.onNext(textView.text.toString())
                return@OnEditorActionListener true
            }
            else -> return@OnEditorActionListener false
        }
    }

    fun transform(input: Input): Output {
        // Seeded with empty lists so that subscribers get a value at once, before any data is
        // pushed.
        val showResultSpot = BehaviorSubject.createDefault<List<SpotVo>>(ArrayList())
        val showMapsList = BehaviorSubject.createDefault<List<MapListVo>>(ArrayList())
        val triggerError = BehaviorSubject.create<Throwable>()

        // The map list is read once, when transform runs; with no spotDb the list stays empty.
        spotDb?.apply { showMapsList.onNext(mapList) }

        val triggerFavorite = BehaviorSubject.create<Pair<SpotVo, Int>>()
        val triggerGetListFavorite = BehaviorSubject.create<List<FavoriteItem>>()

        // The current isFavorite decides the request: a favorite is deleted by memberFavoriteId,
        // and any other item is added as a "spot" by mgdCode.
        input.triggerFavorite
            .subscribe { (item, position) ->
                if (item.isFavorite) {
                    dataManager.deleteFavourite(item.memberFavoriteId.toString())
                        .observeOn(mainThread)
                        .subscribeOn(io)
                        .trackProgressBar(progressBar)
                        .subscribe({
                            // The flag is flipped only after the request succeeds; on failure the
                            // item is left unchanged and only the error is emitted.
                            item.isFavorite = !item.isFavorite
                            triggerFavorite.onNext(Pair(item, position))
                        }, { triggerError.onNext(it) }).addToDisposable()
                } else {
                    dataManager.updateFavouriteTop(
                        CreateFavoriteRequest(
                            memberId = dataManager.memberId,
                            memberFavType = "spot",
                            mgCd = item.mgdCode.toString()
                        )
                    ).observeOn(mainThread)
                        .subscribeOn(io)
                        .trackProgressBar(progressBar)
                        .subscribe({
                            item.isFavorite = !item.isFavorite
                            triggerFavorite.onNext(Pair(item, position))
                        }, { triggerError.onNext(it) }).addToDisposable()
                }
            }.addToDisposable()

        input.triggerGetListFavorite
            .flatMap {
                // flatMap starts a request per trigger without cancelling earlier ones; a
                // request error is reported and later triggers still start new requests.
                dataManager.getListFavorite(dataManager.memberId)
                    .observeOn(mainThread)
                    .subscribeOn(io)
                    .trackProgressBar(progressBar)
                    .doOnError { triggerError.onNext(it) }
                    .onErrorResumeNext(RxObservable.empty())
            }
            .subscribe({
                // A missing data list becomes an empty list, so subscribers always receive a list.
                it?.apply {
                    (data ?: arrayListOf()).also { list ->
                        triggerGetListFavorite.onNext(list as MutableList<FavoriteItem>)
                    }
                }
            }, {
                // Request errors are already swallowed inside flatMap, so this handles only a
                // failure of the input stream itself, which ends this subscription.
                triggerError.onNext(it)
            }).addToDisposable()

       // Each call returns the same class-level search subjects, together with the per-call
       // subjects created above.
       return Output(
            triggerSearchApi = triggerSearch,
            showResultSpot = showResultSpot,
            showMapsList = showMapsList,
            triggerSearchByHere = triggerSearchByHere,
            triggerSearchByName = triggerSearchByName,
            triggerFavorite = triggerFavorite,
            triggerGetListFavorite = triggerGetListFavorite,
            triggerError = triggerError
       )
    }

    init {
        // Selecting a category closes the category layout
        val selectedField = iconCategorySelected
        selectedField.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // The field must never be set to null, because the !! would throw here.
                selectedField.get()!!.apply {
                    layoutCategorySearchVisible.set(false)
                }
            }
        })
    }

    /**
     * Streams from the view: a spot with its list position to toggle as a favorite, and requests
     * to reload the favorite list.
     */
    data class Input(
            val triggerFavorite: io.reactivex.Observable<Pair<SpotVo, Int>>,
            val triggerGetListFavorite: io.reactivex.Observable<Unit>
    )

    /**
     * Subjects exposed to the view; the favorite pair carries the item after its flag has been
     * flipped, along with its original position.
     */
    data class Output(
            val triggerSearchApi: PublishSubject<String>,
            val showResultSpot: BehaviorSubject<List<SpotVo>>,
            val showMapsList: BehaviorSubject<List<MapListVo>>,
            val triggerSearchByHere: PublishSubject<Unit>,
            val triggerSearchByName: BehaviorSubject<String>,
            val triggerFavorite: io.reactivex.Observable<Pair<SpotVo, Int>>,
            val triggerGetListFavorite: io.reactivex.Observable<List<FavoriteItem>>,
            val triggerError: io.reactivex.Observable<Throwable>
    )

    /**
     * Taps on any other view id are ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.holderInputSearch -> {
                // Tapping the search holder hides the holder and opens the category layout, which
                // stays open until a category value changes.
                holderInputSearchVisible.set(false)
                layoutCategorySearchVisible.set(true)
            }
            R.id.buttonFindHere -> {
                triggerSearchByHere.onNext(Unit)
            }
        }
    }
}
