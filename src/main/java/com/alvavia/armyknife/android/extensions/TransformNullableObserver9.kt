/*
 * Recomputes the result from four sources on every notification, assigning mapper's output to
 * result. Result is overwritten on each call, including with null when mapper returns null.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Using Observer<Any?> lets a single instance observe four sources with different element types.
 */
internal class TransformNullableObserver9<T1, T2, T3, T4, R>(
        private val result: MediatorLiveData<R?>,
        private val first: LiveData<T1?>,
        private val mapper: (T1?, T2?, T3?, T4?) -> R?,

        private val second: LiveData<T2?>,
        private val third: LiveData<T3?>,
        private val fourth: LiveData<T4?>
) : Observer<Any?> {
    /**
     * All four sources are re-read in declared order, whichever one fired. The value setter
     * requires the main thread.
     */
    override fun onChanged(value: Any?) {
        result.value = mapper(
                first.value,
                second.value,
                third.value,
                fourth.value
        )
    }
}
