/*
 * Backs the plan-selection screen: besides routing taps to the policy screens, it loads two lists
 * of subscription books, domestic and overseas, from dataManager and exposes their covers as
 * LiveData lists for the screen to observe. Each load builds its request from a string resource,
 * so mainContext must be set before createDomesticBookList or createAbroadBookList is called. Each
 * response is fetched on the IO scheduler, delivered on the main thread and pushed into a
 * BehaviorSubject. A subscriber to that subject appends each book's epubCover to the matching list
 * and then reassigns the list to notify observers. clear() disposes the tracked subscriptions and
 * drops the context.
 */
package jp.dordetia.android.mapplelink.fragments.subscription

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.SubscriptionBook
import jp.dordetia.android.mapplelink.data.SubscriptionBookListRequest
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.fragments.policy.PolicyFragment
import jp.dordetia.android.mapplelink.utils.RxProgressBar
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class PlanSelectionViewModel: BaseViewModel() {

    var mainContext: Context? = null
    val isTurnOn = ObservableField(false)
    val isSubscription = ObservableField(false)

    private var billingClient: BillingClient? = null
    var _isLoading = MutableLiveData<Boolean>()

    /**
     * Both lists start empty, which keeps the value!! calls in the loaders from failing; the lists
     * are mutated in place, so each load appends to whatever covers are already there.
     */
    private val _domesticBooks = MutableLiveData<ArrayList<String>>(arrayListOf())
    private val _abroadBooks = MutableLiveData<ArrayList<String>>(arrayListOf())

    val isLoading: LiveData<Boolean> = _isLoading

    val domesticBooks: LiveData<ArrayList<String>>
        get() = _domesticBooks

    val abroadBooks: LiveData<ArrayList<String>>
        get() = _abroadBooks

    private val compositeDisposable = CompositeDisposable()

    /**
     * Created on first use from dataManager; only the overseas load reports its progress through
     * it.
     */
    val apiProgressBar: RxProgressBar by lazy {
        RxProgressBar(dataManager)
    }

    var isValidSubscription = false

    lateinit var appDataManager: AppDataManager

    // ----------------------------------------------
    // Life cycle
    // ----------------------------------------------

    fun clear() {
        // A disposed CompositeDisposable disposes anything added to it later, so a domestic load
        // started after clear() is cancelled at once.
        compositeDisposable.dispose()
        mainContext = null
    }

    // ----------------------------------------------
    // Billing
    // ----------------------------------------------


    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { _, _ ->
        }

    // ----------------------------------------------
    // Listeners
    // ----------------------------------------------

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
        val bundle = Bundle().apply { putInt("TYPE", type.value) }
        navigator.switchFragment(ScreenId.PolicyFragment, true, true, bundle)
    }

    // プランリスト　国内
    fun createDomesticBookList() {

        val output: BehaviorSubject<List<SubscriptionBook>> = BehaviorSubject.create()

        // oversea is 0 here and 1 in the overseas load; the subscription type comes from the
        // standard-plan string resource.
        val request = SubscriptionBookListRequest(
            oversea = 0,
            subscriptionType = mainContext!!.getString(R.string.subscription_type_standard)
        )

        val disposable = dataManager.getSubscriptionBookList(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                Log.d("■","createDomesticBookList")
                // A null response or null data emits nothing and leaves the list unchanged; errors
                // are only logged, so the screen keeps its current covers.
                if (response != null) {
                    response.data?.let {
                        output.onNext(it)
                    }
                }
            }, { throwable ->
                Log.d("■","createDomesticBookList error:${throwable.message}")
            })

        // Kept in this class's own composite, which clear() disposes, unlike the overseas load.
        disposable.addTo(compositeDisposable)

        Output(output)

        // 表紙
        output.subscribe {
            for(it2 in it) {
                Log.d("■","createDomesticBookList add")
                // Every book needs a non-null epubCover, or the !! throws inside this subscriber.
                _domesticBooks.value!!.add(it2.epubCover!!)
            }
            // Adding to the list in place does not notify observers, so the same list object is
            // set again; for example, three books append three covers and then trigger one
            // notification.
            _domesticBooks.value = _domesticBooks.value
        }
    }

    // プランリスト　海外
    fun createAbroadBookList() {

        val output: BehaviorSubject<List<SubscriptionBook>> = BehaviorSubject.create()

        // Requests the overseas list with the plus-plan string resource.
        val request = SubscriptionBookListRequest(
            oversea = 1,
            subscriptionType = mainContext!!.getString(R.string.subscription_type_plus)
        )

        // Unlike the domestic load, this chain reports its progress through apiProgressBar.
        val disposable = dataManager.getSubscriptionBookList(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe({ response ->
                Log.d("■","createAbroadBookList")
                if (response != null) {
                    response.data?.let {
                        output.onNext(it)
                    }
                }
            }, { throwable ->
                Log.d("■","createAbroadBookList error:${throwable.message}")
            })

        // Goes to the base class's disposable store rather than compositeDisposable, so clear()
        // does not dispose this subscription.
        addToDisposable(disposable)

        Output(output)

        // 表紙
        output.subscribe {
            for(it2 in it) {
                Log.d("■","createAbroadBookList add")
                // Needs a non-null epubCover on each book, as in the domestic load.
                _abroadBooks.value!!.add(it2.epubCover!!)
            }
            // Reassigning the list is what notifies abroadBooks observers after the in-place
            // additions.
            _abroadBooks.value = _abroadBooks.value
        }
    }

    // ----------------------------------------------
    // Model
    // ----------------------------------------------

    data class Output(val booklist: BehaviorSubject<List<SubscriptionBook>>)

}
