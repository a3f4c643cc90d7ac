/*
 * Recomputes the result from three sources on every notification and assigns mapper's output to
 * result. A null output is stored too.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * The Any? observer type lets one object watch three sources that hold different types.
 */
internal class TransformNullableObserver5<T1, T2, T3, R>(
        private val result: MediatorLiveData<R?>,
        private val first: LiveData<T1?>,
        private val mapper: (T1?, T2?, T3?) -> R?,

        private val second: LiveData<T2?>,
        private val third: LiveData<T3?>
) : Observer<Any?> {
    /**
     * For example, if only second has been set, mapper receives null, second's value, and null.
     */
    override fun onChanged(value: Any?) {
        result.value = mapper(
                first.value,
                second.value,
                third.value
        )
    }
}
