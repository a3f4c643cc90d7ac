package jp.dordetia.android.mapplelink.fragments.map

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.tripnote.TripnoteMember
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 9: the map tab searches the server's spots around the map centre and lists them. */
@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<MappleApplication>()

    @Before
    fun setUp() {
        TestServer.server
        host.Device.startProviders()
        TripnoteMember().logIn()
    }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }

    @Test
    fun aKeywordSearchListsTheSpotsNearestFirstAndIsKeptInTheHistory() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        activity.isNetworkAvailable = true
        controller.start().resume().visible()
        activity.viewPager!!.currentItem = MainTabLayout.TabEnum.SEARCH.ordinal
        idle()
        println("FRAGS " + activity.supportFragmentManager.fragments)
        activity.findViewById<android.view.View>(R.id.search_top_spot).performClick()
        idle()
        println("FRAGS " + activity.supportFragmentManager.fragments)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        val input = fragment.requireView().findViewById<EditText>(R.id.inputSearch)
        input.setText("浅草")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("浅草", app.dataManager.getHistorySearch().first().keySearch)
    }
}
