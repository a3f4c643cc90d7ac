/*
 * Loads push notification pages from DataManager for the paging library, using Long page numbers
 * that start at 1. Requests run on the io scheduler and deliver on the main thread. Load progress
 * goes to pagingStateLiveData, and isRefresh is posted false when a load ends. A failed load
 * stores a retry lambda with the original params and callback, which retryFailedLoad clears and
 * runs on retryExecutor. requestedLoadSize is never sent, and the next key is derived only from
 * the current one.
 */
package jp.dordetia.android.mapplelink.fragments.notification.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import jp.dordetia.android.mapplelink.base.PagingState
import jp.dordetia.android.mapplelink.data.PushNotification
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.utils.printLog

class PushNotificationDataSource(
    private val mManager: DataManager,
    private val retryExecutor: Executor
) : PageKeyedDataSource<Long, PushNotification>() {
    /**
     * Holds the last failed load and is reset to null after a successful load.
     */
    var retry: (() -> Any)? = null
    val isRefresh = MutableLiveData<Boolean>()
    val pagingStateLiveData = MutableLiveData<PagingState>()

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, PushNotification>
    ) {
        pagingStateLiveData.postValue(PagingState.INITIAL_LOADING)
        // Only the page number is passed, so DataManager decides the page size.
        mManager.getListPushNotification(1) // load an init
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                retry = null
                pagingStateLiveData.postValue(PagingState.SUCCESS)
                isRefresh.postValue(false)
                // The next key is fixed at 2 without checking any page total, and the callback is
                // called only when data is non-null.
                it.data?.let { response -> callback.onResult(response, null, 2) }
            },{
                isRefresh.postValue(false)
                pagingStateLiveData.postValue(PagingState.FAILED)
                retry = { loadInitial(params, callback) }
            })

    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, PushNotification>) {
        pagingStateLiveData.postValue(PagingState.MORE_LOADING)
        printLog("Loading Rang ${params.key} Count ${params.requestedLoadSize}")
        mManager.getListPushNotification(params.key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                retry = null
                // Example: key 2 gives next key 3, so each successful page requests the next one.
                it.data?.let { response -> callback.onResult(response, params.key + 1) }
                pagingStateLiveData.postValue(PagingState.SUCCESS)
            }, {
                isRefresh.postValue(false)
                pagingStateLiveData.postValue(PagingState.FAILED)
                // Captures the same key and callback, so the retry loads the page that failed.
                retry = { loadAfter(params, callback) }
            })
    }

    /**
     * Left empty, so no pages are loaded before the first one.
     */
    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, PushNotification>
    ) {

    }

    fun retryFailedLoad() {
        // Taking and clearing retry first stops repeated calls from queueing the same load more
        // than once.
        val preRetry = retry
        retry = null
        preRetry?.let {
            retryExecutor.execute {
                it.invoke()
            }
        }
    }
}
