/*
 * Passes the current values of four LiveData sources, together with the result MediatorLiveData,
 * to inject; this observer does not write result itself and only gates when inject may run.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformIntoObserver7(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val inject: (MediatorLiveData<Any?>, Any, Any, Any, Any) -> Unit,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>,
    private val d: LiveData<Any?>
) : Observer<Any?> {
    /**
     * Reads a, b, c and d in order; the first null exits through return, so with a, b and c set
     * and d null, inject is not called and result stays as it was.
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
