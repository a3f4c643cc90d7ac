/*
 * Feeds the latest values of three LiveData sources, together with the result MediatorLiveData, to
 * inject, which alone decides what result receives.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformIntoObserver4(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val inject: (MediatorLiveData<Any?>, Any, Any, Any) -> Unit,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>
) : Observer<Any?> {
    /**
     * t is ignored because every value is re-read from its source; with a and b set but c still
     * null, inject is skipped and result keeps its previous value.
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
