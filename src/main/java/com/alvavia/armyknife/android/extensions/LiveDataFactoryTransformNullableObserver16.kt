/*
 * Merges six LiveData sources into result: each change reads the current values of a through f,
 * passes them to mapper and assigns mapper's return value.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformNullableObserver16(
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
        // Nulls are passed on rather than skipped, so with f unset mapper gets (a, b, c, d, e,
        // null); the assignment uses setValue and so must run on the main thread.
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
