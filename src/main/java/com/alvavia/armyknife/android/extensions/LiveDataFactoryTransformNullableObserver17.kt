/*
 * Recomputes result from six LiveData sources on each change by calling mapper with the values of
 * a to f and storing whatever it returns.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformNullableObserver17(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val mapper: (Any?, Any?, Any?, Any?, Any?, Any?) -> Any?,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>,
    private val d: LiveData<Any?>,
    private val e: LiveData<Any?>,
    private val f: LiveData<Any?>
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // The incoming t is unused because all six sources are read afresh; missing values reach
        // mapper as null and result is written on every call.
        result.value = mapper.invoke(
            a.value,
            b.value,
            c.value,
            d.value,
            e.value,
            f.value
        )
    }
}
