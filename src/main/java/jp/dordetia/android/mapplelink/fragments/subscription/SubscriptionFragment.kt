/*
 * Shows the subscription landing screen and keeps it in step with the member's contract state.
 * onCreateView inflates the binding, fills an expandable FAQ list from five label/detail string
 * pairs, and logs a display event to two loggers. onViewCreated and every onResume then ask the
 * server for member status and set the view model flags from the reply. When the user is online,
 * logged in and not yet a valid subscriber, a restore chain also runs: it queries billing history
 * for three products in turn, and posts any found purchase to the server. All Rx subscriptions are
 * collected in compositeDisposable, and binding may be read only between onCreateView and
 * onDestroyView.
 */
package jp.dordetia.android.mapplelink.fragments.subscription

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager

import com.android.billingclient.api.Purchase
import com.androidnetworking.error.ANError
import com.altetra.cxensesdk.model.CustomParameter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import jp.dordetia.android.mapplelink.Helpers.InAppPurchaseGetSubscriptionHistory
import jp.dordetia.android.mapplelink.Helpers.InAppPurchaseGetSubscriptionHistoryListener
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.adapters.ExpandableListAdapter
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest
import jp.dordetia.android.mapplelink.data.SubscriptionRestoreRequest
import jp.dordetia.android.mapplelink.databinding.FragmentSubscriptionBinding
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Implements LoginDialog.CallbackLogin so that a login dialog can hand back credentials, after
 * which the member status is fetched again.
 */
class SubscriptionFragment :
    BaseFragment<SubscriptionViewModel, FragmentSubscriptionBinding>(),
    LoginDialog.CallbackLogin {

    /**
     * Assigned in onCreateView from the binding, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var expandableList: ExpandableListView
    /**
     * Collects the status and restore subscriptions, including the nested status request started
     * after a successful restore.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set in onCreateView and cleared in onDestroyView; binding below asserts non-null, so
     * touching it outside that window throws NullPointerException.
     */
    private var _binding: FragmentSubscriptionBinding? = null

    private val binding: FragmentSubscriptionBinding get() = _binding!!
    override fun createViewModel(): Class<SubscriptionViewModel> {
        return SubscriptionViewModel::class.java
    }

    override val titleToolBar: Int = 0

    override val resourceLayout: Int = R.layout.fragment_subscription

    override fun screenId() = ScreenId.SubscriptionFragment


    /**
     * Assigned in onViewCreated only when the application is a MappleApplication; if it is not,
     * the first access from reqSubscriptionMemberStatus throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appDataManager: AppDataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubscriptionBinding.inflate(
            inflater,
            container,
            false
        )
        //前画面のURLを変数へセット
        val args = arguments
        // This value, not the preference copied below, is what both display events report as
        // previous_url.
        val previousUrl = args?.getString("previous_url")
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val savedPreviousUrl = preferences.getString("previous_url", null)
        // The stored preference is copied into the arguments under "previousUrl" and then cleared,
        // so it is used only once. previousUrl was already read from "previous_url" above, so this
        // copy does not change the logged value for this view.
        if (!savedPreviousUrl.isNullOrEmpty() && args != null) {
            args.putString("previousUrl", savedPreviousUrl)
            preferences
                .edit()
                .putString("previous_url", null)
                .apply()
        }

        // mapOf keeps insertion order, so the entries iterate as label1 to label5, each paired
        // with a one-element detail list.
        val faqEntries =
            mapOf(getString(R.string.subscription_FAQ_label1) to listOf(getString(R.string.subscription_FAQ_detail1)),
                getString(R.string.subscription_FAQ_label2) to listOf(getString(R.string.subscription_FAQ_detail2)),
                getString(R.string.subscription_FAQ_label3) to listOf(getString(R.string.subscription_FAQ_detail3)),
                getString(R.string.subscription_FAQ_label4) to listOf(getString(R.string.subscription_FAQ_detail4)),
                getString(R.string.subscription_FAQ_label5) to listOf(getString(R.string.subscription_FAQ_detail5)),
            )
        //リストの生成
        val adapter = ExpandableListAdapter(context, faqEntries)
        adapter.injectData(navigator)

        expandableList = binding.expandableList
        Log.d("■", "subscriptionfragment:adapter:${expandableList}")
        expandableList.adapter
        expandableList.setAdapter(adapter)

        // previousUrl may be null here, and lat and lon are always sent as empty strings.
        val customParams = listOf(
            Event("previous_url", previousUrl),
            Event("session_count", dataManager.sessionCount.toString()),
            Event("authcode", dataManager.authCode),
            Event("login_id", dataManager.memberId),
            Event("lat", ""),
            Event("lon", ""),
        )
        // Sends the display event with the six parameters above; session count is sent as text.
        this.getEventLogger().sendEvent("subsc_lp_disp", customParams)

        // The second logger receives only previous_url, and a null value becomes an empty string
        // here.
        val customParamsFB =
            listOf(CustomParameter("previous_url", previousUrl ?: ""))
        (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent(
            "subsc_lp_disp",
            customParamsFB
        )
        // Below Android 9 (API 28) the four landing images are replaced with the "_old" drawables;
        // on P and later the images set by the layout stay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            binding.imageSubscription1.setImageResource(R.drawable.sub_lp_01_old)
            binding.imageSubscription2.setImageResource(R.drawable.sub_lp_02_old)
            binding.imageSubscription3.setImageResource(R.drawable.sub_lp_03_old)
            binding.imageSubscription4.setImageResource(R.drawable.sub_lp_04_old)
        }
        return binding.root
    }

    /**
     * Because onViewCreated also calls reqSubscriptionMemberStatus, the status request runs twice
     * when the screen first appears; initView re-registers the header listener and recreates the
     * dialog on every resume.
     */
    override fun onResume() {
        Log.d("■", "SubscriptionFragment.onResume")
        super.onResume()
        reqSubscriptionMemberStatus()
        initView()
        initData()
    }

    /**
     * The status request runs inside the checkUpdateSubscription callback, so whether and when it
     * runs is decided by AppDataManager.
     */
    private fun reqSubscriptionMemberStatus() {
        appDataManager.checkUpdateSubscription {
            reqSubscriptionMemberStatusSub()
        }
    }

    /**
     * The cast throws if the host activity is not a MainActivity. When offline the method returns
     * without touching the view model, so the previous flags stay as they are.
     */
    private fun reqSubscriptionMemberStatusSub() {
        val activity = activity as MainActivity
        if (!activity.isNetworkAvailable)
            return

        // Without an access token the screen is marked as not subscribed and no request is sent.
        if (dataManager.accessToken.isEmpty()) {
            viewModel.isValidSubscription = false
            (viewModel as SubscriptionViewModel).isSubscription.set(false)
            return
        }

        val request = SubscriptionMemberStatusRequest(dataManager.memberId)

        val disposable =
            dataManager.getSubscriptionMemberStatus(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Log.d("■", "getSubscriptionMemberStatus.response: $response")
                    // isSubscribe is read only after this reply has been saved through
                    // appDataManager.
                    appDataManager.saveMemberStatusDataAndSendUserPropertySubscriptionPattern(response.data)

                    // Comparing with true maps a null isSubscribe to false, so both flags are set
                    // false in that case as well.
                    if (true == appDataManager.isSubscribe) {
                        viewModel.isValidSubscription = true
                        (viewModel as SubscriptionViewModel).isSubscription.set(true)
                    } else {
                        viewModel.isValidSubscription = false
                        (viewModel as SubscriptionViewModel).isSubscription.set(false)
                    }
                }, {
                    // Any failure clears the stored member status with null and shows the screen
                    // as not subscribed.
                    dataManager.saveMemberStatusData(null)
                    viewModel.isValidSubscription = false
                    (viewModel as SubscriptionViewModel).isSubscription.set(false)
                })

        disposable.addTo(compositeDisposable)
    }

    /**
     * binding is nulled after super.onDestroyView(), so any later read of binding throws until
     * onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        appDataManager.clear()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireActivity().application is MappleApplication) {
            val application = requireActivity().application as MappleApplication
            appDataManager = application.dataManager
        }

        // Runs before the status refresh and click wiring; the restore chain starts only when
        // online, logged in and not already a valid subscriber.
        onSubscriptonRestoreNotification()

        reqSubscriptionMemberStatus()
        setClickEvent()
    }


    /**
     * Wraps the button text in <u> tags and parses it as HTML, so the label is shown underlined.
     */
    private fun convertBtmFont(btn: Button) {
        btn.text = HtmlCompat.fromHtml(
            "<u>" + btn.text.toString() + "</u>",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }

    private fun setTextFont(text: TextView, argText: String) {
        text.text = HtmlCompat.fromHtml(argText, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    /**
     * Footer links delegate straight to the view model; the plan button first logs to both loggers
     * and then calls onSubscriptionPlan.
     */
    private fun setClickEvent() {

        binding.buttonFooterSubscriptionPrivacyPolicy.setOnClickListener { viewModel.onPrivacy() }
        binding.buttonFooterSubscriptionTermsOfService.setOnClickListener { viewModel.onSwitchTerms() }

        binding.footerSubscriptionPlan.setOnClickListener {
            val customParamsFB =
                listOf(CustomParameter("tap_button",
                    "フロートボタン"))
            (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent(
                "subsc_lp_plan_b_tap",
                customParamsFB
            )

            val customParams = listOf(
                Event("session_count", dataManager.sessionCount.toString()),
                Event("authcode", dataManager.authCode),
                Event("login_id", dataManager.memberId),
                Event("lat", ""),
                Event("lon", ""),
            )
            // Unlike the display event, this tap event carries no previous_url parameter.
            this.getEventLogger().sendEvent("subsc_lp_plan_b_tap", customParams)

            viewModel.onSubscriptionPlan()
        }

    }

    override fun initView() {

        binding.headerViewSubscription.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed()
            }
        })

        // A new dialog is created through the view model on each resume, because initView is
        // called from onResume.
        viewModel.createDialog(context)
    }

    override fun initData() {

    }

    /**
     * The non-null assertions throw if the dialog passes a null email, password or token. A null
     * memberId is stored as the text "null" by toString().
     */
    override fun onLoginSuccess(
        email: String?,
        pass: String?,
        token: String?,
        memberId: Long?
    ) {
        dataManager.setToken(token!!)
        dataManager.saveAccountInfo(email!!, pass!!, token)
        dataManager.saveMemberId(memberId.toString())
        reqSubscriptionMemberStatus()
    }

    override fun onCloseDialog() {

    }

    /**
     * サブスクリプション復元の通知を行います。
     */
    fun onSubscriptonRestoreNotification() {
        // Starts the first of three billing-history lookups: 3m product, then sub_dms_area_y, then
        // sub_plus_y, each moving on through its not-found callback.
        Log.d("■", "onSubscriptonRestoreNotification")
        // オフライン・未ログイン・契約済みの場合は何もしない
        val activity = activity as MainActivity
        if (!activity.isNetworkAvailable) {
            return
        }
        if (dataManager.accessToken.isEmpty() || dataManager.isValidSubscriber) {
            return
        }
        // The progress bar shown here is removed by the listener callbacks below or by the server
        // handling in onGetSubscriptionHistorySuccessSub.
        viewModel.progressBar.showIn()
        val mBillingClient = InAppPurchaseGetSubscriptionHistory(
            "jp.co.mapple.mapplelink.sub_dms_area_3m", requireActivity(),
            object : InAppPurchaseGetSubscriptionHistoryListener {
                override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                    // The type argument chooses the lookup that onGetSubscriptionHistorySuccessSub
                    // runs next if the server does not confirm the contract; here that is the
                    // sub_dms_area_y lookup.
                    onGetSubscriptionHistorySuccessSub(history, "sub_dms_area_y")
                }

                // An acknowledge failure hides the progress bar and ends the chain; the code value
                // is not used.
                override fun onGetSubscriptionHistoryAcknowledgeFailed(code: Int) {
                    viewModel.progressBar.removeIn()
                }

                // No purchase for the 3m product, so the chain moves on to the sub_dms_area_y
                // product.
                override fun onGetSubscriptionHistoryNotFound() {
                    restoreSubscriptionPlanStandard()
                }
            })
        mBillingClient.setupBillingClient()
    }


    /**
     * サブスクリプションエンティルメント付与失敗時の動作
     */
    fun onGetSubscriptionHistoryAcknowledgeFailedSub(code: Number) {
        // エラーの表示
        val message = "R.string.subscription_restore_error" + "(" + code + ")"
        MappleDialog()
            .setMessage(message, null)
            .setActionOne(R.string.txt_ok)
            .showDialog(childFragmentManager)
    }

    /**
     * サブスクリプションの有効期限が切れている場合の処理
     */
    fun onGetSubscriptionHistoryNotFoundSub() {
        // エラーの場合
        val message = R.string.notfound_restore_error
        MappleDialog()
            .setMessage(message, null)
            .setActionOne(R.string.txt_ok)
            .showDialog(childFragmentManager)
    }

    /**
     * Second step of the chain: looks up the sub_dms_area_y product and falls through to the
     * sub_plus_y lookup when no purchase is found.
     */
    fun restoreSubscriptionPlanStandard() {
        val mBillingClient = InAppPurchaseGetSubscriptionHistory(
            "jp.co.mapple.mapplelink.sub_dms_area_y", requireActivity(),
            object : InAppPurchaseGetSubscriptionHistoryListener {
                override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                    // Passing "sub_plus_y" makes an unconfirmed restore continue with the
                    // sub_plus_y lookup.
                    onGetSubscriptionHistorySuccessSub(history, "sub_plus_y")
                }

                override fun onGetSubscriptionHistoryAcknowledgeFailed(code: Int) {
                    viewModel.progressBar.removeIn()
                }

                override fun onGetSubscriptionHistoryNotFound() {
                    resotreSubstriptionPlanPlus()
                }
            })
        mBillingClient.setupBillingClient()
    }

    /**
     * Posts the purchase JSON and its signature to the server restore endpoint with the member id.
     * If the server confirms the contract, the member status is fetched again before the dialog is
     * shown.
     */
    fun onGetSubscriptionHistorySuccessSub(history: Purchase, type: String) {
        Log.d("■", "MyPageFragment.onGetSubscriptionHistorySuccessSub: ")

        val request = SubscriptionRestoreRequest(
            dataManager.memberId,
            history.originalJson,
            history.signature
        )

        val disposable =
            dataManager.restoreSubscription(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Log.d("■", "restoreSubscription.response: $response")

                    // Example: type "sub_dms_area_y", success true, isValidSubscriber false and
                    // resultCode "E999": the progress bar is hidden and
                    // restoreSubscriptionPlanStandard runs next.
                    if (response.success) {
                        // 契約が有効と確認できない場合
                        if (response.data?.isValidSubscriber != true) {
                            // Hidden before branching; a following billing lookup does not show it
                            // again.
                            viewModel.progressBar.removeIn()
                            val resultCode =
                                response.data?.validationResult?.resultCode
                            Log.d("■", "restoreSubscription.resultCode: $resultCode")
                            // 画面をそのまま
                            if ("E071" == resultCode) {

                            } else if ("E072" == resultCode) {
                                // With "E071" or "E072" the chain stops here and the screen is
                                // left as it is; only other result codes go on to the next lookup.
                                return@subscribe
                            } else if (type == "sub_dms_area_y") {
                                // スタンダードのサブスクリプション復元を実施
                                restoreSubscriptionPlanStandard()
                            } else if (type == "sub_plus_y") {
                                // A type of "sub_dms_area_3m", sent by the last lookup, matches no
                                // branch, so the chain ends there.
                                resotreSubstriptionPlanPlus()
                            }
                            return@subscribe
                        }
                        Log.d("■", "restoreSubscription.isValidSubscriber")
                        // ユーザーの現在の会員状態を判断する
                        val request =
                            SubscriptionMemberStatusRequest(dataManager.memberId)
                        // The nested status request is also added to compositeDisposable, so it is
                        // tracked with the outer restore request.
                        dataManager.getSubscriptionMemberStatus(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                Log.d("■", "getSubscriptionMemberStatus.response: $response")
                                // The member status is saved even when response.success is false,
                                // before that flag is checked.
                                appDataManager
                                    .saveMemberStatusDataAndSendUserPropertySubscriptionPattern(
                                        response.data)

                                if (response.success) {
                                    viewModel.progressBar.removeIn()
                                    // 契約が有効になっている場合
                                    val isValidSubscription = response.data?.isValidSubscriber ?: false
                                    if (isValidSubscription) {
                                        viewModel.isValidSubscription = true
                                        (viewModel as SubscriptionViewModel).isSubscription.set(true)
                                        // On OK, the current subscriptionType is saved as the new
                                        // type, and switchFragment is given
                                        // ScreenId.MemberStatusFragment and the bundle that
                                        // carries previous_url.
                                        MappleDialog()
                                            .setMessage(R.string.S014, null)
                                            .setActionOne(R.string.txt_ok, R.color.colorBlack,
                                                object : MappleDialog.OnClickListener {
                                                    override fun onClick() {
                                                        //新プランに変更する
                                                        appDataManager.savesubscriptionTypeNew(
                                                            appDataManager.subscriptionType)

                                                        val bundle = Bundle()
                                                        val fragment = PlanSelectionFragment()
                                                        bundle.putString("previous_url", "プラン選択画面")
                                                        fragment.setArguments(bundle)
                                                        navigator.switchFragment(
                                                            ScreenId.MemberStatusFragment,
                                                            true,
                                                            true,
                                                            bundle)
                                                    }
                                                })
                                            .showDialog(childFragmentManager)
                                    } else {
                                        // コンテンツを見放題プランで契約していない場合
                                        Log.d("■", "restore: fail")
                                    }
                                } else {
                                    // A status reply with success false only hides the progress
                                    // bar; the view model flags are left as they were.
                                    viewModel.progressBar.removeIn()
                                }
                            }, { e ->
                                dataManager.saveMemberStatusData(null)
                                // ANError failures log their error code; any other throwable is
                                // logged as -1.
                                Log.d("■",
                                    "getSubscriptionMemberStatus onError: ${if (e is ANError) e.errorCode else -1}")
                                viewModel.progressBar.removeIn()
                            })
                            .addTo(compositeDisposable)
                    } else {
                        // A restore reply with success false hides the progress bar and ends the
                        // chain without trying the next product.
                        viewModel.progressBar.removeIn()
                    }
                }, { e ->
                    Log.d("■",
                        "restoreSubscription onError: ${if (e is ANError) e.errorCode else -1}")
                    // A failed restore request hides the progress bar; the chain does not continue
                    // to the next product.
                    viewModel.progressBar.removeIn()
                })

        disposable.addTo(compositeDisposable)
    }

    /**
     * Last step of the chain: looks up the sub_plus_y product, and if no purchase is found the
     * progress bar is hidden and nothing more is tried.
     */
    fun resotreSubstriptionPlanPlus() {
        val mBillingClient = InAppPurchaseGetSubscriptionHistory(
            "jp.co.mapple.mapplelink.sub_plus_y", requireActivity(),
            object : InAppPurchaseGetSubscriptionHistoryListener {
                override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                    onGetSubscriptionHistorySuccessSub(history, "sub_dms_area_3m")
                }

                override fun onGetSubscriptionHistoryAcknowledgeFailed(code: Int) {
                    viewModel.progressBar.removeIn()
                }

                override fun onGetSubscriptionHistoryNotFound() {
                    viewModel.progressBar.removeIn()
                }
            })
        mBillingClient.setupBillingClient()
    }

    enum class ViewFooderMode {
        LOG_IN,
        REQ_PLAN,
        PURCHASED
    }

}
