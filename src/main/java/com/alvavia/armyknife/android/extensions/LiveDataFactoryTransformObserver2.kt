/*
 * Combines the current values of two LiveData sources through a mapper into a mediator result,
 * emitting only once both hold non-null values.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformObserver2(private val result: MediatorLiveData<Any?>,
                                                private val a: LiveData<Any?>,
                                                private val mapper: ((Any?, Any?) -> Any?),
                                                private val b: LiveData<Any?>) : Observer<Any?> {

    /**
     * The incoming value is ignored and both sources are re-read, so a change in either one
     * recomputes from the latest pair.
     */
    override fun onChanged(p0: Any?) {
        //  すべての状態が揃ったらResultへ反映
        a.value?.let { a ->
            b.value?.let { b ->
                result.value = mapper(a, b)
            }
        }
    }
}
