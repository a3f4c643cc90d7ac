/*
 * Checks My page for a newly created member. It covers the view model's nickname, the app name
 * with its version, the login and subscription flags, and that the notification row opens its
 * screen. It also checks that log-out clears both the app's session and the server's. The member
 * is made when the test instance is built, and My page is opened for it before each test.
 */
package jp.dordetia.android.mapplelink.fragments.my_page

import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.AccountScreens
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.fragments.notification.NotificationFragment
import jp.dordetia.android.mapplelink.myPage
import jp.dordetia.android.mapplelink.openFromMyPage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My page: the member's nickname, the version, the subscription state, its rows, and log-out. */
@RunWith(RobolectricTestRunner::class)
class MyPageTest {
    private val dataManager get() = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager
    private val member = AccountScreens.newMember("けんた")
    private lateinit var activity: MainActivity

    @Before
    fun openMyPage() {
        activity = AccountScreens.openMyPage(member)
    }

    @Test
    fun myPageShowsTheMemberAndItsRowsOpenTheirScreens() {
        val viewModel = activity.myPage().viewModel
        // The nickname comes from the server, so the test waits for it before reading the other
        // fields.
        TestServer.idleUntil { viewModel.getNickName().get() == "けんた" }

        assertEquals("まっぷるリンク Ver.27.3", viewModel.getAppName().get())
        assertEquals(true, viewModel.isLogin().get())
        assertEquals(false, viewModel.isSubscription().get())
        // The notification row must open NotificationFragment; openFromMyPage is given the row's
        // id and the expected screen type.
        activity.openFromMyPage<NotificationFragment>(R.id.btnNotification)
    }

    @Test
    fun logOutEndsTheSession() {
        // Logging out must clear memberId and accessToken, remove the member's sessions from the
        // server and turn the view model's login flag off.
        activity.myPage().requireView().findViewById<android.view.View>(R.id.btnLogout).performClick()
        TestServer.idleUntil { dataManager.memberId.isEmpty() }

        assertEquals("", dataManager.accessToken)
        assertEquals(0, TestServer.server.store().sessions().values.count { it == member.id })
        assertEquals(false, activity.myPage().viewModel.isLogin().get())
    }
}
