/*
 * Holds a navigator and data manager set through injectData and a fragment callback set through
 * injectNavigatorFragment, all as lateinit fields that throw if read first. It offers lazily
 * created schedulers, a trackingError subject that the fragment observes for messages, and a
 * progressBar built from dataManager, so progressBar must not be read before injectData.
 * Subscriptions are kept in one CompositeDisposable, which both onDestroyView and onCleared clear.
 */
package jp.dordetia.android.mapplelink.base

import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import jp.dordetia.android.mapplelink.data.ErrorResponse
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.utils.RxProgressBar

/**
 * Base ViewModel
 */

abstract class BaseViewModel : ViewModel() {

    /**
     * Renames the getter so it does not clash on the JVM with the explicit getDataManager below.
     */
    @get:JvmName("dataManager")
    lateinit var dataManager: DataManager
    lateinit var navigatorFragment: INavigatorFragment

    lateinit var navigator: Navigator

    // Main thread
    val mainThread: Scheduler by lazy {
        AndroidSchedulers.mainThread()
    }
    //background thread
    val io: Scheduler by lazy {
        Schedulers.io()
    }

    val trackingError: PublishSubject<ErrorResponse> by lazy { PublishSubject.create<ErrorResponse>() }

    private val mCompositeDisposable by lazy { CompositeDisposable() }

    @get:JvmName("progressBar")
    val progressBar: RxProgressBar by lazy { RxProgressBar(dataManager) }

    fun getDataManager(): DataManager = dataManager

    fun getProgressBar(): RxProgressBar = progressBar

    fun injectData(navigator: Navigator,dataManager: DataManager) {
        this.navigator = navigator
        this.dataManager = dataManager
    }

    @CallSuper
    fun injectNavigatorFragment(navigatorFragment: INavigatorFragment) {
        this.navigatorFragment = navigatorFragment
    }

    override fun onCleared() {
        mCompositeDisposable.clear()
        super.onCleared()
    }

    fun Disposable.addToDisposable() {
        mCompositeDisposable.add(this)
    }

    @JvmName("addDisposable")
    fun addToDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    fun onDestroyView() {
        mCompositeDisposable.clear()
    }
}
