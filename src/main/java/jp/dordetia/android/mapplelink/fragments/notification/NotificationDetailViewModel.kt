/*
 * Loads one notification's detail by id on an io thread, then on the main thread copies its title,
 * creation time and content into observable fields for data binding. The loaded notification is
 * also pushed into a subject that is handed back to the caller. A failed response or a stream
 * error instead emits its message on showMsgError. After a successful load, the notification's id
 * is appended to the stored state list, so each call to transform both fetches the detail and
 * records its id.
 */
package jp.dordetia.android.mapplelink.fragments.notification

import androidx.databinding.ObservableField
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.Notification
import jp.dordetia.android.mapplelink.data.NotificationDetail
import jp.dordetia.android.mapplelink.utils.getStateNotificationJson

class NotificationDetailViewModel(

) : BaseViewModel() {

    private val notificationSubject: BehaviorSubject<Notification> = BehaviorSubject.create()

    val showMsgError: BehaviorSubject<String> = BehaviorSubject.create()

    val title: ObservableField<String> = ObservableField("")

    val createAt: ObservableField<String> = ObservableField("")

    val content: ObservableField<String> = ObservableField("")

    fun transform(id: Int): Output {
        val disposable =
            dataManager.getNotificationDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: NotificationDetail ->
                    if (it.success) {
                        // Only the first entry of data is used; when data is null or empty, the
                        // three fields are set to null and nothing is emitted on the subject.
                        val notification = it.data?.firstOrNull()
                        title.set(notification?.title)
                        createAt.set(notification?.created)
                        content.set(notification?.content)
                        notification?.apply {
                            notificationSubject.onNext(this)
                        }
                        saveStateNotification(notification?.id)
                    } else {
                        showMsgError.onNext("${it.message}")
                    }

                }, { error ->
                    showMsgError.onNext("${error.message}")
                })
        addToDisposable(disposable)
        // The subject is a BehaviorSubject, so a subscriber that attaches after the response has
        // arrived still receives the latest notification.
        return Output(notificationSubject)
    }

    private fun saveStateNotification(id: String?) {
        val stateNotificationList = getStateNotificationJson(dataManager.getStateNotificationList())
        // Duplicates are skipped: the list is written back only when the id is not already stored.
        if (!stateNotificationList.contains(id)) {
            id?.let {
                stateNotificationList.add(it)
            }
            dataManager.saveStateNotification(stateNotificationList)
        }

    }

    data class Output(
        val notification: BehaviorSubject<Notification>
    )

}
