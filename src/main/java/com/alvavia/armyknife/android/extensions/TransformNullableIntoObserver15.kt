/*
 * Relays every notification to inject with the result mediator and the latest values of five
 * sources. Any write to result, including a null, happens only inside the callback.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Declaring the observer over Any? lets a single instance be shared across sources of mixed types.
 */
internal class TransformNullableIntoObserver15<RT, T1, T2, T3, T4, T5>(
        private val result: MediatorLiveData<RT?>,
        private val first: LiveData<T1?>,
        private val inject: (MediatorLiveData<RT?>, T1?, T2?, T3?, T4?, T5?) -> Unit,

        private val second: LiveData<T2?>,
        private val third: LiveData<T3?>,
        private val fourth: LiveData<T4?>,
        private val fifth: LiveData<T5?>
) : Observer<Any?> {
    /**
     * The value that triggered the call is ignored. All five sources are read afresh and passed in
     * declared order.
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
