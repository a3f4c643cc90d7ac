package jp.dordetia.android.mapplelink.utils

import android.util.Log

/**
 * Reports caught exceptions. Firebase Crashlytics is not part of this build, so a report is
 * written to the log (tag "CrashlyticsUtils") with its stack trace.
 */
object CrashlyticsUtils {
    @JvmStatic
    fun recordCrashlytics(e: Throwable) {
        Log.e("CrashlyticsUtils", e.message ?: e.javaClass.name, e)
    }
}
