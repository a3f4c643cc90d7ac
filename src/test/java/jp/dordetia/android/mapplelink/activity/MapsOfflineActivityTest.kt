package jp.dordetia.android.mapplelink.activity

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.SupportMapFragment
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.activity.winker_map.SampleGuide
import jp.dordetia.android.mapplelink.activity.winker_map.TileMapView
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.di.MainApiHelper
import jp.dordetia.android.mapplelink.tripnote.TripnoteMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The book's offline map on the sample guide: 東京東部 (sort 1) holds
 * 浅草・押上 (sort 2); spots 浅草寺, 東京スカイツリー (genre 1, in both maps), 築地場外市場 and
 * 銀座三越 (genre 3, in 東京東部 only).
 */
@RunWith(RobolectricTestRunner::class)
class MapsOfflineActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MappleApplication>()
    private lateinit var controller: ActivityController<MapsOfflineActivity>
    private val activity get() = controller.get()

    @After
    fun close() {
        if (::controller.isInitialized) controller.endMap()
    }

    @Before
    fun setUp() {
        TestServer.server
        SampleGuide.install(app)
    }

    private fun open(): MapsOfflineActivity {
        val intent = Intent(app, MapsOfflineActivity::class.java)
            .putExtra(MapsOfflineActivity.PUBLISH_ID, SampleGuide.PUBLISH_ID)
            .putExtra(MapsOfflineActivity.BOOK_TITLE, "サンプル")
        controller = Robolectric.buildActivity(MapsOfflineActivity::class.java, intent).setup()
        idle()
        return activity
    }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** Taps the first card's clip button after the app's 200 ms guard against double taps. */
    private fun tapClip() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        card(0).findViewById<View>(R.id.cardSub).performClick()
    }

    private val title get() = activity.findViewById<HeaderView>(R.id.headerView).txtName.text.toString()
    private val tileMap get() = activity.findViewById<TileMapView>(R.id.tileMapView)
    private val pager get() = activity.findViewById<ViewPager>(R.id.viewPager)

    /** The pager's card at i, built by its adapter (its buttons call the activity as the shown one does). */
    private fun card(i: Int): View = pager.adapter!!.instantiateItem(FrameLayout(activity), i) as View

    /** The card titles the pager shows, in page order. */
    private fun titles(): List<String> =
        (0 until (pager.adapter?.count ?: 0)).map { card(it).findViewById<TextView>(R.id.txtTitle).text.toString() }

    private fun locate(lat: Double, lon: Double) {
        activity.onLocationChanged(Location("gps").apply { latitude = lat; longitude = lon })
        idle()
    }

    /** The guide's tiles open on its first map and pan under a finger; the compass turns heading-up on. */
    @Test
    fun theGuidesFirstMapOpensOnTheTilesAndTheCompassSwitchesHeadingUp() {
        open()

        assertEquals("東京東部", title)
        assertEquals(View.VISIBLE, tileMap.visibility)
        // A finger dragged 100 px to the left pans the map to the right.
        val centre = tileMap.displayCenterPos
        listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)
            .forEach { (action, x) -> tileMap.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 200f, 0)) }
        assertTrue(tileMap.displayCenterPos.x > centre.x)

        activity.findViewById<View>(R.id.compassView).performClick()
        assertTrue(tileMap.ismIsHeadingUpMode())
    }

    /** The switch dialog opens 浅草・押上; the larger-map button goes back to 東京東部. */
    @Test
    fun mapsSwitchFromTheDialogAndBackToTheLargerMap() {
        open()
        activity.findViewById<View>(R.id.buttonSwitchMaps).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerSwitchMaps)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        rows.getChildAt(1).performClick()
        idle()
        assertEquals("浅草・押上", title)

        activity.findViewById<View>(R.id.buttonFullMaps).performClick()
        idle()
        assertEquals("東京東部", title)
    }

    /** "Search here" lists the nearest spots as cards; a keyword and a genre narrow them. */
    @Test
    fun searchHereByKeywordAndByGenre() {
        open()
        activity.findViewById<View>(R.id.buttonFindHere).performClick()
        idle()
        assertEquals(4, pager.adapter!!.count)

        val input = activity.findViewById<EditText>(R.id.inputSearch)
        input.setText("すかいつりー")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        assertEquals(listOf("東京スカイツリー"), titles())

        // The genre chips are 見る・遊ぶ (code 1), グルメ (3), ...
        activity.findViewById<android.widget.LinearLayout>(R.id.containsCatalog).getChildAt(1).performClick()
        TestServer.idleUntil { pager.adapter!!.count == 2 }
        assertEquals(setOf("築地場外市場", "銀座三越"), titles().toSet())
    }

    /** Tapping a pin selects its card. */
    @Test
    fun aPinSelectsItsCard() {
        open()
        activity.onSelectSpot(13000003)
        assertEquals("築地場外市場", titles()[pager.currentItem])
    }

    /** My location outside the map gives the code's dialog. */
    @Test
    fun myLocationOutsideTheMapShowsTheDialog() {
        open()
        locate(34.70, 135.50)
        activity.findViewById<View>(R.id.buttonMyLocation).performClick()
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        assertTrue(textsOf(dialog.requireView()).contains(app.getString(R.string.message_my_location_not_in_map)))
    }

    /** Winker mode shows the distance; the edge rule: walking into 浅草・押上 switches to it. */
    @Test
    fun winkerShowsTheDistanceAndSwitchesToTheMapTheWalkerEnters() {
        open()
        locate(35.690, 139.780)
        activity.findViewById<View>(R.id.buttonFindHere).performClick()
        idle()
        card(titles().indexOf("東京スカイツリー")).findViewById<View>(R.id.txtWinkerMap).performClick()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutWinker).visibility)
        assertTrue(activity.findViewById<TextView>(R.id.tvDistance).text.endsWith(" Km"))

        locate(35.7123, 139.8001)
        assertEquals("浅草・押上", title)
    }

    /** The login rule: a clip needs a login; the clip and the book's bookmark change together. */
    @Test
    fun clippingASpotNeedsALoginAndKeepsTheBookmarkInStep() {
        open()
        activity.isNetworkAvailable = true
        activity.findViewById<View>(R.id.buttonFindHere).performClick()
        idle()
        tapClip()
        idle()
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.login_dialog_btn_login))
        ShadowDialog.getLatestDialog().dismiss()

        val member = TripnoteMember().apply { logIn() }
        val spot = titles()[0]
        tapClip()
        TestServer.idleUntil { member.clips().isNotEmpty() }
        TestServer.idleUntil { LocalDb(app).getBookmarkList(SampleGuide.PUBLISH_ID).isNotEmpty() }
        assertEquals(spot, LocalDb(app).getBookmarkList(SampleGuide.PUBLISH_ID).single().spotName)
        TestServer.idleUntil {
            shadowOf(card(0).findViewById<android.widget.ImageView>(R.id.imgSub).drawable).createdFromResId == R.drawable.clip_on
        }

        tapClip()
        TestServer.idleUntil { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        confirm.requireView().findViewById<View>(R.id.rightButton).performClick()
        TestServer.idleUntil { member.clips().isEmpty() }
        TestServer.idleUntil { LocalDb(app).getBookmarkList(SampleGuide.PUBLISH_ID).isEmpty() }
        assertFalse(LocalDb(app).getBookmarkList(SampleGuide.PUBLISH_ID).any { it.spotName == spot })
    }

    /** The favourites button on the tile map keeps to the member's favourite spots. */
    @Test
    fun theFavouritesButtonShowsOnlyTheFavouriteSpots() {
        val member = TripnoteMember().apply { logIn() }
        MainApiHelper().apply { setToken(member.token) }
            .updateFavouriteTop(CreateFavoriteRequest(member.id, "spot", mgCd = TripnoteMember.SKYTREE)).blockingFirst()
        open()
        activity.findViewById<View>(R.id.buttonFindHere).performClick()
        idle()
        assertEquals(4, pager.adapter!!.count)

        activity.findViewById<View>(R.id.buttonFavorite).performClick()
        idle()
        assertEquals(listOf("東京スカイツリー"), titles())
    }

    /**
     * On a guide with a single map, one Google map is shown. close() then leaves the screen
     * before that map has loaded (its onMapReady never comes under the tests).
     */
    @Test
    fun aGuideWithOneMapShowsOneGoogleMapAndCanBeLeftBeforeItLoads() {
        SQLiteDatabase.openDatabase(File(app.filesDir, "${SampleGuide.PUBLISH_ID}/spot.sqlite").path, null, SQLiteDatabase.OPEN_READWRITE)
            .apply { execSQL("DELETE FROM tbl_map_list WHERE sort != 1") }.close()
        open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.googleMapContainer).visibility)
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is SupportMapFragment })
    }

    private fun textsOf(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { textsOf(v.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Ends the activity. Its render threads run until onPause clears mThread: they end before the test does. */
internal fun ActivityController<MapsOfflineActivity>.endMap() {
    val renderers = Thread.getAllStackTraces().filterValues { trace ->
        trace.any { it.className == MapsOfflineActivity::class.java.name && it.methodName == "run" }
    }.keys
    pause()
    renderers.forEach { it.join(2000); assertFalse(it.isAlive) }
    stop().destroy()
}
