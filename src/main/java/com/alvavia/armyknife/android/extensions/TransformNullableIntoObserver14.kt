/*
 * Relays every notification to inject with the result mediator and the latest values of five
 * sources. Since inject receives the mediator itself, it may set a value, post one, or leave
 * result unchanged.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * The Any? observer type lets one instance serve all five sources despite their different element
 * types.
 */
internal class TransformNullableIntoObserver14<RT, T1, T2, T3, T4, T5>(
        private val result: MediatorLiveData<RT?>,
        private val first: LiveData<T1?>,
        private val inject: (MediatorLiveData<RT?>, T1?, T2?, T3?, T4?, T5?) -> Unit,

        private val second: LiveData<T2?>,
        private val third: LiveData<T3?>,
        private val fourth: LiveData<T4?>,
        private val fifth: LiveData<T5?>
) : Observer<Any?> {
    /**
     * Every source is re-read here. For example, if fifth fires while first is still unset, inject
     * gets null as its first value.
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
