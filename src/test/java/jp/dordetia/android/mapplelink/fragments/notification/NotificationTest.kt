/*
 * Checks the notification screen opened from My page. The first tab shows a notice list paged from
 * the server; opening a notice records it as read. The second tab lists content entries stored in
 * the local database and opens one in the internal web view. tab finds the NotificationFragment in
 * the activity and returns its first child fragment of the asked type, which is how each test
 * reaches a tab's list. Each test starts with a new member and My page open.
 */
package jp.dordetia.android.mapplelink.fragments.notification

import android.text.Spanned
import android.text.style.ImageSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import jp.dordetia.android.mapplelink.AccountScreens
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.WebViewInternalActivity
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity
import jp.dordetia.android.mapplelink.fragments.home.texts
import jp.dordetia.android.mapplelink.fragments.notification.adapter.NotificationAdapter
import jp.dordetia.android.mapplelink.openFromMyPage
import jp.dordetia.android.mapplelink.screen
import jp.dordetia.android.mapplelink.utils.getStateNotificationJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Notices: the paged list, a notice's page and its read state; the push/beacon inbox tab. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val dataManager get() = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager
    private lateinit var activity: MainActivity

    @Before
    fun openMyPage() {
        activity = AccountScreens.openMyPage(AccountScreens.newMember("けんた"))
    }

    /**
     * single throws unless exactly one NotificationFragment is attached, and first throws if no
     * child of type T exists yet. Call it only once the screen is open and the tab has been
     * created.
     */
    private inline fun <reified T> tab(): T =
        activity.supportFragmentManager.fragments.filterIsInstance<NotificationFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<T>().first()

    @Test
    fun noticesArePagedAndOpenedAndTheReadStateIsKept() {
        activity.openFromMyPage<NotificationFragment>(R.id.btnNotification)
        val list = tab<ListNotificationFragment>().requireView().findViewById<RecyclerView>(R.id.rvListNotification)
        val adapter = list.adapter as NotificationAdapter
        // Pages of 5 load as their rows are scrolled into view, newest first.
        TestServer.idleUntil { list.scrollToPosition(adapter.itemCount - 1); adapter.currentList?.size == 12 }
        list.scrollToPosition(0)
        // Newest first: row 0 is notice 12 and row 11 is notice 1.
        assertEquals("お知らせ 12", adapter.currentList!![0]!!.title)
        assertEquals("お知らせ 1", adapter.currentList!![11]!!.title)

        // Rows are bound only after layout, so the test waits for position 0's holder before
        // reading it.
        TestServer.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        // The unread row shows the new mark before the notice's title, and its date.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.notificationItem)
        // The title starts with three spaces that carry the new mark. The next check finds exactly
        // one ImageSpan over characters 0 to 3.
        assertEquals(listOf("   お知らせ 12", "2024/12/01"), texts(row))
        assertEquals(1, ((row.getChildAt(0) as TextView).text as Spanned).getSpans(0, 3, ImageSpan::class.java).size)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.notificationItem).performClick()
        TestServer.idleUntil { activity.screen<NotificationDetailFragment>()?.viewModel?.title?.get() == "お知らせ 12" }
        // After the notice opens, the stored read-state list, read back as JSON, must contain 12.
        assertTrue(getStateNotificationJson(dataManager.stateNotificationList!!).contains("12"))
    }

    @Test
    fun theInboxListsStoredContentsAndOpensOne() {
        // The url parameter holds a percent-encoded page address. Opening the entry must start
        // WebViewInternalActivity with that address, decoded, as the INTERNAL extra.
        val url = "https://app-web.example/news?type=4&url=https%3A%2F%2Fapp-web.example%2Fnews%2F1"
        // Room's instance is a static, so an earlier test's contents may still be there.
        MappleDatabase.getInstance(activity).contentInfoDao().deleteAll()
        // One entry is stored, so the inbox must show exactly one row, and the single call after
        // the tap finds that same entry.
        dataManager.insertContentInfoEntity(ContentInfoEntity(null, 501L, url, null, null, "プッシュのお知らせ",
            "本文", null, null, null, null, null, null, null, null, "2024-06-01 10:00:00", false))

        val notifications = activity.openFromMyPage<NotificationFragment>(R.id.btnNotification)
        // Page 1 of the pager is the inbox tab; its fragment is looked up only after the switch.
        notifications.requireView().findViewById<ViewPager>(R.id.vpNotify).currentItem = 1
        val list = tab<LocalNotificationFragment>().requireView().findViewById<RecyclerView>(R.id.rvListNotification)
        TestServer.idleUntil { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // nextStartedActivity returns the intent that the tap started.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewInternalActivity::class.java.name, started.component!!.className)
        assertEquals("https://app-web.example/news/1", started.getStringExtra("INTERNAL"))
        // The stored entry must now be marked read.
        assertTrue(dataManager.contentInfoEntity.blockingFirst().single().isRead)
    }
}
