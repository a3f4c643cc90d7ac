/*
 * Ties disposing an Rx subscription to a lifecycle event and returns the same disposable, so the
 * call can be chained after subscribe().
 */
package com.alvavia.armyknife.android.reactivex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes this subscription when lifecycle sends event; at once if lifecycle is already destroyed.
 */
fun <T : Disposable> T.with(lifecycle: Lifecycle, event: Lifecycle.Event): T {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        dispose()
        return this
    }
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, e: Lifecycle.Event) {
            if (e == event) {
                // Removed before disposing, so the observer acts once and the lifecycle stops
                // holding this disposable.
                lifecycle.removeObserver(this)
                dispose()
            }
        }
    })
    return this
}
