package com.alvavia.armyknife.android.extensions

import android.os.Handler
import android.os.Looper

/**
 * Handler on the main looper: post{} runs the block on the UI thread.
 */
object UIHandler : Handler(Looper.getMainLooper())

/**
 * Throws unless called on the UI thread.
 */
fun assertUIThread() {
    if (!Looper.getMainLooper().isCurrentThread) {
        throw IllegalStateException("Not UI Thread: ${Thread.currentThread().name}")
    }
}
