/*
 * Combines six LiveData sources through mapper, writing mapper's result into the shared
 * MediatorLiveData each time any observed source changes.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformNullableObserver19(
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
        // No null gate applies here; with c and e unset, mapper sees (a, b, null, d, null, f) and
        // result is assigned its output regardless.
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
