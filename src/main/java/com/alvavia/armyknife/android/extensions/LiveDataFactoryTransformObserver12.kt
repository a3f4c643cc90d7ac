/*
 * Recomputes a mediator result from the current values of five LiveData sources with one mapper,
 * and leaves the result untouched whenever any of those values is null.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformObserver12(private val result: MediatorLiveData<Any?>,
                                                 private val a: LiveData<Any?>,
                                                 private val mapper: ((Any?, Any?, Any?, Any?, Any?) -> Any?),
                                                 private val b: LiveData<Any?>,
                                                 private val c: LiveData<Any?>,
                                                 private val d: LiveData<Any?>,
                                                 private val e: LiveData<Any?>) : Observer<Any?> {

    /**
     * The result is written through value, which LiveData only allows on the main thread, so this
     * callback must be delivered there. The argument is ignored in favour of re-reading every
     * source, so the trigger's own value is read again through its field.
     */
    override fun onChanged(p0: Any?) {
        //  すべての状態が揃ったらResultへ反映
        a.value?.let { a ->
            b.value?.let { b ->
                c.value?.let { c ->
                    d.value?.let { d ->
                        e.value?.let { e ->
                            result.value = mapper(a, b, c, d, e)
                        }
                    }
                }
            }
        }
    }
}
