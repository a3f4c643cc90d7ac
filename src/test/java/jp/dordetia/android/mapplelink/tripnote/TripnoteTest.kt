/*
 * Works each trip-note job from the tab: listing, making, renaming and deleting notes, adding
 * clips to notes and plans, writing memos, and the map page. Each result is checked both on screen
 * and through the member's API reads. Every test seeds its data with TripnoteMember before logIn,
 * so the tab shows that data when it opens. TripnoteTab waits with settle, waitFor or screen()
 * until the io-thread answers arrive. The companion constants are the note screen's tab indexes
 * passed to showTab.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.app.Application
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import host.GoogleMaps
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.tripnote.TripnoteMember.Companion.ARTICLE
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The trip-note jobs, each from the trip-note tab, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class TripnoteTest {
    /**
     * JUnit makes one instance for each test, so each test gets a freshly registered member.
     */
    private val member = TripnoteMember()

    /**
     * Ends the main screen after each test.
     */
    @After
    fun close() = TripnoteTab.close()

    @Test
    fun theTabListsTheMembersNotesAndClips() {
        // Seeds one note and two clips: a spot and an article.
        member.note("京都")
        member.clip(ASAKUSA)
        member.clip(articleId = ARTICLE)
        member.logIn()
        val tab = TripnoteTab()
        val notes = tab.top.list(R.id.listNote)
        val clips = tab.top.list(R.id.listClip)

        tab.settle { notes.adapter!!.itemCount == 2 && clips.adapter!!.itemCount == 2 } // with "make a note"
        assertTrue("京都" in texts(notes))
        tab.tap(tab.top.view(R.id.tabClip2)) // spots
        // The spot filter drops the article clip, which leaves one row.
        tab.settle { clips.adapter!!.itemCount == 1 }
        assertTrue("浅草寺" in texts(clips))
    }

    @Test
    fun loggedOutTheTabOffersTheLoginDialog() {
        // There is no logIn here, so the tab shows its logged-out layout.
        val tab = TripnoteTab()

        assertTrue(tab.top.view(R.id.layoutNotLoggedIn).isShown)
        tab.tap(tab.top.view(R.id.btnLogin))
        // The login dialog is found as ShadowDialog's latest dialog, by its email field.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_editText_email))
    }

    @Test
    fun makesANoteWithDatesAndACoverThenRenamesIt() {
        member.logIn()
        val tab = TripnoteTab()
        val notes = tab.top.list(R.id.listNote)
        // The only item is "make a note", since the member has no notes yet.
        tab.settle { notes.adapter!!.itemCount == 1 }

        tab.tapItem(notes, 0) // "make a note"
        val edit = tab.screen<TripnoteNoteEditFragment>()
        edit.type(R.id.edtTitle, "京都の旅")
        edit.type(R.id.edt_departure_date, "2025/04/01")
        edit.type(R.id.edtReturnDate, "2025/04/03")
        tab.tap(edit.view(R.id.btnEditCover))
        // Picking the first cover returns to the editor. The saved cover is then cover_image_01.
        tab.tapItem(tab.screen<TripnoteNoteCoverFragment>().list(R.id.listNoteCover), 0)
        tab.screen<TripnoteNoteEditFragment>()
        tab.tap(edit.view(R.id.btnNext))
        val detail = tab.screen<TripnoteNoteDetailFragment>()
        // single expects exactly the one note made through the screens.
        val made = member.notes().single()
        assertEquals(listOf("京都の旅", "2025/04/01", "2025/04/03", "cover_image_01"),
            listOf(made.title, made.departureDate, made.returnDate, made.cover))

        tab.tap(detail.view(R.id.btnMenu))
        // The menu's edit entry reopens the editor on the same note.
        tab.tap(detail.view(R.id.menuEditNote))
        val rename = tab.screen<TripnoteNoteEditFragment>()
        rename.type(R.id.edtTitle, "京都と奈良")
        tab.tap(rename.view(R.id.btnNext))
        // Waits both for the return to the detail screen and for the detail's own copy of the
        // title to change.
        tab.settle { tab.screen === detail && detail.note?.data?.title == "京都と奈良" }
        assertEquals("京都と奈良", member.notes().single().title)
    }

    @Test
    fun deletesANote() {
        member.note("京都")
        member.logIn()
        val tab = TripnoteTab()
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 2 }
        val detail = tab.openNote(0)
        // Waits until the detail has loaded its note, so the menu acts on a loaded note.
        tab.waitFor { detail.note }

        tab.tap(detail.view(R.id.btnMenu))
        val delete = detail.view(R.id.menuDeleteNote)
        // The delete entry's only text is the delete string.
        assertEquals(listOf(detail.getString(R.string.tripnote_note_delete)), texts(delete))
        tab.tap(delete)
        tab.confirm(detail)
        // Back on the tab, only "make a note" is left.
        tab.settle { tab.screen == null && tab.top.list(R.id.listNote).adapter!!.itemCount == 1 }
        assertTrue(member.notes().isEmpty())
    }

    @Test
    fun leavesANoteAtOnce() {
        member.note("京都")
        member.logIn()
        val tab = TripnoteTab()
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 2 }
        val detail = tab.openNote(0)
        // Waits for isInitialSendEvent before the event is sent by hand below.
        tab.settle { detail.isInitialSendEvent }

        detail.sendEventOnShowTripnote() // the note's show event, sent to its tab 100 ms later
        tab.tap(detail.view(R.id.btnBack)) // the user leaves before then
        // The delayed event comes due after the screen is gone. The tab must stay with no screen
        // open.
        repeat(4) { tab.settle() } // 200 ms
        assertTrue(tab.screen == null)
    }

    @Test
    fun withoutNotesAddingAClipToANoteMakesOne() {
        member.clip(ASAKUSA)
        member.logIn()
        val tab = TripnoteTab()
        val clips = tab.top.list(R.id.listClip)
        // Waits for the lone "make a note" entry and the one clip.
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 1 && clips.adapter!!.itemCount == 1 }

        tab.tapItem(clips, 0, R.id.cardSub)
        tab.tap(tab.top.view(R.id.menuAddToNote))
        // With no notes, adding to a note goes straight to the editor, not to the note picker.
        tab.screen<TripnoteNoteEditFragment>()
    }

    @Test
    fun opensANotesFourTabsAndRemembersTheLastOne() {
        member.note("京都")
        member.logIn()
        val tab = TripnoteTab()
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 2 }
        val detail = tab.openNote(0)
        tab.waitFor { detail.note }

        // The tabs are visited in the order Plan, Map, then Memo, so Memo is the last one chosen.
        tab.showTab<TripnoteNoteDetailPlanFragment>(detail, PLAN)
        tab.showTab<TripnoteNoteDetailMapFragment>(detail, MAP)
        tab.showTab<TripnoteNoteDetailMemoFragment>(detail, MEMO)
        tab.tap(detail.view(R.id.btnBack))
        tab.settle { tab.screen == null }
        // Reopening the same note should bring back the Memo tab.
        val again = tab.openNote(0)
        tab.settle { again.binding.tabLayout.selectedTabPosition == MEMO }
        // The memo page must be resumed, not just created.
        assertTrue(tab.waitFor { again.tabFragments[MEMO] }.isResumed)
    }

    @Test
    fun addsClipsToANoteAndTakesOneOut() {
        val note = member.note("京都")
        val asakusa = member.clip(ASAKUSA)
        val skytree = member.clip(SKYTREE)
        member.logIn()
        val tab = TripnoteTab()
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 2 }
        val detail = tab.openNote(0)
        // CLIP is the first tab, index 0.
        val clipTab = tab.showTab<TripnoteNoteDetailClipFragment>(detail, CLIP)

        tab.tap(clipTab.view(R.id.btnAddAllClip))
        val add = tab.screen<TripnoteClipAddFragment>()
        val candidates = add.list(R.id.listClip)
        // Both of the member's clips are offered. Tapping each one selects it.
        tab.settle { candidates.adapter!!.itemCount == 2 }
        tab.tapItem(candidates, 0)
        tab.tapItem(candidates, 1)
        tab.tap(add.view(R.id.btnNext))
        val clips = clipTab.list(R.id.listClip)
        tab.settle { tab.screen === detail && clips.adapter!!.itemCount == 2 }
        // Compared as sets, because the note's clip order is not part of this check.
        assertEquals(setOf(asakusa, skytree), member.noteClips(note).map { it.clipId }.toSet())

        tab.tapItem(clips, tab.positionOf(clips, "浅草寺"), R.id.cardSub)
        tab.tap(clipTab.view(R.id.menuDeleteClip))
        tab.confirm(clipTab)
        tab.settle { clips.adapter!!.itemCount == 1 }
        // Only Skytree is left in the note.
        assertEquals(listOf(skytree), member.noteClips(note).map { it.clipId })
        assertEquals(2, member.clips().size) // the clip itself stays
    }

    @Test
    fun addsOneClipToSeveralNotes() {
        val kyoto = member.note("京都")
        val tokyo = member.note("東京")
        val asakusa = member.clip(ASAKUSA)
        member.logIn()
        val tab = TripnoteTab()
        val clips = tab.top.list(R.id.listClip)
        // Three items: the two notes and "make a note".
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 3 && clips.adapter!!.itemCount == 1 }

        tab.tapItem(clips, 0, R.id.cardSub)
        tab.tap(tab.top.view(R.id.menuAddToNote))
        val add = tab.screen<TripnoteNoteAddFragment>()
        val notes = add.list(R.id.listNote)
        tab.settle { notes.adapter!!.itemCount == 3 } // a heading, then the notes
        // Positions 1 and 2 are the two notes, after the heading.
        tab.tapItem(notes, 1)
        tab.tapItem(notes, 2)
        tab.tap(add.view(R.id.btnNext))
        // Saving closes the picker and returns to the tab.
        tab.settle { tab.screen == null }
        // The one clip is now in both notes.
        assertEquals(listOf(asakusa), member.noteClips(kyoto).map { it.clipId })
        assertEquals(listOf(asakusa), member.noteClips(tokyo).map { it.clipId })
    }

    @Test
    fun showsThePlanByDayAndDeletesAnItem() {
        // A two-day trip, so the plan shows two day headings.
        val note = member.note("京都", "2025/04/01", "2025/04/02")
        val asakusa = member.clip(ASAKUSA)
        val skytree = member.clip(SKYTREE)
        member.putInNote(note, asakusa, skytree)
        // Both clips go on day 1, and day 2 stays empty.
        member.plan(note, 1, asakusa, skytree)
        member.logIn()
        val tab = TripnoteTab()
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 2 }
        val detail = tab.openNote(0)
        tab.settle { detail.note?.clipList?.size == 2 }
        val plan = tab.showTab<TripnoteNoteDetailPlanFragment>(detail, PLAN)
        val rows = plan.list(R.id.listClip)

        tab.settle { rows.adapter!!.itemCount == 5 } // 1日目, 浅草寺, 東京スカイツリー, 2日目, and "no day"
        assertTrue(texts(rows).containsAll(listOf("1日目", "浅草寺", "東京スカイツリー", "2日目")))
        tab.tapItem(rows, tab.positionOf(rows, "浅草寺"), R.id.cardSub)
        tab.tap(plan.view(R.id.menuDeleteClip))
        tab.confirm(plan)
        tab.settle { rows.adapter!!.itemCount == 4 }
        // Asakusa leaves day 1's plan.
        assertEquals(listOf(skytree), member.planDays(note)[0].clipList!!.map { it.clipId })
        assertEquals(2, member.noteClips(note).size) // still in the note
    }

    @Test
    fun writesAMemoWithinTheTitleLimitAndDeletesOne() {
        val note = member.note("京都")
        // One memo exists before the screen opens.
        member.memo(note, "持ち物", "傘")
        member.logIn()
        val tab = TripnoteTab()
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 2 }
        val detail = tab.openNote(0)
        tab.waitFor { detail.note }
        val memos = tab.showTab<TripnoteNoteDetailMemoFragment>(detail, MEMO)
        val list = memos.list(R.id.listMemo)
        tab.settle { list.adapter!!.itemCount == 1 }
        assertTrue("持ち物" in texts(list))

        tab.tap(memos.view(R.id.btnAddMemo))
        val edit = tab.screen<TripnoteNoteMemoEditFragment>()
        val fuji = "🗻" // one character as the user sees it, two UTF-16 units
        // 51 emoji are typed and the field keeps 50. So the limit counts characters as seen: 102
        // UTF-16 units typed, 100 kept.
        edit.type(R.id.edtTitle, fuji.repeat(51))
        edit.type(R.id.edtDetail, "清水寺")
        assertEquals(fuji.repeat(50), (edit.view(R.id.edtTitle) as EditText).text.toString())
        tab.tap(edit.view(R.id.btnNext))
        tab.settle { tab.screen === detail && list.adapter!!.itemCount == 2 }
        // The server receives the cut title of 50 characters.
        assertEquals(fuji.repeat(50), member.memos(note).single { it.memo == "清水寺" }.title)

        // Deletes the older memo, found by its title.
        tab.tapItem(list, tab.positionOf(list, "持ち物"), R.id.cardSub)
        tab.tap(memos.view(R.id.menuDeleteMemo))
        tab.confirm(memos)
        tab.settle { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("清水寺"), member.memos(note).map { it.memo })
    }

    @Test
    fun aWebAddressInAShortenedMemoOpensAsAWebPage() {
        val note = member.note("京都")
        // A four-line memo whose first line is a web address without a scheme.
        member.memo(note, "リンク", "www.example.com\n2\n3\n4")
        member.logIn()
        val tab = TripnoteTab()
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 2 }
        val detail = tab.openNote(0)
        tab.waitFor { detail.note }
        val list = tab.showTab<TripnoteNoteDetailMemoFragment>(detail, MEMO).list(R.id.listMemo)
        // Set inside the settle lambda. The search skips URLSpan and keeps the first other
        // ClickableSpan, the link the app itself adds.
        var link: ClickableSpan? = null
        tab.settle {
            val text = list.findViewById<TextView>(R.id.txtDetail)?.text as? Spanned
            link = text?.getSpans(0, text.length, ClickableSpan::class.java)?.firstOrNull { it !is URLSpan }
            link != null
        }
        link!!.onClick(list)
        assertEquals("http://www.example.com", shadowOf(list.context.applicationContext as Application).nextStartedActivity.dataString)
    }

    @Test
    fun mapsTheNotesSpotsThePlansNumberedFirst() {
        val note = member.note("東京", "2025/04/01", "2025/04/01")
        val asakusa = member.clip(ASAKUSA)
        val skytree = member.clip(SKYTREE)
        val tsukiji = member.clip(TSUKIJI)
        val article = member.clip(articleId = ARTICLE)
        member.putInNote(note, asakusa, skytree, tsukiji, article)
        // The plan order is Skytree then Asakusa, the reverse of the clip order, so plan numbering
        // can be told apart from clip order.
        member.plan(note, 1, skytree, asakusa)
        member.logIn()
        val tab = TripnoteTab()
        tab.settle { tab.top.list(R.id.listNote).adapter!!.itemCount == 2 }
        val detail = tab.openNote(0)
        tab.settle { detail.note?.clipList?.size == 4 }
        // GoogleMaps supplies the map handed to the page and collects the markers the page adds.
        val maps = GoogleMaps()
        // The false argument means only fragments directly in the detail's child manager are
        // watched.
        detail.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // the maps module hands the page its map (getMapAsync) once the page is up
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                (f as? TripnoteNoteDetailMapFragment)?.onMapReady(maps.map)
            }
        }, false)
        val map = tab.showTab<TripnoteNoteDetailMapFragment>(detail, MAP)

        val pager = map.view(R.id.listClip) as ViewPager
        tab.settle { pager.adapter?.count == 3 } // the spots; the article has no place
        // The page's own view model, looked up with the page as owner, holds the spot list.
        val spots = ViewModelProvider(map)[TripnoteViewModel::class.java].tripnoteMapSpotListLiveData.value!!
        // Planned spots come first, in plan order and with their sort numbers. Tsukiji is
        // unplanned, so it follows with no number.
        assertEquals(listOf(skytree to 1, asakusa to 2, tsukiji to null), spots.map { it.data.clipId to it.data.spotSort })
        // The markers follow the same order as the spots.
        assertEquals(listOf("東京スカイツリー", "浅草寺", "築地場外市場"), maps.markers.map { it.title })
        assertTrue(map.view(R.id.mapView).isShown)
    }

    private companion object {
        // the note screen's tabs (TripnoteNoteDetailFragment.TAB_LAYOUT_*)
        const val CLIP = 0
        const val PLAN = 1
        const val MAP = 2
        const val MEMO = 3
    }
}
