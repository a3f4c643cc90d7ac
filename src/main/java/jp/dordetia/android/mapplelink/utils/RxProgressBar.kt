/*
 * Counts work in progress in a BehaviorSubject and shares whether that count is above zero as a
 * single Boolean stream. trackActivity and showIn raise the count, and the matching end of a
 * subscription or removeIn lowers it.
 */
package jp.dordetia.android.mapplelink.utils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.di.DataManager

/**
 * Emits true while the outstanding count is above zero. replay(1).refCount() lets all subscribers
 * use one upstream subscription and hands late subscribers the latest value.
 */
class RxProgressBar(dataManager: DataManager) : Observable<Boolean>() {
    private val variable = BehaviorSubject.createDefault(0)
    private var loading: Observable<Boolean> = variable.subscribeOn(dataManager.io).observeOn(dataManager.ui)
        .onErrorReturnItem(0)
        .map { it > 0 }
        .replay(1)
        .refCount()

    /**
     * Observable.using raises the count on subscribe and lowers it when the source ends or is
     * disposed. For example, two requests take the count from 0 to 1 to 2. When the first ends the
     * count is 1 and the stream stays true, and it turns false only at 0.
     */
    fun <T> trackActivity(source: Observable<T>): Observable<T> {
        return Observable.using({
            increment()
            Unit.default
        }, {
            source
        }, {
            decrement()
        })
    }

    override fun subscribeActual(observer: Observer<in Boolean>) {
        loading.subscribe(observer)
    }

    fun showIn() {
        increment()
    }

    /**
     * Must pair with an earlier showIn, or the count stays off by one.
     */
    fun removeIn() {
        decrement()
    }

    private fun increment() {
        variable.onNext((variable.value ?: 0) + 1)
    }

    private fun decrement() {
        variable.onNext((variable.value ?: 0) - 1)
    }
}

fun <T> Observable<T>.trackProgressBar(trackIndicator: RxProgressBar): Observable<T> {
    return trackIndicator.trackActivity(this)
}
