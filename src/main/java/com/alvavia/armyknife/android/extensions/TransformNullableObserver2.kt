/*
 * Recomputes the result from two sources on every notification. It stores mapper's return value in
 * result unconditionally, so a null from mapper is stored too.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Observer<Any?> allows this instance to observe both sources despite their different types.
 */
internal class TransformNullableObserver2<A, B, R> constructor(
        private val result: MediatorLiveData<R?>,
        private val first: LiveData<A?>,
        private val mapper: (A?, B?) -> R?,
        private val second: LiveData<B?>
) : Observer<Any?> {
    /**
     * Assigning to value means this must run on the main thread, and result's observers are
     * notified even when the new value equals the old.
     */
    override fun onChanged(value: Any?) {
        result.value = mapper(first.value, second.value)
    }
}
