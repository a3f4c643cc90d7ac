/*
 * Builds a new ListNotificationDataSource each time the paging library asks for one and publishes
 * it, so observers can reach the current source's paging state, refresh flag and retry.
 */
package jp.dordetia.android.mapplelink.fragments.notification.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import java.util.concurrent.Executor
import jp.dordetia.android.mapplelink.data.Notification
import jp.dordetia.android.mapplelink.di.DataManager

class ListNotificationFactory(
    private val mManager: DataManager,
    private val retryExecutor: Executor
) : DataSource.Factory<Int, Notification>() {
    val notificationDataSourceLiveData = MutableLiveData<ListNotificationDataSource>()

    override fun create(): DataSource<Int, Notification> {
        val source = ListNotificationDataSource(mManager, retryExecutor)
        // postValue delivers on the main thread later, so observers see the new source after
        // create has returned.
        notificationDataSourceLiveData.postValue(source)
        return source
    }
}
