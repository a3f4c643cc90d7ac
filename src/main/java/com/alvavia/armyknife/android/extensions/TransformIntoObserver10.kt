/*
 * Combines four LiveData sources by handing their current values, read fresh on every
 * notification, to a callback that decides what to write into result.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

@Suppress("UNCHECKED_CAST")
internal class TransformIntoObserver10<A, B, C, D, R>(
    private val result: MediatorLiveData<R>,
    private val a: LiveData<A>,
    private val inject: (MediatorLiveData<R>, A, B, C, D) -> Unit,
    private val b: LiveData<B>,
    private val c: LiveData<C>,
    private val d: LiveData<D>
) : Observer<Any?> {

    /**
     * The value passed in is ignored, and any null stops the chain: with a=1 and b=null nothing
     * runs until b holds a value.
     */
    override fun onChanged(value: Any?) {
        a.value?.apply a@{
            b.value?.apply b@{
                c.value?.apply c@{
                    d.value?.apply {
                        inject(result, this@a, this@b, this@c, this)
                    }
                }
            }
        }
    }
}
