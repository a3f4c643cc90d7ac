/*
 * Recomputes the result from three sources on every notification and stores mapper's return value
 * in result. Because R is bounded by Any, nullability comes only from the R? wrapper.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Observer<Any?> lets this instance serve all three sources despite their differing types.
 */
internal class TransformNullableObserver4<T0, T1, T2, R : Any>(
        private val result: MediatorLiveData<R?>,
        private val first: LiveData<T0?>,
        private val mapper: (T0?, T1?, T2?) -> R?,
        private val second: LiveData<T1?>,
        private val third: LiveData<T2?>
) : Observer<Any?> {
    /**
     * Every notification reassigns result, so its observers are notified even when mapper returns
     * the same value; this must run on the main thread.
     */
    override fun onChanged(value: Any?) {
        result.value = mapper(first.value, second.value, third.value)
    }
}
