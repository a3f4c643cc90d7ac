/*
 * Drives the My Page screen: it binds the layout to MyPageViewModel, refreshes login and
 * subscription state on every resume, and restores store subscriptions on request. onResume always
 * runs initView, then initData, then the member-status request, and that order matters: initView
 * assigns appDataManager, which the status request and onDestroyView use. Network calls go into
 * compositeDisposable, which is cleared when the view is destroyed. View-model and RxBus streams
 * go into outputDisposable, which is cleared at the start of each initData and in onDestroy. A
 * restore checks purchase history for three products in a fixed chain and sends the first purchase
 * it finds to the server.
 */
package jp.dordetia.android.mapplelink.fragments.my_page

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.android.billingclient.api.Purchase
import com.androidnetworking.error.ANError

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import jp.dordetia.android.mapplelink.Helpers.InAppPurchaseGetSubscriptionHistory
import jp.dordetia.android.mapplelink.Helpers.InAppPurchaseGetSubscriptionHistoryListener
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest
import jp.dordetia.android.mapplelink.data.SubscriptionRestoreRequest
import jp.dordetia.android.mapplelink.data.model.UpdateProfileResponse
import jp.dordetia.android.mapplelink.databinding.FragmentMyPageBinding
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.utils.RxBus
import jp.dordetia.android.mapplelink.utils.showMessageDialog
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Also acts as the LoginDialog callback, so a login started from the triggerLogin stream ends in
 * onLoginSuccess or onCloseDialog here.
 */
class MyPageFragment :
    BaseFragment<MyPageViewModel, FragmentMyPageBinding>(), LoginDialog.CallbackLogin {
    /**
     * Assigned only in initView, and only when the application is a MappleApplication. Any read
     * before that, such as onDestroyView on a fragment that was never resumed, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appDataManager: AppDataManager

    private var _binding: FragmentMyPageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException because _binding is null.
     */
    private val binding get() = _binding!!

    override val titleToolBar = 0

    override val resourceLayout: Int
        get() = R.layout.fragment_my_page

    override fun createViewModel(): Class<MyPageViewModel> {
        return MyPageViewModel::class.java
    }

    companion object {
        fun newInstance() = MyPageFragment()
    }

    /**
     * Holds the server requests for status and restore, so clearing it in onDestroyView cancels
     * pending callbacks that would touch the view.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the view-model output and RxBus subscriptions; it lives until onDestroy so the
     * listeners survive view recreation.
     */
    private val outputDisposable = CompositeDisposable()

    override fun screenId(): ScreenId {
        return ScreenId.MyPageFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("■","MyPageFragment.onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentMyPageBinding.inflate(inflater, container, false)
        // The view model keeps references to these views so it can update the subscription button
        // and image directly.
        viewModel.setBtnSubscription(binding.btnSubscription)
        viewModel.setImageSubscriptionMyPage(binding.imageSubscriptionMyPage)
        viewModel.setWebViewMyPage(viewModel.getWebViewMyPage())
        binding.viewModel = viewModel
        // The restore button leads to onSubscriptonRestoreNotification, which checks the network
        // and asks for confirmation before any billing query starts.
        binding.btnSubscriptionRestore.setOnClickListener {
            Log.d("■","btnSubscriptionRestore")
            onSubscriptonRestoreNotification()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("■","MyPageFragment.onViewCreated")
    }

    /**
     * Returns true only when a data manager exists and holds a non-null, non-empty access token;
     * an empty string counts as logged out.
     */
    fun checkIfLoggedIn(): Boolean {
        return if (getDataManager() != null) {
            if (getDataManager().getAccessToken().isNullOrEmpty()) {
                false
            } else {
                true
            }
        } else {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels in-flight restore and status requests so their callbacks cannot run against a
        // released binding.
        compositeDisposable.clear()
        appDataManager.clear()
        viewModel.clear()
        viewModelStore.clear()
        // Nulled last, so the clears above can still reach the views if they need to.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        outputDisposable.clear()
    }

    override fun initView() {
        // If the application is any other type, appDataManager stays unassigned and the view model
        // gets no data manager.
        when(requireActivity().application) {
            is MappleApplication -> {
                val application = requireActivity().application as MappleApplication
                this.appDataManager = application.getDataManager()
                viewModel.appDataManager = appDataManager
            }
        }
        viewModel.eventLogger = getEventLogger(this)
        viewModel.setUrlImage()
        viewModel.createDialog(context)
        viewModel.createWebView()

        // Sent on every resume, because initView runs from onResume.
        getEventLogger(this).sendEvent("my_disp", listOf())

        // The subscription banner event is sent only for a logged-out user; lat and lon are sent
        // as empty values.
        if (getDataManager().getAccessToken().isNullOrEmpty()) {
            val subscriptionInfoParams = listOf(
                Event("session_count", getDataManager().getSessionCount().toString()),
                Event("authcode", getDataManager().getAuthCode()),
                Event("login_id", getDataManager().getMemberId()),
                Event("lat", ""),
                Event("lon", ""),
            )
            getEventLogger(this).sendEvent(
                "mypage_subsc_banner_disp",
                subscriptionInfoParams
            )
        }
    }

    override fun initData() {
        // initData runs again on every resume, so the previous subscriptions are dropped first.
        outputDisposable.clear()
        val output = viewModel.transform()
        outputDisposable.add(output.triggerSubject.subscribe {
            // Only the LOGOUT trigger is handled; other trigger values are ignored.
            if (it == MyPageViewModel.Trigger.LOGOUT) {
                resetToken()
            }
        })
        outputDisposable.add(output.triggerLogin.subscribe {
                // Passing this as the callback routes a successful login to onLoginSuccess.
                LoginDialog.showLogInDialog(activity as Activity, childFragmentManager, this)
        })

        outputDisposable.add(output.messageSubject.subscribe {
            // The dialog is posted to the main looper, so it is shown on the UI thread whatever
            // thread the subject emits on.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                context.showMessageDialog("", it)
            }
        })

        // Any profile update broadcast on the bus makes the view model fetch the profile again.
        outputDisposable.add(RxBus.listen(UpdateProfileResponse::class.java).subscribe {
            Log.d("■","MyPageFragment.RxBus.listen(UpdateProfileResponse::class.java).subscribe")
            viewModel.getProfile()
        })

        // Every String on the bus reaches this listener, but only the exact text Invalid token.
        // changes state, by marking the user as logged out.
        outputDisposable.add(RxBus.listen(String::class.java)
            .subscribe { rs ->
                if (rs == "Invalid token.") {
                    viewModel.isLogin().set(false)
                }
            })

    }

    override fun onResume() {
        Log.d("■","MyPageFragment.onResume")
        super.onResume()
        initView()
        initData()

        // The token read here decides the login flag; a null or empty token gives
        // updateLogin(false).
        val loginToken = getDataManager().getAccessToken()
        viewModel.refreshAppName()
        viewModel.updateLogin((!loginToken.isNullOrEmpty()))
        viewModel.checkLoginSNS()
        // The cast assumes the host is MainActivity, and its network flag is passed on so the
        // status request is skipped when offline.
        reqSubscriptionMemberStatus((activity as MainActivity).isNetworkAvailable)
    }

    /**
     * Writes an empty string rather than removing the key, and isNullOrEmpty checks treat that as
     * logged out. The !! throws if the fragment is not attached.
     */
    private fun resetToken() {
        context!!.getSharedPreferences("userToken", Context.MODE_PRIVATE)
            .edit()
            .putString("userToken", "")
            .apply()
    }

    /**
     * Runs before onCreateView. A saved UN_SUBSCRIBE of true restores a logged-out flag; a missing
     * key defaults to false, which sets logged in to true.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        if (savedInstanceState != null) {
            val unSubscribe =
                savedInstanceState.getBoolean("UN_SUBSCRIBE", false)
            viewModel.isLogin().set(!unSubscribe)
        }
        return super.onGetLayoutInflater(savedInstanceState)
    }

    override fun onCloseDialog() {}

    /**
     * The !! checks make a null token, email or password throw. A null memberId is stored as the
     * text null, because Long?.toString() returns that text.
     */
    override fun onLoginSuccess(email: String?, pass: String?, token: String?, memberId: Long?) {
        getDataManager().setToken(token!!)
        getDataManager().saveAccountInfo(email!!, pass!!, token)
        getDataManager().saveMemberId(memberId.toString())
        viewModel.updateLogin(true)
        viewModel.getProfile()
        viewModel.checkLoginSNS()
        // After login, the subscription state is fetched again so the button and image show the
        // new account's plan.
        reqSubscriptionMemberStatus((activity as MainActivity).isNetworkAvailable)
    }

    /**
     * Sends the member id and the purchase's original JSON and signature as a restore request. The
     * type argument names the product to try next if the server rejects this purchase without code
     * E071 or E072. For example, a rejected 3-month purchase arrives with sub_dms_area_y, so
     * restoreSubscriptionPlanStandard runs next.
     */
    fun onGetSubscriptionHistorySuccessSub(history: Purchase, type: String) {
        Log.d("■","MyPageFragment.onGetSubscriptionHistorySuccessSub: ")
        val restoreSubscriptionRequest = SubscriptionRestoreRequest(
            getDataManager().getMemberId(),
            history.originalJson,
            history.signature
        )

        val request = getDataManager().restoreSubscription(restoreSubscriptionRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ restoreSubscriptionResponse ->
                Log.d("■","restoreSubscription.response: ${restoreSubscriptionResponse}")
                if (restoreSubscriptionResponse.success) {
                    // A restore counts as done only when the response succeeds and
                    // data.isValidSubscriber is true. Member status is then fetched again so the
                    // stored state matches the server.
                    if (restoreSubscriptionResponse.data?.isValidSubscriber == true) {
                        Log.d("■","restoreSubscription.isValidSubscriber")
                        val request = getDataManager().getSubscriptionMemberStatus(SubscriptionMemberStatusRequest(getDataManager().getMemberId()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                Log.d("■","getSubscriptionMemberStatus.response: ${response}")
                                // Saved before success is checked, so the data of a failed
                                // response is stored as well.
                                appDataManager.saveMemberStatusDataAndSendUserPropertySubscriptionPattern(response.data)
                                if (response.success) {
                                    viewModel.getProgressBar().removeIn()
                                    if (response.data?.isValidSubscriber == true) {
                                        // setValidSubscription and isSubscription are both set,
                                        // since the view model tracks the state in two places that
                                        // the screen reads.
                                        viewModel.setValidSubscription(true)
                                        (viewModel as MyPageViewModel).isSubscription().set(true)
                                        MappleDialog()
                                            .setMessage(R.string.S012, null)
                                            .setActionOne(R.string.txt_ok)
                                            .showDialog(childFragmentManager)
                                    } else {
                                        Log.d("■","restore: fail")
                                        MappleDialog()
                                            .setMessage(getString(R.string.E031, -1), null)
                                            .setActionOne(R.string.txt_ok)
                                            .showDialog(childFragmentManager)
                                    }
                                } else {
                                    viewModel.getProgressBar().removeIn()
                                    // No error object exists on this branch, so a fixed code is
                                    // formatted into the E033 message.
                                    val errorCode: Int = 200
                                    MappleDialog()
                                        .setMessage(getString(R.string.E033, errorCode), null)
                                        .setActionOne(R.string.txt_ok)
                                        .showDialog(childFragmentManager)
                                }
                            }) { error ->
                                getDataManager().saveMemberStatusData(null)
                                // Only ANError carries an HTTP error code; any other exception,
                                // such as a parse failure, is shown as -1.
                                val errorCode = (error as? ANError)?.errorCode ?: -1
                                Log.d("■","getSubscriptionMemberStatus onError: ${errorCode}")
                                viewModel.getProgressBar().removeIn()
                                MappleDialog()
                                    .setMessage(getString(R.string.E031, errorCode), null)
                                    .setActionOne(R.string.txt_ok)
                                    .showDialog(childFragmentManager)
                            }
                        // Added to the same disposable as the outer request, so destroying the
                        // view cancels both.
                        request.addTo(compositeDisposable)
                    } else {
                        viewModel.getProgressBar().removeIn()
                        // Safe calls give a null resultCode when data or validationResult is
                        // missing. That matches neither E071 nor E072, so the chain goes on to the
                        // type checks.
                        val resultCode = restoreSubscriptionResponse.data?.validationResult?.resultCode
                        Log.d("■","restoreSubscription.resultCode: ${resultCode}")
                        if (resultCode == "E071") {
                            MappleDialog()
                                .setMessage(R.string.A009, null)
                                .setActionOne(R.string.txt_ok)
                                .showDialog(childFragmentManager)
                        } else if (resultCode == "E072") {
                            MappleDialog()
                                .setMessage(R.string.subscription_acknowledge_purchase_failed, null)
                                .setActionOne(R.string.txt_ok)
                                .showDialog(childFragmentManager)
                        }
                        else if (type == "sub_dms_area_y") {  // retry
                            // Moves on to the yearly area product. A type of sub_dms_area_3m,
                            // passed from the plan plus step, matches neither retry branch and
                            // ends with the E034 dialog, so the chain cannot loop.
                            restoreSubscriptionPlanStandard()
                        } else if (type == "sub_plus_y") {
                            resotreSubstriptionPlanPlus()
                        } else {
                            MappleDialog()
                                .setMessage(R.string.E034, null)
                                .setActionOne(R.string.txt_ok)
                                .showDialog(childFragmentManager)
                        }
                    }
                } else {
                    // The server reported failure, so the progress bar is removed and E031 is
                    // shown with -1.
                    viewModel.getProgressBar().removeIn()
                    MappleDialog()
                        .setMessage(getString(R.string.E031, -1), null)
                        .setActionOne(R.string.txt_ok)
                        .showDialog(childFragmentManager)
                }
            }) { error ->
                val errorCode = (error as? ANError)?.errorCode ?: -1
                Log.d("■","restoreSubscription onError: ${errorCode}")
                viewModel.getProgressBar().removeIn()
                MappleDialog()
                    .setMessage(getString(R.string.E031, errorCode), null)
                    .setActionOne(R.string.txt_ok)
                    .showDialog(childFragmentManager)
            }
        request.addTo(compositeDisposable)
    }

    /**
     * Shows the billing acknowledge failure code in a single-button dialog; the callers remove the
     * progress bar first.
     */
    fun onGetSubscriptionHistoryAcknowledgeFailedSub(code: Number) {
        MappleDialog()
            .setMessage("R.string.subscription_restore_error(" + code + ")", null)
            .setActionOne(R.string.txt_ok)
            .showDialog(childFragmentManager)
    }

    /**
     * Shown only at the end of the chain, when none of the three products has any purchase
     * history.
     */
    fun onGetSubscriptionHistoryNotFoundSub() {
        MappleDialog()
            .setMessage(R.string.notfound_restore_error, null)
            .setActionOne(R.string.txt_ok)
            .showDialog(childFragmentManager)
    }

    fun onSubscriptonRestoreNotification() {
        Log.d("■","onSubscriptonRestoreNotification")
        // When offline, a dialog explains this and no billing query starts; the cast assumes the
        // host is MainActivity.
        if (!(activity as MainActivity).isNetworkAvailable) {
            viewModel.getProgressBar().removeIn()
            MappleDialog()
                .setMessage(R.string.purchase_subscription_offline, null)
                .setActionOne(R.string.txt_ok)
                .showDialog(childFragmentManager)
            return
        }

        // The dialog uses the view model's main context; the !! throws if that context was never
        // set.
        val dialog = Dialog(viewModel.getMainContext()!!)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(R.layout.dialog_subscription_is_restore)

        var btnSubcriptionRestoreOk = dialog.findViewById<View>(R.id.buttonSubscriptionRestoreOk) as Button
        var btnSubcriptionRestoreCancel =
            dialog.findViewById<View>(R.id.buttonSubscriptionRestoreCancel) as Button
        Log.d("■","onSubscriptonRestoreNotification:dialog")

        btnSubcriptionRestoreOk.setOnClickListener {
            Log.d("■","restorebtn OK")
            dialog.dismiss()

            // The item code is filled in lazily. initSubscriptionItemCode can still leave it empty
            // when a logged-in subscriber has a stored type that matches none of the three keys,
            // so the code is checked again below.
            if (getDataManager().getSubscriptionItemCode().isNullOrEmpty()) {
                initSubscriptionItemCode()
            }

            if (getDataManager().getSubscriptionItemCode().isNullOrEmpty()) {
                viewModel.getProgressBar().removeIn()
                MappleDialog()
                    .setMessage(getString(R.string.E031, -1), null)
                    .setActionOne(R.string.txt_ok)
                    .showDialog(childFragmentManager)
                return@setOnClickListener
            }

            // From here on, every end of the chain removes the progress bar: a dialog on success,
            // on failure or when nothing is found.
            viewModel.getProgressBar().showIn()
            // get history of the 3-month plan first
            val inAppPurchase = InAppPurchaseGetSubscriptionHistory(
                "jp.co.mapple.mapplelink.sub_dms_area_3m",
                requireActivity(),
                object : InAppPurchaseGetSubscriptionHistoryListener {
                    override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                        // A 3-month purchase was found; sub_dms_area_y is passed so that a server
                        // rejection retries with the yearly area product.
                        onGetSubscriptionHistorySuccessSub(history,"sub_dms_area_y")
                    }

                    override fun onGetSubscriptionHistoryAcknowledgeFailed(code: Int) {
                        viewModel.getProgressBar().removeIn()
                        onGetSubscriptionHistoryAcknowledgeFailedSub(code)
                    }

                    // No 3-month history, so the yearly area product is tried next; the progress
                    // bar stays shown.
                    override fun onGetSubscriptionHistoryNotFound() {
                        restoreSubscriptionPlanStandard()
                    }
                }
            )
            // Starts the billing connection; the listener above is called later, when the history
            // query ends.
            inAppPurchase.setupBillingClient()
        }
        // Cancel only closes the dialog; no billing or server call is made.
        btnSubcriptionRestoreCancel.setOnClickListener() { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Second step of the chain: it checks the yearly area product and moves on to plan plus if no
     * history is found.
     */
    fun restoreSubscriptionPlanStandard() {
        // get history of standard
        val inAppPurchase = InAppPurchaseGetSubscriptionHistory(
            "jp.co.mapple.mapplelink.sub_dms_area_y",
            requireActivity(),
            object : InAppPurchaseGetSubscriptionHistoryListener {
                override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                    // sub_plus_y is passed so that a server rejection moves on to the plan plus
                    // product.
                    onGetSubscriptionHistorySuccessSub(history,"sub_plus_y")
                }

                override fun onGetSubscriptionHistoryAcknowledgeFailed(code: Int) {
                    viewModel.getProgressBar().removeIn()
                    onGetSubscriptionHistoryAcknowledgeFailedSub(code)
                }

                override fun onGetSubscriptionHistoryNotFound() {
                    resotreSubstriptionPlanPlus()
                }
            }
        )
        inAppPurchase.setupBillingClient()
    }

    /**
     * Last step of the chain: it checks plan plus, and its not-found and rejection paths both end
     * with a dialog instead of moving on.
     */
    fun resotreSubstriptionPlanPlus() {
        // get history of plan plus
        val inAppPurchase = InAppPurchaseGetSubscriptionHistory(
            "jp.co.mapple.mapplelink.sub_plus_y",
            requireActivity(),
            object : InAppPurchaseGetSubscriptionHistoryListener {
                override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                    // sub_dms_area_3m matches no retry branch in
                    // onGetSubscriptionHistorySuccessSub, so a rejection here ends with the E034
                    // dialog.
                    onGetSubscriptionHistorySuccessSub(history, "sub_dms_area_3m")

                }

                override fun onGetSubscriptionHistoryAcknowledgeFailed(code: Int) {
                    viewModel.getProgressBar().removeIn()
                    onGetSubscriptionHistoryAcknowledgeFailedSub(code)

                }

                override fun onGetSubscriptionHistoryNotFound() {
                    viewModel.getProgressBar().removeIn()
                    onGetSubscriptionHistoryNotFoundSub()
                }
            }
        )
        inAppPurchase.setupBillingClient()
    }

    /**
     * Carries the subscription type name to an observer bound to the view lifecycle, which updates
     * the subscription button's label.
     */
    private val subscriptionName = MutableLiveData<String>()
    fun reqSubscriptionMemberStatus(isNetwork: Boolean) {
        Log.d("■","MayPage：checkUpdateSubscription")
        // The status request runs only inside the callback that
        // appDataManager.checkUpdateSubscription invokes.
        appDataManager.checkUpdateSubscription {
            reqSubscriptionMemberStatusSub(isNetwork)
        }
    }
    fun reqSubscriptionMemberStatusSub(isNetwork: Boolean) {
        // When offline, nothing changes and the last known subscription state stays on screen.
        if (isNetwork) {
            // With no token, the screen is set to not subscribed without a server call.
            if (getDataManager().getAccessToken().isNullOrEmpty()) {
                viewModel.setValidSubscription(false)
                (viewModel as MyPageViewModel).isSubscription().set(false)
                return
            }
            val request = getDataManager().getSubscriptionMemberStatus(SubscriptionMemberStatusRequest(getDataManager().getMemberId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Log.d("■","getSubscriptionMemberStatus.response: ${response}")
                    // The response data is stored first, because isSubscribe and
                    // subscriptionTypeName below are read back from appDataManager.
                    appDataManager.saveMemberStatusDataAndSendUserPropertySubscriptionPattern(response.data)
                    if (appDataManager.isSubscribe == true) {
                        subscriptionName.value = appDataManager.subscriptionTypeName
                        // Each successful response with an active subscription registers another
                        // observer on the view lifecycle. The label text reads
                        // subscriptionTypeName from appDataManager, not from the observed value.
                        subscriptionName.observe(viewLifecycleOwner, Observer { value ->
                            if (value != null) {
                                // The button label becomes the joined-status text with the
                                // subscription type name in brackets.
                                viewModel.getBtnSubscription()?.setText("加入中（" + appDataManager.subscriptionTypeName + "）")
                            }
                        })
                        viewModel.setValidSubscription(true)
                        (viewModel as MyPageViewModel).isSubscription().set(true)
                    } else {
                        viewModel.setValidSubscription(false)
                        (viewModel as MyPageViewModel).isSubscription().set(false)
                    }
                }, { error ->
                    getDataManager().saveMemberStatusData(null)
                    viewModel.setValidSubscription(false)
                    (viewModel as MyPageViewModel).isSubscription().set(false)
                })
            request.addTo(compositeDisposable)
        }
    }


    /**
     * Makes sure a map from type key to store product id is stored, then picks the single item
     * code for the current user.
     */
    private fun initSubscriptionItemCode() {
        var itemCodes = getDataManager().getSubscriptionItemCodes()
        Log.d("■","itemCodes:" + itemCodes)
        // With no stored map, a default map of the three products is used and then saved. A stored
        // map that lacks a key used below makes the !! throw.
        if (itemCodes.isNullOrEmpty()) {
            itemCodes = mutableMapOf(
                "sub_dms_area_3m" to "jp.co.mapple.mapplelink.sub_dms_area_3m",
                "sub_dms_area_y" to "jp.co.mapple.mapplelink.sub_dms_area_y",
                "sub_plus_y" to "jp.co.mapple.mapplelink.sub_plus_y",
            )
        }
        getDataManager().saveSubscriptionItemCodes(itemCodes)
        // The code follows the stored type only for a logged-in, valid subscriber with a non-empty
        // type. A type outside the three keys saves nothing, so the item code may stay empty.
        if (getDataManager()
                .getAccessToken()
                .isNullOrEmpty() == false && getDataManager().isValidSubscriber() && getDataManager().getSubscriptionType() != null && getDataManager().getSubscriptionType() != ""){
            if (getDataManager().getSubscriptionType() == "sub_dms_area_3m") {
                getDataManager().saveSubscriptionItemCode(itemCodes["sub_dms_area_3m"]!!)
                getDataManager().savesubscriptionTypeNew("sub_dms_area_3m")
            } else if (getDataManager().getSubscriptionType() == "sub_dms_area_y") {
                getDataManager().saveSubscriptionItemCode(itemCodes["sub_dms_area_y"]!!)
                getDataManager().savesubscriptionTypeNew("sub_dms_area_y")
            } else if (getDataManager().getSubscriptionType() == "sub_plus_y") {
                getDataManager().saveSubscriptionItemCode(itemCodes["sub_plus_y"]!!)
                getDataManager().savesubscriptionTypeNew("sub_plus_y")
            }
        } else {
            // Logged-out users and non-subscribers default to the yearly area product. For
            // example, with no token the code becomes itemCodes of sub_dms_area_y.
            getDataManager().saveSubscriptionItemCode(itemCodes["sub_dms_area_y"]!!)
            getDataManager().savesubscriptionTypeNew("sub_dms_area_y")
        }
    }

}
