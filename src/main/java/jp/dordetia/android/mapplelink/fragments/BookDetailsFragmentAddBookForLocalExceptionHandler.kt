/*
 * Installed in a coroutine context under the supplied key, this handler forwards any uncaught
 * exception it receives to CrashlyticsUtils.recordCrashlytics and otherwise does nothing, so the
 * exception goes no further.
 */
package jp.dordetia.android.mapplelink.fragments

import jp.dordetia.android.mapplelink.utils.CrashlyticsUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class BookDetailsFragmentAddBookForLocalExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CrashlyticsUtils.recordCrashlytics(exception)
    }
}
