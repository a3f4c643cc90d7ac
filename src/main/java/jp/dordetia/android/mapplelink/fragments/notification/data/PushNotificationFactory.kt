/*
 * Supplies the paging library with PushNotification sources keyed by Long, building a new
 * PushNotificationDataSource from the shared DataManager and retry executor on every create()
 * call.
 */
package jp.dordetia.android.mapplelink.fragments.notification.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import java.util.concurrent.Executor
import jp.dordetia.android.mapplelink.data.PushNotification
import jp.dordetia.android.mapplelink.di.DataManager

class PushNotificationFactory
    (private val mManager: DataManager
     , private val retryExecutor: Executor)
        : DataSource.Factory<Long, PushNotification>() {
    val pushNotificationDataSourceLiveData = MutableLiveData<PushNotificationDataSource>()

    override fun create(): DataSource<Long, PushNotification> {
        val dataSource = PushNotificationDataSource(mManager, retryExecutor)
        // postValue rather than setValue, so create() may run off the main thread and observers
        // still receive the new source on the main thread.
        pushNotificationDataSourceLiveData.postValue(dataSource)
        return dataSource
    }
}
