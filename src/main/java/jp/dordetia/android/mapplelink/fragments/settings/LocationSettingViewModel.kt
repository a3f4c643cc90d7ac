/*
 * Holds the location screen's on/off state for data binding and turns onClick calls into emissions
 * on a subject that the fragment reads through transform's Output.
 */
package jp.dordetia.android.mapplelink.fragments.settings

import androidx.databinding.ObservableField
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.base.BaseViewModel

class LocationSettingViewModel : BaseViewModel() {

    private val triggerClick = BehaviorSubject.create<Unit>()

    val isTurnOn = ObservableField<Boolean>(false)

    data class Output(
        val triggerClick: BehaviorSubject<Unit>
    )

    fun transform(): Output {
        return Output(triggerClick)
    }
    fun onClick(){
        triggerClick.onNext(Unit)
    }
}
