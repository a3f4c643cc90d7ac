/*
 * Loads notification rows from dataManager for LocalNotificationFragment and exposes them,
 * together with loading and error state, as LiveData; it also passes read-marking through to
 * dataManager.
 */
package jp.dordetia.android.mapplelink.fragments.notification

import androidx.lifecycle.MutableLiveData

import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity

class LocalNotificationViewModel: BaseViewModel() {
    val listNotification = MutableLiveData<List<ContentInfoEntity>>()
    val showMessage = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>()
    val updateResult = MutableLiveData<Int>()

    fun getNotificationsInDB() {
        // isLoading is raised on subscribe. A null or empty result posts no list, so
        // listNotification keeps its last value; otherwise rows are sorted newest created first.
        // Both outcomes clear isLoading, and an error posts its message or an empty string.
        val disposable = dataManager.getContentInfoEntity()
            .doOnSubscribe { isLoading.postValue(true) }
            .subscribe({ notifications ->
                notifications?.takeIf { it.isNotEmpty() }?.toMutableList()?.let { list ->
                    if (list.size > 1) list.sortByDescending { data -> data.created }
                    listNotification.postValue(list)
                }
                isLoading.postValue(false)
            }, { error ->
                isLoading.postValue(false)
                showMessage.postValue(error.message ?: "")
            })
        addToDisposable(disposable)
    }

    fun markAsRead(contentId: Long, isRead: Boolean = true) {
        // Calls dataManager on the caller's thread and posts whatever it returns to updateResult.
        val n =  dataManager.markAsRead(contentId, isRead)
        updateResult.postValue(n)
    }
}
