/*
 * Collects the latest values of four LiveData sources and forwards them, with the result
 * MediatorLiveData, to inject, which decides what result holds.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformIntoObserver8(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val inject: (MediatorLiveData<Any?>, Any, Any, Any, Any) -> Unit,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>,
    private val d: LiveData<Any?>
) : Observer<Any?> {
    /**
     * t is ignored because each source is read afresh; inject receives non-null values only, so a
     * single unset source, say c, suppresses the whole call.
     */
    override fun onChanged(@Suppress("UNUSED_PARAMETER") t: Any?) {
        // Injects only once every source holds a value.
        inject.invoke(
            result,
            a.value ?: return,
            b.value ?: return,
            c.value ?: return,
            d.value ?: return
        )
    }
}
