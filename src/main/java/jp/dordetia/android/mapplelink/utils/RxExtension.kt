/*
 * Connects data-binding ObservableFields to callbacks and RxJava subjects, and turns BaseResponse
 * streams into Result streams. The field helpers read the field again on each change and never
 * send the value held when they were registered. mapToResult turns both failed responses and
 * stream errors into failure values, so the stream does not end with an error.
 */
package jp.dordetia.android.mapplelink.utils

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import jp.dordetia.android.mapplelink.data.BaseResponse
import jp.dordetia.android.mapplelink.data.ErrorResponse

/**
 * kotlin.Unit is written out because this package declares its own Unit class. The field must be
 * non-null whenever it changes, because get()!! throws otherwise.
 */
fun <R> ObservableField<R>.observe(callback: (R) -> kotlin.Unit) {
    addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            callback(this@observe.get()!!)
        }
    })
}

fun <R> ObservableField<R>.bind(callback: (R) -> Unit) {
    addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            callback(this@bind.get()!!)
        }
    })
}

/**
 * Returns the same subject so that callers can chain on it. Each later change of the field goes to
 * the subject through onNext.
 */
fun <T> Subject<T>.bind(observableField: ObservableField<T>): io.reactivex.Observable<T> {
    observableField.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            this@bind.onNext(observableField.get()!!)
        }
    })
    return this
}

fun <T : BaseResponse<out Any>> io.reactivex.Observable<T>.mapToResult(): io.reactivex.Observable<Result<T>> {
    return map {
        if (it.isSuccess) Result.success(it)
        else Result.failure(ErrorResponse(it.error))
    }.onErrorReturn { error -> Result.failure(error) }
}

/**
 * Only errors thrown upstream reach trackingError. Responses with isSuccess false become failures,
 * which filterNull then drops, so callers receive successes only.
 */
fun <T : BaseResponse<out Any>> io.reactivex.Observable<T>.mapToResult(trackingError: PublishSubject<ErrorResponse>)
        : io.reactivex.Observable<T> {
    return map {
        if (it.isSuccess) Result.success(it)
        else Result.failure(ErrorResponse(it.error))
    }.onErrorReturn { error ->
        trackingError.onNext(ErrorResponse(error))
        Result.failure(error)
    }.filterNull()
}

fun <D, T : Result<D>> io.reactivex.Observable<T>.filterNull(): io.reactivex.Observable<D> {
    return filter { it.isSuccess }.map { it.getOrNull()!! }
}
