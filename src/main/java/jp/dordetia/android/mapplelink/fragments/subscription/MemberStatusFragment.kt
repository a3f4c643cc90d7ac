/*
 * Shows the signed-in member's subscription status: a plan card image, the expiry date, plan
 * icons, an expandable FAQ list, and buttons to change plan, open the guide-book tab, or read the
 * policy and terms. On each resume, onResume asks appDataManager to check for subscription updates
 * and then fetches member status from the server, while initView draws at once from stored values.
 * When the response arrives it redraws through setSubscriptionView. setSubscriptionView picks
 * between the stored subscriptionType and subscriptionTypeNew through checkSubscriptionType, then
 * writes the choice back to both. The status display and each button tap send events to the event
 * logger, to Piano, or to both.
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
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import com.altetra.cxensesdk.model.CustomParameter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.adapters.ExpandableListAdapter
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest
import jp.dordetia.android.mapplelink.databinding.FragmentMemberStatusBinding
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import jp.dordetia.android.mapplelink.widget.MappleDialog

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MemberStatusFragment : BaseFragment<MemberStatusViewModel, FragmentMemberStatusBinding>() {
    /**
     * Assigned in onCreateView only when the application is a MappleApplication, and read right
     * after by callStartup, so any other application class leaves it uninitialized there.
     */
    lateinit var appDataManager: AppDataManager

    /**
     * Holds the inflated layout from onCreateView until onDestroyView sets it back to null; the
     * binding getter below unwraps it.
     */
    private var _binding: FragmentMemberStatusBinding? = null

    override val titleToolBar: Int
        get() = 0

    override val resourceLayout: Int = R.layout.fragment_member_status

    override fun createViewModel(): Class<MemberStatusViewModel> {
        return MemberStatusViewModel::class.java
    }

    /**
     * onResume calls this on every resume, so each click listener is set again and replaces the
     * previous one.
     */
    override fun initView() {
        binding.headerViewMemberStatus.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed()
            }
        })

        binding.memberStatusBtnPlan.setOnClickListener {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val date = formatter.format(Date())
            // The plan label comes from dataManager.subscriptionType: "sub_dms_area_3m" gives the
            // Mini label, "sub_plus_y" the Plus label, and any other value, including an empty
            // one, the plain premium label.
            var subscPlan = "プレミアム"

            if(dataManager.subscriptionType == "sub_dms_area_3m"){
                subscPlan = "プレミアムMini"
            } else if(dataManager.subscriptionType == "sub_plus_y"){
                subscPlan = "プレミアムPlus"
            }

            // Latitude and longitude are sent as empty strings; the date is today's date in the
            // default locale, as yyyy-MM-dd.
            getEventLogger(this).sendEvent("subsc_status_changeplan_b_tap",listOf(

                Event("session_count", dataManager.sessionCount.toString()),
                Event("authcode", dataManager.authCode),
                Event("login_id", dataManager.memberId),
                Event("lat", ""),
                Event("lon", ""),
                Event("subsc_display_plan", subscPlan),
                Event("subsc_status_update", date.toString())
            ));

            // Piano
            val parameters = listOf(
                CustomParameter("subsc_display_plan", subscPlan),
                CustomParameter("subsc_status_update", date.toString())
            )
            (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("subsc_status_changeplan_b_tap", parameters)

            viewModel.onSubscriptionPlan()
        }
        binding.buttonFooterMemberPrivacyPolicy.setOnClickListener {
            // プライバシーポリシー画面へ遷移
            viewModel.onPrivacy()
        }
        binding.buttonFooterMemberTermsOfService.setOnClickListener {
            // 利用規約画面へ遷移
            viewModel.onSwitchTerms()
        }

        // With no access token a dialog with message A014 is shown, and its OK button goes back;
        // the code below still caches the views and draws the status behind the dialog.
        if (dataManager.accessToken.isEmpty()) {
            // 遷移元に戻す
            MappleDialog()
                .setMessage(R.string.A014, null)
                .setActionOne(R.string.txt_ok,R.color.colorBlack, object : MappleDialog.OnClickListener {
                    override fun onClick() {
                        navigator.onBackPressed()
                    }
                })
                .showDialog(childFragmentManager)
        }
        // Views are kept in nullable fields so setSubscriptionView, which also runs from the
        // network callback, reaches them only through safe calls and does nothing before they are
        // set.
        status_card = binding.subscriptionPlanCard
        date = binding.planPeriod
        abroad_book = binding.planBooksAbroad
        domestic_icon = binding.domesticPlanIcon
        domestic_icon2 = binding.domesticPlanIcon2
        abroad_icon = binding.abroadPlanIcon

        setSubscriptionView()
    }

    /**
     * Hides all three icons, then shows the ones for the chosen plan. For example, type
     * "sub_plus_y" with new type "sub_dms_area_y" for a valid subscriber keeps "sub_plus_y", shows
     * the plus card and makes domestic_icon and abroad_icon visible. An unknown type leaves the
     * card image unchanged and every icon hidden.
     */
    fun setSubscriptionView(){
        var subscriptionType = appDataManager.subscriptionType
        Log.d("■", "MemberStatusFragment：initView：" + subscriptionType)
        Log.d("■", "MemberStatusFragment：initView：" + appDataManager.subscriptionTypeNew)

        if(checkSubscriptionType()){
            subscriptionType = appDataManager.subscriptionTypeNew
        }
        domestic_icon?.visibility = View.GONE
        domestic_icon2?.visibility = View.GONE
        abroad_icon?.visibility = View.GONE
        date?.text = changeFormatDate(appDataManager.subscriptionExpiresDate)
        when(subscriptionType){
            "sub_dms_area_3m" -> {
                // プレミアムmini
                status_card?.setImageResource(R.drawable.sub_status_mini_card)
                domestic_icon2?.visibility = View.VISIBLE
            }
            "sub_dms_area_y" -> {
                // プレミアム
                status_card?.setImageResource(R.drawable.sub_status_standard_card)

                domestic_icon2?.visibility = View.VISIBLE
            }
            "sub_plus_y"  -> {
                // プレミアムplus
                status_card?.setImageResource(R.drawable.sub_status_plus_card)
                // Only the plus plan sets this text and size; other plans never reset them.
                abroad_book?.setText("読み放題")
                abroad_book?.textSize = 20.0f

                domestic_icon?.visibility = View.VISIBLE
                abroad_icon?.visibility = View.VISIBLE
            }
        }

        // After both saves the two stored types are equal, so the next call starts from matching
        // values.
        appDataManager.saveSubscriptionType(subscriptionType)
        appDataManager.savesubscriptionTypeNew(subscriptionType)

    }

    /**
     * Returns true when subscriptionTypeNew should replace subscriptionType. A non-subscriber
     * always takes the new type; a new type of "sub_dms_area_3m", or "sub_dms_area_y" while the
     * current type is "sub_plus_y", keeps the current type; every other case takes the new one.
     */
    private fun checkSubscriptionType(): Boolean {

        if(!dataManager.isValidSubscriber){
            return true
        }
        if(dataManager.subscriptionTypeNew == "sub_dms_area_3m"){
            return false
        }
        if(dataManager.subscriptionTypeNew == "sub_dms_area_y" && dataManager.subscriptionType == "sub_plus_y"){
            return false
        }

        return true
    }

    override fun onResume() {
        Log.d("■", "MemberStatus.onResume")
        super.onResume()
        // The request runs asynchronously, so initView first draws from stored data and the
        // response redraws later.
        reqSubscriptionMemberStatus()
        initView()
        initData()

        val args = arguments
        if (args != null) {
            args.getString("previous_url")
        }


        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val date = formatter.format(Date())
        var subscPlan = "プレミアム"

        if(dataManager.subscriptionType == "sub_dms_area_3m"){
            subscPlan = "プレミアムMini"
        } else if(dataManager.subscriptionType == "sub_plus_y"){
            subscPlan = "プレミアムPlus"
        }


        getEventLogger(this).sendEvent("subsc_status_disp",listOf(

            Event("session_count", dataManager.sessionCount.toString()),
            Event("authcode", dataManager.authCode),
            Event("login_id", dataManager.memberId),
            Event("lat", ""),
            Event("lon", ""),
            Event("subsc_display_plan",subscPlan),
            Event("subsc_status_update", date.toString())
        ));

        // Piano
        val parameters = listOf(
            CustomParameter("subsc_display_plan", subscPlan),
            CustomParameter("subsc_status_update", date.toString())
        )
        (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("subsc_status_disp", parameters)


    }

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var expandableList: ExpandableListView

    private var status_card: ImageView? = null
    private var date: TextView? = null
    private var abroad_book: TextView? = null
    private var domestic_icon: TextView? = null
    private var domestic_icon2: TextView? = null
    private var abroad_icon: TextView? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment returns the root for the framework
        // to attach.
        _binding = FragmentMemberStatusBinding.inflate(inflater, container, false)
        if (requireActivity().getApplication() is MappleApplication) {
            appDataManager = (requireActivity().getApplication() as MappleApplication).dataManager
        }
        appDataManager.callStartup { }

        return binding.root
    }

    override fun onDestroyView() {
        // Disposing pending requests before the binding is cleared keeps a late response from
        // redrawing a destroyed view; clear() leaves the container usable for the next view.
        compositeDisposable.clear()
        super.onDestroyView()
        appDataManager.clear()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // mapOf keeps insertion order, so FAQ groups 0 to 4 follow labels 1 to 5; two identical
        // label strings would collapse into one entry, the later detail winning.
        val stringMap = mapOf(
            getString(R.string.subscription_FAQ_label1) to listOf(getString(R.string.subscription_FAQ_detail1)),
            getString(R.string.subscription_FAQ_label2) to listOf(getString(R.string.subscription_FAQ_detail2)),
            getString(R.string.subscription_FAQ_label3) to listOf(getString(R.string.subscription_FAQ_detail3)),
            getString(R.string.subscription_FAQ_label4) to listOf(getString(R.string.subscription_FAQ_detail4)),
            getString(R.string.subscription_FAQ_label5) to listOf(getString(R.string.subscription_FAQ_detail5))
        )

        val adapter = ExpandableListAdapter(context, stringMap)
        adapter.injectData(navigator)
        expandableList = binding.expandableList
        expandableList.setAdapter(adapter)

        //display height 取得
        var screenHeight = 0
        // API 30 and later read the full window bounds. Older versions take getSize and then try
        // getRealSize by reflection; if that call fails, the getSize height is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Casting context to Activity throws if the fragment is not attached to an activity.
            val windowMetrics = (context as Activity).windowManager.currentWindowMetrics
            val screenWidth = windowMetrics.bounds.width()
            screenHeight = windowMetrics.bounds.height()
        } else {
            val display = (context as Activity).windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val width = size.x
            screenHeight = size.y
            try {
                val realSize = Point()
                Display::class.java.getMethod("getRealSize", Point::class.java).invoke(display, realSize)
                val realWidth = realSize.x
                screenHeight = realSize.y
            } catch (ignored: Exception) {
            }
        }

        //Buttonをクリック→画面をスクロール
        binding.memberStatusPlanFaqBtn.setOnClickListener {

            // location[1] is the list's top edge in screen pixels.
            val location = IntArray(2)

            expandableList.getLocationOnScreen(location)

            // The target is the list's top plus the screen height plus 400 pixels: a list at 1200
            // on a 2000-pixel screen gives 3600, and the scroll view keeps the position within its
            // scroll range.
            binding.scrollViewSubscriptionPlan.smoothScrollTo(0, location[1] + screenHeight+400)
             // Opens the fifth FAQ group, so the map above must hold at least five distinct
             // labels.
             expandableList.expandGroup (4)

        }

        // This button reports only to Piano, not to the event logger.
        binding.memberStatusBtnStore.setOnClickListener {
            var subscPlan = "プレミアム"

            if(dataManager.subscriptionType == "sub_dms_area_3m"){
                subscPlan = "プレミアムMini"
            } else if(dataManager.subscriptionType == "sub_plus_y"){
                subscPlan = "プレミアムPlus"
            }
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val date = formatter.format(Date())

            // Piano
            val parameters = listOf(
                CustomParameter("subsc_display_plan", subscPlan),
                CustomParameter("subsc_status_update", date.toString())
            )
            (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("subsc_status_search_book_b_tap", parameters)

            // 商品ガイド画面へ遷移
            var args = Bundle()
            args.putString("previous_url", "会員ステータス画面")
            // Reuses the activity's own intent with the guide-book tab, a from-member-status flag
            // and previous_url added, then starts it and finishes the current activity, so the
            // main screen restarts on that tab.
            val intent = requireActivity().intent
            Log.d("■","activity:" + activity)
            intent.putExtra("KEY_SELECTED_TAB", MainTabLayout.TabEnum.GUIDE_BOOK)
            intent.putExtra("KEY_FROM_MEMBERSTATUS", true)
            intent.putExtras(args)
            startActivity(intent)
            requireActivity().finish()

        }


    }

    private fun reqSubscriptionMemberStatus() {
        // The status request starts only from the callback of checkUpdateSubscription, never
        // directly.
        appDataManager.checkUpdateSubscription{
            reqSubscriptionMemberStatusSub()
        }
    }

    /**
     * Casts activity to MainActivity to read network state, so the host must be a MainActivity.
     */
    private fun reqSubscriptionMemberStatusSub() {
        // ネットワーク接続が無い場合は何もしない
        if (!(activity as MainActivity).isNetworkAvailable) {
            return
        }
        // 未ログイン
        if (dataManager.accessToken.isEmpty()) {
            return
        }

        val request = SubscriptionMemberStatusRequest(dataManager.memberId)

        // Runs on the IO scheduler and delivers on the main thread so the callbacks can update
        // views; addTo ties the subscription to onDestroyView.
        dataManager.getSubscriptionMemberStatus(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                Log.d("■", "getSubscriptionMemberStatus.response: " + response.toString())

                // レスポンスをAppDataManagerに保存
                appDataManager.saveMemberStatusDataAndSendUserPropertySubscriptionPattern(response.data)

                // Comparing with true treats any value that is not true as not subscribed.
                if(true == appDataManager.isSubscribe) {
                    viewModel.isValidSubscription = true
                    viewModel.isSubscription.set(true)
                    setSubscriptionView()
                } else {
                    viewModel.isValidSubscription = false
                    viewModel.isSubscription.set(false)
                    setSubscriptionView()
                }
            }, { error ->
                // 非会員にする
                dataManager.saveMemberStatusData(null)
                viewModel.isValidSubscription = false
                viewModel.isSubscription.set(false)
                setSubscriptionView()
            }).addTo(compositeDisposable)

    }

    /**
     * Expects "yyyy-MM-dd" at fixed positions: year from chars 0–3, month 5–6, day 8–9. toInt
     * drops leading zeros, so month "03" becomes 3. Input shorter than 10 chars (no plan stored)
     * is shown as it is; non-digit month or day throws NumberFormatException.
     */
    fun changeFormatDate(date:String):String{
        if (date.length < 10) return date
        val year:String = date.substring(0,4)
        val month:String = date.substring(5,7)
        val monthInt = month.toInt()
        val day:String = date.substring(8,10)
        val dayInt = day.toInt()

        // The output writes the year, then the month and day without leading zeros, each followed
        // by its kanji unit.
        val changeDate:String = year + "年" + monthInt + "月" + dayInt + "日"
        return changeDate
    }

    /**
     * Created with the fragment and cleared in onDestroyView; it collects the member-status
     * requests.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Left empty; onResume still calls it after initView.
     */
    override fun initData() {
    }
    override fun screenId(): ScreenId =
        ScreenId.MemberStatusFragment


}
