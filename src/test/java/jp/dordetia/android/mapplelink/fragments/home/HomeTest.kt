/*
 * Robolectric tests of the home tab for a HomeMember. They cover the banners, recommended
 * articles, booked books and My Areas on load; choosing a home area from the area tree and
 * deleting it; the ten-area limit; the login prompt for favourites; and the logout after the
 * server ends the session. Tests set data up through the member's API, log the app in, then build
 * a MainScreen and settle until the counts match. closeAll ends the screens after each test.
 */
package jp.dordetia.android.mapplelink.fragments.home

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import jp.dordetia.android.mapplelink.fragments.HomeFragment
import jp.dordetia.android.mapplelink.fragments.CardDetails
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.fragments.area.AreaSelectFragment
import jp.dordetia.android.mapplelink.fragments.area.MyAreaFragment
import jp.dordetia.android.mapplelink.model.MyArea
import jp.dordetia.android.mapplelink.model.MyAreaRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home tab's jobs, from the app's main screen, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @After
    fun close() = MainScreen.closeAll()

    private val member = HomeMember()

    /**
     * Builds a MyArea from a code, name, sort order and prefecture, with the remaining argument 0
     * and the others null.
     */
    private fun area(code: String, name: String, sort: Int, prefecture: String) =
        MyArea(code, name, sort, 0, prefecture, null, null, null, null, null, null, null, null)

    @Test
    fun homeShowsBannersRecommendationsBooksAndMyAreasAndOpensAnArticle() {
        // The area is created through the API before login, so the home tab loads it when it
        // opens.
        member.api.createMyArea(MyAreaRequest(listOf(area("1301", "浅草・上野", 1, "13")))).blockingFirst()
        member.logIn()
        val main = MainScreen()
        val home = main.find<HomeFragment>()
        val articles = home.list(R.id.recommended_articles)

        // The expected counts are five banners, six articles and four books. My Areas shows three
        // items: すべて, the one area and the + item.
        main.settle {
            (home.view(R.id.vp_top_banner) as ViewPager).adapter!!.count == 5 && articles.adapter!!.itemCount == 6 &&
                home.list(R.id.booked_books).adapter!!.itemCount == 4 && home.list(R.id.my_area).adapter!!.itemCount == 3
        }
        assertTrue("浅草・上野" in texts(home.list(R.id.my_area)))
        // The test waits until the request log shows a banner image fetched with status 200.
        main.settle { TestServer.server.requestLog().any { it.matches(Regex("GET cdn.example /images/banners/.* -> 200")) } }
        main.tapItem(articles, 0)
        val detail = main.screen<CardDetails>()
        // The article passed under "response" must be the first one tapped, 1001.
        assertEquals("1001", (detail.requireArguments().getSerializable("response") as BdashArticlesResponse).aId)
        val header = detail.view(R.id.details_header) as HeaderView
        // The header's name is filled in later than the screen opens, so it is polled.
        main.settle { header.txtName.text == "浅草寺と仲見世通りを歩く" }
    }

    @Test
    fun aHomeAreaIsChosenFromTheAreaTreeThenDeleted() {
        val main = MainScreen()
        val myAreas = main.find<HomeFragment>().list(R.id.my_area)
        main.settle { myAreas.adapter!!.itemCount == 2 } // すべて, +

        main.tapItem(myAreas, 1) // + while logged out asks for a log-in first
        val login = ShadowDialog.getLatestDialog()
        login.findViewById<EditText>(R.id.login_dialog_editText_email).setText(member.email)
        login.findViewById<EditText>(R.id.login_dialog_editText_password).setText(member.password)
        main.tap(login.findViewById(R.id.login_dialog_btn_login))
        // Login is done once the dialog has closed.
        main.settle { !login.isShowing }
        // Now that the app is logged in, the same + item opens area selection.
        main.tapItem(myAreas, 1) // +
        val select = main.screen<AreaSelectFragment>()
        // Each level of the tree is tapped by its text: region, then prefecture, then area.
        for (name in listOf("関東", "東京都", "浅草・上野")) main.tapText(select.list(R.id.rvArea), name)
        main.settle { member.rows("my_areas").size == 1 }
        // The single saved row holds 13 in tt_id1.
        assertEquals("13", member.rows("my_areas").single().get("tt_id1").asString)

        assertTrue(main.activity.isFinishing) // the main screen starts again
        assertEquals(MainActivity::class.java.name, shadowOf(main.activity).nextStartedActivity.component!!.className)

        // A fresh MainScreen takes the place of the activity that finished.
        val again = MainScreen()
        val home = again.find<HomeFragment>()
        again.settle { "浅草・上野" in texts(home.list(R.id.my_area)) }
        // A long press on the area at position 1, after すべて, opens MyAreaFragment.
        home.list(R.id.my_area).findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        val mine = again.screen<MyAreaFragment>()
        again.settle { "浅草・上野" in texts(mine.list(R.id.rvMyArea)) }
        // The trash icon on the first row deletes the area, and the server's table must then be
        // empty.
        again.tapItem(mine.list(R.id.rvMyArea), 0, R.id.iv_trash_box)
        again.settle { member.rows("my_areas").isEmpty() }
    }

    @Test
    fun theTenthHomeAreaIsTheLast() {
        // Ten areas are created in one request, sorted 1 to 10.
        member.api.createMyArea(MyAreaRequest((1..10).map { area("1301", "浅草・上野$it", it, "13") })).blockingFirst()
        member.logIn()
        val main = MainScreen()
        val myAreas = main.find<HomeFragment>().list(R.id.my_area)
        // That gives 12 items: すべて, the ten areas and the + item at position 11.
        main.settle { myAreas.adapter!!.itemCount == 12 }

        main.tapItem(myAreas, 11) // +
        // At the limit, + shows the my-area dialog instead of the area tree.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.home_my_area_dialog_btn))
        assertTrue(main.screen !is AreaSelectFragment)
    }

    @Test
    fun aFavouriteNeedsALogin() {
        val main = MainScreen()
        val articles = main.find<HomeFragment>().list(R.id.recommended_articles)
        main.settle { articles.adapter!!.itemCount == 6 }

        // The tap goes to the favourite icon of the first article while logged out.
        main.tapItem(articles, 0, R.id.fav_icon)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_editText_email))
    }

    @Test
    fun aRefusedTokenLogsOut() {
        member.logIn()
        // The session is ended on the server before the screen opens, so the app's first calls
        // with this token are refused.
        TestServer.server.store().endSession(member.token)
        val main = MainScreen()
        val dataManager = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager

        // The app counts as logged out once both the access token and the member id are empty.
        main.settle { dataManager.accessToken.isEmpty() && dataManager.memberId.isEmpty() }
    }
}
