/*
 * Recomputes the result from four sources on every notification and stores mapper's return value
 * in result. The result is replaced on each call, so it always reflects the latest combination of
 * the four sources.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Mapper follows first in the parameter list and precedes the other three sources, so arguments
 * must keep that order.
 */
internal class TransformNullableObserver8<T1, T2, T3, T4, R>(
        private val result: MediatorLiveData<R?>,
        private val first: LiveData<T1?>,
        private val mapper: (T1?, T2?, T3?, T4?) -> R?,

        private val second: LiveData<T2?>,
        private val third: LiveData<T3?>,
        private val fourth: LiveData<T4?>
) : Observer<Any?> {
    /**
     * Sources without a value are passed as null. The assignment notifies result's observers every
     * time and must run on the main thread.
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
