package jp.dordetia.android.mapplelink.fragments.map

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import host.GoogleMaps
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.model.SearchSpotBody
import jp.dordetia.android.mapplelink.tripnote.TripnoteMember
import java.util.ArrayList
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The map tab searches the server's spots around the map's centre, lists them and pins them. */
@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<MappleApplication>()

    @Before
    fun setUp() {
        TestServer.server
        host.Device.startProviders()
        TripnoteMember().logIn()
    }

    /** Lets time pass on the main looper (data binding runs on frames) until the condition holds. */
    private fun <T : Any> settle(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            get()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    @Test
    fun aKeywordSearchListsTheSpotsNearestFirstPinsThemAndIsKeptInTheHistory() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        // As the search tab's current-location button opens it; the maps module then hands it its map.
        activity.switchFragment(ScreenId.MapFragment, true, false, Bundle().apply { putString("SCREEN", "SearchTOP") })
        val fragment = settle { activity.supportFragmentManager.fragments.filterIsInstance<MapFragment>().firstOrNull { it.view != null } }
        val maps = GoogleMaps()
        fragment.onMapReady(maps.map)

        // MainActivity stays off the window (made visible, its tab shell does not come up yet), so
        // the bindings that a window's frame would run are run here.
        DataBindingUtil.getBinding<ViewDataBinding>(fragment.requireView())!!.executePendingBindings()
        val input = fragment.requireView().findViewById<EditText>(R.id.inputSearch)
        input.setText("銀座")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        settle { maps.markers.takeIf { it.size == 4 } }
        // Around the default centre, Tokyo station: 銀座三越 1.1 km, 築地場外市場 1.7 km, then Asakusa.
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals(4, fragment.requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        assertEquals(listOf(35.671203, 35.665498), maps.markers.take(2).map { it.position.latitude })
        assertEquals("銀座", app.dataManager.getHistorySearch().first().keySearch)
    }

    @Test
    fun theSpotsOfAResultListArePinnedAndStayPinnedWhenReloadedAfterALogin() {
        val spots = ArrayList(app.dataManager.searchSpot(SearchSpotBody(35.6803997, 139.7690174, null, null)).blockingFirst().data!!.take(3))
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        // As the spot results' map button opens it.
        activity.switchFragment(ScreenId.MapFragment, false, true, Bundle().apply {
            putDouble("LATITUDE", spots[0].lat!!)
            putDouble("LONGITUDE", spots[0].longitude!!)
            putParcelableArrayList(MapFragment.ARG_LIST_SPOT, spots)
            putString("SCREEN", "SpotResult")
        })
        val fragment = settle { activity.supportFragmentManager.fragments.filterIsInstance<MapFragment>().firstOrNull { it.view != null } }
        val maps = GoogleMaps()
        fragment.onMapReady(maps.map)
        assertEquals(3, maps.markers.size)
        // "Search here" pins every spot around the centre.
        fragment.requireView().findViewById<View>(R.id.buttonFindHere).performClick()
        settle { maps.markers.takeIf { it.size == 4 } }

        // A login from the map reloads the list's spots (LoginDialog's callback).
        fragment.onLoginSuccess(null, null, null, app.dataManager.memberId.toLong())
        settle { true }
        assertEquals(3, maps.markers.size)
    }
}
