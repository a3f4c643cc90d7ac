/*
 * Relays each notification to inject with the result mediator and the latest values of two
 * sources. The callback chooses whether to update result, for example when one input is still
 * null.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Observer<Any?> lets this object observe both first and second although they hold different
 * types.
 */
internal class TransformNullableIntoObserver2<A, B, R> constructor(
        private val result: MediatorLiveData<R?>,
        private val first: LiveData<A?>,
        private val inject: (MediatorLiveData<R?>, A?, B?) -> Unit,
        private val second: LiveData<B?>
) : Observer<Any?> {
    /**
     * Both sources are re-read, so a change to either one passes the pair's current values.
     */
    override fun onChanged(value: Any?) {
        inject(result, first.value, second.value)
    }
}
