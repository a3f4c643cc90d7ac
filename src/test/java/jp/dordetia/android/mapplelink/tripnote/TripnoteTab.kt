package jp.dordetia.android.mapplelink.tripnote

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.fragments.home.MainScreen
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import jp.dordetia.android.mapplelink.widget.MappleDialog

/** The app's main screen, online, on its trip-note tab; the screens it opens, and taps on them. */
internal class TripnoteTab {
    private val main = MainScreen(MainTabLayout.TabEnum.TRIPNOTE)
    val activity: MainActivity get() = main.activity

    companion object {
        /** Ends the main screen the test opened, as leaving the app does, so it does not outlive the test. */
        fun close() = MainScreen.closeAll()
    }

    val top: TripnoteTopFragment
        get() = activity.supportFragmentManager.fragments.filterIsInstance<TripnoteTopFragment>().single()

    /** The screen open over the tabs (the last one added to bottom_container), null on the tab. */
    val screen: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.bottom_container)

    inline fun <reified T : Fragment> screen(): T = waitFor { screen as? T }

    /** Lets the main looper run, and time pass, until the condition holds (calls answer on io threads). */
    fun settle(condition: () -> Boolean = { true }) = main.settle(condition)

    fun <T : Any> waitFor(get: () -> T?): T = main.waitFor(get)

    fun tap(view: View) {
        // setSafeOnClickListener drops a tap within 200 ms (of System.currentTimeMillis, the
        // real clock here) of the last one
        Thread.sleep(maxOf(0, lastTap + 210 - System.currentTimeMillis()))
        view.performClick()
        lastTap = System.currentTimeMillis()
        settle()
    }

    /** Taps the list's item (or the view of it with the id), scrolled into view. */
    fun tapItem(list: RecyclerView, position: Int, id: Int? = null) {
        list.scrollToPosition(position)
        val item = waitFor { list.findViewHolderForAdapterPosition(position) }.itemView
        tap(if (id == null) item else item.findViewById(id))
    }

    /** The position of the list's item that shows the text. */
    fun positionOf(list: RecyclerView, text: String): Int = (0 until list.adapter!!.itemCount).first { position ->
        list.scrollToPosition(position)
        text in texts(waitFor { list.findViewHolderForAdapterPosition(position) }.itemView)
    }

    /** The dialog the fragment shows. */
    fun dialog(owner: Fragment): MappleDialog =
        waitFor { owner.childFragmentManager.fragments.filterIsInstance<MappleDialog>().lastOrNull()?.takeIf { it.view != null } }

    /** Taps the dialog's first action (the right button: delete, close). */
    fun confirm(owner: Fragment) = tap(dialog(owner).view(R.id.rightButton))

    /** Taps the note at the position in the tab's note list: the note's own screen opens. */
    fun openNote(position: Int): TripnoteNoteDetailFragment {
        tapItem(top.list(R.id.listNote), position)
        return screen()
    }

    /** Selects the note screen's tab and waits for its page. */
    inline fun <reified T : Fragment> showTab(note: TripnoteNoteDetailFragment, index: Int): T {
        note.binding.tabLayout.getTabAt(index)!!.select()
        return waitFor { (note.tabFragments[index] as? T)?.takeIf { it.isResumed } }
    }
}

private var lastTap = 0L

internal fun Fragment.view(id: Int): View = requireView().findViewById(id)

internal fun Fragment.list(id: Int): RecyclerView = view(id) as RecyclerView

internal fun Fragment.type(id: Int, text: String) = (view(id) as EditText).setText(text)

/** The texts the view and its children show. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
