/*
 * Recomputes result from five LiveData sources: each change reads the values of a to e, passes
 * them to mapper and assigns its return value to result.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformNullableObserver12(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val mapper: (Any?, Any?, Any?, Any?, Any?) -> Any?,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>,
    private val d: LiveData<Any?>,
    private val e: LiveData<Any?>
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Unlike the observers that skip on null, this always writes result; with every source
        // unset, mapper gets five nulls and its output is still stored.
        result.value = mapper.invoke(
            a.value,
            b.value,
            c.value,
            d.value,
            e.value
        )
    }
}
