package jp.dordetia.android.mapplelink.fragments.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import java.util.concurrent.Executors

import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.Notification
import jp.dordetia.android.mapplelink.fragments.notification.data.ListNotificationFactory

/**
 * Class : ListNotificationViewModel
 *
 * Variable & business
 */
class ListNotificationViewModel : BaseViewModel() {

    // ----------------------------------------------------------------
    // Variables
    // ----------------------------------------------------------------

    private lateinit var dataSourceFactory: ListNotificationFactory
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Set only by getListNotification; reading it before that call throws.
     */
    lateinit var notifyList: LiveData<PagedList<Notification>>

    // ----------------------------------------------------------------
    // Methods
    // ----------------------------------------------------------------

    /**
     * Build the paged list of notifications
     */
    fun getListNotification() {
        val getDataManager = getDataManager()
        // Each call builds a new factory sharing this view model's single-thread executor. getPagingState,
        // getRetry, refreshState and reset all read this factory and throw until it is set.
        dataSourceFactory =
            ListNotificationFactory(getDataManager, executor)
        // Pages of 5 with a prefetch distance of 1, so the next page is requested once the last
        // loaded item is reached. Placeholders are off, so itemCount counts loaded rows only.
        val config = PagedList.Config.Builder()
            .setPageSize(5)
            .setInitialLoadSizeHint(5)
            .setPrefetchDistance(1)
            .setEnablePlaceholders(false)
            .build()
        notifyList = LivePagedListBuilder(dataSourceFactory, config).build()
    }

    /**
     * Paging state of the current data source
     */
    fun getPagingState() = dataSourceFactory.notificationDataSourceLiveData.switchMap {
        // switchMap re-subscribes each time notificationDataSourceLiveData emits another data
        // source.
        it.pagingStateLiveData
    }

    /**
     * Retry the failed load
     */
    fun getRetry() = dataSourceFactory.notificationDataSourceLiveData.value?.retryFailedLoad()


    /**
     * Status of Pull refresh
     */
    fun refreshState() = dataSourceFactory.notificationDataSourceLiveData.switchMap {
        it.isRefresh
    }

    /**
     * Refresh data when user pull refresh
     */
    fun reset() = dataSourceFactory.notificationDataSourceLiveData.value?.invalidate()

    /**
     * Stops the paging executor. The screen calls it when destroyed, since the factory-made view
     * model is never cleared.
     */
    fun shutdown() = executor.shutdown()
}
