/*
 * Backs the my-page screen. It keeps login, SNS-login, subscription, nickname and version-label
 * state in observable fields for data binding, and turns taps into navigator calls to other
 * screens. Calling transform loads the profile when an access token exists, then returns three
 * subjects: one for logout and terms triggers, one for login requests and one for error messages.
 * A logout, whether it comes from the logout API or from a 401 reply, clears stored credentials
 * and cached data and then emits LOGOUT. The screen lends its views and context through the
 * setters and releases them with clear.
 */
package jp.dordetia.android.mapplelink.fragments.my_page

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.databinding.ObservableField
import androidx.preference.PreferenceManager
import com.androidnetworking.error.ANError
import com.squareup.picasso.Picasso
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.ProfileRow
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.fragments.HomeBannerFragment
import jp.dordetia.android.mapplelink.fragments.policy.PolicyFragment
import jp.dordetia.android.mapplelink.utils.CrashlyticsUtils
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.EventLogger
import jp.dordetia.android.mapplelink.utils.getAppVersion
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class MyPageViewModel: BaseViewModel() {
    private val isLogin = ObservableField(false)
    private val isLoginSNS = ObservableField(false)
    private val isSubscription = ObservableField(false)
    /**
     * A PublishSubject, so only subscribers attached at the moment of emission see LOGOUT. It is a
     * var so that setTriggerSubject can replace it.
     */
    private var triggerSubject: PublishSubject<Trigger> = PublishSubject.create()
    /**
     * A BehaviorSubject, so a subscriber that attaches later, for example after the screen is
     * recreated, still receives the latest error message.
     */
    private val messageSubject: BehaviorSubject<String> = BehaviorSubject.create()
    private var nickName = ObservableField("")
    private var appName = ObservableField("")
    /**
     * Emits whenever an action needs a logged-in user. It is created on first access.
     */
    private val triggerLogin by lazy { PublishSubject.create<Unit>() }
    lateinit var  eventLogger : EventLogger

    /**
     * A plain flag rather than an observable; logout resets it together with isSubscription.
     */
    private var isValidSubscription = false
    private var imageSubscriptionMyPage: ImageView? = null
    private var btnSubscription: ProfileRow? = null
    private var webViewMyPage: WebView? = null
    private var mainContext: Context? = null
    
    lateinit var appDataManager: AppDataManager

    enum class Trigger {
        LOGOUT,
        TERMS
    }

    data class Output (
            var triggerSubject: PublishSubject<Trigger>,
        var triggerLogin: PublishSubject<Unit>,
        var messageSubject: BehaviorSubject<String>
    )

    fun isLogin(): ObservableField<Boolean> {
        return isLogin
    }

    fun isLoginSNS(): ObservableField<Boolean> {
        return isLoginSNS
    }

    fun isSubscription(): ObservableField<Boolean> {
        return isSubscription
    }

    fun getTriggerSubject(): PublishSubject<Trigger> {
        return triggerSubject
    }

    /**
     * An Output already returned by transform keeps a reference to the old subject, so a
     * replacement must happen before transform is called.
     */
    fun setTriggerSubject(triggerSubject: PublishSubject<Trigger>) {
        this.triggerSubject = triggerSubject
    }

    fun getNickName(): ObservableField<String> {
        return nickName
    }

    fun setNickName(nickName: ObservableField<String>) {
        this.nickName = nickName
    }

    fun getAppName(): ObservableField<String> {
        return appName
    }

    fun setAppName(appName: ObservableField<String>) {
        this.appName = appName
    }

    fun isValidSubscription(): Boolean {
        return isValidSubscription
    }

    fun setValidSubscription(isValidSubscription: Boolean) {
        this.isValidSubscription = isValidSubscription
    }

    fun getImageSubscriptionMyPage(): ImageView? {
        return imageSubscriptionMyPage
    }

    fun setImageSubscriptionMyPage(imageSubscriptionMyPage: ImageView?) {
        this.imageSubscriptionMyPage = imageSubscriptionMyPage
    }

    fun getBtnSubscription(): ProfileRow? {
        return btnSubscription
    }

    fun setBtnSubscription(btnSubscription: ProfileRow?) {
        this.btnSubscription = btnSubscription
    }

    fun getWebViewMyPage(): WebView? {
        return webViewMyPage
    }

    fun setWebViewMyPage(webViewMyPage: WebView?) {
        this.webViewMyPage = webViewMyPage
    }

    fun getMainContext(): Context? {
        return mainContext
    }

    fun setMainContext(mainContext: Context?) {
        this.mainContext = mainContext
    }

    /**
     * Drops the view and context references so the view model stops holding them once the screen
     * is gone. Calling setUrlImage after this hits the null image view.
     */
    fun clear() {
        imageSubscriptionMyPage = null
        btnSubscription = null
        webViewMyPage = null
        mainContext = null
    }

    
    
    fun checkLoginSNS() {
        // Copies the stored flag once per call; the field is not kept in sync afterwards.
        isLoginSNS.set(getDataManager().isLoginSNS())
    }

    fun transform() : Output {
        // An empty token means there is no session, so no profile request is made and the nickname
        // keeps its current value.
        if (getDataManager().getAccessToken().isNotEmpty()) {
           getProfile()
        }
        return Output(
            triggerSubject,
            triggerLogin,
            messageSubject
        )
    }

    /**
     * The request runs on the io scheduler and the nickname is set from that thread. A response
     * without data leaves the nickname unchanged. Only a 401 error causes a local logout; other
     * errors send nothing to messageSubject.
     */
    fun getProfile() {
        getDataManager().getProfile(getDataManager().getMemberId())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    
                    val data = response.data
                    data?.let {
                        nickName.set(it.nickname)
                    }
                },
                {
                    val anEx = it as ANError
                    if (anEx.errorCode == 401) {
                        logout()
                    }
                    
                }
            ).apply { addToDisposable(this) }
    }

    fun refreshAppName(): ObservableField<String> {
        // Rebuilt on every call from a fixed prefix and the current app version.
        appName.set("まっぷるリンク Ver.${getAppVersion()}")
        return appName
    }

    fun onSwitchEditProfile() {
        // Only an explicit true opens the editor; false or null asks the screen to start login
        // instead.
        if (isLogin.get() == true) {
            navigator.switchFragment(ScreenId.EditProfileFragment)
        } else {
            triggerLogin.onNext(Unit)
        }
    }

    fun onSwitchChangeEmail() {
        navigator.switchFragment(ScreenId.ChangeEmail)
    }

    fun onSwitchChangePassword() {
        navigator.switchFragment(ScreenId.ChangePassword)
    }

    fun onSwitchNotifications() {
        navigator.switchFragment(ScreenId.NotificationFragment)
    }
    fun onSwitchFAQ() {
        navigator.switchFragment(ScreenId.FaqTopFragment)
    }

    fun onSwitchQR() {
        navigator.switchFragment(ScreenId.QRCodeFragment)
    }

    fun onSubscriptonMypageBanner() {
        // The tap event is logged only when there is no access token, with lat and lon sent empty.
        // Navigation happens in both cases.
        if(getDataManager().getAccessToken().isEmpty()) {
            val listEvent = listOf(Event("session_count", getDataManager().getSessionCount().toString()), Event("authcode", getDataManager().getAuthCode()), Event("login_id", getDataManager().getMemberId()), Event("lat", ""), Event("lon", ""))
            eventLogger.sendEvent("mypage_subsc_banner_tap", listEvent)
        }
        val bundle = Bundle()
        val homeBannerFragment = HomeBannerFragment()
        // previous_url tells the subscription screen where the user came from. Only the bundle
        // reaches the navigator.
        bundle.putString("previous_url", "マイページバナー")
        homeBannerFragment.arguments = bundle
        navigator.switchFragment(ScreenId.SubscriptionFragment, true, true, bundle)
    }

    fun onSubscriptonMypage() {
        if(getDataManager().getAccessToken().isEmpty()) {
            val listEvent = listOf(Event("session_count", getDataManager().getSessionCount().toString()), Event("authcode", getDataManager().getAuthCode()), Event("login_id", getDataManager().getMemberId()), Event("lat", ""), Event("lon", ""))
            eventLogger.sendEvent("mypage_subsc_banner_tap", listEvent)
        }
        val bundle = Bundle()
        val myPage = MyPageFragment()
        bundle.putString("previous_url", "マイページ")
        myPage.arguments = bundle
        navigator.switchFragment(ScreenId.SubscriptionFragment, true, true, bundle)
    }

    fun onMemberStatusMypage() {
        // Copies the current subscription type into the new-type slot before the member status
        // screen opens.
        getDataManager().savesubscriptionTypeNew(getDataManager().getSubscriptionType())
        val bundle = Bundle()
        val myPage = MyPageFragment()
        bundle.putString("previous_url", "マイページ")
        myPage.arguments = bundle
        Log.d("onMemberStatusMypage","click")
        navigator.switchFragment(ScreenId.MemberStatusFragment, true, true, bundle)
    }

    fun onSubscriptonCancelNotification() {
        switchPolicyFragment(PolicyFragment.Type.CANCEL_SUBSCRIPTION)
    }

    fun onSwitchSettingNotification() {
        navigator.switchFragment(ScreenId.NotificationSettingFragment)
    }

    fun onSwitchSettingLocation() {
        navigator.switchFragment(ScreenId.LocationSettingFragment)
    }

    fun onSwitchMyArea() {
        // Kotlin's apply here only scopes the editor; the trailing Editor.apply() writes
        // Transition = 1 asynchronously before the navigation call.
        PreferenceManager.getDefaultSharedPreferences(MappleApplication.context).edit().apply {
            putInt("Transition", 1)
        }.apply()
        navigator.switchFragment(ScreenId.MyAreaFragment)
    }

    fun onSwitchTerms() {
        switchPolicyFragment(PolicyFragment.Type.TERMS)
    }

    fun onSwitchPolicy() {
        switchPolicyFragment(PolicyFragment.Type.PRIVACY)
    }

    fun onSwitchCredit() {
        switchPolicyFragment(PolicyFragment.Type.CREDIT)
    }

    private fun switchPolicyFragment(type: PolicyFragment.Type) {
        val bundle = Bundle()
        // The policy screen receives the enum's int value under the key TYPE. The terms, privacy,
        // credit and cancel-subscription entries all route through here.
        bundle.putInt("TYPE", type.value)
        navigator.switchFragment(ScreenId.PolicyFragment, true, true, bundle)
    }

    fun updateLogin(isLogin: Boolean) {
        this.isLogin.set(isLogin)
    }

    fun onLogout() {
        // The event is sent before the request, so it is logged even when the logout call fails.
        eventLogger.sendEvent("logout", listOf())
        getDataManager().onLogout()
            .trackProgressBar(getProgressBar())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    if (response.success) {
                        // If success is true, the local state is cleared. If it is false and a
                        // message is present, the message goes to messageSubject. If it is false
                        // with no message, nothing further happens.
                        logout()
                    } else {
                        response.message?.let {
                            handleError(it)
                        }
                    }
                },
                {
                    val anEx = it as ANError
                    // A 401 means the server no longer accepts the session, so local state is
                    // cleared here as well, and any error message is still emitted afterwards.
                    if (anEx.errorCode == 401) {
                        logout()
                    }
                    anEx.message?.let {
                        handleError(it)
                    }
                }
        ).apply { addToDisposable(this) }
    }

    /**
     * All steps run in order inside one try block. If one step throws, the later steps are skipped
     * and the exception is only recorded, so state can be left partly cleared. Subscribers receive
     * LOGOUT before the stored subscription type and valid-subscriber flag are reset.
     */
    private fun logout() {
        try {
            isLogin.set(false)
            getDataManager().deleteToken()
            getDataManager().deleteMemberId()
            getDataManager().saveLoginSNS(false)
            getDataManager().removeAllArticle()
            getDataManager().saveLastTimeUpdateDb(0L)
            isValidSubscription = false
            isSubscription.set(false)
            triggerSubject.onNext(Trigger.LOGOUT)


            getDataManager().saveSubscriptionType("")
            getDataManager().saveIsValidSubscriber(false)
        } catch (e: Exception) {
            CrashlyticsUtils.recordCrashlytics(e)
        }
    }

    private fun handleError(message: String) {
        messageSubject.onNext(message)
    }

    fun checkLogin() {
        // Emits only when isLogin holds false; a null value emits nothing.
        if (isLogin.get() == false) {
            triggerLogin.onNext(Unit)
        }
    }
    
    fun setUrlImage() {
        val picasso = Picasso.get()
        // Needs a non-null image view from setImageSubscriptionMyPage beforehand, because the !!
        // throws otherwise. Picasso fetches the image asynchronously and sets it on the view.
        picasso
            .load("https://cdn.example/data/banner/publication/subscription_banner_add.png")
            .into(imageSubscriptionMyPage!!)
    }
    fun createDialog(mContext: Context) {
       // Only stores the context; no dialog is built here.
       mainContext = mContext
    }
    
    fun createWebView() {
        // A default WebViewClient keeps page loads inside this WebView, and the view starts
        // hidden. The safe calls make both steps do nothing when no WebView has been set.
        webViewMyPage?.webViewClient = WebViewClient()
        webViewMyPage?.visibility = View.GONE
    }
}
