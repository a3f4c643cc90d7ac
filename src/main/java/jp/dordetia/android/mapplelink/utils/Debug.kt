package jp.dordetia.android.mapplelink.utils

import android.util.Log

/**
 * Debug messages of the app, on the log's debug level.
 */
object Debug {
    @JvmStatic
    fun log(message: String) {
        Log.d("Debug", message)
    }
}
