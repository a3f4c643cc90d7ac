/*
 * Runs a drill-down area picker: main-area and sub-area requests run on the IO scheduler and
 * deliver results on the main thread, where they are pushed into subjects that feed the adapter or
 * the caller. A LiveData list holds the path of chosen areas. Loading main areas resets the path,
 * and each sub-area step either adds to it or removes from it. When a sub-area request returns an
 * empty list, the area just picked is handed to the calling fragment as the final choice.
 * getMainAreaList must run first, since getSubAreaList dereferences the path with !!.
 */
package jp.dordetia.android.mapplelink.fragments.area

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.AreaSelect
import jp.dordetia.android.mapplelink.data.MainAreaSelectRequest
import jp.dordetia.android.mapplelink.data.SubAreaSelectRequest
import jp.dordetia.android.mapplelink.fragments.area.adapter.AreaSelectAdapter
import jp.dordetia.android.mapplelink.fragments.search_top.SearchAreaFragment
import jp.dordetia.android.mapplelink.model.MyAreaRequest
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

import rx.subjects.AsyncSubject

class AreaSelectViewModel: BaseViewModel() {
    private val areaListSubject = BehaviorSubject.create<List<AreaSelect>>()
    private val areaListAsyncSubject = AsyncSubject.create<List<AreaSelect>>()
    private val myAreaListSubject = BehaviorSubject.create<Boolean>()
    /**
     * Holds the subscription that forwards areaListSubject into an adapter, so a later call can
     * drop it before attaching a new one.
     */
    private var adapterDisposable: Disposable? = null

    private val _areaSelectedList = MutableLiveData<MutableList<AreaSelect>>()

    /**
     * SEARCH and MY_AREA are the mode values getSubAreaList compares to choose which fragment
     * receives the final area.
     */
    var SEARCH = 0
        private set
    val MY_AREA = 1

    data class Output(val areaListSubject: BehaviorSubject<List<AreaSelect>>, val areaListAsyncSubject: AsyncSubject<List<AreaSelect>>)
    data class MyAreaOutput(val myAreaListSubject: BehaviorSubject<Boolean>)

    /**
     * Exposes the same list instance read-only, so the in-place edits in getSubAreaList do not
     * post a new LiveData value.
     */
    @Suppress("UNCHECKED_CAST")
    val areaSelectedList: LiveData<List<AreaSelect>>
        get() = _areaSelectedList as LiveData<List<AreaSelect>>

    fun getMainAreaList(areaSelectRequest: MainAreaSelectRequest, adapter: AreaSelectAdapter) {
        /**
         * Gives getSubAreaList a non-null, empty path to add to.
         */
        _areaSelectedList.value = ArrayList()
        dataManager.getListMainAreaSelect(areaSelectRequest)
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.data?.let { data ->
                    areaListSubject.onNext(data)
                }
            }, {
                it.message.printLog()
            }).addToDisposable()

        /**
         * Without this, repeated calls would keep feeding every earlier adapter. Because
         * BehaviorSubject replays its latest value, the new subscriber gets the last loaded list
         * at once.
         */
        adapterDisposable?.dispose()
        adapterDisposable = areaListSubject.subscribe {
           adapter.addList(it)
        }.also { it.addToDisposable() }
    }

    fun getSubAreaList(areaSelectRequest: SubAreaSelectRequest, adapter: AreaSelectAdapter, area: AreaSelect, fragment: BaseFragment<*, *>, mode: Int, isBack: Boolean = false): Output {
        // A back step drops the last level, so [A, B] becomes [A]. Otherwise the tapped area is
        // appended.
        if (isBack) _areaSelectedList.value!!.removeAt(_areaSelectedList.value!!.size - 1)
        else _areaSelectedList.value!!.add(area)

        dataManager.getListSubAreaSelect(areaSelectRequest)
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    response?.data?.let {  data ->
                        areaListSubject.onNext(data)
                        // The AsyncSubject ignores values after onCompleted, so its subscribers
                        // only ever see the first sub-area result this view model loads.
                        areaListAsyncSubject.onNext(data)
                        areaListAsyncSubject.onCompleted()
                        // No deeper areas: the chosen area is the final selection
                        if ((areaListSubject.value as MutableList<AreaSelect>).size == 0) {
                            // The cast must match the fragment that was actually passed. Any other
                            // mode value does nothing.
                            if (mode == SEARCH) (fragment as SearchAreaFragment).decideArea(area)
                            else if (mode == MY_AREA) (fragment as AreaSelectFragment).decideArea(area, adapter)
                        } else adapter.addList(data)
                    }
                }, {
                    it.message.printLog()
                }
            ).addToDisposable()

        return Output(areaListSubject, areaListAsyncSubject)
    }

    fun createMyArea(myAreaRequest: MyAreaRequest, adapter: AreaSelectAdapter, fragment: AreaSelectFragment): MyAreaOutput {
        dataManager.createMyArea(myAreaRequest)
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    response?.status?.let { myAreaListSubject.onNext(it) }
                }, {
                    it.message.printLog()
                }
            ).addToDisposable()
        // The status arrives later, and the BehaviorSubject replays the latest one to subscribers
        // who attach after it arrives.
        return MyAreaOutput(myAreaListSubject)
    }
}
