/*
 * Hosts the app's five-tab main screen and routes launch intents into it. onCreate starts network
 * monitoring and handles Twitter OAuth, beacon, Firebase and notification extras. It then builds
 * the ViewPager and TabLayout, dispatches URL schemes and Adjust deep links, and finally starts
 * consent and ad SDK setup. Tab changes flow through viewModel.selectedTab: onTabClick and
 * goToPrevPage post a TabEnum, an observer selects the matching TabLayout tab, and the tab
 * listener logs analytics and shows the offline overlay. Bundles for tab fragments travel through
 * the static mPagerFragmentListener, while deeper screens are pushed onto R.id.bottom_container
 * through Navigation.openFragmentWithBackStack.
 */
package jp.dordetia.android.mapplelink

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink
import com.altetra.cxensesdk.model.CustomParameter
import com.facebook.CallbackManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.material.tabs.TabLayout
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.common.base.Strings
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList
import java.util.Objects

import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.coordination.NotificationCreatorInfo
import jp.valnerio.enumurate.ContentLogCategory
import jp.valnerio.manager.BbManager
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.UserAuthProfileModels
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.base.BaseActivity
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.FragmentBackStackManager
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.base.ViewModelFactory
import jp.dordetia.android.mapplelink.data.model.ConfirmationFacebookIdModelState
import jp.dordetia.android.mapplelink.databinding.ViewMainTabBinding
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.fragments.BookDetailsFragment
import jp.dordetia.android.mapplelink.fragments.CardDetails
import jp.dordetia.android.mapplelink.fragments.GuideFragment
import jp.dordetia.android.mapplelink.fragments.HomeBannerFragment
import jp.dordetia.android.mapplelink.fragments.HomeContainer
import jp.dordetia.android.mapplelink.fragments.area.adapter.HomeMyAreaAdapter
import jp.dordetia.android.mapplelink.fragments.my_page.MyPageFragment
import jp.dordetia.android.mapplelink.fragments.search_top.SearchTopFragment
import jp.dordetia.android.mapplelink.fragments.search_top.adapter.SearchFooterAdapter
import jp.dordetia.android.mapplelink.fragments.subscription.SubscriptionFragment
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.model.BookType
import jp.dordetia.android.mapplelink.model.MyArea
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.task.TwitterOauthGetAccessTokenTask
import jp.dordetia.android.mapplelink.tripnote.TripnoteTopFragment
import jp.dordetia.android.mapplelink.utils.AppUtils
import jp.dordetia.android.mapplelink.utils.Debug
import jp.dordetia.android.mapplelink.utils.EpubBookValidator
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.eventLogger
import jp.dordetia.android.mapplelink.viewmodel.MainViewModel
import jp.dordetia.android.mapplelink.widget.MainTabLayout.TabEnum
import jp.dordetia.android.mapplelink.widget.MappleDialog

import retrofit2.Response

import twitter4j.TwitterFactory

import org.json.JSONObject

/**
 * The type Main activity.
 */
class MainActivity : BaseActivity(), Navigator, LoginDialog.CallbackLogin {
    /**
     * Disposed at the start of onDestroy, before the network callback is unregistered.
     */
    private val compositeDisposable = CompositeDisposable()
    private val isbnEdition = ""
    /**
     * Captured once when the activity object is built; the guide, spot and one-time book routes
     * push fragments through it, while other paths call supportFragmentManager directly.
     */
    var fragmentManager: FragmentManager = supportFragmentManager
    /**
     * Set in onCreate from MappleApplication.dataManager, or in initTwitter if still null; most
     * methods dereference it with !!, so they rely on onCreate having run under a
     * MappleApplication.
     */
    private var dataManager: DataManager? = null
    /**
     * Created in onCreate once dataManager exists; switchFragment delegates to it.
     */
    private var fragmentBackStackManager: FragmentBackStackManager? = null

    /**
     * Holds selectedTab, the LiveData through which tab changes are requested and observed; set to
     * null in onDestroy.
     */
    var viewModel: MainViewModel? = null

    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null

    /**
     * Tab selected before the current one; it starts null, so the first tab event reports an empty
     * exit_disp.
     */
    var beforeTabEnum: TabEnum? = null

    var callbackManager: CallbackManager? = null

    var articleId: String? = null
    /**
     * currentPage and prevPage are updated together in onPageSelected; prevPage is the index
     * goToPrevPage returns to.
     */
    private var currentPage = 0
    private var prevPage = 0

    @JvmField
    var isNetworkAvailable: Boolean = false
    /**
     * Assigned by createHomeMyAreaAdapter; only this class can replace it.
     */
    var homeMyAreaAdapter: HomeMyAreaAdapter? = null
        private set
    private var appDataManager: AppDataManager? = null
    /**
     * When true, consent requests use the EEA debug geography with a test device id and both ad
     * SDK setups log at DEBUG instead of ERROR.
     */
    private val IS_AD_TEST = false

    /**
     * Registered by checkChangeNetwork during onCreate and unregistered in onDestroy; it keeps
     * isNetworkAvailable current and shows a toast when the network is lost.
     */
    var networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        // Network is available for use
        override fun onAvailable(network: Network) {
            println("DKS onAvailable")
            isNetworkAvailable = true
        }

        // lost network connection
        override fun onLost(network: Network) {
            Toast.makeText(this@MainActivity, getString(R.string.message_not_internet), Toast.LENGTH_SHORT).show()
            isNetworkAvailable = false
        }
    }

    /**
     * Replaces this screen with a fresh MainActivity; overridePendingTransition(0, 0) after finish
     * removes the transition animation, so the swap is not animated.
     */
    fun reloadScreen() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Looked up again on each access; trackingStateKeyboard watches the same R.id.rootView view.
     */
    val rootView: ViewGroup
        get() = findViewById<View>(R.id.rootView) as ViewGroup

    public override fun onStart() {
        super.onStart()
        Log.d("■", "MainActivity:onStart")
    }

    public override fun onStop() {
        super.onStop()
        Log.d("■", "MainActivity:onStop")
    }

    public override fun onPause() {
        super.onPause()
        Log.d("■", "MainActivity:onPause")
    }

    public override fun onRestart() {
        super.onRestart()
        Log.d("■", "MainActivity:onRestart")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = MainViewModel()
        Log.d("■", "MainActivity:onCreate")
        // ネットワーク監視登録
        checkChangeNetwork()
        setContentView(R.layout.activity_main)
        // Stopping a running monitor before starting it again makes each onCreate begin a new
        // monitoring session on the BbManager instance rather than keeping an earlier one.
        val bm: BbManager = BbManager.getInstance(getApplicationContext())
        if (bm.isMonitoring()) {
            bm.stopMonitoring()
        }
        bm.startMonitoring()
        showBbTerms()
        // Reset on each creation; initTwitter sets it back to true only when the intent is a
        // Twitter OAuth callback, and an exception there is printed without stopping onCreate.
        isTwitterLogin = false
        try {
            initTwitter()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // onCreate requires a MappleApplication: dataManager and appDataManager are both taken
        // from it here, and later lines dereference dataManager with !!.
        if (application is MappleApplication) {
            dataManager = (application as MappleApplication).dataManager
            appDataManager = (application as MappleApplication).dataManager
            //Check logged in
            val flagLoggedIn = checkIfLoggedIn()
            Log.d("■", "別アカウントログイン確認：$flagLoggedIn")
            if (flagLoggedIn) {
                // A stored non-empty access token is set again as the active token, restoring the
                // session on launch.
                dataManager!!.setToken(dataManager!!.getAccessToken())
            }
        }

        // Order matters for launch data: initTwitter above clears a Twitter callback Uri from the
        // intent, so the Adjust and URL scheme handlers that run later see no data for it;
        // initBeaconLink runs before the pager adapter exists, so an articleId it sets is read
        // when getItem builds the HOME page.
        initFacebook()
        initAdjust()
        initBeaconLink()

        trackingStateKeyboard()
        fragmentBackStackManager = FragmentBackStackManager(this,
                supportFragmentManager, dataManager!!)
        // Firebase message content is stored first, then a notification tap is logged; both only
        // read intent extras.
        getDataFirebase()
        getDataNotification()

        // The OK button only hides the offline overlay; showDialogNotInternet decides whether the
        // button is shown at all.
        findViewById<View?>(R.id.btnOk).setOnClickListener(View.OnClickListener {
            findViewById<View?>(R.id.dialogNotInternet)
                    .setVisibility(View.GONE)
        })
        val viewModelFactory = ViewModelFactory(this,
                dataManager!!)
        // Page positions map one-to-one onto TabEnum.entries, so pager index, tab index and enum
        // ordinal are used interchangeably in this class. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed state.
        val adapter: FragmentStatePagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                val tab = TabEnum.entries[position]
                return when (tab) {
                    TabEnum.HOME -> {
                        // articleId is read when the page is created, not when the adapter is, so
                        // a value set by initBeaconLink reaches HomeContainer; it is null when no
                        // beacon article link was handled.
                        val args = Bundle()
                        args.putString("articleId", articleId)
                        HomeContainer.newInstance(args)
                    }

                    TabEnum.SEARCH -> SearchTopFragment.Companion.newInstance()
                    TabEnum.GUIDE_BOOK -> GuideFragment.Companion.newInstance()
                    TabEnum.TRIPNOTE -> TripnoteTopFragment.newInstance()
                    TabEnum.MY_PAGE -> MyPageFragment.Companion.newInstance()
                }
            }

            override fun getCount(): Int {
                return TabEnum.entries.size
            }
        }
        viewPager = findViewById<ViewPager?>(R.id.viewPager)

        viewPager!!.setAdapter(adapter)
        // The exhaustive when in getItem shows TabEnum has five entries, so a limit of 5 keeps all
        // other pages attached and switching tabs does not rebuild them.
        viewPager!!.setOffscreenPageLimit(5)
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Example: moving from index 0 to index 3 leaves prevPage 0 and currentPage 3, and
                // goToPrevPage then posts TabEnum.entries[0]. Entering the TRIPNOTE page also
                // resets TripnoteTopFragment's send-event flag.
                prevPage = currentPage
                currentPage = position
                if (position == TabEnum.TRIPNOTE.ordinal) {
                    TripnoteTopFragment.resetSendEventFlag()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        tabLayout = findViewById<TabLayout?>(R.id.tabLayout)
        // setupWithViewPager links the two widgets, so selecting a tab moves the pager and swiping
        // selects the tab, which fires the listener below.
        tabLayout!!.setupWithViewPager(viewPager)
        for (tab in TabEnum.entries) {
            val tabHome = tabLayout!!.getTabAt(tab.ordinal)
            // Each tab gets a data-bound custom view holding its TabEnum and the shared viewModel;
            // the lifecycle owner lets LiveData used by the layout refresh it. A missing tab or
            // failed binding is skipped.
            val binding = DataBindingUtil.bind<ViewMainTabBinding>(View.inflate(this, R.layout.view_main_tab, null))
            if (binding != null && tabHome != null) {
                binding.setTab(tab)
                binding.setViewModel(viewModel)
                binding.setLifecycleOwner(this)
                tabHome.setCustomView(binding.getRoot())
            }
        }
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            var evtName: String = ""
            var evtOption: String = ""

            // Runs for each selection, whether it comes from a tap, a swipe or the selectedTab
            // observer. It names the new tab and the one being left, logs both, records the new
            // tab as beforeTabEnum and posts it to selectedTab. Example: going from SEARCH to
            // MY_PAGE sends tap_button マイページ with exit_disp さがす画面.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val selectTab = TabEnum.fromTab(tab)

                this.evtName = ""
                when (selectTab) {
                    TabEnum.HOME -> this.evtName = "ホーム"
                    TabEnum.SEARCH -> this.evtName = "さがす"
                    TabEnum.GUIDE_BOOK -> this.evtName = "ガイドブック"
                    TabEnum.TRIPNOTE -> this.evtName = "旅ノート"
                    TabEnum.MY_PAGE -> this.evtName = "マイページ"
                    else -> {}
                }

                //Send event
                this.evtOption = ""
                when (beforeTabEnum) {
                    TabEnum.HOME -> this.evtOption = "ホーム画面"
                    TabEnum.SEARCH -> this.evtOption = "さがす画面"
                    TabEnum.GUIDE_BOOK -> this.evtOption = "ガイドブック画面"
                    TabEnum.TRIPNOTE -> this.evtOption = "旅ノート画面"
                    TabEnum.MY_PAGE -> this.evtOption = "マイページ画面"
                    else -> {}
                }

                // set before tab
                beforeTabEnum = selectTab

                // send event
                var evPars = mutableListOf<Event>()
                // login_id, lat and lon are sent empty from this listener; only tap_button and
                // exit_disp carry values.
                evPars.add(Event("login_id", ""))
                evPars.add(Event("lat", ""))
                evPars.add(Event("lon", ""))
                evPars.add(Event("tap_button", evtName))
                evPars.add(Event("exit_disp", evtOption))
                this@MainActivity.eventLogger.sendEvent("top_footer_tabbar_tap", evPars)

                // The same tap is also reported to the Piano logger, with only the tapped tab's
                // name.
                var pianoEvPars = mutableListOf<CustomParameter>()
                pianoEvPars.add(CustomParameter("tap_button", this.evtName))
                (application as MappleApplication)
                        .pianoEventLogger
                        .sendPerformanceEvent("top_footer_tabbar_tap", pianoEvPars)

                // Posting back is how swipes reach the view model; the observer then finds the tab
                // already selected and stops, so no loop forms.
                viewModel!!.selectedTab.postValue(selectTab)

                // Offline, each tab except the guide book is covered by the overlay with its OK
                // button hidden; the guide book tab, or any tab once a network is available, hides
                // it.
                if (!isNetworkAvailable && selectTab !== TabEnum.GUIDE_BOOK) {
                    showDialogNotInternet(View.VISIBLE, R.string.message_tab_not_internet, true)
                } else {
                    showDialogNotInternet(View.GONE, R.string.message_tab_not_internet, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Observer side of selectedTab: it selects the matching tab only when that tab is not
        // already selected, which ends the post and select round trip with the tab listener.
        viewModel!!.selectedTab.observe(this) { tabEnum: TabEnum ->
            val tab = tabLayout!!.getTabAt(tabEnum.ordinal)
            tab?.let { if (!it.isSelected) it.select() }

            //From StatusFragment
            if (this@MainActivity.getIntent().getBooleanExtra("KEY_FROM_MEMBERSTATUS", false)) {
                val bundle = this@MainActivity.getIntent().getExtras()
                if (bundle!!.getBoolean("KEY_FROM_MEMBERSTATUS")) {
                    val guideBundle = Bundle()
                    guideBundle.putBoolean("toggleTabBoolean", false)
                    guideBundle.putString("tabId", "")
                    guideBundle.putString("previous_url", "会員ステータス画面")

                    onTabClick(TabEnum.GUIDE_BOOK, guideBundle)

                    this@MainActivity.getIntent().putExtra("KEY_FROM_MEMBERSTATUS", false)
                }
            }
        }

        // Initial tab requested by the launching intent; only GUIDE_BOOK and TRIPNOTE are acted on
        // here.
        val tabEnum = this@MainActivity.getIntent().getSerializableExtra(KEY_SELECTED_TAB) as TabEnum?
        if (tabEnum == TabEnum.GUIDE_BOOK) {
            val isbnEdition = this@MainActivity.getIntent().getStringExtra(KEY_ISBN_EDITION)
            val bundle = this@MainActivity.getIntent().getExtras()
            val isFromMemberStatus = bundle!!.getBoolean("KEY_FROM_MEMBERSTATUS")
            // 0: no tab requested, 1: bookshelf, 2: guide tab
            val tab = this@MainActivity.getIntent().getIntExtra("toggleTabBoolean", 0)

            val guideBundle = Bundle()
            // From the member status screen the bundle only carries flags; it is sent below only
            // when tab is 0.
            if (isFromMemberStatus) {
                guideBundle.putBoolean("toggleTabBoolean", false)
                guideBundle.putString("tabId", "")
                guideBundle.putString("previous_url", "会員ステータス画面")
            } else {
                // Example: toggleTabBoolean 1 with an isbnEdition extra of A sends, after 500 ms,
                // a bundle with toggleTabBoolean 1 and isbnEdition A, falling back to the
                // KEY_ISBN_EDITION extra when isbnEdition is absent; value 2 sends tabId instead.
                // The key holds an Int in this branch but a Boolean in the others.
                if (tab != 0) {
                    Handler(this@MainActivity.getMainLooper()).postDelayed({
                        guideBundle.putInt("toggleTabBoolean", tab)
                        when (tab) {
                            1 -> guideBundle.putString("isbnEdition", this@MainActivity.getIntent()
                                    .getStringExtra("isbnEdition") ?: isbnEdition)

                            2 -> guideBundle.putString("tabId", this@MainActivity.getIntent().getStringExtra("tabId") ?: "")
                            else -> {}
                        }

                        // The guide tab is requested first with no bundle, then the second call
                        // hands the filled bundle to the pager listener.
                        onTabClick(TabEnum.GUIDE_BOOK, null)
                        onTabClick(TabEnum.GUIDE_BOOK, guideBundle)
                    }, 500)
                } else {
                    // No sub-tab requested: the bundle asks for the toggle together with the ISBN
                    // from KEY_ISBN_EDITION, which may be null.
                    guideBundle.putBoolean("toggleTabBoolean", true)
                    guideBundle.putString("isbnEdition", isbnEdition)
                }
            }

            if (tab == 0) onTabClick(TabEnum.GUIDE_BOOK, guideBundle)
        } else if (tabEnum == TabEnum.TRIPNOTE) {
            onTabClick(TabEnum.TRIPNOTE, null)
        }
        // When no network has been reported yet, the pager opens on the guide book page, the tab
        // that stays usable offline.
        if (!this@MainActivity.isNetworkAvailable) {
            viewPager!!.setCurrentItem(TabEnum.GUIDE_BOOK.ordinal)
        }
        initUrlScheme()

        (application as MappleApplication)
                .loggingActivityStarted()

        // The startup call's result is not used here; the empty lambda only fills the callback
        // parameter.
        appDataManager!!.callStartup {}
        checkPermissions()

        // The consent lookup is asynchronous; the ad SDKs start only from its callbacks, after
        // onCreate returns.
        initConsentAndAds()

        Log.d("■", "MainActivity:onCreate end")
        askNotificationPermission()
    }

    public override fun onResume() {
        super.onResume()
        Log.d("■", "MainActivity:onResume")
        // Version and maintenance checks run on each resume, so coming back to the app checks both
        // again.
        val appUtils = AppUtils(this.fragmentManager, this)
        appUtils.checkAppVersion()
        appUtils.checkMaintenance()
        Log.d("■", "MainActivity:checkUpdateSubscription")
    }

    fun goToPrevPage() {
        // Posts rather than selecting directly, so the change goes through the observer and the
        // tab listener like any other tab change.
        viewModel!!.selectedTab.postValue(TabEnum.entries[prevPage])
    }

    fun setPageFragmentListener(listener: OnPagerFragmentDataRecievedListener?) {
        // The listener lives in the companion object, so it is shared by all MainActivity
        // instances and outlives this one; onTabClick and the footer adapter need it set before
        // they pass a bundle.
        mPagerFragmentListener = listener
    }

    interface OnPagerFragmentDataRecievedListener {
        /**
         * Receives the bundles passed through onTabClick; each bundle carries the target tab under
         * KEY_SELECTED_TAB.
         */
        fun onDataReceived(bundle: Bundle?)
    }

    fun showDialogNotInternet(visibility: Int, msg: Int, hideBtnOk: Boolean) {
        // msg is a string resource id. hideBtnOk true hides both the divider and the OK button, so
        // only a later call can hide the overlay; false shows them so the user can close it.
        findViewById<View?>(R.id.dialogNotInternet).setVisibility(visibility)
        (findViewById<View?>(R.id.messageDialog) as TextView).setText(this.getString(msg))
        if (hideBtnOk) {
            findViewById<View?>(R.id.viewLine).setVisibility(View.GONE)
            findViewById<View?>(R.id.btnOk).setVisibility(View.GONE)
        } else {
            findViewById<View?>(R.id.viewLine).setVisibility(View.VISIBLE)
            findViewById<View?>(R.id.btnOk).setVisibility(View.VISIBLE)
        }
    }

    override fun onFragmentResume(baseFragment: BaseFragment<*, *>) {
    }

    override fun getNavigator(): Navigator {
        return this
    }

    override fun switchFragment(screenId: ScreenId, animation: Boolean, addToBackStack: Boolean, bundle: Bundle?) {
        // Screen switches are delegated to the back stack manager built in onCreate.
        fragmentBackStackManager!!.switchFragment(screenId, animation, addToBackStack, bundle)
    }

    override fun onBackPressed(bundle: Bundle?, name: String?) {
        // Pops back to the named entry and keeps it (flags 0), or pops only the top entry when
        // name is null; a non-null bundle is then passed to the fragment tagged MyPageFragment
        // through onGetLayoutInflater.
        if (name != null) supportFragmentManager.popBackStack(name, 0)
        else supportFragmentManager.popBackStack()
        val _mypageFragment = supportFragmentManager.findFragmentByTag("MyPageFragment")
        if (_mypageFragment != null && bundle != null) {
            _mypageFragment.onGetLayoutInflater(bundle)
        }
    }

    /**
     * The system back press does nothing here; back navigation goes through onBackPressed(bundle,
     * name).
     */
    override fun onBackPressed() {
    }

    override fun onCloseDialog() {
    }

    /**
     * Track state keyboard
     */
    private fun trackingStateKeyboard() {
        // Example: a 2000 px root whose visible frame ends at 1600 gives a 400 px keypad, above
        // the 300 px threshold, so true is emitted. A value is emitted only when it differs from
        // the subject's current one, so repeated layouts do not flood subscribers; getValue()!!
        // requires the subject to already hold a value.
        val activityRootView = this.findViewById<View>(R.id.rootView)
        activityRootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        ViewTreeObserver.OnGlobalLayoutListener {
                            val r = Rect()
                            activityRootView.getWindowVisibleDisplayFrame(r)
                            val screenHeight = activityRootView.getRootView().getHeight()
                            val keypadHeight = screenHeight - r.bottom
                            if (keypadHeight > screenHeight * 0.15 != dataManager!!.getTrackingStateKeyboard().getValue()!!) {
                                //We treat that keyboard is visible when the height it over 15% of screen height
                                println("DKS getTrackingStateKeyboard " + (keypadHeight > screenHeight * 0.15))
                                dataManager!!.getTrackingStateKeyboard().onNext(keypadHeight > screenHeight * 0.15)
                            }
                        })
    }

    /**
     * ログイン済みか確認
     *
     * @return Logged in or not
     */
    fun checkIfLoggedIn(): Boolean {
        // True only when a data manager exists and its access token is non-empty; a null
        // dataManager counts as logged out.
        var loggedIn = false
        if (dataManager != null) {
            if (dataManager!!.getAccessToken().isNotEmpty()) {
                loggedIn = true
            }
        }
        return loggedIn
    }

    override fun onLoginSuccess(email: String, pass: String, token: String, memberId: Long?) {
        // The token becomes active and is saved with the credentials; memberId must be non-null or
        // the !! below throws.
        dataManager!!.setToken(token)
        dataManager!!.saveAccountInfo(email, pass, token)
        dataManager!!.saveMemberId(memberId!!.toString())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only PERMISSIONS_REQUEST_VALNERIO is handled, and only its first grant result is
        // checked; other request codes, such as the Bluetooth request from checkPermissions, end
        // after the super call.
        when (requestCode) {
            PERMISSIONS_REQUEST_VALNERIO -> if (((grantResults.size > 0) && (grantResults[0]
                            == PackageManager.PERMISSION_GRANTED))) {
                Log.d("ValneRio", "許可された")
            } else {
                Log.d("ValneRio", "許可されなかった")
            }
        }
    }

    fun showBbTerms() {
        // Asks the application to show its terms-of-use confirmation with all three flags set to
        // true; nothing happens under another Application type.
        if (application is MappleApplication) {
            (application as MappleApplication).confirmTermsOfUse(this,
                    true, true, true, null)
        }
    }

    /***
     * Verify network is connected or not
     */
    private fun isOnline(context: Context): Boolean {
        // Example: an active network that has INTERNET but lacks VALIDATED returns false, and so
        // does no active network or no capabilities for it.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.getActiveNetwork() ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Register listener to listen changing network
     */
    private fun checkChangeNetwork() {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // From API 24 the callback follows the system default network; below that, any network
        // with the INTERNET capability triggers it. In both cases onDestroy unregisters this same
        // networkCallback object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val builder: NetworkRequest.Builder = NetworkRequest.Builder()
            connectivityManager.registerNetworkCallback(
                    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(),
                    networkCallback)
        }
    }

    public override fun onDestroy() {
        // Releases what onCreate set up: the disposables, the network callback, the view model and
        // pager references, and the data manager state through clear(); appDataManager must have
        // been set by onCreate.
        compositeDisposable.dispose()

        // remove callback on network changing
        val connManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        connManager.unregisterNetworkCallback(this.networkCallback)
        this.viewModel = null
        this.viewPager = null
        appDataManager!!.clear()
        super.onDestroy()
    }

    /**
     * Sends the push-open event and registers the content log for a notification tap.
     */
    private fun getDataNotification() {
        // -1 marks an absent id, so only an intent carrying both a beacon id and content is
        // logged. The id picks the psh_opn type: 0 gives rmt, 2 gives firebase and any other id,
        // such as 15, gives bcn; the view is then recorded in the beacon content log with the
        // content's group ids.
        val beaconId = this.getIntent().getLongExtra("BB_BeaconID", -1L)
        val content = this.getIntent().getParcelableExtra<ContentInfo>("BB_Content")
        if (beaconId != -1L && content != null) {
            if (beaconId == 0L) {
                val eventParams = listOf<Event>(
                        Event("type", "rmt"),
                        Event("contents_id", content.id.toString()),
                        Event("URL", content.url),
                        Event("beacon_id", beaconId.toString())
                )
                (application as MappleApplication).eventLogger.sendEvent("psh_opn", eventParams)
            } else if (beaconId == 2L) {
                val eventParams = listOf<Event>(
                        Event("type", "firebase"),
                        Event("contents_id", content.id.toString()),
                        Event("URL", content.url),
                        Event("beacon_id", beaconId.toString())
                )
                (application as MappleApplication).eventLogger.sendEvent("psh_opn", eventParams)
            } else {
                val eventParams = listOf<Event>(
                        Event("type", "bcn"),
                        Event("contents_id", content.id.toString()),
                        Event("URL", content.url),
                        Event("beacon_id", beaconId.toString())
                )
                (application as MappleApplication).eventLogger.sendEvent("psh_opn", eventParams)
            }
            MappleApplication.bbManager.registerContentLog(content.id, ContentLogCategory.VIEW, beaconId,
                    content.groupId, content.userGroupId)
        }
    }

    /**
     * Stores the ValneRio content delivered with a Firebase message.
     */
    private fun getDataFirebase() {
        // Each missing piece ends the method without error: no extras, no valnerio string, or JSON
        // that fromRemoteJson cannot turn into content. The content is stored through addToDb with
        // a null first argument.
        val extras = this.getIntent().getExtras() ?: return
        val json = extras.getString("valnerio") ?: return
        val info = ContentInfo.fromRemoteJson(json) ?: return
        if (application is MappleApplication) {
            (application as MappleApplication).addToDb(null, info)
        }
    }

    private fun initBeaconLink() {
        // Routes the URL carried by a beacon notification's content. The scheme picks the path:
        // mapplelink with host facebook_id starts the Facebook id check, and mapplelinkbeacon is
        // dispatched by its type query parameter; no extras, no content or an empty URL does
        // nothing.
        val bundle = this.getIntent().getExtras()
        if (bundle == null) return
        val beaconId = bundle.getLong("BB_BeaconID", 0)
        val content = bundle.getParcelable<Parcelable?>("BB_Content") as? ContentInfo
        // Only a notification the beacon SDK built in this install carries its creator info; the
        // same keys in an intent from another app are ignored.
        if (content != null && bundle.getParcelable<Parcelable?>("BB_NotificationCreator") != NotificationCreatorInfo.fromContext(this)) return
        if (content == null) {
            // 該当するビーコンが無い場合はスルー
        } else {
            if (content.url.isEmpty()) {
                // URLが無い場合もスルー
            } else {
                val uri = Uri.parse(content.url)
                val host = uri.getHost()
                val scheme = uri.getScheme()
                Log.d("■", "MainActivity:initBeaconLink:scheme:$scheme")
                if ("mapplelink" == scheme && "facebook_id" == host) {
                    //facebookId認証に飛ぶ
                    confirmationFacebook()
                }
                if ("mapplelinkbeacon" == scheme) {
                    //Handle scheme
                    val type = uri.getQueryParameter("type")
                    val urlString = uri.getQueryParameter("url")
                    Log.d("■", "MainActivity:initBeaconLink:type:$type")
                    Log.d("■", "MainActivity:initBeaconLink:url:$urlString")
                    if (type != null) {
                        when (type) {
                            "1" -> {
                                //TODO: 楽天などの外部リンク
                            }

                            "2" -> {
                                //TODO: 楽天などの外部リンク（PC以外）
                            }

                            "3" -> {
                                //Url Scheme Intent
                                if (urlString == null) return
                                val _mid = dataManager!!.getAuthCode()
                                val _memberId = dataManager!!.getMemberId()
                                val deepLink: Uri
                                if (_mid != "" && _memberId != "") {
                                    var urlParam: String? = "%s?acd=%s&mid=%s"
                                    urlParam = String.format(urlParam!!, urlString, _mid, _memberId)
                                    deepLink = Uri.parse(urlParam)
                                } else {
                                    deepLink = Uri.parse(urlString)
                                }
                                startActivity(Intent(Intent.ACTION_VIEW, deepLink))
                            }

                            "4" -> {
                                //外部リンク
                                if (urlString == null) return
                                // Same acd and mid rule as type 3, but the result opens in
                                // WebViewInternalActivity through the INTERNAL extra instead of
                                // going to an external handler.
                                val _mid = dataManager!!.getAuthCode()
                                val _memberId = dataManager!!.getMemberId()
                                var newUrlString: String? = urlString
                                if (_mid != "" && _memberId != "") {
                                    var urlParam: String? = "%s?acd=%s&mid=%s"
                                    urlParam = String.format(urlParam!!, urlString, _mid, _memberId)
                                    newUrlString = urlParam
                                }
                                val intent = Intent(application, WebViewInternalActivity::class.java)
                                intent.putExtra("INTERNAL", newUrlString)
                                startActivity(intent)
                            }

                            "5" -> {
                                //アプリ内article tab
                                articleId = uri.getQueryParameter("articleid")
                                Log.d("■", "MainActivity:initBeaconLink:uri:$uri")
                                Log.d("■", "MainActivity:initBeaconLink:articleid:$articleId")
                                if (articleId == null) return
                                if (articleId!!.isEmpty()) return
                                val response = BdashArticlesResponse()

                                // Example: articleid 123 becomes dms-123, while an id already
                                // containing dms- or ovs- anywhere keeps its form. The result
                                // stays in the articleId field, which the HOME page reads when the
                                // pager creates it.
                                if (!articleId!!.contains("dms-") && !articleId!!.contains("ovs-")) {
                                    articleId = "dms-$articleId"
                                }

                                response.aId = articleId
                                val args = Bundle()
                                args.putSerializable("response", response)
                                args.putString("appInflowSource", "push")
                                args.putString("displaySource", MainActivity::class.java.getSimpleName())
                            }

                            "6" -> {
                                //TODO: アプリ内shop tab
                            }

                            "7" -> {
                                //無料ガイド書籍
                                var strCallTabId: String? = uri.getQueryParameter("tabid")
                                if (strCallTabId.isNullOrEmpty()) strCallTabId = ""

                                // Online, the guide tab opens on the given tabid after 500 ms,
                                // using the same two-step call as the store routes; offline, the
                                // overlay shows the guide message with its OK button visible.
                                if (this.isNetworkAvailable) {
                                    val tabId = strCallTabId
                                    Handler(this.getMainLooper()).postDelayed({
                                        val bundle = Bundle()
                                        bundle.putBoolean("toggleTabBoolean", false)
                                        bundle.putString("tabId", tabId)

                                        onTabClick(TabEnum.GUIDE_BOOK, null)
                                        onTabClick(TabEnum.GUIDE_BOOK, bundle)
                                    }, 500)
                                } else {
                                    showDialogNotInternet(View.VISIBLE, R.string.message_tab_not_internet_guild, false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Store tab click and sent bundle to corresponding Fragment
     *
     * @param tab    Tab to navigate
     * @param bundle the bundle
     */
    fun onTabClick(tab: TabEnum, bundle: Bundle?) {
        // A non-null bundle is tagged with the tab under KEY_SELECTED_TAB and handed to
        // mPagerFragmentListener right away, so the listener must be set. The tab switch itself is
        // posted and happens later on the main thread, after the listener has already seen the
        // bundle.
        if (bundle != null) {
            bundle.putSerializable(KEY_SELECTED_TAB, tab)
            mPagerFragmentListener!!.onDataReceived(bundle)
        }
        viewModel!!.selectedTab.postValue(tab)
    }

    private fun initTwitter() {
        //Twitter configuration
        TwitterFactory().getInstance().setOAuthConsumer(this.getString(R.string.twitter_consumer_key),
                this.getString(R.string.twitter_consumer_secret))
        val uri = this.getIntent().getData()
        if (uri != null) {
            val uriSchemeHeader = uri.getScheme() + "://"


            /*-------------------------------------------------------------------------------
             * UrlSchemeになっていることを確認する
			-------------------------------------------------------------------------------*/

            if (uriSchemeHeader != "mapplelinktwitterinfomaiton://") {
                return
            }


            /*-------------------------------------------------------------------------------
             * Twitterの認証で、本当に認証が出来ているかを確認する。
			-------------------------------------------------------------------------------*/

            if (uri.toString().indexOf("denied", 0, false) != -1) {
                return
            }


            /*-------------------------------------------------------------------------------
             * 戻ってきたURLから、oauth_token, oauth_verifierを取得する
			-------------------------------------------------------------------------------*/

            val oauthToken = uri.getQueryParameter("oauth_token")
            val oauthVerifier = uri.getQueryParameter("oauth_verifier")

            isTwitterLogin = true

            if (dataManager == null) {
                dataManager = (this.getApplication() as MappleApplication).dataManager
            }
            val twitterOauthTask = TwitterOauthGetAccessTokenTask(this, oauthVerifier, dataManager!!)
            twitterOauthTask.execute()


            /*-------------------------------------------------------------------------------
             * 1回認証が終わったら、setDataに、nullを返す
             -------------------------------------------------------------------------------*/
            this.getIntent().setData(null)
        }
    }

    private fun confirmationFacebook() {
        if (this.appDataManager == null) {
            appDataManager = (application as MappleApplication).dataManager
        }
        // The query starts as the no-facebook-id check page, so NONE and NOT_LOGIN open that page.
        // NOT_FACEBOOKUSER and FAILED show a dialog and clear the query, so nothing opens. SUCCESS
        // builds the facebook-id check URL with the id, adding the email only when it is
        // non-empty, and any non-empty result opens in WebViewInternalActivity.
        appDataManager!!.checkgetFacebookIdAndEmail { cmFacebookIdModel ->
            var querys: String? = "https://appweb.example/facebook-confirmation/check-nofbid"
            when (cmFacebookIdModel.state) {
                ConfirmationFacebookIdModelState.NONE -> {
                    println("Login response status: NONE")
                }

                ConfirmationFacebookIdModelState.NOT_LOGIN -> {
                    println("Login response status: NOT_LOGIN")
                }

                ConfirmationFacebookIdModelState.NOT_FACEBOOKUSER -> {
                    println("Login response status: NOT_FACEBOOKUSER")
                    val dialog: MappleDialog = MappleDialog()
                            .setMessage(R.string.facebookid_dialog_message_not_facebookuser, null)
                            .setTitle(R.string.facebookid_dialog_title, R.color.colorBlack)
                    dialog.showDialog(supportFragmentManager, null)
                    querys = ""
                }

                ConfirmationFacebookIdModelState.SUCCESS -> {
                    println("Login response status: SUCCESS")
                    val verifyMailUrl = "https://appweb.example/facebook-confirmation/check-fbid"
                    if (!Strings.isNullOrEmpty(cmFacebookIdModel.email)) {
                        querys = String.format("%s?facebookid=%s&email=%s", verifyMailUrl, cmFacebookIdModel.facebookId, cmFacebookIdModel.email)
                    } else {
                        querys = String.format("%s?facebookid=%s", verifyMailUrl, cmFacebookIdModel.facebookId)
                    }
                }

                ConfirmationFacebookIdModelState.FAILED -> {
                    println("Login response status: FAILED")
                    val dialog: MappleDialog = MappleDialog()
                            .setMessage(R.string.facebookid_dialog_message_faild, null)
                            .setActionOne(R.string.txt_ok, null, null)
                    dialog.showDialog(supportFragmentManager, null)
                    querys = ""
                }
            }

            if (querys != "") {
                val intent = Intent(getApplication(), WebViewInternalActivity::class.java)
                intent.putExtra("INTERNAL", querys)
                startActivity(intent)
            }
        }
    }

    /**
     * AAuthentication sns.
     *
     * @param response the response
     */
    fun snsLogin(response: Response<UserAuthProfileModels.SnsLogIn>) {
        // Only a body whose message equals the exact success text counts as a login; any other
        // body just shows its message as a toast, and a null body does nothing. On success a first
        // login also sends a register event, then the token and member id, both required non-null,
        // are saved, SNS login is flagged, the dialog closes and the My Page tab is requested.
        println("Login response status: " + response)
        response.body()
        println("Login response Success: " + response.body()?.success)
        println("Login response Error: " + response.body())

        if (response.body() != null) {
            if ((response.body()!!.message == "You are logged in now!!")) {
                if (response.body()!!.first) {
                    //Send event login
                    val member_id = response.body()!!.member_id.toString()
                    val event_params = listOf<Event>(
                            Event("login_id", member_id)
                    )

                    (application as MappleApplication).eventLogger.sendEvent("register", event_params)
                }

                //Save access token
                val token: String? = response.body()!!.token
                val memberId: Long? = response.body()!!.member_id
                onLoginSuccess("", "", token!!, memberId!!)
                dataManager!!.saveLoginSNS(true)
                dataManager!!.setAccessToken(token)

                showToast(this, response.body()!!.message)
                LoginDialog.closeDialog()

                //active tab mypage
                onTabClick(TabEnum.MY_PAGE, null)

                val adapter = Objects.requireNonNull(viewPager!!.getAdapter())!!
                val fragment = adapter.instantiateItem(viewPager!!, 4) as MyPageFragment
            } else {
                showToast(this, response.body()!!.message)
            }
        }
    }

    @Deprecated("Deprecated on 2025-08-25")
    private fun initDynamicLink() {
        // Passes the link from a pending Firebase dynamic link to parseDeeplink; a failure is only
        // logged.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(this.getIntent())
                .addOnSuccessListener(
                        this
                ) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                    if (pendingDynamicLinkData != null) {
                        this.parseDeeplink(pendingDynamicLinkData.getLink())
                    }
                }
                .addOnFailureListener(this) { e: Exception -> Log.w("dynamic links", "getDynamicLink:onFailure", e) }
    }

    private fun initAdjust() {
        // Adjust receives the raw intent Uri first; parseDeeplink handles the same Uri 200 ms
        // later on the main looper, after onCreate has returned and the pager exists.
        Adjust.processDeeplink(
                AdjustDeeplink(this.getIntent().getData()),
                this.getApplicationContext())

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ this.parseDeeplink(this.getIntent().getData()) }, 200)
    }

    private fun parseDeeplink(deepLink: Uri?) {
        // The Uri, even when null, is stored on the intent under deepLink before any check.
        // Routing then uses query parameters: page=download with an id opens a one-time download,
        // and type picks the target. Example: ?type=guide&mg_cd=M1 opens SpotDetails for M1 with
        // appInflowSource dynamicLink, and a missing required parameter returns silently.
        this.getIntent().putExtra("deepLink", deepLink)
        if (deepLink == null) return
        val page = deepLink.getQueryParameter("page")
        val id = deepLink.getQueryParameter("id")
        val onetimeKey = deepLink.getQueryParameter("onetime_key")
        val type = deepLink.getQueryParameter("type")
        if (page != null && id != null) {
            when (page) {
                "download" -> openBookDetailsFromOnetimeURL(id, onetimeKey)
            }
        }

        if (type != null) {
            val bundle = Bundle()
            when (type) {
                "normal" -> {}
                "article" -> {
                    // Unlike the beacon route, the article id is used as given, with no dms-
                    // prefix.
                    val articleId = deepLink.getQueryParameter("articleid")
                    if (articleId == null) return
                    val response = BdashArticlesResponse()
                    response.aId = articleId
                    bundle.putSerializable("response", response)
                    bundle.putString("appInflowSource", "dynamicLink")
                    bundle.putString("displaySource", MainActivity::class.java.getSimpleName())

                    Navigation.openFragmentWithBackStack(supportFragmentManager, CardDetails.newInstance(bundle), R.id.bottom_container, "articledetail")
                }

                "book" -> {
                    val isbnEdition = deepLink.getQueryParameter("isbn_edition")
                    if (isbnEdition == null) return
                    // The validator decides: a message id shows an error dialog, a FREE_URL book
                    // opens its free URL in the web view and logs book_disp and openbook, and
                    // anything else opens BookDetailsFragment with 外部WEB as previous_url.
                    EpubBookValidator(dataManager!!).checkIfValidScheme(isbnEdition, this) { _, bookDetails, valueStringId ->
                        if (valueStringId != null) {
                            MappleDialog()
                                    .setMessage(valueStringId, null)
                                    .setActionOne(R.string.txt_ok, null, null)
                                    .showDialog(getSupportFragmentManager(), null)
                        } else if (bookDetails != null && bookDetails.type() == BookType.FREE_URL) {
                            val intent = Intent(this, WebViewInternalActivity::class.java)
                            intent.putExtra("INTERNAL", bookDetails.freeUrl)
                            startActivity(intent)

                            var event_params = listOf<Event>(
                                    Event("ISBN", bookDetails.isbnEdition),
                                    Event("series", bookDetails.seriesName),
                                    Event("title", bookDetails.title),
                                    Event("viewing_route", "無料（Web）"),
                            )

                            (application as MappleApplication).eventLogger.sendEvent("book_disp", event_params)

                            //Piano event
                            var pianoParams = listOf<CustomParameter>(
                                    CustomParameter("isbn_edition", bookDetails.isbnEdition),
                                    CustomParameter("bookinfo", String.format("%s#%s#%s", bookDetails.isbnEdition, bookDetails.seriesName, bookDetails.title)),
                                    CustomParameter("get_process", "無料（Web）")
                            )

                            (application as MappleApplication)
                                    .pianoEventLogger
                                    .sendPerformanceEvent("openbook", pianoParams)
                        } else {
                            openBookDetails(isbnEdition, "外部WEB")
                        }
                    }
                }

                "guide", "exclguide" -> {
                    val mgCd = deepLink.getQueryParameter("mg_cd")
                    if (mgCd == null) return
                    bundle.putString("mgCd", mgCd)
                    bundle.putString("appInflowSource", "dynamicLink")
                    bundle.putString("displaySource", MainActivity::class.java.getSimpleName())

                    Navigation.openFragmentWithBackStack(fragmentManager, SpotDetails.newInstance(bundle), R.id.bottom_container, "spotdetail")
                }

                "store" -> {
                    // A missing tabid becomes empty; unlike the URL scheme store route, this one
                    // runs without delay.
                    var strCallTabId = deepLink.getQueryParameter("tabid")
                    if (strCallTabId == null) {
                        strCallTabId = ""
                    }
                    bundle.putBoolean("toggleTabBoolean", false)
                    bundle.putString("tabId", strCallTabId)

                    onTabClick(TabEnum.GUIDE_BOOK, null)
                    onTabClick(TabEnum.GUIDE_BOOK, bundle)
                }
            }
        }
    }

    private fun openBookDetailsFromOnetimeURL(isbnEdition: String, onetimeKey: String?) {
        // A validation message id shows a dialog. Otherwise the guide tab is requested and
        // BookDetailsFragment is pushed with the launch extras plus id, fromLink, onetimeKey
        // (which may be null) and previous_url.
        EpubBookValidator(dataManager!!).checkIfValidOnetimeURL(isbnEdition, this) { _, _, valueStringId ->
            if (valueStringId != null) {
                MappleDialog()
                        .setMessage(valueStringId, null)
                        .setActionOne(R.string.txt_ok, null, null)
                        .showDialog(getSupportFragmentManager(), null)
            } else {
                var bundle = this.getIntent().getExtras()
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle.putString("id", isbnEdition)
                bundle.putBoolean("fromLink", true)
                bundle.putString("onetimeKey", onetimeKey)
                bundle.putString("previous_url", "外部WEB")

                this.onTabClick(TabEnum.GUIDE_BOOK, null)

                Navigation.openFragmentWithBackStack(fragmentManager, BookDetailsFragment(bundle), R.id.bottom_container, "BookDetails")
            }
        }
    }

    /**
     * Handling the URL scheme the activity was started with.
     */
    private fun initUrlScheme() {
        // Routes by the host of the intent Uri, separately from the query-based routing in
        // parseDeeplink; hosts that are not listed are ignored.
        if (this.getIntent().getData() == null) return
        val data = this.getIntent().getData()
        val host = data!!.getHost()
        Log.d("■", "MainActivity:host:$host")
        if (host != null) {
            when (host) {
                "bookdetail" -> {
                    val isbnEdition = data.getQueryParameter("isbn_edition")
                    if (isbnEdition == null) return
                    // Same validation and free-URL handling as the book route in parseDeeplink,
                    // except that the fallback records InAppMessege as previous_url.
                    EpubBookValidator(dataManager!!).checkIfValidScheme(isbnEdition, this) { _, bookDetails, valueStringId ->
                        if (valueStringId != null) {
                            MappleDialog()
                                    .setMessage(valueStringId, null)
                                    .setActionOne(R.string.txt_ok, null, null)
                                    .showDialog(getSupportFragmentManager(), null)
                        } else if (bookDetails != null && bookDetails.type() == BookType.FREE_URL) {
                            val intent = Intent(this, WebViewInternalActivity::class.java)
                            intent.putExtra("INTERNAL", bookDetails.freeUrl)
                            startActivity(intent)

                            var event_params = listOf<Event>(
                                    Event("ISBN", bookDetails.isbnEdition),
                                    Event("series", bookDetails.seriesName),
                                    Event("title", bookDetails.title),
                                    Event("viewing_route", "無料（Web）"),
                            )

                            (application as MappleApplication).eventLogger.sendEvent("book_disp", event_params)

                            //Piano event
                            var pianoParams = listOf<CustomParameter>(
                                    CustomParameter("isbn_edition", bookDetails.isbnEdition),
                                    CustomParameter("bookinfo", String.format("%s#%s#%s", bookDetails.isbnEdition, bookDetails.seriesName, bookDetails.title)),
                                    CustomParameter("get_process", "無料（Web）")
                            )

                            (application as MappleApplication)
                                    .pianoEventLogger
                                    .sendPerformanceEvent("openbook", pianoParams)
                        } else {
                            openBookDetails(isbnEdition, "InAppMessege")
                        }
                    }
                }

                "specialdetail" -> {
                    data.getQueryParameter("specialid")
                }

                "facebook_id", "qrinfo" -> {}
                "login" -> {
                    // Startup runs first, and the login dialog appears only when no access token
                    // is stored.
                    appDataManager!!.callStartup { }

                    val flagLoggedIn = checkIfLoggedIn()
                    if (!flagLoggedIn) {
                        LoginDialog.showLogInDialog(this, getSupportFragmentManager(), this)
                    }
                }

                "mgdcode" -> {
                    data.getQueryParameter("cd")
                }

                "store" -> {
                    // After 500 ms the guide tab is requested and the tab id bundle is delivered,
                    // the same two-step call the other store routes use.
                    val handler = Handler(this.getMainLooper())
                    var strCallTabId = data.getQueryParameter("tabid")
                    if (strCallTabId == null) {
                        strCallTabId = ""
                    }
                    val tabId = strCallTabId
                    handler.postDelayed({
                        val bundle = Bundle()
                        bundle.putBoolean("toggleTabBoolean", false)
                        bundle.putString("tabId", tabId)

                        onTabClick(TabEnum.GUIDE_BOOK, null)
                        onTabClick(TabEnum.GUIDE_BOOK, bundle)
                    }, 500)
                }

                "favshare" -> {
                    data.getQueryParameter("token")
                }

                "subscription" -> {
                    openSubscription()
                }

                "articledetail" -> {
                    val handler = Handler(Looper.getMainLooper())
                    // Delayed 100 ms, so the push happens after onCreate has returned; the article
                    // id is passed as given and may be null.
                    handler.postDelayed({
                        val articleId = data.getQueryParameter("articleid")
                        Log.d("■", "MainActivity:articleid:$articleId")
                        val response = BdashArticlesResponse()
                        response.aId = articleId

                        val args = Bundle()
                        args.putSerializable("response", response)
                        args.putString("appInflowSource", "urlScheme")
                        args.putString("displaySource", MainActivity::class.java.getSimpleName())

                        Navigation.openFragmentWithBackStack(this.getSupportFragmentManager(), CardDetails.newInstance(args), R.id.bottom_container, "articledetail")
                    }, 100)
                }

                "spotdetail" -> {
                    val handler = Handler(Looper.getMainLooper())
                    // Same 100 ms pattern as articledetail; the spotid value becomes mgCd for
                    // SpotDetails.
                    handler.postDelayed({
                        val source = data.getQueryParameter("source")
                        val mgCd = data.getQueryParameter("spotid")
                        Log.d("■", "MainActivity:mgCd:$mgCd")
                        val bundle = Bundle()
                        bundle.putString("mgCd", mgCd)
                        bundle.putString("appInflowSource", "urlScheme")
                        bundle.putString("displaySource", MainActivity::class.java.getSimpleName())

                        Navigation.openFragmentWithBackStack(fragmentManager, SpotDetails.newInstance(bundle), R.id.bottom_container, "spotdetail")
                    }, 100)
                }
            }
        }
    }


    private fun openBookDetails(isbn_edition: String?, previous_url: String) {
        // Pushes BookDetailsFragment onto bottom_container under the BookDetails tag; previous_url
        // records which route asked for it.
        val bundle = Bundle()
        bundle.putString("id", isbn_edition)
        bundle.putString("previous_url", previous_url)
        Navigation.openFragmentWithBackStack(supportFragmentManager, BookDetailsFragment(bundle), R.id.bottom_container, "BookDetails")
    }

    // Subscription
    private fun openSubscription() {
        val args = Bundle()
        val fragment = HomeBannerFragment()
        args.putString("previous_url", "In-App Message")
        fragment.setArguments(args)
        // SubscriptionFragment is created without arguments, and previous_url is written to
        // default shared preferences with commit, which writes synchronously, before the fragment
        // is opened.
        val editor = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit()
        editor.putString("previous_url", "In-App Message")
        editor.commit()
        Navigation.openFragmentWithBackStack(supportFragmentManager, SubscriptionFragment(), R.id.bottom_container, "Subscription")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("■", "MainActivity:onActivityResult")
        // RESULT_OK with REQUEST_MULTI_PERMISSIONS is handled as a QR scan: the token in the data
        // extra is validated, and a valid one opens BookDetailsFragment with fromQR and qr_source;
        // data must be non-null here. Any other result goes to callbackManager with a fixed
        // request code, but only while the Facebook-login flag is set, and the flag is cleared
        // first so a single result is forwarded.
        if (resultCode == RESULT_OK && requestCode == REQUEST_MULTI_PERMISSIONS) {
            super.onActivityResult(requestCode, resultCode, data)
            val qrToken = data!!.getStringExtra("data")
            EpubBookValidator(dataManager!!).checkIfValidQR(qrToken, this) { isbnEdition, qr_source, _, valueStringId ->
                if (valueStringId != null) {
                    MappleDialog()
                            .setMessage(valueStringId, null)
                            .setActionOne(R.string.txt_ok, null, null)
                            .showDialog(getSupportFragmentManager(), null)
                } else {
                    val bundle = Bundle()
                    bundle.putString("id", isbnEdition)
                    bundle.putBoolean("fromQR", true)
                    bundle.putString("qr_source", qr_source)
                    bundle.putString("previous_url", "QRコード読み取り完了")

                    Navigation.openFragmentWithBackStack(this.getSupportFragmentManager(), BookDetailsFragment(bundle), R.id.bottom_container, "BookDetails")
                }
            }
        } else {
            // Pass the activity result back to the Facebook SDK
            if (dataManager!!.isFacebookLogin()) {
                dataManager!!.saveFacebookLogin(false)
                Log.d("■", "BookDetailsFragment::onActivityResult!!!64206/$requestCode")
                callbackManager!!.onActivityResult(64206, resultCode, data)
            }
        }
    }

    fun createHomeMyAreaAdapter(areaList: ArrayList<MyArea?>?, localDb: LocalDb?): HomeMyAreaAdapter {
        // The adapter starts with an empty list and is kept in homeMyAreaAdapter; localDb must be
        // non-null.
        this.homeMyAreaAdapter = HomeMyAreaAdapter(ArrayList(), localDb!!)
        return homeMyAreaAdapter!!
    }

    fun saveSelectedMyArea(postion: Int) {
        // The position is stored through dataManager, and selectedMyArea reads it back from there.
        dataManager!!.saveSelectedMyArea(postion)
    }

    val selectedMyArea: Int
        get() = dataManager!!.getSelectedMyArea()

    fun createFooterAdapter(): SearchFooterAdapter {
        val searchFooterAdapter = SearchFooterAdapter(TabEnum.values())
        searchFooterAdapter.setOnTabClickListener(object : SearchFooterAdapter.OnTabClickListener {
            override fun onTabItemClick(tab: TabEnum) {
                // A footer tap first pops the whole fragment back stack, then switches tab with an
                // empty bundle, so the pager listener also receives KEY_SELECTED_TAB.
                this@MainActivity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                val bundle = Bundle()
                when (tab) {
                    TabEnum.HOME -> onTabClick(TabEnum.HOME, bundle)
                    TabEnum.SEARCH -> onTabClick(TabEnum.SEARCH, bundle)
                    TabEnum.GUIDE_BOOK -> onTabClick(TabEnum.GUIDE_BOOK, bundle)
                    TabEnum.TRIPNOTE -> onTabClick(TabEnum.TRIPNOTE, bundle)
                    TabEnum.MY_PAGE -> onTabClick(TabEnum.MY_PAGE, bundle)
                }
            }
        })
        return searchFooterAdapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d("■", "MainActivity::onSaveInstanceState")
    }

    private fun initFacebook() {
    }

    private fun checkPermissions() {
        val permissions = mutableListOf<String>()

        // Above API 30, the Bluetooth connect and scan permissions that are still missing are
        // requested together under REQUEST_MULTI_PERMISSIONS; when both are granted, or on older
        // versions, no request is made.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            }
        }

        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), REQUEST_MULTI_PERMISSIONS)
        }
    }

    /**
     * Registered as a property so it exists before the activity starts, as the Activity Result API
     * requires; the result is not used.
     */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Already granted does nothing, and when the system says a rationale should be shown
            // nothing is requested either; only the remaining case launches the request.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            } else {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Requests the consent information and then initializes the ad SDKs.
     */
    private fun initConsentAndAds() {
        // A failed consent update, or a form that later fails to load, falls back to
        // initAdsWithDefaultConsent. A successful update loads the form only when one is
        // available; otherwise the current status is applied.
        var debugSettings: ConsentDebugSettings? = null
        if (IS_AD_TEST) {
            Debug.log("Ads SDK debug mode.")
            debugSettings = ConsentDebugSettings.Builder(this)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId("TEST_DEVICE_HASHED_ID")
                    .build()
        }
        val builder = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
        if (debugSettings != null) {
            builder.setConsentDebugSettings(debugSettings)
        }
        val parameters = builder.build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(this, parameters, {
            if (consentInformation.isConsentFormAvailable) {
                loadConsentForm(consentInformation)
            } else {
                applyConsent(consentInformation)
            }
        }, { initAdsWithDefaultConsent() })
    }

    private fun loadConsentForm(consentInformation: ConsentInformation) {
        // The form is shown only while consent is REQUIRED, and applyConsent runs when it is
        // dismissed; for any other status applyConsent runs at once.
        UserMessagingPlatform.loadConsentForm(this, { form ->
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                form.show(this) { applyConsent(consentInformation) }
            } else {
                applyConsent(consentInformation)
            }
        }, { initAdsWithDefaultConsent() })
    }

    private fun applyConsent(consentInformation: ConsentInformation) {
        // The ad SDKs start only for OBTAINED or NOT_REQUIRED. The IAB TCF values kept in default
        // preferences feed InMobi: IABTCF_gdprApplies equal to 1 marks GDPR as applying, and a
        // non-empty TC string is passed on. Example: gdprApplies 1 with a stored string puts both
        // keys, while an absent gdprApplies gives false and no string key.
        val consentStatus = consentInformation.consentStatus
        if (consentStatus != ConsentInformation.ConsentStatus.OBTAINED
                && consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            Log.d("■", "Ads SDK not initialized due to lack of consent")
        } else {
            val gdprApplies = PreferenceManager.getDefaultSharedPreferences(this).getInt("IABTCF_gdprApplies", 0) == 1
            val tcString = PreferenceManager.getDefaultSharedPreferences(this).getString("IABTCF_TCString", null)
            val consentObject = JSONObject()
            consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, gdprApplies)
            if (!tcString.isNullOrEmpty()) {
                consentObject.put(InMobiSdk.IM_GDPR_CONSENT_IAB, tcString)
            }
            InMobiSdk.init(this, getInMobiAccountId(this), consentObject, object : SdkInitializationListener {
                override fun onInitializationComplete(error: Error?) {
                    if (error != null) {
                        Log.e("■", "InMobi SDK initialization failed: " + error.message)
                    } else {
                        Log.d("■", "InMobi SDK initialized.")
                    }
                }
            })
            InMobiSdk.setLogLevel(if (IS_AD_TEST) InMobiSdk.LogLevel.DEBUG else InMobiSdk.LogLevel.ERROR)
            // Once Google Mobile Ads finishes initializing, each mediation adapter's state and
            // description are logged.
            MobileAds.initialize(this) { initializationStatus ->
                Log.d("■", "Google Mobile Ads SDK initialized.")
                val adapterStatusMap: Map<String, AdapterStatus> = initializationStatus.adapterStatusMap
                for (adapterName in adapterStatusMap.keys) {
                    val status = adapterStatusMap[adapterName]
                    Debug.log(String.format("Adapter: %s, State: %s, Description: %s",
                            adapterName, status?.initializationState, status?.description))
                }
            }
        }
    }

    private fun initAdsWithDefaultConsent() {
        // Fallback for when consent information or the form cannot be loaded: InMobi is told no
        // GDPR consent is available and gets no TC string, then both SDKs start as in
        // applyConsent.
        val consentObject = JSONObject()
        consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, false)
        InMobiSdk.init(this, getInMobiAccountId(this), consentObject, object : SdkInitializationListener {
            override fun onInitializationComplete(error: Error?) {
                if (error != null) {
                    Log.e("■", "InMobi SDK initialization failed: " + error.message)
                } else {
                    Log.d("■", "InMobi SDK initialized.")
                }
            }
        })
        InMobiSdk.setLogLevel(if (IS_AD_TEST) InMobiSdk.LogLevel.DEBUG else InMobiSdk.LogLevel.ERROR)
        MobileAds.initialize(this) { initializationStatus ->
            Log.d("■", "Google Mobile Ads SDK initialized.")
            val adapterStatusMap: Map<String, AdapterStatus> = initializationStatus.adapterStatusMap
            for (adapterName in adapterStatusMap.keys) {
                val status = adapterStatusMap[adapterName]
                Debug.log(String.format("Adapter: %s, State: %s, Description: %s",
                        adapterName, status?.initializationState, status?.description))
            }
        }
    }

    /**
     * Reads the InMobi account id from the manifest meta-data.
     */
    private fun getInMobiAccountId(context: Context): String? {
        // Reads the value under the com.inmobi.sdk.InMobiSdk meta-data key. An unknown package or
        // a null metaData bundle lands in the catch and yields null, which is then passed to
        // InMobiSdk.init as it is.
        return try {
            val applicationInfo: ApplicationInfo = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            applicationInfo.metaData.getString("com.inmobi.sdk.InMobiSdk")
        } catch (e: Exception) {
            Log.e("■", "Failed to get InMobi Account ID from Manifest: " + e.message)
            null
        }
    }

    companion object {
        /**
         * Used both for the Bluetooth permission request and, with RESULT_OK, to recognise a QR
         * result in onActivityResult.
         */
        private const val REQUEST_MULTI_PERMISSIONS = 101
        /**
         * The only request code onRequestPermissionsResult acts on.
         */
        private const val PERMISSIONS_REQUEST_VALNERIO = 1

        /**
         * The constant KEY_ISBN_EDITION.
         */
        const val KEY_ISBN_EDITION: String = "KEY_ISBN_EDITION"

        /**
         * The constant KEY_SELECTED_TAB.
         */
        const val KEY_SELECTED_TAB: String = "KEY_SELECTED_TAB"
        const val TAB_GUIDE: String = "TAB_GUIDE"
        var TAG_FROM_TUTORIAL: String = "TAG_FROM_TUTORIAL"
        /**
         * Static, so it survives reloadScreen and any new MainActivity; only
         * setPageFragmentListener replaces it.
         */
        private var mPagerFragmentListener: OnPagerFragmentDataRecievedListener? = null

        /**
         * OAuth連携画面からのリクエスト
         */
        const val REQUEST_CODE_TWITTER_OAUTH: Int = 2

        /**
         * Process-wide flag: cleared in each onCreate and set when initTwitter handles an OAuth
         * callback.
         */
        var isTwitterLogin: Boolean = false

        private fun showToast(context: Activity, text: String) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }


}
