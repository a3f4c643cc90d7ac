/*
 * Forwards each value emitted by a source into a mediator result, but only when the predicate
 * accepts it; a rejected value, null included, leaves the result holding what it last had.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryFilterObserver1<T>(private val result: MediatorLiveData<T?>,
                                                @Suppress("unused")
                                                private val source: LiveData<T?>,
                                                private val filter: (T?) -> Boolean) : Observer<T?> {
    override fun onChanged(value: T?) {
        if (filter(value)) {
            result.value = value
        }
    }
}
