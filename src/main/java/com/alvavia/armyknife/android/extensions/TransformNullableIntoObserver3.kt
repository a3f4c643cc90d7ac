/*
 * Relays each notification to inject with the result mediator and the current values of two
 * sources. Inject, not this class, decides what, if anything, result receives.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * The second source follows inject in the parameter list, so constructor arguments must keep that
 * order.
 */
internal class TransformNullableIntoObserver3<RT, T0, T1>(
        private val result: MediatorLiveData<RT?>,
        private val first: LiveData<T0?>,
        private val inject: (MediatorLiveData<RT?>, T0?, T1?) -> Unit,

        private val second: LiveData<T1?>
) : Observer<Any?> {
    /**
     * The notified value is ignored. A source without a value yet arrives as null.
     */
    override fun onChanged(value: Any?) {
        inject(result, first.value, second.value)
    }
}
