/*
 * Runs the area requests for the my-area screen and publishes their results through
 * BehaviorSubjects. Each call runs its request on the io scheduler, delivers on the main thread,
 * tracks the progress bar and registers its subscription through addToDisposable.
 */
package jp.dordetia.android.mapplelink.fragments.area

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.AreaSelect
import jp.dordetia.android.mapplelink.data.MainAreaSelectRequest
import jp.dordetia.android.mapplelink.model.MyArea
import jp.dordetia.android.mapplelink.model.MyAreaRequest
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class MyAreaViewModel : BaseViewModel() {

    /**
     * A BehaviorSubject replays its latest list, so a subscriber that attaches after the response
     * still receives it.
     */
    private val areaListSubject: BehaviorSubject<List<AreaSelect>> = BehaviorSubject.create()
    private val myAreaListSubject: BehaviorSubject<List<MyArea>> = BehaviorSubject.create()

    data class Output(val areaListSubject: BehaviorSubject<List<AreaSelect>>)
    data class OutputMyArea(val myAreaListSubject: BehaviorSubject<List<MyArea>>)

    /**
     * Returns the subject at once; the list arrives later, a null response or null data emits
     * nothing, and errors are only logged, keeping the last value.
     */
    fun transform(areaSelectRequest: MainAreaSelectRequest): Output {
        val disposable = dataManager.getListMainAreaSelect(areaSelectRequest)
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.data?.let { data -> areaListSubject.onNext(data) }
            },
                { printLog(it.message) })
        addToDisposable(disposable)
        return Output(
            areaListSubject
        )
    }
    /**
     * The reply's data becomes the latest value of myAreaListSubject; failures are only logged.
     */
    fun createMyArea(myAreaRequest: MyAreaRequest){
        val disposable = dataManager.createMyArea(myAreaRequest)
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.data?.let { data -> myAreaListSubject.onNext(data) }
            },
                { printLog(it.message) })
        addToDisposable(disposable)
    }
}
