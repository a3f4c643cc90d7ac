/*
 * Fetches a subscription book list for a caller-supplied request and hands the result back through
 * a BehaviorSubject wrapped in Output. The request runs on the IO scheduler, its result is
 * delivered on the main thread, and progress is reported through the base class's progressBar.
 * Because the subject is a single field, every call returns the same subject, and a new subscriber
 * at once receives the most recent list.
 */
package jp.dordetia.android.mapplelink.fragments.subscription

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.SubscriptionBook
import jp.dordetia.android.mapplelink.data.SubscriptionBookListRequest
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class SubscriptionPlanMiniModel: BaseViewModel() {

    var appDataManager: AppDataManager? = null
    private val booklist = BehaviorSubject.create<List<SubscriptionBook>>()

    // パターン１　RxProgressBarを使う

    fun createSubscriptionBookList(request: SubscriptionBookListRequest): Output {
        // A null response or null data emits nothing; errors are only passed to printLog and never
        // reach the subject.
        val disposable = dataManager.getSubscriptionBookList(request)
                .trackProgressBar(progressBar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    if (response != null) {
                        response.data?.let {
                            booklist.onNext(it)
                        }
                    }

                }, { throwable ->
                    printLog(throwable.message)

                })
        addToDisposable(disposable)
        // Returned before the request completes, so callers see the data only by subscribing to
        // booklist.
        return Output(
                booklist
            )
    }

    /*****************************************************************************************************************
     * Model
     ****************************************************************************************************************/

    data class Output
    (
            val booklist: BehaviorSubject<List<SubscriptionBook>>
    )

}
