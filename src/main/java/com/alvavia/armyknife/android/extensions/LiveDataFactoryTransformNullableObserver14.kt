/*
 * Derives result from five LiveData sources by running mapper over their present values, null or
 * not, each time onChanged is called.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformNullableObserver14(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val mapper: (Any?, Any?, Any?, Any?, Any?) -> Any?,
    private val b: LiveData<Any?>,
    private val c: LiveData<Any?>,
    private val d: LiveData<Any?>,
    private val e: LiveData<Any?>
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Values go to mapper in the order a, b, c, d, e; result.value is set unconditionally, so
        // even a null from mapper replaces the previous result.
        result.value = mapper.invoke(
            a.value,
            b.value,
            c.value,
            d.value,
            e.value
        )
    }
}
