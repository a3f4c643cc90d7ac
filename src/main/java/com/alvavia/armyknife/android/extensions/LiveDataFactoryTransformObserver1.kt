/*
 * Maps the current value of one LiveData into a mediator result, skipping the update while that
 * value is null so the result keeps its previous value.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformObserver1(private val result: MediatorLiveData<Any?>,
                                                private val a: LiveData<Any?>,
                                                private val mapper: ((Any?) -> Any?)) : Observer<Any?> {

    override fun onChanged(p0: Any?) {
        //  すべての状態が揃ったらResultへ反映
        a.value?.let {
            result.value = mapper(it)
        }
    }
}
