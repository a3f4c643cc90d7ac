/*
 * Recomputes the result from six sources on every notification, storing mapper's output in result.
 * Because the assignment is unconditional, result's observers hear about each recomputation, even
 * an unchanged one.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Typing the observer as Any? lets one instance watch six sources of different element types.
 */
internal class TransformNullableObserver21<T1, T2, T3, T4, T5, T6, R>(
        private val result: MediatorLiveData<R?>,
        private val first: LiveData<T1?>,
        private val mapper: (T1?, T2?, T3?, T4?, T5?, T6?) -> R?,
        private val second: LiveData<T2?>,
        private val third: LiveData<T3?>,
        private val fourth: LiveData<T4?>,
        private val fifth: LiveData<T5?>,
        private val sixth: LiveData<T6?>
) : Observer<Any?> {
    /**
     * All six current values are passed in declared order. Because this assigns to value, it must
     * be called on the main thread.
     */
    override fun onChanged(value: Any?) {
        result.value = mapper(first.value, second.value, third.value, fourth.value, fifth.value, sixth.value)
    }
}
