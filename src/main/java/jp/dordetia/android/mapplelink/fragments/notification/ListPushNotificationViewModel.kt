/*
 * Builds a paged list of push notifications from a data source factory that runs its loads on one
 * background thread. getListPushNotification must run first: every other method reads
 * sourceFactory, which throws until that call sets it. Paging state, refresh state, retry and
 * reset all act on the data source the factory currently holds.
 */
package jp.dordetia.android.mapplelink.fragments.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import java.util.concurrent.Executors

import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.PushNotification
import jp.dordetia.android.mapplelink.fragments.notification.data.PushNotificationFactory

/**
 * Class : ListPushNotificationViewModel
 *
 * Variable & business
 */
class ListPushNotificationViewModel : BaseViewModel() {
    /**
     * Used as both the page size and the initial load hint, so the first load also asks for 6
     * items.
     */
    private val pageSize = 6
    private val networkExecutor = Executors.newSingleThreadExecutor()
    private lateinit var sourceFactory: PushNotificationFactory
    lateinit var pushNotificationList: LiveData<PagedList<PushNotification>>
    fun getListPushNotification() {
        val getDataManager = getDataManager()
        // Each call replaces the factory but keeps the same executor.
        sourceFactory =
            PushNotificationFactory(getDataManager, networkExecutor)
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize)
            .setPrefetchDistance(1)
            .setEnablePlaceholders(false)
            .build()

        // Prefetch distance 1 loads the next page when the list is one item from its end. With
        // placeholders off, the list grows only as pages arrive.
        pushNotificationList = LivePagedListBuilder(sourceFactory, config).build()
    }

    /**
     * switchMap follows whichever data source the factory currently exposes, so after a reset the
     * new source's state is observed.
     */
    fun getPagingState() = sourceFactory.pushNotificationDataSourceLiveData.switchMap {
        it.pagingStateLiveData
    }

    /**
     * Returns null and does nothing when no data source exists yet.
     */
    fun getRetry() = sourceFactory.pushNotificationDataSourceLiveData.value?.retryFailedLoad()

    fun getRefreshState() =
        sourceFactory.pushNotificationDataSourceLiveData.switchMap { it.isRefresh }


    /**
     * Refresh data when user pull refresh
     */
    fun reset() {
        // Invalidating makes paging request a fresh data source from the factory.
        sourceFactory.pushNotificationDataSourceLiveData.value?.invalidate()
    }

    /**
     * Stops the paging executor. The screen calls it when destroyed, since the factory-made view
     * model is never cleared.
     */
    fun shutdown() = networkExecutor.shutdown()

}
