/*
 * Maps the current values of two LiveData sources through a function and stores the output in
 * result on each notification.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

@Suppress("UNCHECKED_CAST")
internal class TransformObserver3<A, B, R>(
    private val result: MediatorLiveData<R>,
    private val a: LiveData<A>,
    private val mapper: (A, B) -> R,
    private val b: LiveData<B>
) : Observer<Any?> {

    /**
     * If either source is null, result keeps its previous value, and the mapper never sees null
     * inputs.
     */
    override fun onChanged(value: Any?) {
        a.value?.apply a@{
            b.value?.apply {
                result.value = mapper(this@a, this)
            }
        }
    }
}
