/*
 * Calls a supplied callback with a result MediatorLiveData and the current value of one LiveData
 * each time it is notified.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

@Suppress("UNCHECKED_CAST")
internal class TransformIntoObserver1<A, R>(
    private val result: MediatorLiveData<R>,
    private val a: LiveData<A>,
    private val inject: (MediatorLiveData<R>, A) -> Unit
) : Observer<Any?> {

    /**
     * The value passed in is ignored, and when a currently holds null the callback does not run.
     */
    override fun onChanged(value: Any?) {
        a.value?.apply {
            inject(result, this)
        }
    }
}
