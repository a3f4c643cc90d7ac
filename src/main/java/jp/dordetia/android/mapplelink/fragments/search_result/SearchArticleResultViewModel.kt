/*
 * Loads article search results and sends favorite add and remove requests. Each search request
 * runs on the IO scheduler and is observed on the main thread. A non-null data list goes into a
 * BehaviorSubject and its size goes to the fragment. A separate subscription forwards every list
 * in the subject to the fragment. Favorite calls update the adapter only when the response reports
 * success, and clear the local session on a 401 error.
 */
package jp.dordetia.android.mapplelink.fragments.search_result

import com.androidnetworking.error.ANError

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.data.SearchArticleResult
import jp.dordetia.android.mapplelink.data.SearchArticleResultRequest
import jp.dordetia.android.mapplelink.fragments.search_result.adapter.SearchArticleResultAdapter
import jp.dordetia.android.mapplelink.utils.CrashlyticsUtils
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class SearchArticleResultViewModel : BaseViewModel() {

    /**
     * Returns the subject itself, so callers can subscribe and get the latest list at once.
     */
    data class Output(
        val articleResultListSubject: BehaviorSubject<List<SearchArticleResult>>,
    )  {
    }

    /**
     * Lives as long as the view model, so results from an earlier search still replay to new
     * subscribers.
     */
    private val articleResultListSubject = BehaviorSubject.create<List<SearchArticleResult>>()
    private var articleListDisposable: Disposable? = null
    fun getArticleResultList(
        articleResultRequest: SearchArticleResultRequest,
        fragment: SearchArticleResultFragment,
    ) : Output {
        val observable = dataManager.getListArticleResult(articleResultRequest).trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // A null response or null data is dropped, so the subject and count keep their previous
        // values. Errors are only logged.
        addToDisposable(observable.subscribe(
            {
                if(it != null) {
                    it.data?.let { data ->
                        articleResultListSubject.onNext(data)
                        fragment.displayCount(data.size)
                    }
                }
            },
            {
                printLog(it.message)
            }
        ))
        // Each call replaces the previous subscriber on the same subject. As a BehaviorSubject it
        // replays the latest list at once.
        articleListDisposable?.dispose()
        // Kept in the field so the next call can dispose it, and also added to the shared
        // container.
        articleListDisposable = articleResultListSubject
            .subscribe({ articleList ->
                fragment.setArticleResultList(articleList)
            }
            ).also { addToDisposable(it) }
        return Output(articleResultListSubject)
    }

    fun favorite(articleId: String, adapter: SearchArticleResultAdapter) {
        // The favorite is created with the stored member id, the type "article" and the article
        // id.
        val observable =  dataManager.updateFavouriteTop(
            CreateFavoriteRequest(
                dataManager.memberId, "article", articleId
            )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        addToDisposable(observable
            .subscribe(
                {
                    // A failed response or a missing success flag leaves the row's favorite state
                    // unchanged.
                    if(it != null && it.success)
                        adapter.changeFavState(articleId, true)
                },
                {
                    // Only a 401 status logs the user out. Other error codes are ignored.
                    if ((it as ANError).errorCode == 401) {
                        logout()
                    }
                }
            ))
    }

    fun unFavorite(articleId: String, adapter: SearchArticleResultAdapter) {
        // The server call needs the favorite id, which is looked up by article id and sent as a
        // string.
        val observable = dataManager.deleteFavourite(
            dataManager.getFavoriteId(articleId).toString()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        addToDisposable(observable.subscribe(
            {
                if(it != null && it.success)
                    adapter.changeFavState(articleId, false)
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
        // If a step throws, the later steps are skipped and the exception is only recorded, so the
        // session can end up only partly cleared.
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
