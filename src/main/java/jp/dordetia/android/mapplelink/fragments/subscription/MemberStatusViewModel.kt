/*
 * Handles taps on the member-status screen by building a Bundle and asking the navigator inherited
 * from BaseViewModel to open either the plan-selection screen or one of the policy screens. The
 * three policy handlers share one private helper that passes the policy type under the "TYPE" key,
 * so the policy screen learns from that argument which text to show. The observable fields and
 * flags are exposed for the screen's binding and are not changed anywhere in this class.
 */
package jp.dordetia.android.mapplelink.fragments.subscription

import android.content.Context
import android.os.Bundle

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.fragments.policy.PolicyFragment

import kotlin.Unit

class MemberStatusViewModel: BaseViewModel() {

    var mainContext: Context? = null
    private val triggerClick = BehaviorSubject.create<Unit>()

    val isTurnOn = ObservableField(false)
    val isSubscription = ObservableField(false)

    private var billingClient: BillingClient? = null
    private val _isLoading = MutableLiveData<Boolean>()

    var isValidSubscription = false

    // ----------------------------------------------
    // Billing
    // ----------------------------------------------

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { _, _ ->
        }

    /*****************************************************************************************************************
     * Listeners
     ****************************************************************************************************************/

    fun onSubscriptionPlan() {
        // Passes this screen's label under "previous_url" for the plan-selection screen to read.
        val bundle = Bundle().apply { putString("previous_url", "会員ステータス") }
        navigator.switchFragment(ScreenId.PlanSelectionFragment, true, true, bundle)
    }

    fun onGuidBookStore() {
        // バンドルを作るのみで画面遷移はしない
        val bundle = Bundle().apply { putString("previous_url", "会員ステータス") }
    }

    // 「利用規約」
    fun onSwitchTerms() {
        switchPolicyFragment(PolicyFragment.Type.TERMS)
    }

    // 「プライバシーポリシー」
    fun onPrivacy() {
        switchPolicyFragment(PolicyFragment.Type.PRIVACY)
    }

    // 「解約」
    fun onSwitchCancel() {
        switchPolicyFragment(PolicyFragment.Type.CANCEL_SUBSCRIPTION)
    }

    // ----------------------------------------------
    // Private
    // ----------------------------------------------

    // ポリシーへ遷移
    private fun switchPolicyFragment(type: PolicyFragment.Type) {
        // Stores the enum's int value rather than the enum itself, so the receiving screen must
        // map "TYPE" back through the same values.
        val bundle = Bundle().apply { putInt("TYPE", type.value) }
        navigator.switchFragment(ScreenId.PolicyFragment, true, true, bundle)
    }
}
