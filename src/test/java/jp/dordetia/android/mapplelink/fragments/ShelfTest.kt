/*
 * Robolectric tests that drive the bookshelf and the purchased list through a shared Books helper.
 * start() marks the restore-purchase guide as read and then calls Books.start. Each test then puts
 * books on the shelf, taps rows and waits for sheets, dialogs or started activities. Assertions
 * check the UI and also the side effects: files on disk, rows in the book DAO and tables in the
 * server store. Shelf rows begin with a QR card and end with an info row, so the first book is at
 * position 1.
 */
package jp.dordetia.android.mapplelink.fragments

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.fragments.Books.Companion.EXPIRED
import jp.dordetia.android.mapplelink.fragments.Books.Companion.FREE
import jp.dordetia.android.mapplelink.fragments.Books.Companion.PLUS_ONLY
import jp.dordetia.android.mapplelink.model.DlBook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Downloading and opening a book, deleting one, the purchased list, and the shelf's rule for a
 * subscription book of another plan.
 */
@RunWith(RobolectricTestRunner::class)
class ShelfTest {
    /**
     * JUnit makes a new instance of the test class for each test method, so each test gets its own
     * Books helper.
     */
    private val books = Books()

    @Before
    fun start() {
        // The guide is marked as read before start, so opening the shelf shows no restore guide;
        // the purchased-list test sets it back to unread to reach that guide.
        books.dataManager.saveAlreadyReadRestorePurchaseGuide(true)
        books.start()
    }

    @Test
    fun aBookIsDownloadedWithItsFilesAndOpens() {
        // The book is shelved but, unlike in the other tests, not passed to install, so tapping
        // its row starts a download instead of opening it.
        books.shelve(FREE, "無料")
        val shelf = books.tab<BookShelfFragment>(GuideFragment.TAB_BOOKSHELF)
        val list = shelf.requireView().findViewById<RecyclerView>(R.id.rv_books)
        books.rows(list, 3)   // QR card, the book, the info row

        books.tapRow(list, 1)
        // ifEmpty turns a blank progress text into null, so waitFor keeps polling until the
        // download sheet shows a value; the first value shown must be 0%.
        val progress = books.waitFor { books.sheet()?.findViewById<TextView>(R.id.progressText)?.text?.toString()?.ifEmpty { null } }
        assertEquals("0%", progress)
        // The downloads complete only once finishDownloads is called, so the file checks below
        // wait for the finished sheet first.
        books.finishDownloads()
        val dir = File(books.app.filesDir, FREE)
        books.waitFor { books.sheet()?.takeIf { it.findViewById<View>(R.id.progressText) == null } }   // the "finished" sheet
        // Five files go into filesDir under the book's isbnEdition; the map tile is checked
        // separately, under the external files directory.
        for (file in listOf("$FREE.epub", "${FREE}_pageinfo.csv", "${FREE}_pagekind.csv", "${FREE}_spot.zip", "${FREE}_offline.sqlite")) {
            assertTrue(file, File(dir, file).isFile)
        }
        assertTrue(File(books.app.getExternalFilesDir(null), "$FREE/map01/map01_01_01.png").isFile)

        // The finished sheet is closed first; the second tap on the same row then opens the reader
        // instead of downloading again.
        books.sheet()!!.findViewById<Button>(R.id.cancel_dialog_btn).performClick()
        Thread.sleep(3100)   // the shelf takes one tap a book in three seconds
        books.tapRow(list, 1)
        // The reader is the next started activity, and its intent carries the BookEntity as a
        // Serializable extra under "book".
        val reader = books.waitFor { books.nextStarted() }
        assertEquals(jp.dordetia.android.mapplelink.epub.MainActivity::class.java.name, reader.component!!.className)
        assertEquals(FREE, (reader.getSerializableExtra("book") as BookEntity).isbnEdition)
        // This spot image is checked only after the reader has started, by which point it sits in
        // a spot folder inside the book's directory.
        assertTrue(File(dir, "spot/13000001.png").isFile)
    }

    @Test
    fun deletingABookRemovesItsRowAndFiles() {
        // install leaves the book fully on the shelf, so deleting it has a DAO row and a files
        // folder to remove.
        books.install(books.shelve(FREE, "無料"))
        val shelf = books.tab<BookShelfFragment>(GuideFragment.TAB_BOOKSHELF)
        val list = shelf.requireView().findViewById<RecyclerView>(R.id.rv_books)
        books.rows(list, 3)

        // tv_delete puts the shelf into delete mode; in that mode a row tap shows the delete sheet
        // instead of opening the book.
        books.tap(shelf.requireView().findViewById(R.id.tv_delete))
        books.tapRow(list, 1)
        books.tap(books.sheet()!!.findViewById(R.id.bottom_delete_book_btn))
        // Both the DAO row and the book's folder must be gone, and the list drops from 3 rows to
        // 2: the QR card and the info row.
        assertNull(books.bookDao.getBook(FREE))
        assertFalse(File(books.app.filesDir, FREE).exists())
        books.rows(list, 2)
    }

    @Test
    fun aSubscriptionBookOfAnotherPlanDoesNotOpen() {
        books.logIn(2, "hanako@example.com")   // sub_dms_area_y, valid to 2099
        books.install(books.shelve(PLUS_ONLY, "プレミアム", "2099-12-31 23:59:59"))
        val shelf = books.tab<BookShelfFragment>(GuideFragment.TAB_BOOKSHELF)
        val list = shelf.requireView().findViewById<RecyclerView>(R.id.rv_books)
        // The test waits for the member's plan to reach the data manager before tapping, so the
        // plan check runs against a known subscription.
        books.waitFor { books.dataManager.subscriptionType.takeIf { it == "sub_dms_area_y" } }
        books.rows(list, 3)

        books.tapRow(list, 1)
        // The refusal is the A008 dialog, and no activity is started.
        assertEquals(shelf.getString(R.string.A008), books.dialogMessage(shelf))
        assertNull(books.nextStarted())
    }

    @Test
    fun thePurchasedListOpensFromTheRestoreGuideAndOffersEachBookItsDialog() {
        // The guide is unread and this is not a first install, so opening the shelf tab shows the
        // restore guide.
        books.dataManager.saveAlreadyReadRestorePurchaseGuide(false)
        books.dataManager.saveIsFirstInstall(false)
        books.tab<BookShelfFragment>(GuideFragment.TAB_BOOKSHELF)
        // It takes the latest dialog only once it is showing and holds purchaseListBtn, which
        // marks it as the guide.
        val guide = books.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.purchaseListBtn) != null } }
        books.tap(guide.findViewById(R.id.purchaseListBtn))
        val purchased = books.screen<PurchaseListFragment>()

        books.shelve(FREE, "無料")
        // dialogFor parses a DlBook from JSON shaped like the server's, calls onItemClick directly
        // and returns the sheet that click shows.
        fun dialogFor(isbn: String, process: String, deadline: String): Dialog {
            val dl = Gson().fromJson("""{"isbn_edition":"$isbn","title":"t","book_type":"無料本","get_process":"$process",
                "date_deadline":"$deadline","expiration_end_date":"$deadline","subscription_types":""}""", DlBook::class.java)
            purchased.onItemClick(dl)
            return books.sheet()!!
        }
        fun message(d: Dialog) = d.findViewById<TextView>(R.id.message_add_textview).text.toString()

        // Three cases. FREE was shelved above, so it gets message 1. EXPIRED has a past deadline,
        // so it gets message 2. The QR book, not yet on the shelf, gets message 3 with an add
        // button.
        assertEquals(purchased.getString(R.string.book_purchase_list_dialog_1_msg), message(dialogFor(FREE, "無料", "2099-12-31 23:59:59")))
        assertEquals(purchased.getString(R.string.book_purchase_list_dialog_2_msg), message(dialogFor(EXPIRED, "無料", "2020-12-31 23:59:59")))
        val add = dialogFor(Books.QR_BOOK, "無料", "2099-12-31 23:59:59")
        assertEquals(purchased.getString(R.string.book_purchase_list_dialog_3_msg), message(add))
        books.tap(add.findViewById(R.id.dialog_add_button))
        books.waitFor { books.bookDao.getBook(Books.QR_BOOK) }
        // Exactly one purchase row for the QR book shows that the add reached the server once.
        assertEquals(1, books.server.store().table("book_purchases").where("isbn_edition", Books.QR_BOOK).size)
    }
}
