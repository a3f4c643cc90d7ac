/*
 * Merges five LiveData sources through mapper: each change reads every source's current value and
 * writes mapper's return value into result.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformNullableObserver15(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val mapper: (Any?, Any?, Any?, Any?, Any?) -> Any?,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>,
    private val d: LiveData<Any?>,
    private val e: LiveData<Any?>
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // No value is checked before mapping; if only a is set, mapper receives (a, null, null,
        // null, null) and result still takes its output.
        result.value = mapper.invoke(
            a.value,
            b.value,
            c.value,
            d.value,
            e.value
        )
    }
}
