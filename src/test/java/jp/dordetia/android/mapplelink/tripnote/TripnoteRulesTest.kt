/*
 * Seeds a member's notes, clips and plans through the API, logs the app in, works the trip-note
 * screens, then reads the server's data back to check each rule. Every wait goes through settle or
 * screen(), because the app's calls answer on other threads. The After hook closes the main
 * screen, so no test's screen carries into the next one.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.widget.EditText
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.tripnote.TripnoteMember.Companion.ASAKUSA
import jp.dordetia.android.mapplelink.tripnote.TripnoteMember.Companion.SKYTREE
import jp.dordetia.android.mapplelink.tripnote.TripnoteMember.Companion.TSUKIJI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The trip-note rules: the limits, the order a plan is saved in, what deleting a clip takes with it. */
@RunWith(RobolectricTestRunner::class)
class TripnoteRulesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly registered
     * member with no notes or clips.
     */
    private val member = TripnoteMember()

    @After
    fun close() = TripnoteTab.close()

    @Test
    fun aMemberWithFiftyNotesIsToldNoMoreCanBeMade() {
        // Fifty notes reach the limit.
        repeat(50) { member.note("ノート$it") }
        member.logIn()
        val tab = TripnoteTab()
        val notes = tab.top.list(R.id.listNote)
        // There are 51 items: the fifty notes plus the trailing "make a note" entry.
        tab.settle { notes.adapter!!.itemCount == 51 }

        tab.tapItem(notes, 50) // "make a note", after the notes
        val notice = tab.dialog(tab.top)
        assertEquals(notice.getString(R.string.tripnote_note_dialog_over_limit_title),
            (notice.view(R.id.title) as android.widget.TextView).text.toString())
        // No screen opens over the tab: the limit notice takes the editor's place.
        assertTrue(tab.screen == null)
    }

    @Test
    fun aMemberWithFortyNineNotesCanMakeTheFiftieth() {
        // With only 49 notes, the fiftieth is still allowed.
        repeat(49) { member.note("ノート$it") }
        member.clip(ASAKUSA)
        member.logIn()
        val tab = TripnoteTab()
        val clips = tab.top.list(R.id.listClip)
        // More than one note entry shows that the notes have loaded.
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount > 1 && clips.adapter!!.itemCount == 1 }

        // Tapping the row's cardSub is what brings up menuAddToNote on the tab.
        tab.tapItem(clips, 0, R.id.cardSub)
        tab.tap(tab.top.view(R.id.menuAddToNote))
        val add = tab.screen<TripnoteNoteAddFragment>()
        tab.settle { add.list(R.id.listNote).adapter!!.itemCount == 50 } // a heading, then the notes
        tab.tap(add.view(R.id.txtAddNote))
        // The test passes if the editor opens here and the limit notice does not.
        tab.screen<TripnoteNoteEditFragment>()
    }

    @Test
    fun aTripOfMoreThanFourteenDaysIsNotSaved() {
        member.logIn()
        val tab = TripnoteTab()
        val notes = tab.top.list(R.id.listNote)
        // The only item is "make a note", since the new member has no notes.
        tab.settle { notes.adapter!!.itemCount == 1 }
        tab.tapItem(notes, 0)
        val edit = tab.screen<TripnoteNoteEditFragment>()

        edit.type(R.id.edtTitle, "長い旅")
        edit.type(R.id.edt_departure_date, "2025/04/01")
        // This return date is 15 days after departure, one day over the limit.
        edit.type(R.id.edtReturnDate, "2025/04/16")
        tab.tap(edit.view(R.id.btnNext))
        assertNotNull((edit.view(R.id.edtReturnDate) as EditText).error)
        // The editor is still showing and the server still has no note.
        assertTrue(tab.screen === edit && member.notes().isEmpty())

        // Moving the return to 14 days after departure is accepted, and the detail screen follows.
        edit.type(R.id.edtReturnDate, "2025/04/15")
        tab.tap(edit.view(R.id.btnNext))
        tab.screen<TripnoteNoteDetailFragment>()
        assertEquals("2025/04/15", member.notes().single().returnDate)
    }

    @Test
    fun aReorderedPlanIsSavedInItsNewOrder() {
        val note = member.note("東京", "2025/04/01", "2025/04/01")
        val asakusa = member.clip(ASAKUSA)
        val skytree = member.clip(SKYTREE)
        member.putInNote(note, asakusa, skytree)
        // Both clips go on day 1 with sorts 1 and 2, the order the test then reverses.
        member.plan(note, 1, asakusa, skytree)
        member.logIn()
        val tab = TripnoteTab()
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 2 }
        val detail = tab.openNote(0)
        tab.settle { detail.note?.clipList?.size == 2 }
        val plan = tab.showTab<TripnoteNoteDetailPlanFragment>(detail, 1)
        val rows = plan.list(R.id.listClip)
        tab.settle { rows.adapter!!.itemCount == 4 } // 1日目, 浅草寺, 東京スカイツリー, "no day"

        // This enters sort mode. txtCompletion ends it and saves.
        tab.tap(plan.view(R.id.txtSortClip))
        // a drag of 東京スカイツリー above 浅草寺 (what the touch helper's onMove does)
        (rows.adapter as TripnoteClipPlanAdapter).moveItem(2, 1)
        tab.tap(plan.view(R.id.txtCompletion))
        // Waits until the server has the reversed order.
        tab.settle { member.planDays(note)[0].clipList!!.map { it.clipId } == listOf(skytree, asakusa) }
        // The sorts are renumbered from 1 in the new order, not carried over from the old one.
        assertEquals(listOf(1, 2), member.planDays(note)[0].clipList!!.map { it.sort })
    }

    @Test
    fun aClipAddedAtTheEndOfADayLeavesTheDaysOrder() {
        val note = member.note("東京", "2025/04/01", "2025/04/01")
        val asakusa = member.clip(ASAKUSA)
        val skytree = member.clip(SKYTREE)
        val tsukiji = member.clip(TSUKIJI)
        member.putInNote(note, asakusa, skytree, tsukiji)
        // Tsukiji is in the note but not in the plan.
        member.plan(note, 1, asakusa, skytree)
        member.logIn()
        val tab = TripnoteTab()
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 2 }
        val detail = tab.openNote(0)
        tab.settle { detail.note?.clipList?.size == 3 }
        val plan = tab.showTab<TripnoteNoteDetailPlanFragment>(detail, 1)
        val rows = plan.list(R.id.listClip)
        tab.settle { rows.adapter!!.itemCount == 4 } // 1日目, 浅草寺, 東京スカイツリー, "no day"

        tab.tapItem(rows, 0, R.id.txtAddClip) // the "+" of 1日目
        val add = tab.screen<TripnoteClipAddFragment>()
        val candidates = add.list(R.id.listClip)
        // All three of the note's clips are offered. positionOf finds Tsukiji by its shown name,
        // not by list order.
        tab.settle { candidates.adapter!!.itemCount == 3 }
        tab.tapItem(candidates, tab.positionOf(candidates, "築地場外市場"))
        tab.tap(add.view(R.id.btnNext))
        // There are five rows: the day heading, three clips, and the "no day" row.
        tab.settle { tab.screen === detail && rows.adapter!!.itemCount == 5 }
        // The new clip gets sort 3, and the existing clips keep 1 and 2.
        tab.settle { member.planDays(note)[0].clipList!!.map { it.clipId to it.sort } == listOf(asakusa to 1, skytree to 2, tsukiji to 3) }
    }

    @Test
    fun deletingAClipInAPlanTakesItOutOfEveryNoteAndPlan() {
        val kyoto = member.note("京都", "2025/04/01", "2025/04/01")
        val tokyo = member.note("東京")
        val asakusa = member.clip(ASAKUSA)
        val skytree = member.clip(SKYTREE)
        member.putInNote(kyoto, asakusa, skytree)
        // Asakusa is in two notes and in Kyoto's plan, so deleting it has three places to reach.
        member.putInNote(tokyo, asakusa)
        member.plan(kyoto, 1, asakusa, skytree)
        member.logIn()
        val tab = TripnoteTab()
        val clips = tab.top.list(R.id.listClip)
        tab.settle { clips.adapter!!.itemCount == 2 }

        tab.tapItem(clips, tab.positionOf(clips, "浅草寺"), R.id.cardSub)
        tab.tap(tab.top.view(R.id.menuDeleteClip))
        val question = tab.dialog(tab.top) // names the notes the clip is in
        assertTrue(texts(question.requireView()).any { "京都" in it && "東京" in it })
        // The right button confirms the deletion.
        tab.tap(question.view(R.id.rightButton))
        tab.settle { clips.adapter!!.itemCount == 1 }
        assertEquals(listOf(skytree), member.clips().map { it.clipId })
        // The clip is gone from Kyoto's plan day and from its note.
        assertEquals(listOf(skytree), member.planDays(kyoto)[0].clipList!!.map { it.clipId })
        assertEquals(listOf(skytree), member.noteClips(kyoto).map { it.clipId })
        // Tokyo held only Asakusa, so its note is left empty.
        assertTrue(member.noteClips(tokyo).isEmpty())
    }
}
