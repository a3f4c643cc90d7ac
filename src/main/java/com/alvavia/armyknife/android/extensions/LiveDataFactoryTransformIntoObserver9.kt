/*
 * Gathers the current values of four LiveData sources on each change and gives them, with the
 * result MediatorLiveData, to inject; writing result is left to inject.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformIntoObserver9(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val inject: (MediatorLiveData<Any?>, Any, Any, Any, Any) -> Unit,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>,
    private val d: LiveData<Any?>
) : Observer<Any?> {
    /**
     * The elvis returns make inject wait for all four values: with a, b and d present but c null,
     * nothing is called and result keeps its last value.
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
