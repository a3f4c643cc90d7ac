package jp.dordetia.android.mapplelink.fragments.settings

import androidx.databinding.ObservableField
import io.reactivex.subjects.PublishSubject
import jp.dordetia.android.mapplelink.base.BaseViewModel

class NotificationSettingViewModel : BaseViewModel() {

    data class Output(
        val triggerClick: PublishSubject<Unit>
    )

    /**
     * A PublishSubject hands each click only to those subscribed when it happens, so a later
     * subscriber does not act on an old click.
     */
    private val triggerClick: PublishSubject<Unit> = PublishSubject.create()

    val isTurnOn: ObservableField<Boolean> = ObservableField(false)

    fun transform() = Output(triggerClick)

    fun onClick() {
        triggerClick.onNext(Unit)
    }

}
