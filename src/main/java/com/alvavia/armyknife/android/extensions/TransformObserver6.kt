/*
 * Maps the current values of three LiveData sources through a function and stores the output in
 * result whenever notified.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

@Suppress("UNCHECKED_CAST")
internal class TransformObserver6<A, B, C, R>(
    private val result: MediatorLiveData<R>,
    private val a: LiveData<A>,
    private val mapper: (A, B, C) -> R,
    private val b: LiveData<B>,
    private val c: LiveData<C>
) : Observer<Any?> {

    /**
     * Each notification rereads a, b and c and ignores the passed value; any null skips the update
     * and leaves result unchanged.
     */
    override fun onChanged(value: Any?) {
        a.value?.apply a@{
            b.value?.apply b@{
                c.value?.apply {
                    result.value = mapper(this@a, this@b, this)
                }
            }
        }
    }
}
