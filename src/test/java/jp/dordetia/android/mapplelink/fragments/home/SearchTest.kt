/*
 * Drives the search tab of the main screen through the MainScreen helper and checks what the stub
 * server's data produces: the top screen's tiles, drilling down by area and by genre, free-word
 * searches and the article results. main and top are lazy, so a test opens the screen only when it
 * first uses them, and close calls MainScreen.closeAll after each test. spotsFound and
 * searchFreeWord are the shared steps. The first waits until the spot result screen's count label
 * and its list agree on a number. The second types a word and submits it with the keyboard's
 * search action.
 */
package jp.dordetia.android.mapplelink.fragments.home

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.fragments.search_free_word.SearchFreeWordFragment
import jp.dordetia.android.mapplelink.fragments.search_result.SearchArticleResultFragment
import jp.dordetia.android.mapplelink.fragments.search_result.SearchSpotResultFragment
import jp.dordetia.android.mapplelink.fragments.search_top.SearchAreaFragment
import jp.dordetia.android.mapplelink.fragments.search_top.SearchGenreFragment
import jp.dordetia.android.mapplelink.fragments.search_top.SearchTopFragment
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipUpdateRequest
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search tab's jobs, from the app's main screen, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * JUnit makes a new test instance for each test, so a new main is built each time. closeAll
     * runs after every test, whichever one ran.
     */
    @After
    fun close() = MainScreen.closeAll()

    /**
     * Lazy, so the main screen is opened on the search tab only when a test first touches main or
     * top. top is looked up once and then reused for the rest of that test.
     */
    private val main by lazy { MainScreen(MainTabLayout.TabEnum.SEARCH) }
    private val top by lazy { main.find<SearchTopFragment>() }

    /**
     * Both parts of the condition must hold together: the label's text and the adapter's item
     * count must both equal count. For example, spotsFound(2) needs the label "2" and two rows, so
     * a list still filling or a label not yet bound keeps settle waiting.
     */
    private fun spotsFound(count: Int): SearchSpotResultFragment {
        val result = main.screen<SearchSpotResultFragment>()
        main.settle { (result.view(R.id.spotCount) as TextView).text == count.toString() && result.list(R.id.rvSpot).adapter!!.itemCount == count }
        return result
    }

    /**
     * Expects the free-word screen to be showing already, so callers tap a free_word field first.
     * The word is sent through onEditorAction with IME_ACTION_SEARCH, as the keyboard's search key
     * would send it, not through a button.
     */
    private fun searchFreeWord(text: String) {
        val free = main.screen<SearchFreeWordFragment>()
        val field = free.view(R.id.free_word) as EditText
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        main.settle()
    }

    @Test
    fun theTopShowsTheTilesAndATileSearchesAndIsLogged() {
        // Waits for the first tile list to hold two items before the section titles are read and
        // the third area is checked as hidden.
        main.settle { top.list(R.id.rvSearchItem1).adapter!!.itemCount == 2 }
        assertEquals("定番エリア", (top.view(R.id.title1) as TextView).text)
        assertEquals("テーマで探す", (top.view(R.id.title2) as TextView).text)
        assertEquals(View.GONE, top.view(R.id.area3).visibility)

        // Tapping a preset tile runs a spot search whose two results include the temple. The tap
        // must also reach the stub server as a sch_preset_tap event.
        main.tapText(top.list(R.id.rvSearchItem1), "浅草さんぽ")
        assertTrue("浅草寺" in texts(spotsFound(2).list(R.id.rvSpot)))
        // The event check is given to settle rather than asserted once, so it is retried until a
        // row in altetra_events has customParameters naming the tile.
        main.settle {
            TestServer.server.store().table("altetra_events").where("type", "sch_preset_tap")
                .any { "浅草さんぽ" in it.get("customParameters").toString() }
        }
    }

    @Test
    fun searchesByAreaDrillingDown() {
        main.tap(top.view(R.id.search_top_area))
        val areas = main.screen<SearchAreaFragment>()
        // Each name is tapped in turn on the same area list: region, then prefecture, then
        // district. Each tapped name must therefore be on the list by the time its turn comes.
        for (name in listOf("近畿", "京都府", "嵐山")) main.tapText(areas.list(R.id.rvArea), name)
        val result = spotsFound(2)
        assertTrue("天龍寺" in texts(result.list(R.id.rvSpot)))

        // The results' own tab bar (the main one is under them) leaves every search screen for the tab.
        main.tapItem(result.list(R.id.spotResultFooter), MainTabLayout.TabEnum.GUIDE_BOOK.ordinal)
        // Leaving for another tab clears the search screens, so main.screen is null. The
        // activity's pager must then be at the guide book tab's position, matched by the enum's
        // ordinal.
        assertNull(main.screen)
        assertEquals(MainTabLayout.TabEnum.GUIDE_BOOK.ordinal, main.activity.viewPager!!.currentItem)
    }

    @Test
    fun searchesByGenreDrillingDown() {
        main.tap(top.view(R.id.search_top_genre))
        val genres = main.screen<SearchGenreFragment>()
        // Two levels of the genre list, the category and then the sub-genre. The result must hold
        // two spots from different regions.
        for (name in listOf("食べる", "市場・海鮮")) main.tapText(genres.list(R.id.rvGenre), name)
        val found = texts(spotsFound(2).list(R.id.rvSpot))
        assertTrue("築地場外市場" in found && "函館朝市" in found)
    }

    @Test
    fun searchesByFreeWordsKeepingTheEarlierWordsInOrder() {
        main.tap(top.view(R.id.free_word))
        searchFreeWord("温泉")
        // One spot for the first word, and the word row lists only that word.
        val first = spotsFound(1)
        assertEquals(listOf("温泉"), texts(first.list(R.id.search_word)))

        // The result screen has its own free_word field; tapping it opens the free-word screen
        // again. The next search keeps the earlier word, so the row shows the words in the order
        // typed, and the single spot must match both.
        main.tap(first.view(R.id.free_word))
        searchFreeWord("函館")
        val second = spotsFound(1)
        assertTrue("湯の川温泉" in texts(second.list(R.id.rvSpot)))
        assertEquals(listOf("温泉", "函館"), texts(second.list(R.id.search_word)))
    }

    @Test
    fun anEmptyFreeWordSearchesEverythingAndRunsOfSpacesOnlySeparateWords() {
        main.tap(top.view(R.id.free_word))
        // An empty word is still submitted and must give ten spots.
        searchFreeWord("")
        val all = spotsFound(10)

        main.tap(all.view(R.id.free_word))
        searchFreeWord("a   b") // every empty piece between the spaces is dropped
        // Checked inside settle because the word row updates after the search. "a   b" has three
        // spaces, so splitting at each space gives a, two empty pieces and b, and only a and b
        // must remain.
        main.settle { texts(main.screen<SearchSpotResultFragment>().list(R.id.search_word)) == listOf("a", "b") }
    }

    @Test
    fun articleResultsShowTheMembersClips() {
        // The member clips article 1003 on the server before logging in, so the article results
        // read after the login must show that clip. blockingFirst holds the test until the call
        // has answered.
        val member = HomeMember()
        member.api.setTripnoteClip(TripnoteClipUpdateRequest(null, member.id, null, null, "1003", null, "false")).blockingFirst()
        member.logIn()
        main.tap(top.view(R.id.search_top_area))
        val areas = main.screen<SearchAreaFragment>()
        for (name in listOf("近畿", "京都府", "嵐山")) main.tapText(areas.list(R.id.rvArea), name)
        // From the area results, the article result button switches to the articles for the same
        // search.
        main.tap(spotsFound(2).view(R.id.search_article_result))

        val articles = main.screen<SearchArticleResultFragment>()
        val list = articles.list(R.id.rvArticle)
        // Waits for one row and for the count label. Then it scrolls so the first row is laid out,
        // and waitFor retries the holder lookup, which stays null until position 0 is bound.
        main.settle { list.adapter!!.itemCount == 1 && (articles.view(R.id.articleCount) as TextView).text == "1" }
        list.scrollToPosition(0)
        val row = main.waitFor { list.findViewHolderForAdapterPosition(0) }.itemView
        assertTrue("嵐山の竹林と渡月橋" in texts(row))
        // A visible layoutAdded marks the row as clipped by the logged-in member.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.layoutAdded).visibility)
    }
}
