/*
 * Reads three LiveData sources on each change and passes their values, with the result
 * MediatorLiveData, to inject; the observer itself never writes result.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformIntoObserver5(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val inject: (MediatorLiveData<Any?>, Any, Any, Any) -> Unit,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>
) : Observer<Any?> {
    /**
     * The argument t goes unused since a, b and c are read directly; the first null among them
     * returns early, so a null b stops the call even if c is set.
     */
    override fun onChanged(@Suppress("UNUSED_PARAMETER") t: Any?) {
        // Injects only once every source holds a value.
        inject.invoke(
            result,
            a.value ?: return,
            b.value ?: return,
            c.value ?: return
        )
    }
}
