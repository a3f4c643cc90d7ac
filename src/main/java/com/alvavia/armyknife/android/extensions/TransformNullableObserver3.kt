/*
 * Recomputes the result from two sources on every notification and stores mapper's return value in
 * result, including null. The R : Any bound keeps R itself non-null.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Result stays nullable as R? even though R must be a non-null type.
 */
internal class TransformNullableObserver3<T0, T1, R : Any>(
        private val result: MediatorLiveData<R?>,
        private val first: LiveData<T0?>,
        private val mapper: (T0?, T1?) -> R?,
        private val second: LiveData<T1?>
) : Observer<Any?> {
    /**
     * The notified value is ignored. Both sources are re-read, and either one reads as null if it
     * has not been set.
     */
    override fun onChanged(value: Any?) {
        result.value = mapper(first.value, second.value)
    }
}
