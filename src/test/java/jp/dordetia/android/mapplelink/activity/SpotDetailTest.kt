/*
 * Opens the offline map for the sample guide and runs "Search here" before each test, so the pager
 * holds spot cards. Each test then opens the first card with the activity's network flag set.
 * Online, the detail is a SpotDetails screen filled from the server. Offline, it is a
 * SpotDetailFragment read from the guide, whose favourite button writes the guide's local bookmark
 * once the network returns.
 */
package jp.dordetia.android.mapplelink.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.activity.winker_map.SampleGuide
import jp.dordetia.android.mapplelink.activity.winker_map.fragment.SpotDetailFragment
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.tripnote.TripnoteMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** A card of the offline map opens the spot's detail, online from the server, offline from the guide. */
@RunWith(RobolectricTestRunner::class)
class SpotDetailTest {
    private val app = ApplicationProvider.getApplicationContext<MappleApplication>()
    private lateinit var controller: ActivityController<MapsOfflineActivity>
    private val activity get() = controller.get()

    /**
     * endMap waits for the map's render threads to end before stopping the activity, so none
     * outlives the test.
     */
    @After
    fun close() {
        if (::controller.isInitialized) controller.endMap()
    }

    @Before
    fun setUp() {
        TestServer.server
        SampleGuide.install(app)
        val intent = Intent(app, MapsOfflineActivity::class.java)
            .putExtra(MapsOfflineActivity.PUBLISH_ID, SampleGuide.PUBLISH_ID)
        controller = Robolectric.buildActivity(MapsOfflineActivity::class.java, intent).setup()
        idle()
        activity.findViewById<View>(R.id.buttonFindHere).performClick()
        idle()
    }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Builds card 0 through the pager's adapter, as the map shows it, reads its title, and clicks
     * the card's first child to open the detail. The title is returned for comparison with the
     * detail screen.
     */
    private fun openFirstCard(): String {
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val card = pager.adapter!!.instantiateItem(FrameLayout(activity), 0) as View
        val name = card.findViewById<TextView>(R.id.txtTitle).text.toString()
        (card as ViewGroup).getChildAt(0).performClick()
        idle()
        return name
    }

    @Test
    fun onlineTheDetailMergesTheServersSpotWithTheGuides() {
        // The network flag is set before the tap, so the card opens the server-backed SpotDetails
        // screen.
        activity.isNetworkAvailable = true
        val name = openFirstCard()

        val detail = activity.supportFragmentManager.findFragmentById(R.id.bottom_container) as SpotDetails
        // The header is filled when the server's reply arrives off the main thread, so the test
        // waits for the name instead of reading it once.
        TestServer.idleUntil { detail.requireView().findViewById<HeaderView>(R.id.headerView).txtName.text == name }
        assertEquals(name, detail.requireView().findViewById<HeaderView>(R.id.headerView).txtName.text.toString())
    }

    @Test
    fun offlineTheDetailComesFromTheGuideAndItsFavouriteKeepsTheBookmark() {
        // A logged-in member lets the favourite button act instead of asking for a login. The
        // network flag being false makes the card open the guide's own detail fragment.
        TripnoteMember().logIn()
        activity.isNetworkAvailable = false
        val name = openFirstCard()

        val detail = activity.supportFragmentManager.findFragmentById(R.id.bottom_container) as SpotDetailFragment
        val view = detail.requireView()
        assertEquals(name, view.findViewById<TextView>(R.id.spotDetailTxtSpotName).text.toString())

        // The network comes back: the screens hear it through their network callbacks.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Every registered network callback is told a network is available, as the system would
        // report it, before favourite is tapped.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        view.findViewById<View>(R.id.spotDetailBtnFavorite).performClick()
        // The bookmark is written asynchronously, so the test waits until the guide's bookmark
        // list has an entry.
        TestServer.idleUntil { LocalDb(app).getBookmarkList(SampleGuide.PUBLISH_ID).isNotEmpty() }
        assertTrue(LocalDb(app).getBookmarkList(SampleGuide.PUBLISH_ID).any { it.spotName == name })
    }
}
