/*
 * On every change, hands the result MediatorLiveData and the current values of three LiveData
 * sources to inject, which is left to update result.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformIntoObserver6(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val inject: (MediatorLiveData<Any?>, Any, Any, Any) -> Unit,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>
) : Observer<Any?> {
    /**
     * Values are read in the order a, b, c, and any null ends the call before inject runs; for
     * example, a set with b null leaves result untouched.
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
