/*
 * Combines the latest values of four LiveData sources through one mapper and writes the outcome
 * into a mediator result, but only while every source holds a non-null value.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformObserver10(private val result: MediatorLiveData<Any?>,
                                                 private val a: LiveData<Any?>,
                                                 private val mapper: ((Any?, Any?, Any?, Any?) -> Any?),
                                                 private val b: LiveData<Any?>,
                                                 private val c: LiveData<Any?>,
                                                 private val d: LiveData<Any?>) : Observer<Any?> {

    /**
     * The argument is ignored and all four sources are re-read in order a, b, c, d; the first null
     * stops the chain. For example, a=1 and b=null leaves the result unchanged until b gets a
     * value.
     */
    override fun onChanged(p0: Any?) {
        //  すべての状態が揃ったらResultへ反映
        a.value?.let { a ->
            b.value?.let { b ->
                c.value?.let { c ->
                    d.value?.let { d ->
                        result.value = mapper(a, b, c, d)
                    }
                }
            }
        }
    }
}
