/*
 * Relays each notification to inject with the result mediator and the current values of three
 * sources. Because all three are read on every call, inject always gets a full snapshot, whichever
 * source changed.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Accepting Any? lets one instance be the observer for each of the three differently typed
 * sources.
 */
internal class TransformNullableIntoObserver4<RT, T0, T1, T2>(
        private val result: MediatorLiveData<RT?>,
        private val first: LiveData<T0?>,
        private val inject: (MediatorLiveData<RT?>, T0?, T1?, T2?) -> Unit,

        private val second: LiveData<T1?>,
        private val third: LiveData<T2?>
) : Observer<Any?> {
    /**
     * For example, if only third has been set, inject receives null, null and third's value.
     */
    override fun onChanged(value: Any?) {
        inject(
                result,
                first.value,
                second.value,
                third.value
        )
    }
}
