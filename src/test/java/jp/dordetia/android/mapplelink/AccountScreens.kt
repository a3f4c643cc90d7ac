package jp.dordetia.android.mapplelink

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.fragments.my_page.MyPageFragment
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubserver.Member

/** The app's main screen on My page, for a member of the stub server logged in as after the log-in dialog. */
object AccountScreens {

    /** A member of its own (tests change members), password "secret12". */
    fun newMember(nickname: String): Member =
        TestServer.server.store().addMember("m${System.nanoTime()}@example.com", "secret12", nickname)

    fun openMyPage(member: Member): MainActivity {
        host.Device.startProviders()
        val dataManager = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager
        val token = TestServer.server.store().createSession(member.id)
        dataManager.saveAccountInfo(member.email, member.password, token)
        dataManager.saveMemberId(member.idString())
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        controller.get().isNetworkAvailable = true   // online, as a device reports it to the screen
        val activity = controller.start().postCreate(null).resume().visible().get()
        activity.onTabClick(MainTabLayout.TabEnum.MY_PAGE, null)
        TestServer.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity.supportFragmentManager.fragments.any { it is MyPageFragment && it.isResumed }
        }
        // A device has been up for longer than the screens' 600 ms double-tap guards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }
}

fun MainActivity.myPage(): MyPageFragment = supportFragmentManager.fragments.filterIsInstance<MyPageFragment>().first()

/** Taps a My page row and waits for the screen it opens in the bottom container. */
inline fun <reified T : Fragment> MainActivity.openFromMyPage(row: Int): T {
    myPage().requireView().findViewById<android.view.View>(row).performClick()
    TestServer.idleUntil { screen<T>()?.isResumed == true }
    return screen<T>()!!
}

/** The screen the navigator put in the bottom container (tagged with its class name), newest first. */
inline fun <reified T : Fragment> FragmentActivity.screen(): T? =
    supportFragmentManager.findFragmentByTag(T::class.java.simpleName) as T?
