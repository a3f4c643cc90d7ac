/*
 * Keeps result in step with six LiveData sources: each onChanged feeds their present values, null
 * included, to mapper and sets result to its output.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformNullableObserver18(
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
        // Arguments follow the order a, b, c, d, e, f; since nothing returns early, a null from
        // mapper still overwrites result's previous value.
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
