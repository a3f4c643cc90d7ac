package jp.dordetia.android.mapplelink.fragments.settings

import androidx.databinding.ObservableField
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.base.BaseViewModel

class NotificationSettingViewModel : BaseViewModel() {

    data class Output(
        val triggerClick: BehaviorSubject<Unit>
    )

    /**
     * A BehaviorSubject replays the last click to each new subscriber, not only later clicks.
     */
    private val triggerClick: BehaviorSubject<Unit> = BehaviorSubject.create()

    val isTurnOn: ObservableField<Boolean> = ObservableField(false)

    fun transform() = Output(triggerClick)

    fun onClick() {
        triggerClick.onNext(Unit)
    }

}
