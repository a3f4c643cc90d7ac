/*
 * Loads notification pages from DataManager for the paging library, keyed by page number and
 * starting at page 1. Each request runs on the io scheduler and delivers its result on the main
 * thread. Progress is reported through pagingStateLiveData, and isRefresh is posted false when a
 * load ends. On failure, retry stores a lambda that repeats the same load with the same params and
 * callback, and retryFailedLoad takes it and runs it on retryExecutor. Paging only moves forward.
 */
package jp.dordetia.android.mapplelink.fragments.notification.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import jp.dordetia.android.mapplelink.base.PagingState
import jp.dordetia.android.mapplelink.data.Notification
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.utils.printLog

/**
 * PageKeyedDataSource to load notification list
 *
 * Params:
 *      Int(Page Number): Integer
 *      Value(Item): Notification
 */

class ListNotificationDataSource(
    private val mManager: DataManager,
    private val retryExecutor: Executor
) : PageKeyedDataSource<Int, Notification>() {
    /**
     * Set when a load fails and cleared after a successful load.
     */
    var retry: (() -> Any)? = null
    /**
     * This class only ever posts false here.
     */
    val isRefresh = MutableLiveData<Boolean>()
    val pagingStateLiveData = MutableLiveData<PagingState>()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Notification>) {
        pagingStateLiveData.postValue(PagingState.INITIAL_LOADING)
        mManager.getListNotification(1, params.requestedLoadSize) // load an init
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                retry = null
                this.pagingStateLiveData.postValue(PagingState.SUCCESS)
                isRefresh.postValue(false)
                // Missing page info counts as a single page. Example: totalPages 3 gives nextKey
                // 2, while totalPages 1 gives null and ends paging after the first page.
                val totalPage = it.page?.totalPages ?: 1
                val nextKey = if (1 == totalPage) null else 2
                // The callback receives a result only when data is non-null.
                it.data?.let { response -> callback.onResult(response, (null), nextKey) }
            }, {
                isRefresh.postValue(false)
                pagingStateLiveData.postValue(PagingState.FAILED)
                // The lambda captures the original params and callback, so a rerun delivers to the
                // same paged list.
                retry = { loadInitial(params, callback) }
            })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Notification>) {
        pagingStateLiveData.postValue(PagingState.MORE_LOADING)
        printLog("Loading Rang ${params.key} Count ${params.requestedLoadSize}")
        mManager.getListNotification(params.key, params.requestedLoadSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                retry = null
                // Example: key 2 with totalPages 3 gives next key 3, and key 3 gives null, which
                // stops further loads. If page info is missing, the key keeps incrementing.
                val nextKey = if (params.key == it.page?.totalPages) null else params.key + 1
                it.data?.let { response -> callback.onResult(response, nextKey) }
                // In this method SUCCESS is posted after the results are handed over, whereas
                // loadInitial posts it before.
                pagingStateLiveData.postValue(PagingState.SUCCESS)
            }, {
                isRefresh.postValue(false)
                pagingStateLiveData.postValue(PagingState.FAILED)
                retry = { loadAfter(params, callback) }
            })
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Notification>) {
        //Nothing
    }

    fun retryFailedLoad() {
        // retry is cleared before the lambda runs, so a second call cannot start the same load
        // twice. The rerun sets retry again if it fails.
        val preRetry = retry
        retry = null
        preRetry?.let {
            retryExecutor.execute {
                it.invoke()
            }
        }
    }
}
