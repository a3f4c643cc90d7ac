/*
 * Lets the user pick one of three subscription plans, then buy, change or restore it. Three
 * toggles that exclude each other page a pager with swiping turned off, and store the chosen
 * product ID and plan key in dataManager. The subscribe button checks network, login and the
 * stored plan. A subscriber then changes plan; a non-subscriber first tries to restore one of
 * three fixed store products on the server, then starts a new purchase. Billing results arrive
 * through the listener callbacks, which acknowledge, verify the receipt, post registration logs
 * and finish in completeSubscription, whose dialog depends on degradeFlg.
 */
package jp.dordetia.android.mapplelink.fragments.subscription

import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.androidnetworking.error.ANError
import com.altetra.cxensesdk.model.CustomParameter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import jp.dordetia.android.mapplelink.Helpers.InAppPurchaseGetSubscriptionHistory
import jp.dordetia.android.mapplelink.Helpers.InAppPurchaseGetSubscriptionHistoryListener
import jp.dordetia.android.mapplelink.Helpers.InAppPurchaseSubscription
import jp.dordetia.android.mapplelink.Helpers.InAppPurchaseSubscriptionListener
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.data.SubscriptionBook
import jp.dordetia.android.mapplelink.data.SubscriptionBookListRequest
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest
import jp.dordetia.android.mapplelink.data.SubscriptionReceiptRequest
import jp.dordetia.android.mapplelink.data.SubscriptionRegistLogRequest
import jp.dordetia.android.mapplelink.data.SubscriptionRestoreRequest
import jp.dordetia.android.mapplelink.databinding.FragmentPlanSelectionBinding
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.fragments.subscription.adapter.PlanViewPagerAdapter
import jp.dordetia.android.mapplelink.fragments.subscription.adapter.SUBSCRIPTION_MINI
import jp.dordetia.android.mapplelink.fragments.subscription.adapter.SUBSCRIPTION_PLUS
import jp.dordetia.android.mapplelink.fragments.subscription.adapter.SUBSCRIPTION_STANDARD
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.eventLogger
import jp.dordetia.android.mapplelink.utils.RxProgressBar
import jp.dordetia.android.mapplelink.utils.trackProgressBar
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Implements LoginDialog.CallbackLogin so a login started from the subscribe button reports back
 * here. It also implements InAppPurchaseSubscriptionListener, and each InAppPurchaseSubscription
 * built in this class gets the fragment as its listener, so purchase and acknowledge outcomes
 * arrive in the overrides below.
 */
class PlanSelectionFragment : BaseFragment<PlanSelectionViewModel, FragmentPlanSelectionBinding>(),
 LoginDialog.CallbackLogin,
 InAppPurchaseSubscriptionListener {

    override fun createViewModel(): Class<PlanSelectionViewModel> =
            PlanSelectionViewModel::class.java
    override fun screenId(): ScreenId {
        return ScreenId.PlanSelectionFragment
    }

    /**
     * _binding is set in onCreateView and cleared in onDestroyView. Reading binding outside that
     * window throws, so every use must happen while the view exists.
     */
    private var _binding: FragmentPlanSelectionBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onCreateView from the application's dataManager, the same object that
     * dataManager points to. If the application is not a MappleApplication it stays unassigned,
     * and the read a few lines later in onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var appDataManager: AppDataManager
    /**
     * Public flag, set to false in completeSubscription.
     */
    var cmpFlg = false
    /**
     * Set to true on the degrade paths. completeSubscription reads it to choose between two
     * outcomes: the success dialog that stores the pending plan as current, or the degrade dialog
     * that resets the pending plan to the current one.
     */
    private var degradeFlg = false
    /**
     * Cleared at the start of each restore chain in onSubscriptonRestoreNotification. Set to true
     * once the re-fetched member status confirms a restored valid subscription.
     */
    var restoreFlg = false
    data class Output(val booklist: BehaviorSubject<List<SubscriptionBook>> )
    override val titleToolBar = 0
    override val resourceLayout = R.layout.fragment_plan_selection
    /**
     * Holds the network subscriptions started here. onDestroyView disposes it, which cancels
     * pending requests so their callbacks do not run against a cleared binding.
     */
    private val compositeDisposable = CompositeDisposable()
    private var domesticBookList = ArrayList<String>()
    private var abroadBookList = ArrayList<String>()
    /**
     * Maps the plan keys sub_dms_area_3m, sub_dms_area_y and sub_plus_y to store product IDs. It
     * is loaded from dataManager in onViewCreated, with built-in defaults when the stored map is
     * empty. It must hold all three keys, since the toggle listeners and the preselection read
     * them with !!.
     */
    private var itemCodes = mutableMapOf<String, String>()

    /**
     * Created on first access, which happens when createAbroadBookList passes it to
     * trackProgressBar during onViewCreated. dataManager must therefore already be assigned by
     * onCreateView.
     */
    val apiProgressBar: RxProgressBar by lazy {
        RxProgressBar(
                dataManager
        )
    }
    /**
     * Called from onResume on every resume, not only once. setOnClickListener replaces the earlier
     * listener, so repeated calls still leave a single click handler on the subscribe button.
     */
    override fun initView() {

        binding.headerViewSubscriptionPlan.setOnPressed(object :
                HeaderView.OnBackPressedListener {
            override fun onClick() {
                // Resets the pending plan key to the current subscribed key before leaving. A plan
                // that was tapped but not bought is therefore not left in getSubscriptionTypeNew
                // for other screens.
                dataManager.savesubscriptionTypeNew(dataManager.getSubscriptionType())
                navigator.onBackPressed()
            }
        })

        // Sends a performance event describing what is being bought and the user's state, then
        // runs the purchase flow. Example: a logged-in user with a valid sub_dms_area_y
        // subscription who selected sub_plus_y sends subsc_select_plan プレミアムPlus申し込み, login_state
        // ログイン中 and subsc_state プレミアム, because the current type matches neither the Mini nor the
        // Plus branch.
        binding.planBtnSubscribe.setOnClickListener {
            // 1. subsc_select_plan の値を取得
            val previousDisplay = if (dataManager.getSubscriptionTypeNew() == "sub_dms_area_3m") {
                "プレミアムMini申し込み"
            } else if (dataManager.getSubscriptionTypeNew() == "sub_plus_y") {
                "プレミアムPlus申し込み"
            } else {
                "プレミアム申し込み"
            }

            // 2. login_state の値を取得
            val loginState = if(dataManager.getAccessToken().isNotEmpty()){
             // アクセストークンが存在する場合、ログイン状態は "ログイン中"
                 "ログイン中"
            } else {
            // アクセストークンが存在しない場合、ログイン状態は "未ログイン"
                "未ログイン"
            }

            // 3. subsc_state の値を取得
            val memberStatus = when {
              // アクセストークンが存在しない場合、または有効なサブスクリプションが無い場合、メンバーステータスは "なし"
                dataManager.getAccessToken().isEmpty() || !dataManager.isValidSubscriber() || dataManager.getSubscriptionType() == "" || dataManager.getSubscriptionType() == null -> "なし"
              // 有効なサブスクライバーであり、サブスクリプションタイプが sub_dms_area_3m の場合、メンバーステータスは "プレミアムMini"
                dataManager.isValidSubscriber() && dataManager.getSubscriptionType() == "sub_dms_area_3m" -> "プレミアムMini"
              // 有効なサブスクライバーであり、サブスクリプションタイプが sub_plus_y の場合、メンバーステータスは "プレミアムPlus"
                dataManager.isValidSubscriber() && dataManager.getSubscriptionType() == "sub_plus_y" -> "プレミアムPlus"
                else -> "プレミアム"
            }

            // 4. カスタムパラメータを作成
            val customParams = listOf(
                CustomParameter("subsc_select_plan", previousDisplay),
                CustomParameter("login_state", loginState),
                CustomParameter("subsc_state", memberStatus)

            )

            // 5. パフォーマンスイベントを送信
            (requireActivity().application as MappleApplication)
                .pianoEventLogger
                .sendPerformanceEvent("subsc_plan_selection_buyb_tap", customParams
                )
            // Runs after the event is sent whatever the user's state; the guards inside decide
            // whether a purchase actually starts.
            buttonFooterSubscriptionRequestOnClick()

        }

        Log.d("■", "initView")
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Pending requests are disposed and the ViewModel is cleared before the binding is dropped.
     * Callbacks that would touch the view are cancelled first.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.dispose()
        viewModel.clear()
        _binding = null
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPlanSelectionBinding.inflate(inflater, container, false)
        // dataManager must be set here, before onViewCreated and the lazy apiProgressBar read it.
        // The type check means only a MappleApplication supplies the managers.
        if (requireActivity().application is MappleApplication) {
            dataManager = (requireActivity().application as MappleApplication).dataManager
        }
        if (requireActivity().application is MappleApplication) {
            appDataManager = (requireActivity().application as MappleApplication).dataManager
        }
        viewModel.mainContext = context
        viewModel.appDataManager = appDataManager
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * Sizes the plan buttons, starts both book list requests, sets up the pager and the three
     * toggle listeners, then preselects a plan and sends the display event. The listeners are
     * installed before the preselection. Checking a toggle in code below therefore runs the same
     * listener as a tap, including its save and analytics calls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btn1 = binding.toggleButton
        val btn2 = binding.toggleButton2
        val btn3 = binding.toggleButton3
        // Set to true by any toggle listener once a toggle is checked. It is read once, at the
        // preselection step further down.
        var selectChk = false
        // This order fixes the page indexes used by setCurrentItem throughout: 0 Mini, 1 Standard,
        // 2 Plus.
        val pages = arrayOf(SUBSCRIPTION_MINI, SUBSCRIPTION_STANDARD, SUBSCRIPTION_PLUS)

        var width: Int
        // Gets the screen width in pixels. On API 30 and later it comes from the current window
        // bounds. Below that, getSize gives a first value, which getRealSize, called through
        // reflection, replaces with the full display size including system bars. If reflection
        // throws, the getSize width is kept. The context must be the hosting Activity for the cast
        // to succeed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics =
                    (context as Activity).windowManager.currentWindowMetrics
            width = metrics.bounds.width()
            metrics.bounds.height()
        } else {
            val display = (context as Activity).windowManager.defaultDisplay

            // ディスプレイのサイズを取得する
            val size = Point()
            display.getSize(size)
            width = size.x
            size.y
            try {
                val realSize = Point()
                Display::class.java.getMethod("getRealSize", Point::class.java)
                        .invoke(display, realSize)
                width = realSize.x
                realSize.y
            } catch (e: Exception) {
            }
        }

        //プランの取得
        abroadBookList = createAbroadBookList()
        // Both lists come back empty and are filled only when their requests complete; see
        // createDomesticBookList and createAbroadBookList.
        domesticBookList = createDomesticBookList()
        //画面幅からボタンのサイズを設定
        val screen_density =
                this.resources.displayMetrics.density
        // Each toggle is a square one third of the screen width after subtracting 12 dp of
        // spacing. Example: a 1080 px wide screen at density 3.0 gives (1080 - 36) / 3 = 348 px
        // per side, used for both width and height of all three buttons.
        btn1.layoutParams.width = ((width - (12 * screen_density)) / 3).toInt()
        btn1.layoutParams.height = btn1.layoutParams.width
        btn2.layoutParams.width = (btn1.layoutParams.width).toInt()
        btn2.layoutParams.height = btn1.layoutParams.width
        btn3.layoutParams.width = (btn1.layoutParams.width).toInt()
        btn3.layoutParams.height = btn1.layoutParams.width
        val itemPrice = mutableMapOf<String, String>()
        // Uses the stored map of plan keys to product IDs. The built-in defaults below apply only
        // when that map is empty, and the map is written back so later reads return the same
        // entries.
        itemCodes = dataManager.getSubscriptionItemCodes()
        Log.d("■", "itemCodes:$itemCodes")
        if(itemCodes.isEmpty()){
            itemCodes =  mutableMapOf(
                "sub_dms_area_3m" to "jp.co.mapple.mapplelink.sub_dms_area_3m",
                "sub_dms_area_y" to "jp.co.mapple.mapplelink.sub_dms_area_y",
                "sub_plus_y" to "jp.co.mapple.mapplelink.sub_plus_y"
            )
        }
        dataManager.saveSubscriptionItemCodes(itemCodes)

        // Prices are display strings taken from resources and keyed by plan key; they are not
        // fetched from the store.
        itemPrice["sub_dms_area_3m"] = getString(R.string.plan_premium_mini_fee)
        itemPrice["sub_dms_area_y"] = getString(R.string.plan_premium_fee)
        itemPrice["sub_plus_y"] = getString(R.string.plan_premium_plus_fee)
        //ViewPagerにページの作成と表示
        val adapter = PlanViewPagerAdapter(this.context, pages)
        adapter.setItemPrice(itemPrice)
        adapter.setAboardBooks(abroadBookList)
        adapter.setDomesticBooks(domesticBookList)
        // The adapter receives the list objects returned above while their requests may still be
        // running. The pager is redrawn later by the notifyDataSetChanged calls here, in the
        // toggle listeners and in the onResume observer.
        binding.ViewPagerA.adapter = adapter
        // Swiping is disabled, so the page only changes through the toggles. The visible page and
        // the stored selection stay in step.
        binding.ViewPagerA.isUserInputEnabled = false
        binding.ViewPagerA.adapter!!.notifyDataSetChanged()

        //ToggleButtonが押されたときのリスナー
        //アダプターが変更する

        //それぞれのToggleButton
        binding.toggleButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The three toggles exclude each other: checking one unchecks the other two. Their
                // listeners then receive isChecked false and do nothing.
                btn2.isChecked = false
                btn3.isChecked = false
                // Index 0 is the Mini page in pages; passing false skips the scroll animation.
                binding.ViewPagerA.setCurrentItem(0, false)
                selectChk = true
                // Saves the Mini product ID from itemCodes as the selection. The subscribe button
                // is hidden only when a valid subscription already uses this same plan, because
                // the purchase flow would stop at its same-plan check anyway.
                dataManager.saveSubscriptionItemCode(
                        itemCodes["sub_dms_area_3m"]!!
                )

                //サブスク表示
                if (dataManager.isValidSubscriber() && dataManager.getSubscriptionType() == "sub_dms_area_3m") {
                    //サブスク表示をしない
                    binding.planBtnSubscribe.visibility = View.GONE
                } else {
                    //サブスク表示をする
                    binding.planBtnSubscribe.visibility = View.VISIBLE
                }
                binding.ViewPagerA.adapter!!.notifyDataSetChanged()
                //選択したプランを保存
                dataManager.saveSubscriptionItemCode(
                        itemCodes["sub_dms_area_3m"]!!
                )
                // Records the pending plan key. buttonFooterSubscriptionRequestOnClick compares it
                // with getSubscriptionType to pick same-plan, upgrade or degrade handling.
                dataManager.savesubscriptionTypeNew("sub_dms_area_3m")
                // The tap event carries the session count, auth code and member ID; lat and lon
                // are sent as empty strings.
                val eventParams = listOf(
                        Event("session_count", dataManager.getSessionCount().toString()),
                        Event("authcode", dataManager.getAuthCode()),
                        Event("login_id", dataManager.getMemberId()),
                        Event("lat", ""),
                        Event("lon", ""),
                        Event("tap_button", "プレミアムMini")
                    )
                eventLogger.sendEvent("subsc_plan_selection_psb_tap", eventParams)

                val customParams = listOf(
                    CustomParameter("tap_button", "プレミアムMini")
                )
                (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("subsc_plan_selection_psb_tap",customParams)
            }

        }
        // Same sequence as the Mini toggle, for page 1 and key sub_dms_area_y.
        binding.toggleButton2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                btn1.isChecked = false
                btn3.isChecked = false
                binding.ViewPagerA.setCurrentItem(1, false)
                selectChk = true
                dataManager.saveSubscriptionItemCode(
                        itemCodes["sub_dms_area_y"]!!
                )
                //サブスク表示
                if (dataManager.isValidSubscriber() && dataManager.getSubscriptionType() == "sub_dms_area_y") {
                    //サブスク表示をしない
                    binding.planBtnSubscribe.visibility = View.GONE
                } else {
                    //サブスク表示をする
                    binding.planBtnSubscribe.visibility = View.VISIBLE
                }
                binding.ViewPagerA.adapter!!.notifyDataSetChanged()
                //選択したプランを保存
                dataManager.saveSubscriptionItemCode(
                        itemCodes["sub_dms_area_y"]!!
                )
                dataManager.savesubscriptionTypeNew("sub_dms_area_y")
                val eventParams = listOf(
                    Event("session_count", dataManager.getSessionCount().toString()),
                    Event("authcode", dataManager.getAuthCode()),
                    Event("login_id", dataManager.getMemberId()),
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tap_button", "プレミアム")
                )
                eventLogger.sendEvent("subsc_plan_selection_psb_tap", eventParams)

                val customParams = listOf(
                    CustomParameter("tap_button", "プレミアム")
                )
                (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("subsc_plan_selection_psb_tap",customParams)

            }
        }
        // Same sequence for page 2 and key sub_plus_y. This toggle is also the target of
        // performClick when the default_plan argument asks for Plus.
        binding.toggleButton3.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                btn2.isChecked = false
                btn1.isChecked = false
                binding.ViewPagerA.setCurrentItem(2, false)

                selectChk = true
                dataManager.saveSubscriptionItemCode(
                    itemCodes["sub_plus_y"]!!
                )
                //サブスク表示
                if (dataManager.isValidSubscriber() && dataManager.getSubscriptionType() == "sub_plus_y") {
                    //サブスク表示をしない
                    binding.planBtnSubscribe.visibility = View.GONE
                } else {
                    //サブスク表示をする
                    binding.planBtnSubscribe.visibility = View.VISIBLE
                }
                binding.ViewPagerA.adapter!!.notifyDataSetChanged()
                //選択したプランを保存
                dataManager.saveSubscriptionItemCode(
                    itemCodes["sub_plus_y"]!!
                )
                dataManager.savesubscriptionTypeNew("sub_plus_y")
                val eventParams = listOf(
                    Event("session_count", dataManager.getSessionCount().toString()),
                    Event("authcode", dataManager.getAuthCode()),
                    Event("login_id", dataManager.getMemberId()),
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tap_button", "プレミアムPlus")
                )
                eventLogger.sendEvent("subsc_plan_selection_psb_tap", eventParams)

                val customParams = listOf(
                    CustomParameter("tap_button", "プレミアムPlus")
                )
                (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("subsc_plan_selection_psb_tap",customParams)

            }
        }

        //ToggleButtonが押されていないとき
        var subsc_display_plan = ""
        // Standard is preselected when there is no usable subscription: no token, not a valid
        // subscriber, or an empty or null type. Otherwise the toggle matching the current type
        // gets its joined background, and the subscribe button is hidden. A valid subscription
        // with any other type string leaves every toggle unchecked and subsc_display_plan empty.
        if (!selectChk) {
            if (dataManager.getAccessToken().isEmpty() || !dataManager.isValidSubscriber() || dataManager.getSubscriptionType() == null || dataManager.getSubscriptionType() == "") {
                subsc_display_plan = "プレミアム"
                // Checking the toggle here runs the Standard listener. That listener also sends
                // the tap events and sets the subscribe button's visibility; the lines after
                // repeat its page and save steps.
                binding.toggleButton2.isChecked = true
                binding.ViewPagerA.setCurrentItem(1, false)
                binding.ViewPagerA.adapter!!.notifyDataSetChanged()
                dataManager.saveSubscriptionItemCode(
                        itemCodes["sub_dms_area_y"]!!
                )
                dataManager.savesubscriptionTypeNew("sub_dms_area_y")
                Log.d("■", "初期表示")

            } else {
                if (dataManager.getSubscriptionType() == "sub_dms_area_3m") {
                    subsc_display_plan = "プレミアムMini"
                    // The joined background marks the plan already held. Setting isChecked runs
                    // the Mini listener, and visibility is then set to GONE explicitly.
                    binding.toggleButton.setBackgroundResource(R.drawable.subscription_mini_btn_joined)
                    binding.toggleButton.isChecked = true
                    //サブスク表示をしない
                    binding.planBtnSubscribe.visibility = View.GONE
                    binding.ViewPagerA.setCurrentItem(0, false)

                    dataManager.saveSubscriptionItemCode(
                            itemCodes["sub_dms_area_3m"]!!
                    )
                    dataManager.savesubscriptionTypeNew("sub_dms_area_3m")
                } else if (dataManager.getSubscriptionType() == "sub_dms_area_y") {
                    subsc_display_plan = "プレミアム"
                    binding.toggleButton2.setBackgroundResource(R.drawable.subscription_standard_btn_joined)
                    binding.toggleButton2.isChecked = true
                    //サブスク表示をしない
                    binding.planBtnSubscribe.visibility = View.GONE
                    binding.ViewPagerA.setCurrentItem(1, false)

                    dataManager.saveSubscriptionItemCode(
                            itemCodes["sub_dms_area_y"]!!
                    )
                    dataManager.savesubscriptionTypeNew("sub_dms_area_y")
                } else if (dataManager.getSubscriptionType() == "sub_plus_y") {
                    subsc_display_plan = "プレミアムPlus"
                    binding.toggleButton3.setBackgroundResource(R.drawable.subscription_plus_btn_joined)
                    binding.toggleButton3.isChecked = true
                    //サブスク表示をしない
                    binding.planBtnSubscribe.visibility = View.GONE
                    binding.ViewPagerA.setCurrentItem(2, false)

                    dataManager.saveSubscriptionItemCode(
                            itemCodes["sub_plus_y"]!!
                    )
                    dataManager.savesubscriptionTypeNew("sub_plus_y")
                }
            }
        }

        // 引数からデータを取得
        val args = arguments
        // Optional arguments. previous_url feeds both display events; default_plan can switch the
        // selection to Plus.
        val previousUrl = args?.getString("previous_url")
        // default_plan が "sub_plus_y" の場合は Plus を選択する
        if (args?.getString("default_plan") == "sub_plus_y") {
            // Simulates a tap on the Plus toggle after the preselection. When default_plan is
            // sub_plus_y, the Plus page and key replace whatever was preselected from the stored
            // plan.
            btn3.performClick()
        }

        // Reports the plan chosen by the preselection. The default_plan click above does not
        // update subsc_display_plan.
        val eventParams = listOf(
            Event("previous_url", previousUrl),
            Event("session_count", dataManager.getSessionCount().toString()),
            Event("authcode", dataManager.getAuthCode()),
            Event("login_id", dataManager.getMemberId()),
            Event("lat", ""),
            Event("lon", ""),
            Event("subsc_display_plan", subsc_display_plan)
            )
        eventLogger.sendEvent("subsc_plan_selection_disp", eventParams)

        // previous_display falls back to an empty string when no previous_url argument was passed.
        val customParams = listOf(
            CustomParameter("subsc_display_plan", subsc_display_plan),
            CustomParameter("previous_display", previousUrl ?: "")
        )
        (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("subsc_plan_selection_disp",customParams)
    }

    override fun onCloseDialog() {
    }

    /**
     * Login is judged only by a non-empty access token; the token is not validated here.
     */
    fun checkIfLoggedIn(): Boolean {
        return dataManager.getAccessToken().isNotEmpty()
    }

    //ログイン完了メソッド
    override fun onLoginSuccess(email: String?, pass: String?, token: String?, memberId: Long?) {
        // Stores the token, credentials and member ID from the login dialog, then calls onResume
        // directly to re-fetch membership and reinstall the handlers. The !! operators require
        // email, pass and token to be non-null. A null memberId is saved as the text null. The
        // interrupted purchase is not resumed, so the user taps subscribe again.
        dataManager.setToken(token!!)
        dataManager.saveAccountInfo(email!!, pass!!, token)
        dataManager.saveMemberId(memberId.toString())
        onResume()
    }

    //会員ステータス確認用
    private fun reqSubscriptionMemberStatus() {
        // The isUpdate value passed to the callback is not used; member status is re-fetched
        // whenever checkUpdateSubscription invokes the callback.
        appDataManager.checkUpdateSubscription { isUpdate ->
            // サブスク情報の更新
            reqSubscriptionMemberStatusSub()
        }
    }

    private fun reqSubscriptionMemberStatusSub() {
        // When offline it returns without touching the ViewModel flags, so they keep their
        // previous values. The cast requires the host activity to be MainActivity.
        if (!(activity as MainActivity).isNetworkAvailable) {
            return
        }
        if (dataManager.getAccessToken().isEmpty()) {
            viewModel.isValidSubscription = false
            viewModel.isSubscription.set(false)
            return
        }

        val request = SubscriptionMemberStatusRequest(memberId = dataManager.getMemberId())

        // On success the response data is saved, and the ViewModel flags follow
        // appDataManager.isSubscribe as read right after that save. On any error the saved status
        // is cleared and the user is treated as not subscribed.
        dataManager.getSubscriptionMemberStatus(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    appDataManager.saveMemberStatusDataAndSendUserPropertySubscriptionPattern(response?.data)
                    if (appDataManager.isSubscribe) {
                        viewModel.isValidSubscription = true
                        viewModel.isSubscription.set(true)
                    } else {
                        viewModel.isValidSubscription = false
                        viewModel.isSubscription.set(false)
                    }
                }, {
                    dataManager.saveMemberStatusData(null)
                    viewModel.isValidSubscription = false
                    viewModel.isSubscription.set(false)
                })
                .addTo(compositeDisposable)
    }


    /**
     * Each resume re-fetches membership, reinstalls the click handlers and registers an isLoading
     * observer tied to the view lifecycle. Any non-null loading value, true or false, triggers
     * notifyDataSetChanged, which redraws the pager once the domestic book list has arrived.
     */
    override fun onResume() {
        super.onResume()
        reqSubscriptionMemberStatus()
        initView()
        initData()
        viewModel.isLoading.observe(viewLifecycleOwner, { isLoading ->
            if (isLoading != null) {
                binding.ViewPagerA.adapter!!.notifyDataSetChanged()
            }
        })
        Log.d("■", "onResume")
    }


    /**
     * Guards run in order, and each one ends the flow with a dialog or the login dialog: offline,
     * not logged in, no stored product ID, the pending plan already held, or a valid subscription
     * recorded for a non-android OS. Only after all of them pass is the progress overlay shown. It
     * is hidden again by the handlers that end the flow with a dialog, a cancellation or
     * completion.
     */
    fun buttonFooterSubscriptionRequestOnClick() {
        Log.d("■", "SubscriptionFragment::buttonFooderSubscriptionRequestOnClick")
        // ネットワークチェック
        if (!(activity as MainActivity).isNetworkAvailable) {
            MappleDialog()
                    .setMessage(R.string.purchase_subscription_offline, null)
                    .setActionOne(R.string.txt_ok)
                    .showDialog(childFragmentManager)
            return
        }
        if (!checkIfLoggedIn()) {
            // The login result comes back through onLoginSuccess, which refreshes the screen but
            // does not restart this flow.
            LoginDialog.showLogInDialog(
                    activity as Activity,
                    childFragmentManager,
                    this@PlanSelectionFragment
            )

            return
        }
        // -1 is the same code the network error handlers below put into E030 when the error
        // carries no ANError code.
        if (dataManager.getSubscriptionItemCode().isEmpty()) {
            MappleDialog()
                    .setMessage(getString(R.string.E030, -1), null)
                    .setActionOne(R.string.txt_ok)
                    .showDialog(childFragmentManager)
            return
        }
        // A valid subscriber whose pending plan key equals the current one has nothing to buy.
        if (dataManager.isValidSubscriber() && dataManager.getSubscriptionType() == dataManager.getSubscriptionTypeNew()) {
            MappleDialog()
                    .setMessage(R.string.A010, null)
                    .setActionOne(R.string.txt_ok)
                    .showDialog(childFragmentManager)
            return
        }
        //他端末でのサブスク登録
        if (dataManager.isValidSubscriber() && dataManager.getSubscriptionOs() != "android") {
            // A valid subscription whose recorded OS is not android stops here. Plan changes
            // therefore only go through billing for subscriptions recorded as android.
            MappleDialog()
                .setMessage(R.string.A013, null)
                .setActionOne(R.string.txt_ok)
                .showDialog(childFragmentManager)
            return

        }
        Log.d("■", "SubscriptionFragment::type${dataManager.getSubscriptionItemCode()}")
        Log.d("■", "SubscriptionFragment::isValidSubscriber${dataManager.isValidSubscriber()}")
        viewModel.progressBar.showIn()
        // Subscribers take the plan-change branch, non-subscribers the restore chain.
        // checkTypeOfSub picks the label. Current sub_dms_area_y with pending sub_plus_y returns
        // true and goes to the upgrade path. Current sub_plus_y with pending sub_dms_area_y
        // returns false and goes to the degrade path.
        if (dataManager.isValidSubscriber()) {
            if (!checkTypeOfSub(dataManager.getSubscriptionType(), dataManager.getSubscriptionTypeNew())) {
                Log.d("■", "SubscriptionFragment::デグレード")
                // Looks up the store purchase for the selected product ID. Whatever the lookup
                // reports, subscriptionPurchase runs with the degrade label, passing the Purchase
                // when one is found and null otherwise. degradeFlg is set first so
                // completeSubscription shows the degrade message.
                InAppPurchaseGetSubscriptionHistory(
                        dataManager.getSubscriptionItemCode(),
                        requireActivity(),
                        object : InAppPurchaseGetSubscriptionHistoryListener {
                            override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                                degradeFlg = true
                                subscriptionPurchase(history, "degrade")
                            }

                            override fun onGetSubscriptionHistoryAcknowledgeFailed(responseCode: Int) {
                                degradeFlg = true
                                subscriptionPurchase(null, "degrade")
                            }

                            override fun onGetSubscriptionHistoryNotFound() {
                                degradeFlg = true
                                subscriptionPurchase(null, "degrade")
                            }
                        }
                ).setupBillingClient()
                return
            } else {
                //既にサブスク登録をしていた場合はアップグレードにする
                Log.d("■", "PlanSelectFragment::アップグレード")
                // Same lookup with the upgrade label. degradeFlg is left unchanged, so
                // completeSubscription stores the pending plan as current.
                InAppPurchaseGetSubscriptionHistory(
                        dataManager.getSubscriptionItemCode(), requireActivity(),
                        object : InAppPurchaseGetSubscriptionHistoryListener {
                            override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                                subscriptionPurchase(history, "upgrade")
                            }

                            override fun onGetSubscriptionHistoryAcknowledgeFailed(responseCode: Int) {
                                subscriptionPurchase(null, "upgrade")
                            }

                            override fun onGetSubscriptionHistoryNotFound() {
                                subscriptionPurchase(null, "upgrade")
                            }
                        }
                ).setupBillingClient()
                return
            }
        } else {
            Log.d("■", "PlanSelectFragment::通常")
            // Non-subscribers first try to restore an existing store purchase; a new purchase
            // starts only at the end of that chain.
            onSubscriptonRestoreNotification()
        }
    }

    //サブスク登録
    private fun subscriptionPurchase() {
        // Final step of the restore chain when none of the three products was restored. It looks
        // up the selected product and calls subscriptionPurchase with a null type. For a
        // non-subscriber that reaches setupBillingClient, a plain new purchase.
        InAppPurchaseGetSubscriptionHistory(
                dataManager.getSubscriptionItemCode(), requireActivity(),
                object : InAppPurchaseGetSubscriptionHistoryListener {
                    override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                        Log.d("■", "SubscriptionFragment::通常1")
                        subscriptionPurchase(history, null)
                    }

                    override fun onGetSubscriptionHistoryAcknowledgeFailed(responseCode: Int) {
                        Log.d("■", "SubscriptionFragment::通常2")
                        subscriptionPurchase(null, null)
                    }

                    override fun onGetSubscriptionHistoryNotFound() {
                        Log.d("■", "SubscriptionFragment::通常3")
                        subscriptionPurchase(null, null)
                    }
                }
        ).setupBillingClient()
    }


    /**
     * Runs after the store purchase completes. A valid subscriber whose change checkPattern rates
     * false is finished at once, skipping acknowledgement and the receipt check: the logs are
     * posted and completeSubscription runs. Examples of such changes are sub_plus_y to
     * sub_dms_area_y and sub_dms_area_y to sub_dms_area_3m. Every other case, including a first
     * purchase, is acknowledged through setupBillingClientAcknowledgePurchase on a new
     * InAppPurchaseSubscription with this fragment as listener.
     */
    override fun onSubscriptionSuccess(purchase: Purchase) {


        // サブスクリプション取引が成功したら呼び出されます。
        Log.d("■", "PlanSelectFragment::onSubscriptionSuccess${appDataManager.getSubscriptionType()}")
        Log.d("■", "PlanSelectFragment::onSubscriptionSuccess${appDataManager.getSubscriptionTypeNew()}")
        if (appDataManager.isValidSubscriber() && !checkPattern(appDataManager.getSubscriptionType(), appDataManager.getSubscriptionTypeNew())) {
                registSubscriptionLog(purchase)
                completeSubscription()
        } else {
            Log.d("■", "PlanSelectFragment::onSubscriptionSuccess 実行")
            InAppPurchaseSubscription(
                dataManager.getSubscriptionItemCode(),
                requireActivity(),
                this@PlanSelectionFragment
            ).setupBillingClientAcknowledgePurchase()
        }

        Log.d("■", "SubscriptionFragment::onSuccess1")
    }

    /**
     * Uses the same checkPattern split as onSubscriptionSuccess. In the other branch, the purchase
     * JSON and signature go to inspectSubscriptionReceipt, and the logs are posted and the flow
     * completed only after the server accepts the receipt. A rejected receipt shows E036, and a
     * failed request shows E030 with the ANError code or -1; both hide the overlay first.
     */
    override fun onSubscriptionAcknowledgeSuccess(purchase: Purchase) {
        Log.d("■", "SubscriptionFragment::onSubscriptionAcknowledgeSuccess")
        if (dataManager.isValidSubscriber() && !checkPattern(
                        dataManager.getSubscriptionType(), dataManager.getSubscriptionTypeNew()
                )
        ) {
            registSubscriptionLog(purchase)
            completeSubscription()
        } else {
            Log.d("■", "レシート登録")
            dataManager.inspectSubscriptionReceipt(
                            SubscriptionReceiptRequest(
                                    dataManager.getMemberId(), purchase.originalJson, purchase.signature
                            )
                            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                                   Log.d(
                                           "■",
                                           "SubscriptionFragment::onSubscriptionAcknowledgeSuccess:response:$response"
                                        )
                        if (response.success) {
                            Log.d(
                                    "■",
                                    "SubscriptionFragment::onSubscriptionAcknowledgeSuccess:response:success"
                            )
                            registSubscriptionLog(purchase)
                            completeSubscription()
                        } else {
                            viewModel.progressBar.removeIn()
                            MappleDialog()
                                    .setMessage(getString(R.string.E036), null)
                                    .setActionOne(R.string.txt_ok)
                                    .showDialog(childFragmentManager)
                        }
                    }, { error ->
                        val errorCode = (error as? ANError)?.errorCode ?: -1
                        Log.d("■", "inspectSubscriptionReceipt onError: $errorCode")
                        Log.d("■", "inspectSubscriptionReceipt onError: $error")
                        viewModel.progressBar.removeIn()
                        MappleDialog()
                                .setMessage(getString(R.string.E030, errorCode), null)
                                .setActionOne(R.string.txt_ok)
                                .showDialog(childFragmentManager)
                    })
                    .addTo(compositeDisposable)
        }

    }

    /**
     * Posts up to two registration logs that carry the purchase JSON. The first is for the pending
     * plan: start is now, end is the same time one calendar year later, and the third date is
     * null. If a current plan is stored, a second is posted for that plan with all three dates set
     * to now. It runs before completeSubscription, which may overwrite the current type; the
     * requests are built here synchronously, so they capture the old value.
     */
    private fun registSubscriptionLog(purchase: Purchase) {
        Log.d("■", "registSubscriptionLog start: ")
        // SimpleDateFormat built from a pattern alone uses the device's default locale and time
        // zone. Both strings come from the same Date, so they differ by exactly the one year
        // added.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val calendar = Calendar.getInstance()
        val date1 = Date()
        calendar.time = date1
        calendar.add(Calendar.YEAR, 1)
        val date2 = calendar.time
        Log.d("■", "registSubscriptionLog date:" + dateFormat.format(date1))
        Log.d("■", "registSubscriptionLog date2:" + dateFormat.format(date2))
        Log.d("■", "registSubscriptionLog date2:" + dataManager.getSubscriptionTypeNew())
        Log.d("■", "registSubscriptionLog date3:" + dataManager.getSubscriptionType())

        dataManager.insertSubscriptionRegistLog(
                        SubscriptionRegistLogRequest(
                            dataManager.getMemberId(),
                            dataManager.getSubscriptionTypeNew(),
                            dateFormat.format(date1).toString(),
                            dateFormat.format(date2).toString(), null,
                            purchase.originalJson.toString()
                        )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Log.d("■", "registSubscriptionLog : ${response}")
                    // Success or a false success flag is only logged. Only a failed request hides
                    // the overlay and shows E030.
                    if (response?.success == true) {
                        Log.d("■", "registSubscriptionLog : success")
                    } else {
                        Log.d("■", "registSubscriptionLog : error")
                    }
                }, { error ->
                    val errorCode = (error as? ANError)?.errorCode ?: -1
                    Log.d("■", "registSubscriptionLog onError: $errorCode")
                    viewModel.progressBar.removeIn()
                    MappleDialog()
                            .setMessage(getString(R.string.E030, errorCode), null)
                            .setActionOne(R.string.txt_ok)
                            .showDialog(childFragmentManager)
                })
                .addTo(compositeDisposable)
        // The second log describes the plan being left; a failure of this request is only logged.
        if (dataManager.getSubscriptionType() != null && dataManager.getSubscriptionType() != "") {
            Log.d("■", "registSubscriptionLog start2: ")
            dataManager.insertSubscriptionRegistLog(
                            SubscriptionRegistLogRequest(
                                dataManager.getMemberId(),
                                dataManager.getSubscriptionType(),
                                dateFormat.format(date1).toString(),
                                dateFormat.format(date1).toString(),
                                dateFormat.format(date1).toString(),
                                purchase.originalJson.toString()
                            )
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        Log.d("■", "registSubscriptionLog : ${response}")
                        if (response.success == true) {
                            Log.d("■", "registSubscriptionLog success: ")
                        }
                    }, { error ->
                        val errorCode = (error as? ANError)?.errorCode ?: -1
                        Log.d("■", "registSubscriptionLog onError: $errorCode")
                    })
                    .addTo(compositeDisposable)
        }
    }
    //サブスク登録完了
    private fun completeSubscription() {
        // The pending key is read before anything is saved. If the user is not yet a valid
        // subscriber, membership is re-fetched so the ViewModel flags can catch up with the new
        // purchase.
        Log.d("■", "SubscriptionFragment::completeSubscription")
        val type = dataManager.getSubscriptionTypeNew()
        if (!dataManager.isValidSubscriber()) {
            reqSubscriptionMemberStatus()
        }
        cmpFlg = false
        viewModel.progressBar.removeIn()
        // Without a degrade, the pending plan becomes the stored current plan immediately. With a
        // degrade, the stored current plan is kept and the pending key is reset to it. Either way,
        // pressing OK copies the current key into the pending key and switches to the member
        // status screen.
        if (degradeFlg == false) {
            dataManager.saveSubscriptionType(type)
            var dialog1 = MappleDialog()
                    .setMessage(getString(R.string.purchase_subscription_success), null)
                    .setActionOne(
                            R.string.txt_ok,
                            R.color.colorBlack,
                            object : MappleDialog.OnClickListener {
                                override fun onClick() {
                                    // Clears any leftover pending selection by copying the current
                                    // key, then opens MemberStatusFragment with previous_url set
                                    // to the plan selection label.
                                    appDataManager.savesubscriptionTypeNew(appDataManager.getSubscriptionType())
                                    val bundle = Bundle()
                                    val createNewFragment = PlanSelectionFragment()
                                    bundle.putString("previous_url","プラン選択画面")
                                    createNewFragment.arguments = bundle
                                    navigator.switchFragment(
                                        ScreenId.MemberStatusFragment,
                                        true,
                                        true,
                                        bundle
                                    )
                                }
                            }
                    )
            dialog1.showDialog(childFragmentManager)
        } else {
            dataManager.savesubscriptionTypeNew(dataManager.getSubscriptionType())
            var dialog1 = MappleDialog()
                    .setMessage(getString(R.string.subscription_degrade_message), null)
                    .setActionOne(
                            R.string.txt_ok,
                            R.color.colorBlack,
                            object : MappleDialog.OnClickListener {
                                override fun onClick() {
                                    appDataManager.savesubscriptionTypeNew(appDataManager.getSubscriptionType())
                                    val bundle = Bundle()
                                    val createNewFragment = PlanSelectionFragment()
                                    bundle.putString("previous_url","プラン選択画面")
                                    createNewFragment.arguments = bundle
                                    navigator.switchFragment(
                                        ScreenId.MemberStatusFragment,
                                        true,
                                        true,
                                        bundle
                                    )
                                }
                            }
                    )
            dialog1.showDialog(childFragmentManager)
        }
    }
    //キャンセル
    override fun onSubscriptionUserCancelled() {
        // A cancelled purchase only hides the overlay; the stored pending plan and product ID stay
        // as selected.
        viewModel.progressBar.removeIn()
    }
    //他端末でのサブスク登録時
    override fun onSubscriptionItemAlreadyOwned() {
        viewModel.progressBar.removeIn()
        MappleDialog()
                .setMessage(R.string.subscription_already_owned, null)
                .setActionOne(R.string.txt_ok, null)
                .showDialog(childFragmentManager)
    }

    /**
     * The billing response code is shown as text inside the connection error message.
     */
    override fun onSubscriptionAcknowledgePurchaseFailed(responseCode: Int) {
        viewModel.progressBar.removeIn()
        MappleDialog()
                .setMessage(
                        getString(
                                R.string.message_tab_error_connect_subsc,
                                responseCode.toString()
                        ), null
                )
                .setActionOne(R.string.txt_ok)
                .showDialog(childFragmentManager)
    }

    /**
     * True means the change is handled as an upgrade. Current sub_dms_area_3m gives true for any
     * pending plan. Current sub_dms_area_y gives true only for pending sub_plus_y. Current
     * sub_plus_y, null or any other value gives false. The second parameter receives the pending
     * plan key, not a product ID.
     */
    private fun checkTypeOfSub(subscriptionType: String?, itemcode: String?): Boolean {
        return subscriptionType == "sub_dms_area_3m" || (subscriptionType == "sub_dms_area_y" && itemcode == "sub_plus_y")
    }

    /**
     * Restores a purchase history record on the server and branches on the reply. A valid
     * subscriber shows A010, result code E071 shows E037, E072 shows the acknowledge-failed
     * message, and any other code starts a new purchase through setupBillingClient. The history
     * argument must not be null.
     */
    private fun subscriptionPurchase(
            history: PurchaseHistoryRecord?
    ) {
        Log.d("■", "SubscriptionFragment::subscriptionPurchase")
        //切り替え
        dataManager.restoreSubscription(
                SubscriptionRestoreRequest(
                    dataManager.getMemberId(),
                    history!!.originalJson,
                    history.signature
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                                             Log.d("■", "restoreSubscription.response: ${response}")
                               if (response!!.success) {
                                if (response.data?.isValidSubscriber == true) {
                                    //既に購入済み
                                    viewModel.progressBar.removeIn()
                                    MappleDialog()
                                            .setMessage(R.string.A010, null)
                                            .setActionOne(R.string.txt_ok)
                                            .showDialog(childFragmentManager)
                                } else {
                                                      val resultCode =
                                                              response?.data?.validationResult?.resultCode
                                                      Log.d("■", "restoreSubscription.resultCode: ${resultCode}")
                                                      // Unlike the Purchase-based restore in
                                                      // onGetSubscriptionHistorySuccessSub, E071 here
                                                      // shows E037 rather than A009. Any other code buys
                                                      // at once instead of moving on to another product.
                                                      if (resultCode == "E071") {
                                                          //レシートが無かった
                                                          viewModel.progressBar.removeIn()
                                                          MappleDialog()
                                                                  .setMessage(R.string.E037, null)
                                                                  .setActionOne(R.string.txt_ok)
                                                                  .showDialog(childFragmentManager)
                                   } else if (resultCode == "E072") {
                                                          //サブスク未加入
                                       viewModel.progressBar.removeIn()
                                                          MappleDialog()
                                .setMessage(
                                        R.string.subscription_acknowledge_purchase_failed,
                                        null
                                )
                                .setActionOne(R.string.txt_ok)
                                .showDialog(childFragmentManager)
                                   } else {
                                                          // Inside the subscribe lambda, this still refers to
                                                          // the fragment, since Kotlin lambdas do not rebind
                                                          // this. The fragment is therefore the billing
                                                          // listener.
                                                          InAppPurchaseSubscription(
                                                                  dataManager.getSubscriptionItemCode(),
                                                                  requireActivity(),
                                                                  this
                                                          )
                                           .setupBillingClient()
                                   }
                               }
                               }

                    }, { error ->
                    val errorCode = (error as? ANError)?.errorCode ?: -1
                    Log.d("■", "restoreSubscription onError: $errorCode")
                    viewModel.progressBar.removeIn()
                    MappleDialog()
                            .setMessage(getString(R.string.E030, errorCode), null)
                            .setActionOne(R.string.txt_ok)
                            .showDialog(childFragmentManager)
                })
                .addTo(compositeDisposable)
    }

    /**
     * Chooses the billing call for a purchase attempt. With no history the type alone decides:
     * upgrade, degrade (which also sets degradeFlg) or plain. With history, the same-plan check
     * runs again. After it, valid subscribers get the upgrade call when type is upgrade and the
     * degrade call otherwise, while non-subscribers start a plain purchase.
     */
    private fun subscriptionPurchase(history: Purchase?, type: String?) {
        Log.d("■", "SubscriptionFragment::subscriptionPurchase")
        Log.d("■", "SubscriptionFragment::history")

        if(history == null){
            Log.d("■","subscriptionPurchase::未加入:$type")
            if (type == "upgrade") {
            InAppPurchaseSubscription(
                dataManager.getSubscriptionItemCode(),
                requireActivity(),
                this
            )
            .setupBillingClientUpgrade()
            } else if (type == "degrade") {
    degradeFlg = true
            InAppPurchaseSubscription(
        dataManager.getSubscriptionItemCode(),
        requireActivity(),
        this
)
.setupBillingClientDegrade()
} else {
            InAppPurchaseSubscription(
                dataManager.getSubscriptionItemCode(),
                requireActivity(),
                this
            )
                .setupBillingClient()
            }
            return
        }
        //切り替え
        SubscriptionRestoreRequest(
            dataManager.getMemberId(),
            history.originalJson,
            history.signature
        )
        if (dataManager.isValidSubscriber() && dataManager.getSubscriptionType() == dataManager.getSubscriptionTypeNew()) {
            //既に購入済み
            viewModel.progressBar.removeIn()
            MappleDialog()
                    .setMessage(R.string.A010, null)
                    .setActionOne(R.string.txt_ok)
                    .showDialog(childFragmentManager)
        } else {
            // For a valid subscriber, every type other than upgrade, including null, leads to the
            // degrade call and sets degradeFlg.
            if (dataManager.isValidSubscriber()) {
                if (type == "upgrade") {
                    //アップグレード
                    Log.d("■", "SubscriptionFragment::updgade")
                    InAppPurchaseSubscription(
                        dataManager.getSubscriptionItemCode(),
                        requireActivity(),
                        this
                ).setupBillingClientUpgrade()
                } else {
                    //degrade
                    Log.d("■", "SubscriptionFragment::degrage")
                    Log.d("■", "SubscriptionFragment::degrage:${history.orderId}")
                    degradeFlg = true
                    InAppPurchaseSubscription(
                        dataManager.getSubscriptionItemCode(),
                        requireActivity(),
                        this
                ).setupBillingClientDegrade()
                }
            } else {
                Log.d("■", "restoreSubscription.未加入: ")
                InAppPurchaseSubscription(
                    dataManager.getSubscriptionItemCode(),
                    requireActivity(),
                    this
                )
                    .setupBillingClient()

            }
        }
    }
    //プラン変更パターンの判定
    private fun checkPattern(type: String?, typeNew: String?): Boolean {
        // Returns false whenever type equals typeNew. Otherwise: from sub_dms_area_3m it is true;
        // from sub_dms_area_y it is true except toward sub_dms_area_3m; from sub_plus_y, null or
        // other values it is false. Example: sub_dms_area_y to sub_plus_y gives true, so the
        // purchase goes through acknowledgement and the receipt check. sub_plus_y to
        // sub_dms_area_y gives false and completes directly.
        var check: Boolean
        check = when (type) {
            "sub_dms_area_3m" -> {
                true
            }
            "sub_dms_area_y" -> {
                typeNew != "sub_dms_area_3m"
            }
            else -> {
                false
            }
        }
        return if (type != typeNew) {
            check
        } else {
            false
        }
    }

    //BookList(国内)
    fun createDomesticBookList(): ArrayList<String> {
        // Starts the request and returns bookList at once, still empty. On the main thread, when
        // the response arrives, each cover string is appended to that same list and _isLoading
        // drops to false. The onResume observer turns that change into a pager refresh. On error
        // only a log line is written.
        val output = BehaviorSubject.create<List<SubscriptionBook>>()
        viewModel._isLoading.value = true

        //1.国内の本をストアから取得
        val bookList = ArrayList<String>()
        // context!! requires the fragment to be attached, which holds while onViewCreated runs.
        var domestic = context!!.getString(R.string.subscription_type_standard)
        var table = 0
        // The domestic list uses table 0 with the standard type name from resources;
        // createAbroadBookList uses table 1 with the plus type name.
        val subscriptionBookListRequest = SubscriptionBookListRequest(table, domestic)
        dataManager.getSubscriptionBookList(subscriptionBookListRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resBookList ->
                               Log.d("■", "createDomesticBookList")

                               if (resBookList != null) {
                                   val list = resBookList.data
                                   if (list != null) {
                                       output.onNext(list)
                                       //表紙の一覧に追加
                                       for (item in list) {
                                bookList.add(item.epubCover!!)
                               }
                                   }
                               }
                              viewModel._isLoading.value = false
                    Log.d("■", "createDomesticBookList end 1")
                }, { error ->
                               // 取得エラー
                               Log.d("■", "createDomesticBookList error:${error.message}")
                })
                .let { addToDisposable(it) }
        Log.d("■", "createDomesticBookList end:${bookList.size}")
        return bookList
    }

    //BookList(国外)
    private fun createAbroadBookList(): ArrayList<String> {
        // Returns its list before it is filled, like the domestic list. Here the covers travel
        // through output: the response is pushed into the BehaviorSubject, and the subscriber
        // further down appends each cover. The request is tied to apiProgressBar through
        // trackProgressBar, and _isLoading is not changed.
        val bookList = ArrayList<String>()
        val output = BehaviorSubject.create<List<SubscriptionBook>>()
        //1.国外の本をストアから取得
        var international = context!!.getString(R.string.subscription_type_plus)
        var table = 1
        val subscriptionBookListRequest = SubscriptionBookListRequest(table, international)
        dataManager.getSubscriptionBookList(subscriptionBookListRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .trackProgressBar(apiProgressBar)
                .subscribe({ resBookList ->
                               Log.d("■", "createAbroadBookList")

                               if (resBookList != null) {
                                   val list = resBookList.data
                                   if (list != null) {
                                       output.onNext(list)
                                   }
                               }
                }, { error ->
                               // 取得エラー
                               Log.d("■", "createAbroadBookList error:${error.message}")
                }).let { addToDisposable(it) }
        // observeOn posts the result to the main thread, which is still running this method, so
        // this subscriber is attached before the first emission. The BehaviorSubject would replay
        // the latest list in any case.
        output.subscribe { resBookList ->
            for (item in resBookList) {
                bookList.add(item.epubCover!!)
            }
        }
        return bookList
    }


    /**
     * One link of the restore chain: the found purchase is sent to restoreSubscription. If the
     * server reports a valid subscriber, membership is re-fetched; when that confirms, the flags
     * are set, S014 is shown and restoreFlg becomes true. E071 and E072 end the chain with a
     * dialog. Any other result moves on, and type names the next link rather than the product just
     * checked.
     */
    fun onGetSubscriptionHistorySuccessSub(history: Purchase, type: String) {
        //切り替え
        Log.d("■", "PlanSelectFragment.onGetSubscriptionHistorySuccessSub: ")
        dataManager.restoreSubscription(
                SubscriptionRestoreRequest(
                    dataManager.getMemberId(),
                    history.originalJson,
                    history.signature
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Log.d("■", "restoreSubscription.response: ${response}")
                    if (response!!.success) {
                        if (response.data?.isValidSubscriber == true) {
                            Log.d("■", "restoreSubscription.isValidSubscriber")
                            //既に購入済みなので、再取得
                            dataManager.getSubscriptionMemberStatus(
                                    SubscriptionMemberStatusRequest(
                                     memberId = dataManager.getMemberId()
                            )
                    )
                    .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                        Log.d(
                                                "■",
                                                "getSubscriptionMemberStatus.response: $response"
                                        )
                                appDataManager.saveMemberStatusDataAndSendUserPropertySubscriptionPattern(response?.data)
                                        // The status reply is saved before its success flag is
                                        // tested. A success reply without a valid subscriber is
                                        // only logged.
                                        if (response!!.success) {
                                    if (response.data?.isValidSubscriber == true) {
                                        viewModel.isValidSubscription = true
                                        viewModel.isSubscription.set(true)
                                        viewModel.progressBar.removeIn()
                                        var dialog1 = MappleDialog()
                                                .setMessage(R.string.S014, null)
                                                .setActionOne(R.string.txt_ok)
                                        dialog1.showDialog(childFragmentManager)
                                        restoreFlg = true
                                    } else {
                                        Log.d("■", "restore: fail")
                                    }
                                }
                            }, {
                                // If re-fetching the status fails, the saved status is cleared,
                                // the overlay is hidden and E031 is shown with the ANError code or
                                // -1.
                                dataManager.saveMemberStatusData(null)
                                val errorCode = (it as? ANError)?.errorCode ?: -1
                                Log.d("■", "getSubscriptionMemberStatus onError: $errorCode")
                                viewModel.progressBar.removeIn()
                                MappleDialog()
                                        .setMessage(
                                                getString(
                                                        R.string.E031, errorCode
                                        ), null
                                        )
                                        .setActionOne(R.string.txt_ok)
                                        .showDialog(childFragmentManager)
                            })
                            .addTo(compositeDisposable)
                } else {
                    val resultCode = response?.data?.validationResult?.resultCode

                    Log.d("■", "restoreSubscription.resultCode: ${resultCode}")
                    if (resultCode == "E071") {
                        //レシートが無かった
                        viewModel.progressBar.removeIn()
                        MappleDialog()
                                .setMessage(R.string.A009, null)
                                .setActionOne(R.string.txt_ok)
                                .showDialog(childFragmentManager)
                    } else if (resultCode == "E072") {
                        //サブスク未加入
                        viewModel.progressBar.removeIn()
                        MappleDialog()
                                .setMessage(
                                        R.string.subscription_acknowledge_purchase_failed,
                                        null
                                )
                                .setActionOne(R.string.txt_ok)
                                .showDialog(childFragmentManager)
                    } else {
                        // Example: after the Mini lookup, type is sub_dms_area_y. A Mini purchase
                        // that the server neither confirms nor rejects with E071 or E072 therefore
                        // leads to checking the Standard product next.
                        if (type == "sub_dms_area_y") {
                            restoreSubscriptionPlanStandard()
                        } else if (type == "sub_plus_y") {
                            resotreSubstriptionPlanPlus()
                        } else {
                            subscriptionPurchase()
                        }
                    }
                }
            }
        }, { error ->
                    val errorCode = (error as? ANError)?.errorCode ?: -1
                    Log.d("■", "restoreSubscription onError: $errorCode")
                })
                .addTo(compositeDisposable)


    }

    /**
     * Shows the billing response code when a history lookup reports an acknowledge failure. The
     * chain callers hide the overlay first, and the chain ends here.
     */
    fun onGetSubscriptionHistoryAcknowledgeFailedSub(code: Number) {
        MappleDialog()
                .setMessage("R.string.subscription_restore_error($code)", null)
                .setActionOne(R.string.txt_ok)
                .showDialog(childFragmentManager)
    }

    fun onGetSubscriptionHistoryNotFoundSub() {
        MappleDialog()
                .setMessage(R.string.notfound_restore_error, null)
                .setActionOne(R.string.txt_ok)
                .showDialog(childFragmentManager)
    }

    /**
     * Entry of the restore chain for non-subscribers. The three fixed product IDs are checked in
     * order: Mini, Standard, Plus. A found purchase goes to onGetSubscriptionHistorySuccessSub
     * with the next link as type, a product not found moves straight to the next one, and an
     * acknowledge failure ends the chain with the code dialog. Example: a user with no history for
     * any product passes through all three lookups, then subscriptionPurchase() starts a new
     * purchase of the selected plan.
     */
    fun onSubscriptonRestoreNotification() {
        // Reset so restoreFlg only reports a restore made during this run of the chain.
        restoreFlg = false
        InAppPurchaseGetSubscriptionHistory(
                "jp.co.mapple.mapplelink.sub_dms_area_3m",
                requireActivity(),
                object : InAppPurchaseGetSubscriptionHistoryListener {
                    override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                        // サブスクリプションの取引が成功したら呼び出されます。
                        onGetSubscriptionHistorySuccessSub(history, "sub_dms_area_y")
                    }

                    override fun onGetSubscriptionHistoryAcknowledgeFailed(responseCode: Int) {
                        // サブスクリプションの取引が失敗したら呼び出されます。
                        viewModel.progressBar.removeIn()
                        onGetSubscriptionHistoryAcknowledgeFailedSub(responseCode)
                    }

                    override fun onGetSubscriptionHistoryNotFound() {
                        // サブスクリプションの取引が見つからなかった場合に呼び出されます。
                        restoreSubscriptionPlanStandard()
                    }
                }
        )
                .setupBillingClient()
    }

    /**
     * Second link, for the Standard product. A found purchase goes to the server with sub_plus_y
     * as the next link; not found goes to resotreSubstriptionPlanPlus.
     */
    fun restoreSubscriptionPlanStandard() {
        InAppPurchaseGetSubscriptionHistory(
                "jp.co.mapple.mapplelink.sub_dms_area_y",
                requireActivity(),
                object : InAppPurchaseGetSubscriptionHistoryListener {
                    override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                        // サブスクリプションの取引が成功したら呼び出されます。
                        onGetSubscriptionHistorySuccessSub(history, "sub_plus_y")
                    }

                    override fun onGetSubscriptionHistoryAcknowledgeFailed(responseCode: Int) {
                        // サブスクリプションの取引が失敗したら呼び出されます。
                        viewModel.progressBar.removeIn()
                        onGetSubscriptionHistoryAcknowledgeFailedSub(responseCode)
                    }

                    override fun onGetSubscriptionHistoryNotFound() {
                        // サブスクリプションの取引が見つからなかった場合に呼び出されます。
                        resotreSubstriptionPlanPlus()
                    }
                }
        )
                .setupBillingClient()
    }

    /**
     * Last link, for the Plus product. A found purchase goes to the server with sub_dms_area_3m.
     * That key matches neither chain branch, so an unrestored result falls through to
     * subscriptionPurchase(). Not found goes to subscriptionPurchase() directly.
     */
    fun resotreSubstriptionPlanPlus() {
        InAppPurchaseGetSubscriptionHistory(
                "jp.co.mapple.mapplelink.sub_plus_y",
                requireActivity(),
                object : InAppPurchaseGetSubscriptionHistoryListener {
                    override fun onGetSubscriptionHistorySuccess(history: Purchase) {
                        // サブスクリプションの取引が成功したら呼び出されます。
                        onGetSubscriptionHistorySuccessSub(history, "sub_dms_area_3m")
                    }

                    override fun onGetSubscriptionHistoryAcknowledgeFailed(responseCode: Int) {
                        // サブスクリプションの取引が失敗したら呼び出されます。
                        viewModel.progressBar.removeIn()
                        onGetSubscriptionHistoryAcknowledgeFailedSub(responseCode)
                    }

                    override fun onGetSubscriptionHistoryNotFound() {
                        // サブスクリプションの取引が見つからなかった場合に呼び出されます。
                        subscriptionPurchase()
                    }
                }
        )
                .setupBillingClient()
    }

}
