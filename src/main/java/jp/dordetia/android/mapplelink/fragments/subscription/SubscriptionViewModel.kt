/*
 * Backs the subscription screen. Each click is pushed into a replaying subject that callers get
 * through transform(). The terms, privacy, cancellation and plan actions each build a Bundle and
 * hand it to the shared navigator to open another screen.
 */
package jp.dordetia.android.mapplelink.fragments.subscription

import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableField
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.fragments.policy.PolicyFragment

class SubscriptionViewModel : BaseViewModel() {

    val isTurnOn = ObservableField<Boolean>(false)
    val isSubscription = ObservableField<Boolean>(false)
    var mainContext: Context? = null
    var isValidSubscription: Boolean = false

    /**
     * Being a BehaviorSubject, it replays the latest click to every new subscriber, so an observer
     * that subscribes after a tap still receives that Unit at once.
     */
    private val triggerClick = BehaviorSubject.create<Unit>()

    fun transform(): Output {
        return Output(triggerClick)
    }

    fun onClick() {
        triggerClick.onNext(Unit)
    }

    fun createDialog(mContext: Context) {
        mainContext = mContext
    }

    fun onSwitchTerms() {
        switchPolicyFragment(PolicyFragment.Type.TERMS)
    }

    fun onPrivacy() {
        switchPolicyFragment(PolicyFragment.Type.PRIVACY)
    }

    fun onSwitchCancel() {
        switchPolicyFragment(PolicyFragment.Type.CANCEL_SUBSCRIPTION)
    }

    /**
     * The target screen gets only the type's int value, stored under the "TYPE" key, so
     * PolicyFragment.Type values must stay distinct.
     */
    private fun switchPolicyFragment(type: PolicyFragment.Type) {
        val bundle = Bundle()
        bundle.putInt("TYPE", type.value)
        navigator.switchFragment(ScreenId.PolicyFragment, true, true, bundle)
    }

    fun onSubscriptionPlan(){
        val bundle = Bundle()
        bundle.putString("previous_url", "LPページ")
        navigator.switchFragment(ScreenId.PlanSelectionFragment, true, true, bundle)
    }

    data class Output(
        val triggerClick: BehaviorSubject<Unit>
    )

}
