/*
 * Exercises MainActivity's subscription screens against the stub TestServer. It covers the landing
 * page and its plan pager, and the guards on the plan footer button: logged out, offline, plan
 * already held, plan from another OS. It also covers a billing flow that never pays, restores
 * checked against the server's play_purchases table, the member status card and the subscription
 * list's reload. Each test logs a member in by creating a server session and storing its token in
 * dataManager, then opens a screen through switchFragment. Because server calls answer on io
 * threads, it polls the main looper with waitUntil before reading MappleDialog texts against
 * string resources.
 */
package jp.dordetia.android.mapplelink.fragments.subscription

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.billingclient.api.Purchase
import com.google.gson.JsonObject
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.fragments.SubscriptionListFragment
import jp.dordetia.android.mapplelink.fragments.subscription.adapter.PlanViewPagerAdapter
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.widget.MappleDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The subscription landing page, choosing a plan (its guards; billing answers unpaid),
 * restoring a plan against the server's receipt check, and the member status card.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionScreensTest {
    /**
     * One stub server for all tests; start clears only part of its store, so the rows it keeps are
     * shared by every test.
     */
    private val server = TestServer.server
    private lateinit var activity: MainActivity
    private val app get() = RuntimeEnvironment.getApplication() as MappleApplication
    private val dataManager get() = app.dataManager

    @Before
    fun start() {
        // play_purchases is emptied entirely, while member_subscriptions keeps only member 2's
        // rows, the iOS plan that the other-OS and member-status tests read.
        server.store().table("play_purchases").delete { true }
        server.store().table("member_subscriptions").delete { it.get("member_id").asLong != 2L }
        host.Device.startProviders()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Forced on so the network guard passes unless a test turns it off.
        activity.isNetworkAvailable = true
    }

    @Test
    fun landingPageShowsTheFaqAndLeadsToThePlansWithTheirBooks() {
        val lp = open(ScreenId.SubscriptionFragment)
        assertEquals(5, (lp.requireView().findViewById<android.widget.ExpandableListView>(R.id.expandableList)).expandableListAdapter.groupCount)

        lp.requireView().findViewById<android.view.View>(R.id.footerSubscriptionPlan).performClick()
        val plans = waitForScreen<PlanSelectionFragment>()
        // The pager is read only after the server log shows at least two book_list requests, so
        // the count is taken once the books have been asked for.
        waitUntil { server.requestLog().count { it.contains("/api/subscription/book_list") } >= 2 }
        val adapter = plans.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.ViewPagerA).adapter as PlanViewPagerAdapter
        assertEquals(3, adapter.itemCount)
    }

    @Test
    fun choosingAPlanLoggedOutAsksForLogin() {
        val plans = open(ScreenId.PlanSelectionFragment) as PlanSelectionFragment
        // Calls the footer button's handler directly; with no member logged in it must raise the
        // login dialog.
        plans.buttonFooterSubscriptionRequestOnClick()
        idle()
        assertNotNull(ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.login_dialog_btn_login))
        // LoginDialog keeps its dialog statically, so it is closed here instead of staying open
        // into later tests.
        LoginDialog.closeDialog()
    }

    @Test
    fun choosingAPlanOfflineIsRefused() {
        logIn(1)
        val plans = open(ScreenId.PlanSelectionFragment) as PlanSelectionFragment
        // Switched off only after the screen has opened, so loading the screen ran online and only
        // the purchase request sees the network as down.
        activity.isNetworkAvailable = false
        plans.buttonFooterSubscriptionRequestOnClick()
        assertEquals(text(R.string.purchase_subscription_offline), dialogMessage(plans))
    }

    @Test
    fun thePlanAlreadyHeldIsNotBoughtAgain() {
        logIn(1)
        // Gives member 1 an active Android plan with a far-off expiry, so isValidSubscriber turns
        // true once the screen has fetched the member status.
        server.store().table("member_subscriptions").insert(JsonObject().apply {
            addProperty("member_id", 1); addProperty("subscription_type", "sub_dms_area_y")
            addProperty("expires_date", "2099-12-31 23:59:59"); addProperty("subscription_os", "android")
        })
        val plans = open(ScreenId.PlanSelectionFragment) as PlanSelectionFragment
        // The guard reads dataManager, so the click must wait until the status answer has been
        // stored there.
        waitUntil { dataManager.isValidSubscriber() }
        plans.buttonFooterSubscriptionRequestOnClick()
        assertEquals(text(R.string.A010), dialogMessage(plans))
    }

    @Test
    fun aPlanBoughtOnAnotherOsIsNotChangedHere() {
        logIn(2)
        val plans = open(ScreenId.PlanSelectionFragment) as PlanSelectionFragment
        // Member 2's stored plan has subscription_os "ios"; the click must wait for that value to
        // be saved locally.
        waitUntil { dataManager.getSubscriptionOs() == "ios" }
        plans.requireView().findViewById<android.view.View>(R.id.toggleButton3).performClick()
        plans.buttonFooterSubscriptionRequestOnClick()
        assertEquals(text(R.string.A013), dialogMessage(plans))
    }

    @Test
    fun unpaidBillingGrantsNoPlan() {
        logIn(1)
        val plans = open(ScreenId.PlanSelectionFragment) as PlanSelectionFragment
        plans.buttonFooterSubscriptionRequestOnClick()
        // The condition never holds, so this runs all 150 rounds, about three seconds, letting the
        // billing answer and any follow-up play out.
        waitUntil { false }
        // An unpaid purchase must lead to no receipt or registlog request, no server row for
        // member 1 and no local plan type.
        assertFalse(server.requestLog().any { it.contains("/receipt/") || it.contains("/registlog") })
        assertTrue(server.store().table("member_subscriptions").where("member_id", 1).isEmpty())
        assertEquals("", dataManager.getSubscriptionType())
    }

    @Test
    fun restoreWithAnActivePlayPurchaseRestoresThePlan() {
        logIn(1)
        val plans = open(ScreenId.PlanSelectionFragment) as PlanSelectionFragment
        // The screens' own member-status answers (not yet subscribed) come in first, so none lands
        // after the restore's.
        waitUntil { false }
        // The plan type checked afterwards is the purchase's product, sub_dms_area_y, while the
        // second argument names another plan.
        plans.onGetSubscriptionHistorySuccessSub(playPurchase("tok-active", "active", "2099-01-01 00:00:00"), "sub_plus_y")
        waitUntil { dialogMessage(plans) != null }
        assertEquals(text(R.string.S014), dialogMessage(plans))
        assertEquals("sub_dms_area_y", dataManager.getSubscriptionType())
        assertTrue(dataManager.isValidSubscriber())
    }

    @Test
    fun restoreAnswersEachFailureWithItsDialog() {
        logIn(1)
        val plans = open(ScreenId.PlanSelectionFragment) as PlanSelectionFragment
        // Its token has no row in play_purchases, so the server's receipt check finds nothing and
        // the screen answers with A009.
        val unknown = Purchase("""{"productId":"jp.co.mapple.mapplelink.sub_dms_area_y","purchaseToken":"tok-unknown"}""", "sig")
        plans.onGetSubscriptionHistorySuccessSub(unknown, "sub_plus_y")
        waitUntil { dialogMessage(plans) != null }
        assertEquals(text(R.string.A009), dialogMessage(plans))
        // Closing the A009 dialog first means dialogMessage's lastOrNull finds the next dialog,
        // not this old one.
        dismissDialogs(plans)

        // A purchase the server knows but marks canceled ends in the acknowledge-failed message
        // and leaves no valid plan.
        plans.onGetSubscriptionHistorySuccessSub(playPurchase("tok-canceled", "canceled", "2099-01-01 00:00:00"), "sub_plus_y")
        waitUntil { dialogMessage(plans) != null }
        assertEquals(text(R.string.subscription_acknowledge_purchase_failed), dialogMessage(plans))
        assertFalse(dataManager.isValidSubscriber())
    }

    @Test
    fun memberStatusShowsThePlanAndItsExpiry() {
        logIn(2)
        val status = open(ScreenId.MemberStatusFragment)
        waitUntil { dataManager.getSubscriptionOs() == "ios" }
        // The status answer is stored before the card redraws, so one more idle lets the card show
        // the expiry.
        idle()
        // All texts in the view tree are passed as the failure message, so a mismatch shows what
        // was on screen.
        assertTrue(viewTexts(status).toString(), viewTexts(status).any { it.contains("2099年12月31日") })
    }

    @Test
    fun memberStatusLoggedOutShowsTheMessageAndGoesBack() {
        val status = open(ScreenId.MemberStatusFragment)
        // Logged out, the status screen shows A014 straight after opening, with no waiting for the
        // server.
        assertEquals(text(R.string.A014), dialogMessage(status))
        (status.childFragmentManager.fragments.first { it is MappleDialog }).requireView()
            .findViewById<android.view.View>(R.id.rightButton).performClick()
        idle()
        // The dialog's right button takes the user back, so the status fragment is no longer in
        // the activity's manager.
        assertFalse(activity.supportFragmentManager.fragments.contains(status))
    }

    @Test
    fun theSubscriptionListLoadsAgainWhenItsViewIsRebuilt() {
        logIn(1)
        val fm = activity.supportFragmentManager
        // Counts are taken against the log's size at this point because the request log keeps
        // entries from earlier tests.
        val before = server.requestLog().count { it.contains("member_status") }
        val statusCalls = { server.requestLog().count { it.contains("member_status") } - before }
        fm.beginTransaction().replace(R.id.bottom_container, SubscriptionListFragment.newInstance("")).commitNow()
        val list = fm.fragments.last() as SubscriptionListFragment
        val progress = { list.view?.findViewById<android.view.View>(R.id.store_tab_progress)?.visibility }
        // The first load is exactly one member_status call and ends with the progress view hidden.
        waitUntil { statusCalls() == 1 && progress() == android.view.View.GONE }

        // Replacing the list with a blank Fragment on the back stack drops the list's view but
        // keeps the fragment, so popping builds the view again.
        fm.beginTransaction().replace(R.id.bottom_container, Fragment()).addToBackStack(null).commit()
        idle()
        fm.popBackStack()
        // The rebuilt view must load once more, which makes two member_status calls in all.
        waitUntil { statusCalls() == 2 && progress() == android.view.View.GONE }
        assertEquals(2, statusCalls())
        assertEquals(android.view.View.GONE, progress())
    }

    // ------------------------------------------------------------------------------ helpers

    private fun playPurchase(token: String, state: String, expiry: String): Purchase {
        // Seeds the play_purchases row that the server's receipt check looks up by token.
        val record = JsonObject().apply {
            addProperty("purchase_token", token)
            addProperty("product_id", "jp.co.mapple.mapplelink.sub_dms_area_y")
            addProperty("signature", "sig-$token")
            addProperty("expiry_time", expiry)
            addProperty("state", state)
        }
        server.store().table("play_purchases").insert(record)
        // Returns a Purchase with the same token and product; in Play Billing, purchaseState 1 is
        // a purchased item, here also acknowledged.
        return Purchase("""{"productId":"jp.co.mapple.mapplelink.sub_dms_area_y","purchaseToken":"$token","purchaseState":1,"acknowledged":true}""", "sig-$token")
    }

    private fun logIn(memberId: Long) {
        // The session token goes into both the access token and the token, with the member ID as a
        // string.
        val token = server.store().createSession(memberId)
        dataManager.setAccessToken(token)
        dataManager.setToken(token)
        dataManager.saveMemberId(memberId.toString())
    }

    private fun open(screen: ScreenId, args: Bundle? = null): Fragment {
        // Idles after switching and takes the newest fragment as the opened screen.
        activity.switchFragment(screen, false, true, args)
        idle()
        return activity.supportFragmentManager.fragments.last()
    }

    private inline fun <reified T : Fragment> waitForScreen(): T {
        waitUntil { activity.supportFragmentManager.fragments.lastOrNull() is T }
        return activity.supportFragmentManager.fragments.last() as T
    }

    private fun dialogMessage(f: Fragment): String? {
        idle()
        // Only the latest MappleDialog child counts; returns null when the screen has none.
        val dialog = f.childFragmentManager.fragments.lastOrNull { it is MappleDialog } ?: return null
        return dialog.view?.findViewById<TextView>(R.id.message)?.text?.toString()
    }

    private fun dismissDialogs(f: Fragment) {
        f.childFragmentManager.fragments.filterIsInstance<MappleDialog>().forEach { it.dismissAllowingStateLoss() }
        idle()
    }

    private fun viewTexts(f: Fragment): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: android.view.View) {
            if (v is TextView) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(f.requireView())
        return out
    }

    private fun text(id: Int) = activity.getString(id)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (the calls answer on io threads) until done or about 3 s. */
    private fun waitUntil(done: () -> Boolean) {
        // 150 rounds of idle plus a 20 ms sleep; on timeout it returns quietly and leaves the
        // failure to the caller's assertions.
        repeat(150) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
    }
}
