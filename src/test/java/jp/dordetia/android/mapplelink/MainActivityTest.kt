/*
 * Drives MainActivity through Robolectric against the stub server: each test builds its own
 * activity from an intent (a plain start, a deep link, or one carrying push or beacon extras),
 * lets the main looper run, and then checks the tab pager, the fragment in the bottom container,
 * the activities it started or the app's stored data. Every launch is recorded so that close() can
 * take it through pause, stop and destroy after the test. The network shadow makes the device
 * report itself online for every test.
 */
package jp.dordetia.android.mapplelink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jp.dordetia.android.mapplelink.fragments.CardDetails
import jp.dordetia.android.mapplelink.fragments.GuideFragment
import jp.dordetia.android.mapplelink.fragments.HomeContainer
import jp.dordetia.android.mapplelink.fragments.my_page.MyPageFragment
import jp.dordetia.android.mapplelink.fragments.search_top.SearchTopFragment
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.tripnote.TripnoteTopFragment
import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.coordination.NotificationCreatorInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The shell on an online device: tabs, pushed screens, links and the contents a push hands in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [host.OnlineNetwork::class])
class MainActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MappleApplication>()

    /**
     * Reading TestServer.server forces its lazy start, so the stub server and the system
     * properties it sets are in place before any test launches an activity.
     */
    @Before
    fun device() {
        TestServer.server
        host.Device.startProviders()
    }

    /**
     * Holds one controller per launch, in launch order, so close() can end every activity a test
     * opened, including the several that one test may open.
     */
    private val launched = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    /** Ends the screens a test opened, so none lays itself out in the next test's start. */
    @After
    fun close() = launched.forEach { it.pause().stop().destroy() }

    /**
     * setup() takes the activity through create, start, resume and visible, and the 500 ms of
     * looper time then lets work the start posted with a delay run before the test reads the
     * screen.
     */
    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched += it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return main
    }

    /**
     * setClass aims the ACTION_VIEW intent at MainActivity directly, so the URI is handed to that
     * activity instead of being resolved through intent filters.
     */
    private fun link(uri: String) = launch(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(app, MainActivity::class.java))

    /**
     * Null when nothing has been pushed over the tabs.
     */
    private fun MainActivity.pushed(): Fragment? = supportFragmentManager.findFragmentById(R.id.bottom_container)

    @Test
    fun itOpensOnHomeAndEachTabShowsItsScreenAndBackLeavesAPushedScreen() {
        // This article link opens the shell and also pushes a CardDetails, which the back check at
        // the end of the test relies on.
        val main = link("mapplelink://articledetail?articleid=1001")
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(0, pager.currentItem)
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeContainer })

        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        val screens = listOf(HomeContainer::class, SearchTopFragment::class, GuideFragment::class,
            TripnoteTopFragment::class, MyPageFragment::class)
        // The loop runs from the last tab (index 4, My page) down to 0. Tab 0 is already selected
        // at start, so selecting it first would change nothing.
        for ((i, screen) in screens.withIndex().reversed()) {
            tabs.getTabAt(i)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(i, pager.currentItem)
            assertTrue(main.supportFragmentManager.fragments.any { screen.isInstance(it) })
        }

        // Five tab switches leave the pushed screen in place, so only back removes it.
        assertTrue(main.pushed() is CardDetails)
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(main.pushed())
    }

    @Test
    fun linksOpenTheirScreensAndAnUnknownOneIsIgnored() {
        assertTrue(link("mapplelink://spotdetail?spotid=13000001").pushed() is SpotDetails)
        assertTrue(link("https://app-web.example/link?type=article&articleid=1002").pushed() is CardDetails)
        // The store link selects pager page 2, the GuideFragment in the tab order listed above.
        assertEquals(2, link("mapplelink://store").findViewById<ViewPager>(R.id.viewPager).currentItem)

        // An unknown host pushes nothing and leaves the pager on Home (page 0).
        val unknown = link("mapplelink://nowhere")
        assertNull(unknown.pushed())
        assertEquals(0, unknown.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun aPushContentInTheStartIntentIsKeptForTheNoticesTab() {
        // Room's instance is a static, so an earlier test's contents may still be there.
        jp.dordetia.android.mapplelink.db.MappleDatabase.getInstance(app).contentInfoDao().deleteAll()
        // The push payload goes in the "valnerio" extra. Its content_id of 701 is the value read
        // back below.
        val json = """{"usergroup_id":0,"content":{"content_id":701,"content_title":"Sale","content_msg":"Today only","content_url_android":"https://app-web.example/notice/701"}}"""
        launch(Intent(app, MainActivity::class.java).putExtra("valnerio", json))

        // single() fails unless exactly one content row is stored, which is why the table is
        // emptied first.
        assertEquals(701L, app.dataManager.getContentInfoEntity().blockingFirst().single().contentId)
    }

    @Test
    fun aBeaconContentInTheStartIntentOpensItsPageAndIsLogged() {
        // The url query is percent-encoded inside the beacon link, and the check below expects it
        // decoded to the plain https address.
        val content = ContentInfo.fromRemoteJson("""{"usergroup_id":0,"content":{"content_id":702,"content_title":"Near","content_msg":"Welcome",""" +
            """"content_url_android":"mapplelinkbeacon://open?type=4&url=https%3A%2F%2Fapp-web.example%2Fnotice%2F702"}}""")
        // This base intent is shared by the accepted launch and the forged one, and only the
        // creator extra differs between them.
        val tap = Intent(app, MainActivity::class.java).putExtra("BB_BeaconID", 3L).putExtra("BB_Content", content)
        val main = launch(Intent(tap).putExtra("BB_NotificationCreator", NotificationCreatorInfo.fromContext(app)))

        // generateSequence drains the started-activity queue until it returns null, so every
        // activity the launch started is seen, not only the last one.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        val opened = started.single { it.component?.className == WebViewInternalActivity::class.java.name }
        assertEquals("https://app-web.example/notice/702", opened.getStringExtra("INTERNAL"))
        // The beacon SDK's content log must hold exactly the one entry for content 702.
        val logged = jp.valnerio.dao.LogDao.getInstance().getContentsLogsDescending(Long.MAX_VALUE, 10)
        assertEquals(702L, logged.single().contentsId)
        // Another app's intent with the same keys and this package's name opens nothing.
        val forged = launch(Intent(tap).putExtra("BB_NotificationCreator", NotificationCreatorInfo(app.packageName)))
        assertTrue(generateSequence { shadowOf(forged).nextStartedActivity }.none { it.component?.className == WebViewInternalActivity::class.java.name })
    }

    @Test
    fun aRefusedSnsLoginLeavesTheUserLoggedOut() {
        val main = launch()

        main.snsLogin(retrofit2.Response.error(401, okhttp3.ResponseBody.create(null, "")))   // an error with no body
        // A 401 with an empty body leaves the access token as the empty string.
        assertEquals("", app.dataManager.accessToken)
    }

    @Test
    fun atStartTheBeaconSdksTermsAreAsked() {
        val main = launch()

        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == jp.valnerio.activity.BbTermsActivity::class.java.name })
    }

    @Test
    fun atStartTheNotificationPermissionIsAsked() {
        val main = launch()

        assertTrue(android.Manifest.permission.POST_NOTIFICATIONS in shadowOf(main).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun atStartTheStartupCallAndTheConsentFlowRunOnTheirStandIns() {
        // Logging in as member 1 means the startup call is made for a member the stub server
        // knows, so it can record that member's startup time.
        app.dataManager.setAccessToken(jp.dordetia.android.mapplelink.di.MainApiHelperTest.MEMBER_1_TOKEN)
        app.dataManager.saveMemberId("1")
        val main = launch()

        // The startup call finishes off the main thread, so the looper is run repeatedly until the
        // server has recorded it.
        TestServer.idleUntil { TestServer.server.store().member(1L).lastStartupAt != null }
        assertEquals(com.google.android.ump.ConsentInformation.ConsentStatus.NOT_REQUIRED,
            com.google.android.ump.UserMessagingPlatform.getConsentInformation(main).consentStatus)
        assertTrue(ShadowLog.getLogsForTag("■").any { it.msg == "InMobi SDK initialized." })
    }
}
