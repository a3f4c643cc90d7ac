/*
 * Keeps result equal to mapper applied to the current values of five LiveData sources, recomputing
 * on every change regardless of which source fired.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformNullableObserver13(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val mapper: (Any?, Any?, Any?, Any?, Any?) -> Any?,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>,
    private val d: LiveData<Any?>,
    private val e: LiveData<Any?>
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // t is ignored because all five values are read directly; a null in any of them, for
        // example e, is handed to mapper unchanged.
        result.value = mapper.invoke(
            a.value,
            b.value,
            c.value,
            d.value,
            e.value
        )
    }
}
