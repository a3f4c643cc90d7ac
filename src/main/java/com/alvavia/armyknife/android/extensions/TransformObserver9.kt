/*
 * Maps the current values of four LiveData sources through a function and stores the output in
 * result whenever notified.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

@Suppress("UNCHECKED_CAST")
internal class TransformObserver9<A, B, C, D, R>(
    private val result: MediatorLiveData<R>,
    private val a: LiveData<A>,
    private val mapper: (A, B, C, D) -> R,
    private val b: LiveData<B>,
    private val c: LiveData<C>,
    private val d: LiveData<D>
) : Observer<Any?> {

    /**
     * All four sources are reread on each call, and a null in any of them skips the update.
     */
    override fun onChanged(value: Any?) {
        a.value?.apply a@{
            b.value?.apply b@{
                c.value?.apply c@{
                    d.value?.apply {
                        // Assigning value calls setValue, which LiveData allows only on the main
                        // thread.
                        result.value = mapper(this@a, this@b, this@c, this)
                    }
                }
            }
        }
    }
}
