/*
 * Thin wrappers over android.util.Log that pass tag with message or throwable straight through,
 * and printStackTrace logs a throwable at warning level under one fixed tag.
 */
package jp.valnerio.utils

import android.util.Log

class LogUtil {
    companion object {
        fun d(tag: String, msg: String) {
            Log.d(tag, msg)
        }

        fun i(tag: String, msg: String) {
            Log.i(tag, msg)
        }

        fun w(tag: String, msg: String) {
            Log.w(tag, msg)
        }

        fun w(tag: String, t: Throwable) {
            Log.w(tag, t)
        }

        fun printStackTrace(e: Throwable) {
            Log.w("ValneRio", e)
        }
    }
}
