/*
 * Combines two LiveData sources by passing result and both current values to a callback that
 * decides what to write into result.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

@Suppress("UNCHECKED_CAST")
internal class TransformIntoObserver2<A, B, R>(
    private val result: MediatorLiveData<R>,
    private val a: LiveData<A>,
    private val inject: (MediatorLiveData<R>, A, B) -> Unit,
    private val b: LiveData<B>
) : Observer<Any?> {

    /**
     * The incoming value is ignored; with a=2 and b=null nothing happens, and once b becomes 3
     * inject receives 2 and 3.
     */
    override fun onChanged(value: Any?) {
        a.value?.apply a@{
            b.value?.apply {
                inject(result, this@a, this)
            }
        }
    }
}
