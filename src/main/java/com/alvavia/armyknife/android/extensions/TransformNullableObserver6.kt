/*
 * Recomputes the result from three sources on every notification and assigns mapper's output to
 * result. Here mapper returns R, and its result is stored into the R? mediator.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Mapper's return type is R rather than R?, but R is unbounded, so a nullable type argument can
 * still yield null.
 */
internal class TransformNullableObserver6<T1, T2, T3, R>(
        private val result: MediatorLiveData<R?>,
        private val first: LiveData<T1?>,
        private val mapper: (T1?, T2?, T3?) -> R,

        private val second: LiveData<T2?>,
        private val third: LiveData<T3?>
) : Observer<Any?> {
    /**
     * The value is reassigned on every call, whichever source fired, so this must run on the main
     * thread.
     */
    override fun onChanged(value: Any?) {
        result.value = mapper(
                first.value,
                second.value,
                third.value
        )
    }
}
