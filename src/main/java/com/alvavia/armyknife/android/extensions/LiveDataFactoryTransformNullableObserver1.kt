/*
 * Maps the single LiveData a into result: each change reads a.value, null included, runs mapper on
 * it and stores mapper's output as result's value.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class LiveDataFactoryTransformNullableObserver1(
    private val result: MediatorLiveData<Any?>,
    private val a: LiveData<Any?>,
    private val mapper: (Any?) -> Any?
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        result.value = mapper.invoke(a.value)
    }
}
