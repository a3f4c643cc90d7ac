/*
 * Checks each step of the app's start sequence on its own: splashGoesTo builds a splash screen and
 * reports which activity it started, based on the flags a test saved in the data manager
 * beforehand. The tutorial, terms and permission screens are each built directly, driven with
 * clicks, and checked through the next activity they start and the flags they save. Two shadows
 * change the platform for single tests: LateNetwork delivers network availability only after
 * registration returns, and LoadedTermsPage gives the terms page a fixed content height so that
 * scrolling has a measurable end.
 */
package jp.dordetia.android.mapplelink

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.webkit.WebView
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.di.AppDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/** The start chain: splash → tutorial → terms → permissions → main. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    private val app = ApplicationProvider.getApplicationContext<MappleApplication>()
    private val dataManager: AppDataManager = app.dataManager

    /**
     * Reads the next started activity from the application's shadow. The returned name is null if
     * the splash started nothing within the 500 ms of looper time.
     */
    private fun splashGoesTo(): String? {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    private fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun aNewInstallGoesToTheTutorialAndIsNoLongerTheFirstLaunch() {
        // A fresh install has no saved flags. The splash sends it to the tutorial and saves both
        // the first-launch flag and startup version "2".
        assertEquals(TutorialActivity::class.java.name, splashGoesTo())
        assertEquals(false, dataManager.isFirstLaunch)
        assertEquals("2", dataManager.startupProcessVersion)
    }

    @Test
    fun theSplashRoutesByTermsThenPermissions() {
        // This saves the version that a new install's splash writes, so the splash routes by the
        // terms and permission flags instead of treating the device as new.
        dataManager.saveStartupProcessVersion("2")
        dataManager.saveAgreeTerms(true)
        assertEquals(PermissionActivity::class.java.name, splashGoesTo())

        // Each splashGoesTo builds a new splash, so the second call sees the newly saved
        // permission flag.
        dataManager.savePermissionChecked(true)
        assertEquals(MainActivity::class.java.name, splashGoesTo())
    }

    @Test
    fun aTappedNotificationsContentGoesOnToMain() {
        dataManager.saveStartupProcessVersion("2")
        dataManager.saveAgreeTerms(true)
        dataManager.savePermissionChecked(true)
        // As the SDK's notification opens the launcher.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("BB_BeaconID", 3L)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // The beacon extra is carried on to the activity the splash starts.
        assertEquals(3L, shadowOf(app).nextStartedActivity.getLongExtra("BB_BeaconID", -1L))
    }

    @Test
    fun anOlderVersionsTutorialUserIsTakenAsAgreed() {
        // Only the older tutorial flag is set. The splash goes straight to main and saves both the
        // terms and the permission flags.
        dataManager.saveFirstOpenTutorial(true)

        assertEquals(MainActivity::class.java.name, splashGoesTo())
        assertTrue(dataManager.isAgreeTerms && dataManager.isPermissionChecked)
    }

    @Test
    fun theTutorialsTwoPagesLeadToTheTerms() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val next = tutorial.findViewById<View>(R.id.btnNext)

        // The first click moves the pager to page 1, and the click on the last page starts the
        // terms screen.
        next.performClick()
        assertEquals(1, tutorial.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).currentItem)
        next.performClick()

        assertEquals(TermsActivity::class.java.name, nextStarted(tutorial).component!!.className)
    }

    @Test
    fun offlineTheTermsOfferAReloadInsteadOfAgreeing() {
        // Without the online network shadow the device is offline, so the terms screen shows
        // reload instead of agree.
        val terms = Robolectric.buildActivity(TermsActivity::class.java).setup().get()

        assertEquals(View.VISIBLE, terms.findViewById<View>(R.id.btnReloadPage).visibility)
        assertEquals(View.GONE, terms.findViewById<View>(R.id.btnAgree).visibility)
    }

    @Test
    @Config(shadows = [LateNetwork::class])
    fun theTermsOpenWhenTheNetworkIsReportedJustAfterCreation() {
        // LateNetwork posts onAvailable instead of calling it during registration, so the screen
        // has to handle the network arriving after creation.
        val terms = Robolectric.buildActivity(TermsActivity::class.java).setup().get()

        assertEquals(View.VISIBLE, terms.findViewById<View>(R.id.btnAgree).visibility)
        assertEquals(View.GONE, terms.findViewById<View>(R.id.btnReloadPage).visibility)
    }

    @Test
    @Config(shadows = [host.OnlineNetwork::class, LoadedTermsPage::class])
    fun onlineAgreeIsEnabledPastNinetyPercentAndLeadsToPermissions() {
        val terms = Robolectric.buildActivity(TermsActivity::class.java).setup().get()
        val agree = terms.findViewById<View>(R.id.btnAgree)
        val page = terms.findViewById<View>(R.id.wbBbTerms)
        assertEquals(View.VISIBLE, agree.visibility)

        // A 100 px scroll leaves most of the 5000-high page unread, so agree stays disabled.
        // Scrolling by 100000 reaches its end.
        page.scrollTo(0, 100)
        assertEquals(false, agree.isEnabled)
        page.scrollTo(0, 100_000)
        assertTrue(agree.isEnabled)
        agree.performClick()

        assertTrue(dataManager.isAgreeTerms)
        assertEquals(PermissionActivity::class.java.name, nextStarted(terms).component!!.className)
    }

    @Test
    fun withEveryPermissionStartOpensMainFromTheTutorial() {
        // With both permissions already granted, the start button goes straight to main with the
        // tutorial flag set.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val permission = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()

        permission.findViewById<View>(R.id.btnStart).performClick()

        val main = nextStarted(permission)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra(MainActivity.TAG_FROM_TUTORIAL, false))
        assertTrue(dataManager.isPermissionChecked)
    }

    @Test
    fun aRefusedPermissionAsksBeforeGoingOn() {
        // No permission is granted here. The idle lets the dialog fragment commit before it is
        // looked up by its tag.
        val permission = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()

        permission.findViewById<View>(R.id.btnStart).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(permission.supportFragmentManager.findFragmentByTag("mapple_dialog_fragment"))
        assertEquals(false, dataManager.isPermissionChecked)
    }

    /** An online device whose network reaches a new callback a moment later, from the looper. */
    @Implements(ConnectivityManager::class)
    class LateNetwork : ShadowConnectivityManager() {
        /**
         * Registers the callback as usual and then posts onAvailable with the shadow's active
         * network to the main looper, where it runs when the looper is next idled.
         */
        @Implementation
        override fun registerDefaultNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
            super.registerDefaultNetworkCallback(networkCallback)
            Handler(Looper.getMainLooper()).post { networkCallback.onAvailable(activeNetwork) }
        }
    }

    /** A loaded terms page, taller than the screen. */
    @Implements(WebView::class)
    class LoadedTermsPage : ShadowWebView() {
        /**
         * A fixed content height larger than the screen, so the terms page has an end that
         * scrolling can reach.
         */
        @Implementation
        fun getContentHeight(): Int = 5000
    }
}
