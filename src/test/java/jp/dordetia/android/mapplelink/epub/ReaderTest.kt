/*
 * Drives the EPUB reader MainActivity and its EpubOutlineActivity under Robolectric, using Books
 * for the app and server setup. Before each test, prepare resets the app's statics and the
 * server's book tables, then the free sample book is shelved and its files installed. open builds
 * a reader for that book's row. outline builds the outline from the intent the reader started, and
 * back hands the outline's result to the reader as the system would. The tests cover page order
 * and spreads, outline choices, bookmarks kept in Room and on the server, a missing page list and
 * an unreadable book.
 */
package jp.dordetia.android.mapplelink.epub

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.db.entity.BookmarkEntity
import jp.dordetia.android.mapplelink.fragments.Books
import jp.dordetia.android.mapplelink.fragments.Books.Companion.FREE
import jp.dordetia.android.mapplelink.fragments.home.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Reading, the outline, bookmarks. The sample book is installed as a download leaves it;
 * the device is online, as the start runs the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [host.OnlineNetwork::class])
class ReaderTest {
    private val books = Books()
    /**
     * A getter, since prepare clears the database singleton: a stored DAO would point at an
     * earlier test's database.
     */
    private val bookmarks get() = MappleDatabase.getInstance(books.app).bookmarkDao()

    @Before
    fun start() {
        // prepare has to come first; it resets the database that shelve then writes to.
        books.prepare()
        books.install(books.shelve(FREE, "無料"))
    }

    @Test
    fun pagesTurnRightToLeftInSpreadsWhenLandscapeAndTheBookReopensAtTheLastPage() {
        val reader = open()
        val pages = pager(reader)
        // In portrait there is one item per page, so five pages.
        assertEquals(5, pages.adapter!!.itemCount)
        assertEquals(View.LAYOUT_DIRECTION_RTL, pages.layoutDirection)
        books.waitFor { reader.findViewById<ImageView>(R.id.photoView)?.drawable }   // the page image, from the book's local server

        // Without animation; the idle that follows lets the reader save the page to the book row.
        pages.setCurrentItem(3, false)
        books.idle()
        assertEquals(3, books.bookDao.getBook(FREE)!!.lastPageIndex)
        // A new reader opens at the saved lastPageIndex.
        assertEquals(3, pager(open()).currentItem)

        // The qualifier applies to activities built from here on.
        RuntimeEnvironment.setQualifiers("+land")
        val spreads = pager(open())
        assertEquals(3, spreads.adapter!!.itemCount)   // the cover alone, then pages 2|3 and 4|5
        // Page index 3 is the fourth page, which lies in the spread 4|5, item 2.
        assertEquals(2, spreads.currentItem)
    }

    @Test
    fun theOutlineListsContentsThumbnailsBookmarksAndSpotsAndAChoiceTurnsThePage() {
        // The last argument is the page index, 4, which the bookmark tab's row later turns to.
        bookmarks.insert(BookmarkEntity(FREE, "2", "付録地図", "12", "00", 4))
        val reader = open()

        // The contents button starts the outline for a result; outline() builds it from that
        // intent.
        books.tap(reader.findViewById(R.id.footer_contents_btn))
        var outline = outline(reader)
        books.tap(outline.findViewById(R.id.thumbnail_btn))
        // The thumbnail tab shows one row per page.
        books.rows(list(outline), 5)
        books.tap(outline.findViewById(R.id.list_btn))
        val contents = list(outline)   // 付録: 巻末地図; 目次: 表紙, エリアマップ, 中心部, 巻末地図
        books.rows(contents, 7)
        // Row 6, the last 巻末地図 entry, turns the reader to item 3.
        books.tapRow(contents, 6)
        back(reader, outline)
        assertEquals(3, pager(reader).currentItem)

        books.tap(reader.findViewById(R.id.footer_contents_btn))
        outline = outline(reader)
        books.tap(outline.findViewById(R.id.list_btn))
        books.rows(list(outline), 7)
        books.tapRow(list(outline), 5)   // 中心部, under エリアマップ
        back(reader, outline)
        assertEquals(2, pager(reader).currentItem)

        books.tap(reader.findViewById(R.id.footer_contents_btn))
        outline = outline(reader)
        books.tap(outline.findViewById(R.id.bookmark_btn))
        // The one row is the bookmark inserted above.
        books.rows(list(outline), 1)
        books.tapRow(list(outline), 0)
        back(reader, outline)
        assertEquals(4, pager(reader).currentItem)

        // Page index 3 is the page that holds the sample's spot, 浅草寺.
        pager(reader).setCurrentItem(3, false)
        books.idle()
        // Opened from Contents too, the outline's spot tab lists the page's spots, and its favourite tab opens.
        books.tap(reader.findViewById(R.id.footer_contents_btn))
        outline = outline(reader)
        spotsThenFavourites(outline)
        shadowOf(reader).nextStartedActivityForResult   // done with this outline: the Spot button's start comes next

        books.tap(reader.findViewById(R.id.footer_spot_btn))
        // Only that page's spot is handed to the started activity.
        val spots = shadowOf(reader).nextStartedActivityForResult.intent.getSerializableExtra("TAG_SPOT_ITEM_LIST") as ArrayList<*>
        assertEquals(listOf("浅草寺"), spots.map { (it as FavoriteItem).poiName })
    }

    @Test
    fun aBookmarkIsKeptOnTheServerAndInRoomAndComesOffAgain() {
        // Logging in gives a server session, so bookmarks are saved to the server as well as to
        // Room.
        books.logIn(1, "taro@example.com")
        val reader = open()
        val mark = reader.findViewById<View>(R.id.header_bookmark_btn)

        books.tap(mark)
        // The save answers on an io thread, so the row is awaited rather than read at once.
        val saved = books.waitFor { bookmarks.list(FREE).singleOrNull() }
        assertEquals(0, saved.pageIndex)
        val onServer = books.server.store().table("member_bookmarks").all().single()
        // The server row keeps the first page's kind code, nombre and branch number as strings.
        assertEquals(listOf("1", "1", "00"), listOf("page_kind_code", "nombre", "branch_no").map { onServer[it].asString })

        // A second tap on the same page removes the mark from both stores.
        books.tap(mark)
        // takeIf gives null while rows remain, so waitFor keeps running until the list is empty.
        books.waitFor { bookmarks.list(FREE).takeIf { it.isEmpty() } }
        assertTrue(books.server.store().table("member_bookmarks").all().isEmpty())

        // Logged in, the outline opened from Bookmark or by the Spot button lists the page's spots too.
        pager(reader).setCurrentItem(3, false)
        books.idle()
        books.tap(reader.findViewById(R.id.footer_bookmark_btn))
        spotsThenFavourites(outline(reader))
        // Drains the outline's start so the next read finds the Spot button's start.
        shadowOf(reader).nextStartedActivityForResult

        books.tap(reader.findViewById(R.id.footer_spot_btn))   // its favourites came with the page: the outline opens on its spot tab
        val outline = outline(reader)
        books.waitFor { outline.findViewById<RecyclerView>(R.id.recyclerFavSpotEbook)?.takeIf { "浅草寺" in texts(it) } }
    }

    @Test
    fun aSpreadOfOnePageIsBookmarkedAlone() {
        books.logIn(1, "taro@example.com")
        RuntimeEnvironment.setQualifiers("+land")
        val reader = open()
        assertEquals(0, pager(reader).currentItem)   // the cover, alone in its spread

        books.tap(reader.findViewById(R.id.header_bookmark_btn))
        books.waitFor { bookmarks.list(FREE).takeIf { it.isNotEmpty() } }
        assertEquals(1, books.server.store().table("member_bookmarks").all().size)
        // Only page index 0 is saved, because the cover's spread holds that one page.
        assertEquals(listOf(0), bookmarks.list(FREE).map { it.pageIndex })
    }

    @Test
    fun aBookWithoutItsPageListOpensAndItsButtonsWork() {
        // delete answers true only if install had placed the page list there.
        assertTrue(File(books.app.filesDir, "$FREE/${FREE}_pageinfo.csv").delete())
        books.logIn(1, "taro@example.com")
        val reader = open()

        books.tap(reader.findViewById(R.id.header_bookmark_btn))
        books.tap(reader.findViewById(R.id.footer_contents_btn))
        // Without the page list, tapping the bookmark button saves nothing.
        assertTrue(bookmarks.list(FREE).isEmpty())
        // The contents button still starts the outline.
        assertEquals(EpubOutlineActivity::class.java.name, shadowOf(reader).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aBookThatCannotBeReadClosesTheReader() {
        // Overwrites the EPUB with plain text, so it cannot be read as a book.
        File(books.app.filesDir, "$FREE/$FREE.epub").writeText("not a book")
        val intent = Intent(books.app, MainActivity::class.java).putExtra("book", books.bookDao.getBook(FREE))
        // Only create runs, because the reader finishes during it.
        val reader = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        assertTrue(reader.get().isFinishing)
        reader.destroy()   // the system destroys a finished activity without starting it
    }

    private fun open(): MainActivity {
        val intent = Intent(books.app, MainActivity::class.java).putExtra("book", books.bookDao.getBook(FREE))
        // setup runs create, start and resume; idle then lets posted work run.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { books.idle() }
    }

    private fun pager(reader: Activity) = reader.findViewById<ViewPager2>(R.id.resourcePager)

    private fun outline(reader: Activity): EpubOutlineActivity {
        // Peeks, leaving the intent queued, so back can later take it with
        // nextStartedActivityForResult.
        val started = shadowOf(reader).peekNextStartedActivityForResult().intent
        return Robolectric.buildActivity(EpubOutlineActivity::class.java, started).setup().get().also { books.idle() }
    }

    /** The outline's spot tab lists the spot on the reader's fourth page, then its favourite tab opens (none kept here). */
    private fun spotsThenFavourites(outline: Activity) {
        books.tap(outline.findViewById(R.id.btn_spot))
        books.waitFor { outline.findViewById<RecyclerView>(R.id.recyclerFavSpotEbook)?.takeIf { "浅草寺" in texts(it) } }
        books.tap(outline.findViewById(R.id.btn_favorite))
        assertEquals(View.VISIBLE, outline.findViewById<View>(R.id.nothing_image).visibility)
    }

    /**
     * The list appears only after loading, so it is awaited.
     */
    private fun list(outline: Activity): RecyclerView = books.waitFor { outline.findViewById<RecyclerView>(R.id.recyclerView) }

    /** The outline's answer handed back to the reader, as the system does when it finishes. */
    private fun back(reader: Activity, outline: Activity) {
        val started = shadowOf(reader).nextStartedActivityForResult
        assertTrue(outline.isFinishing)
        // receiveResult pairs the answer with the intent that started the outline.
        shadowOf(reader).receiveResult(started.intent, shadowOf(outline).resultCode, shadowOf(outline).resultIntent)
        books.idle()
    }
}
