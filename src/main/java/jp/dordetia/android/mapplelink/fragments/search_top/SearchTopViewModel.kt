/*
 * Fetches the search top sections through dataManager on the io scheduler and pushes them, on the
 * main thread, into a BehaviorSubject that the fragment subscribes to. Each request drives
 * progressBar and is added to the disposables; Output wraps that same subject, so a late
 * subscriber gets the latest list at once. Errors are only logged.
 */
package jp.dordetia.android.mapplelink.fragments.search_top

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.SearchTop
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class SearchTopViewModel : BaseViewModel() {

    private val searchTopListSubject = BehaviorSubject.create<List<SearchTop>>()

    fun getSearchTopList(): Output {

        val disposable = dataManager
            .getListSearchTop()
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // A response with null data emits nothing, so subscribers keep the previous list.
                it?.data?.let {
                    searchTopListSubject.onNext(it)
                }

            }, {
                it.message.printLog()
            })
        addToDisposable(disposable)
        return Output(searchTopListSubject)
    }

    data class Output(val searchTopListSubject: BehaviorSubject<List<SearchTop>>)
}
