/*
 * Relays every notification to inject with the result mediator and the latest values of five
 * sources. Nothing is written to result here, so any write, or any skipped write, is up to the
 * callback.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Taking Observer<Any?> lets one instance watch all five sources even though their element types
 * differ.
 */
internal class TransformNullableIntoObserver11<RT, T1, T2, T3, T4, T5>(
        private val result: MediatorLiveData<RT?>,
        private val first: LiveData<T1?>,
        private val inject: (MediatorLiveData<RT?>, T1?, T2?, T3?, T4?, T5?) -> Unit,

        private val second: LiveData<T2?>,
        private val third: LiveData<T3?>,
        private val fourth: LiveData<T4?>,
        private val fifth: LiveData<T5?>
) : Observer<Any?> {
    /**
     * The notified value is ignored. For example, when only third changes, the other four sources
     * are still re-read and passed in their declared order.
     */
    override fun onChanged(value: Any?) {
        inject(
                result,
                first.value,
                second.value,
                third.value,
                fourth.value,
                fifth.value
        )
    }
}
