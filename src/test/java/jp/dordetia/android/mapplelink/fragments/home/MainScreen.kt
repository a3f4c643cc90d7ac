package jp.dordetia.android.mapplelink.fragments.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.di.MainApiHelper
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's main screen, online, on the given tab; the screens it opens, and taps on them. */
internal class MainScreen(tab: MainTabLayout.TabEnum = MainTabLayout.TabEnum.HOME) {
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    val activity: MainActivity get() = controller.get()

    companion object {
        private val opened = mutableListOf<MainScreen>()

        /** Ends the main screens a test opened, as leaving the app does, so none outlives it. */
        fun closeAll() {
            opened.forEach { it.controller.pause().stop().destroy() }
            opened.clear()
        }
    }

    init {
        opened += this
        TestServer.server
        host.Device.startProviders()
        controller.create()
        activity.isNetworkAvailable = true
        controller.start().resume().visible()
        activity.viewPager!!.currentItem = tab.ordinal
        settle()
    }

    /** The first fragment of that class anywhere under the activity, once it has a view. */
    inline fun <reified T : Fragment> find(): T = waitFor { all(activity.supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull { it.view != null } }

    fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** The screen open over the tabs (bottom_container), null on the tab. */
    val screen: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.bottom_container)

    inline fun <reified T : Fragment> screen(): T = waitFor { (screen as? T)?.takeIf { it.view != null } }

    /** Lets the main looper run, and time pass, until the condition holds (calls answer on io threads). */
    fun settle(condition: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun <T : Any> waitFor(get: () -> T?): T {
        var value: T? = null
        settle { value = get(); value != null }
        return value!!
    }

    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        view.performClick()
        settle()
    }

    /** Taps the list's item (or its view with the id), scrolled into view. */
    fun tapItem(list: RecyclerView, position: Int, id: Int? = null) {
        list.scrollToPosition(position)
        val item = waitFor { list.findViewHolderForAdapterPosition(position) }.itemView
        tap(if (id == null) item else item.findViewById(id))
    }

    /** Taps the item of the list that shows the text. */
    fun tapText(list: RecyclerView, text: String) = tapItem(list, waitFor { positionOf(list, text) })

    fun positionOf(list: RecyclerView, text: String): Int? = (0 until (list.adapter?.itemCount ?: 0)).firstOrNull { position ->
        list.scrollToPosition(position)
        settle()
        list.findViewHolderForAdapterPosition(position)?.let { text in texts(it.itemView) } == true
    }
}

/** A new member of the stub server with a session; set up through the app's own calls. */
internal class HomeMember {
    private val store = TestServer.server.store()
    val email = "home${System.nanoTime()}@example.com"
    val password = "home1234"
    private val member = store.addMember(email, password, "ホーム")
    val id: String = member.idString()
    val token: String = store.createSession(member.id)
    val api = MainApiHelper().apply { setToken(token) }

    /** Logs the app in as this member, as a successful login leaves it. */
    fun logIn() {
        val dataManager = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager
        dataManager.setAccessToken(token)
        dataManager.setToken(token)
        dataManager.saveMemberId(id)
    }

    fun rows(table: String) = store.table(table).where("member_id", member.id)
}

internal fun Fragment.view(id: Int): View = requireView().findViewById(id)

internal fun Fragment.list(id: Int): RecyclerView = view(id) as RecyclerView

/** The texts the view and its children show. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
