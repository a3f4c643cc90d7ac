/*
 * Coroutine exception handler, registered under the CoroutineExceptionHandler.Key the caller
 * passes in, that sends each uncaught coroutine exception to CrashlyticsUtils.recordCrashlytics
 * and does not rethrow it.
 */
package jp.dordetia.android.mapplelink.fragments

import jp.dordetia.android.mapplelink.utils.CrashlyticsUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class BookDetailsFragmentAddBookExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CrashlyticsUtils.recordCrashlytics(exception)
    }
}
