/*
 * Turns six LiveData sources into a single mediator result: on every change the current values are
 * gathered and passed to one mapper, and only if none of them is null is the mapper's output
 * written to the result.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformObserver17(private val result: MediatorLiveData<Any?>,
                                                 private val a: LiveData<Any?>,
                                                 private val mapper: ((Any?, Any?, Any?, Any?, Any?, Any?) -> Any?),
                                                 private val b: LiveData<Any?>,
                                                 private val c: LiveData<Any?>,
                                                 private val d: LiveData<Any?>,
                                                 private val e: LiveData<Any?>,
                                                 private val f: LiveData<Any?>) : Observer<Any?> {

    /**
     * Each lambda parameter a to f shadows the LiveData field of the same name, so inside the
     * innermost let these names are plain non-null values and not the sources. Writing through
     * value requires this callback to run on the main thread.
     */
    override fun onChanged(p0: Any?) {
        //  すべての状態が揃ったらResultへ反映
        a.value?.let { a ->
            b.value?.let { b ->
                c.value?.let { c ->
                    d.value?.let { d ->
                        e.value?.let { e ->
                            f.value?.let { f ->
                                result.value = mapper(a, b, c, d, e, f)
                            }
                        }
                    }
                }
            }
        }
    }
}
