package jp.dordetia.android.mapplelink.utils

import io.reactivex.Observable

/**
 * Counts this stream as active in trackIndicator from subscribe until it ends or is disposed.
 */
fun <T> Observable<T>.trackProgressBar(trackIndicator: RxProgressBar): Observable<T> {
    return trackIndicator.trackActivity(this)
}
