/*
 * Merges four LiveData sources into result by calling mapper with all their current values and
 * storing its return value on each change.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformNullableObserver10(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val mapper: (Any?, Any?, Any?, Any?) -> Any?,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>,
    private val d: LiveData<Any?>
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Nulls pass through unfiltered: with only b unset, mapper still gets (a, null, c, d) and
        // result is written.
        result.value = mapper.invoke(
            a.value,
            b.value,
            c.value,
            d.value
        )
    }
}
