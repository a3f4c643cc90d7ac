/*
 * Combines five LiveData sources by handing result and their current values to a callback, which
 * alone decides whether and what to write into result.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

@Suppress("UNCHECKED_CAST")
internal class TransformIntoObserver12<A, B, C, D, E, R>(
    private val result: MediatorLiveData<R>,
    private val a: LiveData<A>,
    private val inject: (MediatorLiveData<R>, A, B, C, D, E) -> Unit,
    private val b: LiveData<B>,
    private val c: LiveData<C>,
    private val d: LiveData<D>,
    private val e: LiveData<E>
) : Observer<Any?> {

    /**
     * The value passed in is ignored, because every notification rereads all five sources.
     */
    override fun onChanged(value: Any?) {
        // Nested null-safe applies run inject only when a through e are all non-null, so a missing
        // value leaves result as it was.
        a.value?.apply a@{
            b.value?.apply b@{
                c.value?.apply c@{
                    d.value?.apply d@{
                        e.value?.apply {
                            inject(result, this@a, this@b, this@c, this@d, this)
                        }
                    }
                }
            }
        }
    }
}
