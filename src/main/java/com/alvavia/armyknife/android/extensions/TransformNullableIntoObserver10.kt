/*
 * Relays every notification to inject with the result mediator and the latest values of four
 * sources. Whichever source fired, all four are re-read, so the callback always sees one
 * consistent snapshot.
 */
package com.alvavia.armyknife.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Taking Observer<Any?> lets one instance observe sources of different element types. Inject is
 * placed before the other sources in the parameter list.
 */
internal class TransformNullableIntoObserver10<RT, T1, T2, T3, T4>(
        private val result: MediatorLiveData<RT?>,
        private val first: LiveData<T1?>,
        private val inject: (MediatorLiveData<RT?>, T1?, T2?, T3?, T4?) -> Unit,

        private val second: LiveData<T2?>,
        private val third: LiveData<T3?>,
        private val fourth: LiveData<T4?>
) : Observer<Any?> {
    /**
     * A source that has not been set yet is passed as null, so inject must accept a null in any
     * position.
     */
    override fun onChanged(value: Any?) {
        inject(
                result,
                first.value,
                second.value,
                third.value,
                fourth.value
        )
    }
}
