/*
 * Home screen view model that feeds the view through LiveData and an observable preview flag. It
 * reads stored books from the local database, requests purchase deadlines, banners, recommended
 * books, articles, favorites and area lists, and posts the results. The lateinit dataManager must
 * be assigned before nearly every call, and only getPurchaseListDeadline checks it first. Articles
 * are cached through dataManager for two hours, with server favorites merged into that cache
 * before it is posted. A 401 error on article or favorite calls wipes the stored login through
 * logout, and every subscription is held in compositeDisposable until dispose clears it.
 */
package jp.dordetia.android.mapplelink.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.androidnetworking.error.ANError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers.io
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookDeadlineModel
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.data.FavouriteResponse
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.fragments.area.adapter.HomeMyAreaAdapter
import jp.dordetia.android.mapplelink.model.Banner
import jp.dordetia.android.mapplelink.model.Book
import jp.dordetia.android.mapplelink.model.BookDetails
import jp.dordetia.android.mapplelink.model.MyArea
import jp.dordetia.android.mapplelink.model.RecommendBook
import jp.dordetia.android.mapplelink.repo.BooksRepository
import jp.dordetia.android.mapplelink.repo.HomeRepository
import jp.dordetia.android.mapplelink.repo.StoreRepository
import jp.dordetia.android.mapplelink.utils.CrashlyticsUtils
import jp.dordetia.android.mapplelink.utils.RxProgressBar
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    private var database: MappleDatabase
    private val compositeDisposable: CompositeDisposable
    private val booksRepository = BooksRepository()
    private val homeRepository = HomeRepository()
    /**
     * Set once in init by getBooksInDb, so it is non-null after construction and observers see
     * whatever the dao's getBooks LiveData emits.
     */
    var bookEntities: LiveData<List<BookEntity>>? = null
    private val mutableDeadlineList = MutableLiveData<List<BookDeadlineModel>>()
    /**
     * Starts true. setPreview(Boolean) changes the value inside this object, while
     * setPreview(ObservableField) swaps the object, so anything holding the earlier instance stops
     * seeing changes.
     */
    private var isPreview: ObservableField<Boolean> = ObservableField(true)
    /**
     * The subject replays the latest area list to each new subscriber, so an adapter passed to a
     * later getListMyArea gets the current list at once.
     */
    private val myAreaListSubject = BehaviorSubject.create<List<MyArea>>()
    /**
     * Remembers the current adapter subscription so the next getListMyArea call can drop it before
     * subscribing a new adapter.
     */
    private var myAreaDisposable: Disposable? = null

    init {
        database = MappleDatabase.getInstance(application)
        compositeDisposable = CompositeDisposable()
        // Must run after database is assigned on the line above, because it reads the dao from it.
        getBooksInDb()
        // After 3 s, turn the preview off if the last ad request failed with one of these codes
        Handler(Looper.getMainLooper()).postDelayed({
            val ctx = MappleApplication.getContext()
            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx)
            // A null value means no error code was saved, and the code falls through to
            // setPreview(true).
            val code = prefs.getString("ADGErrorCode", null)
            System.out.println("code: $code")
            if (code != null) {
                // The when has no else branch, so any code outside the three listed ones also ends
                // in setPreview(true).
                when (code) {
                    "NEED_CONNECTION", "EXCEED_LIMIT", "NO_AD" -> {
                        setPreview(false)
                        // Leaves the posted block early so the setPreview(true) below is not
                        // reached.
                        return@postDelayed
                    }
                }
            }
            setPreview(true)
        }, 3000)
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so the owner
     * must set it before calling the network methods.
     */
    lateinit var dataManager: DataManager
    /**
     * Lazy, so dataManager is first read when progressBar is used rather than at construction,
     * when it is still unset.
     */
    val progressBar: RxProgressBar by lazy {
        RxProgressBar(this.dataManager)
    }
    val bannerMutableData: MutableLiveData<List<Banner>> = MutableLiveData()
    val recommendedBooks: MutableLiveData<List<RecommendBook>> = MutableLiveData()
    val listArticlesResponse: MutableLiveData<List<BdashArticlesResponse>> = MutableLiveData()
    val favoriteResponse: MutableLiveData<Pair<StateFavorite, FavouriteResponse?>> =
        MutableLiveData()
    val error: MutableLiveData<String> = MutableLiveData()
    /**
     * Read-only view of mutableDeadlineList. If this var is given another LiveData, observers of
     * the new one no longer receive deadline updates.
     */
    var deadlineList: LiveData<List<BookDeadlineModel>> =
        mutableDeadlineList

    fun isPreview(): ObservableField<Boolean> {
        return isPreview
    }

    fun setPreview(isPreview: ObservableField<Boolean>) {
        this.isPreview = isPreview
    }

    private fun getBooksInDb() {
        bookEntities = database.bookDao().getBooks()
    }

    fun updateBook(isbnEdition: String, paperVersion: String?, downloadUrl: String?) {
        database.bookDao().updateLatestPaperVersion(isbnEdition, paperVersion, downloadUrl)
    }

    fun updatePaperVersion(isbnEdition: String, paperVersion: String) {
        database.bookDao().updatePaperVersion(isbnEdition, paperVersion)
    }

    /**
     * Converts entities one by one in list order, so an empty list gives an empty list. The
     * seventh Book argument is always an empty string.
     */
    fun getBooks(entities: List<BookEntity>): List<Book> {
        val books = mutableListOf<Book>()
        entities.forEach { entity ->
            val book = Book(
                entity.description,
                entity.downloadUrl,
                entity.epubCover,
                entity.bookId,
                entity.isbnEdition,
                entity.itemCodeAndroid,
                "",
                entity.thumbNail,
                entity.title
            )
            books.add(book)
        }
        return books
    }

    fun getPurchaseListDeadline() {
        // With no dataManager yet, no request is made and deadlineList keeps its current value.
        if (!this::dataManager.isInitialized) {
            return
        }
        val disposable =
            StoreRepository().fetchPurchaseListDeadline(
                dataManager.accessToken,
                dataManager.memberId,
                dataManager.appUserId
            )
                .subscribeOn(io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Assigning value directly is allowed because observeOn moved delivery to the
                    // main thread.
                    mutableDeadlineList.value = it
                }, {
                    // Errors are only logged; nothing is posted to error and the previous deadline
                    // list stays.
                    Log.d("deadlineAPIError", it.message ?: "")
                })
        compositeDisposable.add(disposable)
    }

    @SuppressLint("CheckResult")
    fun getTopBanner() {
        // There is no observeOn here, so results arrive on an io thread and are published with
        // postValue.
        compositeDisposable.add(homeRepository.getTopBanner(dataManager.accessToken, null)
            .subscribeOn(io())
            .subscribe({
                // A null response posts null to error, which signals a failure with no message.
                if (it == null) {
                    error.postValue(null)
                    return@subscribe
                }
                bannerMutableData.postValue(it.data)
            }, {
                error.postValue(it.message)
            }))
    }

    fun getBookDetails(id: String): MutableLiveData<List<BookDetails>> {
        return booksRepository.getBookDetails(dataManager.accessToken, id)
    }

    @SuppressLint("CheckResult")
    fun getListArticle(request: BdashArticlesRequest) {
        val lastTimeUpdateDb = dataManager.lastTimeUpdateDb
        val timeInMillis = Calendar.getInstance().timeInMillis
        // The cache window is 60*60*2*1000 = 7,200,000 ms, which is two hours. If the last update
        // was at T, a call at T+1h reads the database and a call at T+3h fetches again. A stored
        // value of 0, meaning never fetched or reset by logout, always fetches.
        if (lastTimeUpdateDb != 0L && timeInMillis - lastTimeUpdateDb <= 60 * 60 * 2 * 1000) {
            // Passing true means the cached path still refreshes favorite flags from the server
            // when a member is logged in.
            getListArticleDb(true)
        } else {
            homeRepository.getRecommendedArticles(request)
                .subscribeOn(io())
                .map {
                    // Runs on the io thread. It replaces the cached articles and stores the time
                    // taken before the request, so the two-hour window counts from when the fetch
                    // started.
                    dataManager.removeAllArticle()
                    dataManager.saveLastTimeUpdateDb(timeInMillis)
                    dataManager.insertListArticle(it)
                    return@map it
                }
                .flatMap { t ->
                    if (dataManager.memberId.isNullOrEmpty()) {
                        // With no member the fetched list is posted as it is, without favorite
                        // flags.
                        return@flatMap Observable.just(t)
                    } else {
                        dataManager.getListFavorite(dataManager.memberId)
                            .subscribeOn(io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap {
                                // Each article is checked against each favorite, n×m comparisons,
                                // and matches are marked favorite with their memberFavoriteId.
                                if (!it.data.isNullOrEmpty()) {
                                    for (i in t) {
                                        for (j in it.data) {
                                            if (i.aId.equals(j.articleId)) {
                                                dataManager.updateFav(
                                                    i.aId ?: "", true, j.memberFavoriteId
                                                )
                                            }
                                        }
                                    }
                                }
                                // The list is read back from dataManager so the posted articles
                                // carry the updated favorite flags.
                                dataManager.getArticle().toObservable()
                            }
                    }
                }
                .subscribe({
                    if (it != null)
                        listArticlesResponse.postValue(it)
                }, {
                    error.postValue(it.message)
                    // Only a 401 clears the stored login; every error's message is still posted to
                    // error.
                    if ((it as? ANError)?.errorCode == 401) {
                        logout()
                    }
                }).addTo(compositeDisposable)
        }
    }

    @SuppressLint("CheckResult")
    fun getListArticleDb(isNetwork: Boolean) {
        dataManager.getArticle().subscribeOn(io())
            .toObservable()
            .flatMap { t ->
                if (!isNetwork || dataManager.memberId.isNullOrEmpty()) {
                    return@flatMap Observable.just(t)
                } else {
                    dataManager.getListFavorite(dataManager.memberId)
                        .flatMap {
                            if (!it.data.isNullOrEmpty()) {
                                for (i in t) {
                                    for (j in it.data) {
                                        if (i.aId.equals(j.articleId)) {
                                            dataManager.updateFav(
                                                i.aId ?: "", true, j.memberFavoriteId
                                            )
                                        }
                                    }
                                }
                            }
                            dataManager.getArticle().toObservable()
                        }
                }
            }
            .subscribe({
                if (it != null) {
                    listArticlesResponse.postValue(it)
                }
            }, {
                error.postValue(it.message)
                if ((it as? ANError)?.errorCode == 401) {
                    logout()
                }
            }).addTo(compositeDisposable)
    }


    fun getListRecommendedBook() {
        booksRepository
            .getRecommendedBooks(dataManager.accessToken)
            .subscribeOn(io())
            .subscribe({
                // A null response is dropped silently and nothing is posted to error.
                if (it == null) {
                    return@subscribe
                }
                recommendedBooks.postValue(it.data)
            }, {
                error.postValue(it.message)
            })
            .addTo(compositeDisposable)
    }

    @SuppressLint("CheckResult")
    fun favorite(articleId: String) {
        // The favorite is created with type "article" for the current memberId.
        dataManager.updateFavouriteTop(CreateFavoriteRequest(dataManager.memberId, "article", articleId))
            .subscribeOn(io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                if (it != null && it.success) {
                    // The local favorite id comes from the first returned item and becomes 0 if
                    // there is none.
                    dataManager.updateFav(articleId, true, it.data?.firstOrNull()?.id ?: 0)
                }
                // This is posted even when success is false, so observers must check the response
                // inside the pair.
                favoriteResponse.postValue(Pair(StateFavorite.FAVORITE, it))
            }, {
                error.postValue(it?.message)
                if ((it as? ANError)?.errorCode == 401) {
                    logout()
                }
            }).addTo(compositeDisposable)
    }

    @SuppressLint("CheckResult")
    fun unFavorite(articleId: String) {
        // The stored favorite id is looked up before the request and sent as a string.
        val favoriteId = dataManager.getFavoriteId(articleId)
        dataManager.deleteFavourite(favoriteId.toString())
            .subscribeOn(io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null && it.success) {
                    // On success the article is unmarked and its favorite id is cleared to null.
                    dataManager.updateFav(articleId, false, null)
                }
                // As with favorite, this is posted whatever the success flag says.
                favoriteResponse.postValue(Pair(StateFavorite.UNFAVORITE, it))
            }, {
                error.postValue(it.message)
                if ((it as? ANError)?.errorCode == 401) {
                    logout()
                }
            }).addTo(compositeDisposable)
    }

    fun dispose() {
        // Cleared, not disposed: the fragment's view can be created again on the same view model,
        // and the requests it starts then must still deliver.
        compositeDisposable.clear()
    }


    /**
     * Tags each favoriteResponse with the action that produced it.
     */
    enum class StateFavorite {
        FAVORITE, UNFAVORITE
    }

    /**
     * All resets share one try block, so an exception skips the remaining steps and is only
     * recorded. Saving 0 as the update time forces the next getListArticle to fetch from the
     * network.
     */
    private fun logout() {
        try {
            dataManager.deleteToken()
            dataManager.deleteMemberId()
            dataManager.saveLoginSNS(false)
            dataManager.removeAllArticle()
            dataManager.saveLastTimeUpdateDb(0)
            dataManager.saveIsValidSubscriber(false)
            dataManager.saveSubscriptionType("")
        } catch (e: Exception) {
            CrashlyticsUtils.recordCrashlytics(e)
        }
    }

    @SuppressLint("CheckResult")
    fun getListMyArea(adapter: HomeMyAreaAdapter) {
        // The fetch is tracked by progressBar. A null response or null data emits nothing to the
        // subject.
        dataManager.listMyArea.trackProgressBar(progressBar).subscribeOn(io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.data?.let {
                    myAreaListSubject.onNext(it)
                }
            }, {
                // Errors are only logged, and adapters keep whatever list they already have.
                printLog(it.message)
            })
            .addTo(compositeDisposable)

        // CompositeDisposable.remove also disposes the old subscription, so the previous adapter
        // stops receiving lists.
        myAreaDisposable?.let { compositeDisposable.remove(it) }
        // Because the subject replays, the new adapter may get the last list now and the fresh
        // list again when the fetch above completes.
        myAreaDisposable = myAreaListSubject.subscribe {
            adapter.addList(it)
        }.addTo(compositeDisposable)
    }

    /**
     * Sets the value inside the existing field, so bound views are notified.
     */
    fun setPreview(isPreview: Boolean) {
        this.isPreview.set(isPreview)
    }
}
