/*
 * Holds the completion text for binding; onClick emits on triggerClick, a BehaviorSubject that
 * replays the last click to later subscribers.
 */
package jp.dordetia.android.mapplelink.fragments.faq

import androidx.databinding.ObservableField
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.base.BaseViewModel

class FaqCompleteViewModel : BaseViewModel() {
    val triggerClick: BehaviorSubject<Unit> = BehaviorSubject.create()

    val content = ObservableField("")

    fun onClick() {
        triggerClick.onNext(Unit)
    }

}
