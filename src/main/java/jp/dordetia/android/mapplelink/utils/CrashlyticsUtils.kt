package jp.dordetia.android.mapplelink.utils

import android.util.Log

/**
 * Records a caught exception for the crash reports. The crash-report service (Firebase
 * Crashlytics) is not part of this build, so the exception goes to the log with its stack trace.
 */
object CrashlyticsUtils {
    private const val TAG = "Crashlytics"

    @JvmStatic
    fun recordCrashlytics(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }
}
