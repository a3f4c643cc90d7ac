/*
 * Passes the result mediator and the latest value of one source to the inject callback on every
 * notification, and leaves it to inject whether and what to store.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class TransformNullableIntoObserver1<A, R> constructor(
        private val result: MediatorLiveData<R?>,
        private val first: LiveData<A?>,
        private val inject: (MediatorLiveData<R?>, A?) -> Unit
) : Observer<Any?> {
    /**
     * The argument is ignored and first is re-read instead, so inject receives null when first
     * holds no value yet.
     */
    override fun onChanged(value: Any?) {
        inject(result, first.value)
    }
}
