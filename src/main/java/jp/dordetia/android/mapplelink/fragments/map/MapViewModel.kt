/*
 * Drives a map screen's search, result and favorite flows through data-binding fields and RxJava
 * subjects. The screen calls transform with its Input subjects. transform subscribes to them,
 * sends spot searches, article lookups and favorite toggles to dataManager, and returns Output
 * streams that the screen observes. onClick and the IME search listener push events into the same
 * private subjects that Output exposes, and they flip the ObservableField flags the layout binds
 * to. A 401 from the article lookup or the favorite update or delete clears the stored session
 * through logout.
 */
package jp.dordetia.android.mapplelink.fragments.map

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.error.ANError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.data.FavouriteRequest
import jp.dordetia.android.mapplelink.data.model.HistorySearchModel
import jp.dordetia.android.mapplelink.data.model.SearchSpotBody
import jp.dordetia.android.mapplelink.data.model.SpotModel
import jp.dordetia.android.mapplelink.fragments.map.adapter.HistorySearchAdapter
import jp.dordetia.android.mapplelink.utils.CrashlyticsUtils
import jp.dordetia.android.mapplelink.utils.bind
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

@SuppressLint("CheckResult", "NonConstantResourceId")
class
MapViewModel : BaseViewModel() {
    val titleNotificationRegister = ObservableField(false)
    val layoutRegisterVisible = ObservableField(false)
    val layoutToolbarVisible = ObservableField(false)
    val layoutHeaderVisible = ObservableField(true)
    val buttonBackVisible = ObservableField(false)
    // Starts at HIDE_CATEGORY_SELECTED, so no category icon shows at first.
    var iconCategorySelected = ObservableField(HIDE_CATEGORY_SELECTED)
    val holderInputSearchVisible = ObservableField(true)
    val searchMap = ObservableField("")
    val layoutCategorySearchVisible = ObservableField(true)
    val recyclerHistorySearchVisible = ObservableField(false)
    // Loaded from dataManager on first access. The search listener casts this value to MutableList
    // and inserts into it, so it relies on getHistorySearch returning a mutable list.
    val listHistory: ObservableField<List<HistorySearchModel>> by lazy { ObservableField(dataManager.getHistorySearch()) }
    val layoutSegmentVisible = ObservableField(false)
    val layoutBottomSheet = ObservableField(true)

    // These private subjects are the same instances returned in Output, so emissions from onClick
    // and the search listener reach whatever the screen subscribed to.
    private val triggerOnClickMyLocation: PublishSubject<Unit> by lazy { PublishSubject.create() }
    private val triggerHideRegisterLayout: PublishSubject<Boolean> by lazy { PublishSubject.create() }
    private val triggerHideToolBar: PublishSubject<Unit> by lazy { PublishSubject.create() }
    private val triggerSearchApi = PublishSubject.create<String>()
    private val triggerFavoriteSpot: PublishSubject<SpotModel> = PublishSubject.create()

    init {
        Log.d("■", "MapViewModel.init")
    }

    // Acts only on IME_ACTION_SEARCH and returns true to consume it, even when the keyword is
    // empty. Other actions return false so the system handles them.
    val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val keyword = searchMap.get() ?: ""
            if (keyword.isNotEmpty()) {
                // Maps the selected-state drawable to the plain icon stored with the entry. For
                // example, HIDE_CATEGORY_SELECTED (-1) falls to the else branch and is saved as
                // ic_search_all.
                val categorySelect = getIconCategorySelected(iconCategorySelected.get()!!)
                val listKeyword = listHistory.get()!! as MutableList<HistorySearchModel>
                //add the keyword to the search history unless it is already there
                kotlin.run out@{
                    if (listKeyword.isNotEmpty()) {
                        val listResultFindKeyword = ArrayList<HistorySearchModel>()
                        listKeyword.forEach {
                            // An entry is a duplicate only when both icon and text match, so the
                            // same keyword under another category is still added.
                            if (it.iconDrawable == categorySelect && keyword == it.keySearch)
                                listResultFindKeyword.add(it)
                        }
                        // Leaves only the run block, so a duplicate keyword is still sent to
                        // triggerSearchApi below.
                        if (listResultFindKeyword.isNotEmpty()) return@out
                    }
                    // Inserted at index 0, so the newest search is listed first. The list is not
                    // capped here.
                    listKeyword.add(0, HistorySearchModel(categorySelect, keyword))
                    dataManager.saveHistorySearch(listKeyword)
                    // The field still holds the same list instance, and set() would not fire for
                    // an unchanged reference, so notifyChange forces the "items" binding to rerun.
                    listHistory.notifyChange()
                }
                triggerSearchApi.onNext(keyword)
                //reset the search layout shortly after the search is submitted
                Handler().postDelayed({
                    buttonBackVisible.set(false)
                    recyclerHistorySearchVisible.set(false)
                    layoutCategorySearchVisible.set(true)
                }, 200)
            }
            return@OnEditorActionListener true
        }
        false
    }

    // Call once per screen. Each call creates a new showResultSpot and adds fresh subscriptions to
    // the input subjects through addToDisposable.
    fun transform(input: Input): Output {
        // Seeded with an empty list, so a new subscriber immediately gets either the latest spots
        // or an empty list. It is fed by the spot search, by article lists and by article-id
        // lookups.
        val showResultSpot = BehaviorSubject.createDefault<List<SpotModel>>(ArrayList())
        val foundBodyWithKeyword = BehaviorSubject.create<String>()
        val trackingRecyclerHistoryVisible = PublishSubject.create<Boolean>()
        // Showing the register layout hides the header and bottom sheet, and hiding it restores
        // them, so the two sides are always opposite.
        input.triggerShowRegisterLayout.subscribe {
            titleNotificationRegister.set(it)
            layoutRegisterVisible.set(it)
            layoutHeaderVisible.set(it.not())
            layoutBottomSheet.set(it.not())
        }.addToDisposable()

        input.triggerHideHeaderAndBottomSheet.subscribe {
            layoutHeaderVisible.set(!it)
            layoutBottomSheet.set(!it)
        }.addToDisposable()

        // Each SearchSpotBody starts its own request on the io scheduler, tracked by progressBar.
        // flatMap merges overlapping requests, so results arrive in completion order. A failed
        // request is replaced by an empty stream: it emits nothing and the outer subscription
        // stays alive.
        input.triggerSearchSpot
            .flatMap {
                Log.d("■", "MapViewModel.triggerSearchSpot")
                Log.d("■", "${it.lat} - ${it.lon} - ${it.genreFilterCode}")
                printLog("triggerSearchSpot ${it.lat} - ${it.lon} - ${it.genreFilterCode}")
                dataManager.searchSpot(it).subscribeOn(io)
                    .trackProgressBar(progressBar).observeOn(mainThread)
                    .onErrorResumeNext(Observable.empty())
            }
            .map {
                // A response whose data is null becomes an empty list, which clears the shown
                // spots rather than keeping the old ones.
                it.data ?: ArrayList<SpotModel>()
            }.subscribe({
                Log.d("■", "MapViewModel.triggerSearchSpot.subscribe")
                Log.d("■", it.toString())
                showResultSpot.onNext(it)
            }, {

            }).addToDisposable()

        // Article results arrive ready-made and are pushed straight to the map without a request.
        input.triggerSearchArticle.subscribe {
            Log.d("■", "MapViewModel.triggerSearchArticle")
            Log.d("■", it.toString())
            showResultSpot.onNext(it)
        }.addToDisposable()

        input.triggerArticleId.subscribe {
            // The inner request is added to the disposables on its own so it can be disposed with
            // the view model. A null data field is ignored, which leaves the previous results
            // shown.
            val subscribe = dataManager.searchByArticleSpot(it, dataManager.getMemberId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val data = it?.data
                    if (data != null) {
                        showResultSpot.onNext(data)
                    }
                }, {
                    if ((it as ANError).errorCode == 401) logout()
                })
            subscribe.addToDisposable()
        }.addToDisposable()
        // skip(1) drops the keyboard state current at subscription, and debounce(100 ms) keeps
        // only the last of rapid toggles. The filter passes states only while the history list is
        // hidden, so once the list is shown, closing the keyboard does not hide it; only back or a
        // search does.
        dataManager.getTrackingStateKeyboard().skip(1).debounce(100, TimeUnit.MILLISECONDS)
            .filter { !recyclerHistorySearchVisible.get()!! }
            .subscribe {
                printLog("trackingStateKeyboard $it ")
                recyclerHistorySearchVisible.set(it)
                buttonBackVisible.set(it)
            }.addToDisposable()
        // The pipeline only logs distinct, non-empty search text after a 500 ms pause in typing.
        foundBodyWithKeyword.bind(searchMap).filter { it.isNotEmpty() }
            .debounce(500, TimeUnit.MILLISECONDS).distinctUntilChanged()
            .subscribe {
                printLog("trackingSearchInHistory $it")
            }.addToDisposable()

        val categoryField = iconCategorySelected
        categoryField.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                val selectedCategory = categoryField.get()!!
            }
        })
        // A spot already marked favorite is deleted. Otherwise it is added, then refreshed to
        // learn its favorite id.
        input.triggerFavorite.subscribe {
            Log.d("■", "MapViewModel.input.triggerFavorite.subscribe")
            if (it != null) {
                if (it.isFavorite) {
                    deleteFavorite(it)
                } else {
                    updateFavoriteSpot(it)
                }
            }
        }.addToDisposable()
        return Output(
            triggerHideRegisterLayout,
            triggerOnClickMyLocation,
            showResultSpot,
            triggerSearchApi,
            triggerHideToolBar,
            trackingRecyclerHistoryVisible.bind(recyclerHistorySearchVisible),
            triggerFavoriteSpot
        )
    }

    // On success it refetches the member's favorites to find the new id. Failures other than 401
    // emit nothing to the screen.
    private fun updateFavoriteSpot(spotModel: SpotModel) {
        Log.d("■", "MapViewModel.updateFavoriteSpot")
        val favouriteRequest = FavouriteRequest(spotModel, dataManager.getMemberId())
        dataManager.updateFavourite(favouriteRequest).subscribeOn(io)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null && it.success) {
                    getListFavorite(spotModel)
                }
            }, {
                if ((it as ANError).errorCode == 401) logout()
            }).addToDisposable()
    }

    // On success it emits the same item, with its fields untouched, so the screen can update that
    // spot.
    private fun deleteFavorite(item: SpotModel) {
        Log.d("■", "MapViewModel.deleteFavorite")
        Log.d("■", item.mgCDId.toString())
        Log.d("■", item.favoriteId.toString())
        dataManager.deleteFavourite(item.favoriteId ?: "")
            .subscribeOn(io).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.success) triggerFavoriteSpot.onNext(item)
            }, {
                if ((it as ANError).errorCode == 401) logout()
            }).addToDisposable()
    }

    // Scans the member's favorites for an entry whose mgCd, as a Long, equals item.mgCDId, and
    // copies its memberFavoriteId into item.favoriteId as a string, or null if it has none. For
    // example, mgCDId 42 and an entry with mgCd 42 and memberFavoriteId 7 give favoriteId "7". The
    // item is emitted whether or not a match was found, and also on error, so the screen always
    // gets a reply.
    private fun getListFavorite(item: SpotModel) {
        dataManager.getListFavorite(dataManager.getMemberId()).subscribeOn(io)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null) {
                    val listData = (it.data ?: ArrayList()) as MutableList<FavoriteItem>
                    Log.d("■", "getListFavorite.response")
                    Log.d("■", "listData.size=${listData.size}")
                    for (op in listData) {
                        if (op.mgCd != null) {
                            val favoriteMgCd = op.mgCd?.toLong()
                            val memberFavoriteId = op.memberFavoriteId
                            Log.d("■", "$favoriteMgCd|$memberFavoriteId")
                            val mgCDId = item.mgCDId
                            val itemFavoriteId = item.favoriteId
                            Log.d("■", "$mgCDId|$itemFavoriteId")
                            if (favoriteMgCd == item.mgCDId) {
                                if (op.memberFavoriteId != null) {
                                    item.favoriteId = op.memberFavoriteId.toString()
                                    // The loop keeps scanning, so a later matching entry
                                    // overwrites an earlier one.
                                    continue
                                } else {
                                    item.favoriteId = null
                                }
                            }
                        }
                    }
                    Log.d("■", item.toString())
                    triggerFavoriteSpot.onNext(item)
                }
            }, {
                triggerFavoriteSpot.onNext(item)
            }).addToDisposable()
    }

    // Turns a selected-state category drawable into its plain icon for the history list. Any
    // unknown value, including HIDE_CATEGORY_SELECTED, gives ic_search_all.
    private fun getIconCategorySelected(category: Int): Int {
        return when (category) {
            R.drawable.ic_category_selected_search_in_my_position -> {
                R.drawable.ic_category_search_my_position
            }
            R.drawable.ic_category_selected_search_in_domestic -> R.drawable.ic_category_search_in_domestic
            R.drawable.ic_category_selected_search_at_station -> R.drawable.ic_category_search_at_station
            R.drawable.ic_category_selected_search_in_overseas -> R.drawable.ic_category_search_in_overseas
            else -> R.drawable.ic_search_all
        }
    }

    // Dispatches on the clicked view's id. Ids not listed here are ignored.
    fun onClick(view: View) {
        Log.d("■", "MapViewModel.onClick")
        when (view.id) {
            R.id.buttonHideToolbar -> {
                triggerHideToolBar.onNext(Unit)
            }
            R.id.buttonMyLocation -> {
                triggerOnClickMyLocation.onNext(Unit)
            }
            R.id.buttonCancel -> {
                // Emits true to the screen, then resets the flags to the same state that
                // triggerShowRegisterLayout(false) produces.
                triggerHideRegisterLayout.onNext(true)
                titleNotificationRegister.set(false)
                layoutRegisterVisible.set(false)
                layoutHeaderVisible.set(true)
                layoutBottomSheet.set(true)
            }
            R.id.buttonRegister -> {
            }
            R.id.buttonBack -> {
                buttonBackVisible.set(false)
                recyclerHistorySearchVisible.set(false)
                layoutCategorySearchVisible.set(true)
            }
            R.id.holderInputSearch -> {
                printLog("holderInputSearch click")
                holderInputSearchVisible.set(false)
                layoutCategorySearchVisible.set(true)
            }
            R.id.searchCurrentPosition -> {
                iconCategorySelected.set(R.drawable.ic_category_selected_search_in_my_position)
            }
            R.id.searchInDomestic -> {
                iconCategorySelected.set(R.drawable.ic_category_selected_search_in_domestic)
            }
            R.id.searchAtStation -> {
                iconCategorySelected.set(R.drawable.ic_category_selected_search_at_station)
            }
            R.id.searchInOverseas -> {
                iconCategorySelected.set(R.drawable.ic_category_selected_search_in_overseas)
            }
            R.id.searchByCategorySelected -> {
                iconCategorySelected.set(HIDE_CATEGORY_SELECTED)
                // Clearing the category hides its icon through setImageViewResource and brings
                // back the plain search holder.
                holderInputSearchVisible.set(true)
            }
            R.id.buttonFindHere -> {
                // Sends the current text as it stands, even when empty, without adding it to the
                // history.
                triggerSearchApi.onNext(searchMap.get() ?: "")
            }
        }
    }

    // Clears the token, member id, SNS-login flag and stored articles, and resets the last
    // database update time to 0. An exception skips the remaining steps and is recorded to
    // Crashlytics. No navigation happens here.
    private fun logout() {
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

    // Subjects owned by the screen; transform subscribes to each of them once.
    data class Input(
        val triggerShowRegisterLayout: PublishSubject<Boolean>,
        val triggerHideHeaderAndBottomSheet: PublishSubject<Boolean>,
        val triggerSearchSpot: PublishSubject<SearchSpotBody>,
        val triggerFavorite: PublishSubject<SpotModel>,
        val triggerSearchArticle: PublishSubject<List<SpotModel>>,
        val triggerArticleId: PublishSubject<String>
    )

    // Streams the screen subscribes to after transform.
    data class Output(
        val triggerHideRegisterLayout: PublishSubject<Boolean>,
        val triggerOnClickMyLocation: PublishSubject<Unit>,
        val showResultSpot: BehaviorSubject<List<SpotModel>>,
        val triggerSearchApi: PublishSubject<String>,
        val triggerHideToolBar: PublishSubject<Unit>,
        val trackingRecyclerHistoryVisible: Observable<Boolean>,
        val triggerFavorite: Observable<SpotModel>
    )

    companion object {
        /**
         * Sentinel used in place of a drawable id; setImageViewResource hides the view when it
         * sees this value.
         */
        const val HIDE_CATEGORY_SELECTED = -1

        @JvmStatic
        @BindingAdapter("onEditorActionListener")
        fun bindOnEditorActionListener(
            editText: EditText,
            editorActionListener: TextView.OnEditorActionListener?
        ) {
            // A null listener leaves any listener already on the EditText in place.
            if (editorActionListener != null) {
                editText.setOnEditorActionListener(editorActionListener)
            }
        }

        @JvmStatic
        @BindingAdapter("items")
        fun <T> bindingItemRecyclerView(
            recyclerHistorySearch: RecyclerView,
            items: List<HistorySearchModel>?
        ) {
            // On the first binding this builds a HistorySearchAdapter from items. Later bindings
            // ignore items and only refresh the existing adapter, then scroll to the top, where
            // new entries are inserted. New entries therefore appear only if the adapter reads the
            // same list instance that the search listener mutates.
            val adapter = recyclerHistorySearch.adapter
            Log.d("■", "MapViewModel.bindingItemRecyclerView：$adapter")
            Log.d("■", "MapViewModel.bindingItemRecyclerView：$recyclerHistorySearch")
            if (adapter is HistorySearchAdapter) {
                adapter.notifyDataSetChanged()
                recyclerHistorySearch.smoothScrollToPosition(0)
            } else {
                if (items != null) {
                    recyclerHistorySearch.adapter = HistorySearchAdapter(items)
                    recyclerHistorySearch.setHasFixedSize(true)
                    recyclerHistorySearch.layoutManager =
                        LinearLayoutManager(recyclerHistorySearch.context)
                }
                // Runs even when items is null and no adapter exists, so the RecyclerView still
                // gets a layout manager.
                recyclerHistorySearch.setHasFixedSize(true)
                recyclerHistorySearch.layoutManager =
                    LinearLayoutManager(recyclerHistorySearch.context)
            }
        }

        @BindingAdapter(value = ["android:src"])
        @JvmStatic
        fun setImageViewResource(imageView: ImageView, resource: Int?) {
            // -1 hides the view and clears its drawable. A null resource leaves the current image
            // but still makes the view visible, and any other id is set and shown.
            if (resource != null && resource == HIDE_CATEGORY_SELECTED) {
                imageView.visibility = View.GONE
                imageView.setImageDrawable(null)
            } else {
                if (resource != null) imageView.setImageResource(resource)
                imageView.visibility = View.VISIBLE
            }
        }
    }
}
