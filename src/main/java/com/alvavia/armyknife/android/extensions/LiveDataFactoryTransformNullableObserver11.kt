/*
 * Combines five LiveData sources: each change re-reads a through e and sets result to mapper's
 * output, so result tracks the latest mapped value.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformNullableObserver11(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val mapper: (Any?, Any?, Any?, Any?, Any?) -> Any?,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>,
    private val d: LiveData<Any?>,
    private val e: LiveData<Any?>
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // There is no null guard here; unset sources reach mapper as null, and assigning
        // result.value goes through setValue, which must run on the main thread.
        result.value = mapper.invoke(
            a.value,
            b.value,
            c.value,
            d.value,
            e.value
        )
    }
}
