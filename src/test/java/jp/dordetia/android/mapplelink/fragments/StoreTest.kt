/*
 * Robolectric tests of the store tab and the book details screen, each run on a fresh Books
 * helper. openFirstCategory walks from the store tab into a category. Books.details opens a
 * details screen directly, with optional extra arguments for a QR or one-time-link entry. Tests
 * act through taps, then check the next started intent, the local book DAO and the server store's
 * book_purchases, book_receipts and onetime_keys tables. The recreation tests rebuild an activity
 * through its Robolectric controller and check that it comes back resumed.
 */
package jp.dordetia.android.mapplelink.fragments

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.ImageViewerActivity
import jp.dordetia.android.mapplelink.fragments.Books.Companion.EXPIRED
import jp.dordetia.android.mapplelink.fragments.Books.Companion.FOR_SALE
import jp.dordetia.android.mapplelink.fragments.Books.Companion.FREE
import jp.dordetia.android.mapplelink.fragments.Books.Companion.QR_BOOK
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The store, a book's details with its preview viewer, adding to the shelf and buying, and the rules of
 * the details screen: an expired book, the one-time key count, no actions offline.
 */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    /**
     * JUnit makes a new instance per test, so no Books state is carried between tests.
     */
    private val books = Books()

    @Before
    fun start() {
        books.start()
    }

    /** The store tab lists its two tabs; a tap on the first opens its category. */
    private fun openFirstCategory(): StoreCategoryFragment {
        val store = books.tab<StoreFragment>(GuideFragment.TAB_STORE)
        val tabs = store.requireView().findViewById<RecyclerView>(R.id.store_tabs_list)
        // The store must list exactly two tab rows before one is chosen.
        books.rows(tabs, 2)

        // findViewHolderForAdapterPosition stays null until the row is laid out, so it is polled.
        val row = books.waitFor { tabs.findViewHolderForAdapterPosition(0) }.itemView
        // As a person sees it: the category's own list has started loading, so its tab is chosen.
        books.waitFor { row.findViewById<RecyclerView>(R.id.store_book_list).adapter?.takeIf { it.itemCount > 0 } }
        books.tap(row.findViewById(R.id.tab_item))
        // screen() takes its type from the return type here, StoreCategoryFragment.
        return books.screen()
    }

    @Test
    fun theStoreListsItsTabsAndACategoryOpensABooksDetails() {
        val category = openFirstCategory()
        val list = category.requireView().findViewById<RecyclerView>(R.id.rv_books)
        books.rows(list, 4)   // ガイド: 101, 102, 201, 204

        // Position 0 is the first book listed in the category, which must be FREE.
        books.tapRow(list, 0)
        val details = books.screen<BookDetailsFragment>()
        // Reading bookDetails can throw until the details have loaded, so runCatching turns a
        // failure into null and waitFor keeps polling.
        assertEquals(FREE, books.waitFor { runCatching { details.bookDetails.isbnEdition }.getOrNull() })
    }

    @Test
    fun theScreenIsRecreatedWithACategoryOpen() {
        openFirstCategory()

        books.activity = books.controller.recreate().get()   // e.g. a rotation: the open screens are made again
        books.idle()
        // Reaching RESUMED after recreate shows that restoring the open category neither crashed
        // nor stalled the activity.
        assertTrue(books.activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }

    @Test
    fun detailsShowThePreviewPagesAndOpenThemFullScreen() {
        val details = books.details(FREE)
        val view = details.requireView()
        assertEquals("サンプル 東京", view.findViewById<TextView>(R.id.book_details_title).text.toString())
        assertEquals("無料", view.findViewById<TextView>(R.id.book_details_price).text.toString())
        val carousel = view.findViewById<ViewPager2>(R.id.view_pager)
        // The carousel holds two preview pages.
        assertEquals(2, carousel.adapter!!.itemCount)

        // Each preview page is an ImageViewerFragment, and the first one that already has a view
        // is taken.
        val page = books.waitFor { books.activity.supportFragmentManager.fragments.filterIsInstance<ImageViewerFragment>().firstOrNull { it.view != null } }
        // The tap goes to the page's first child, the image, which starts the full-screen viewer.
        books.tap((page.requireView() as ViewGroup).getChildAt(0))
        val intent = books.nextStarted()!!
        assertEquals(ImageViewerActivity::class.java.name, intent.component!!.className)
        // The viewer is built from the intent that was started, so it gets the page count and URLs
        // from that intent's extras.
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        assertEquals(2, viewer.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
    }

    @Test
    fun theFullScreenViewerIsRecreatedWithItsPage() {
        // The extras "size" and "url0" give a one-page viewer its page count and its first page's
        // URL.
        val intent = Intent(books.app, ImageViewerActivity::class.java).putExtra("size", 1).putExtra("url0", "https://cdn.example/preview/1.png")
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup()
        books.idle()

        val again = viewer.recreate().get()   // e.g. a rotation: the system makes the pages again
        val page = books.waitFor { again.supportFragmentManager.fragments.filterIsInstance<ImageViewerFragment>().firstOrNull { it.view != null } }
        val image = (page.requireView() as ViewGroup).getChildAt(0) as ImageView
        // The server's 160 px picture, not the 16 px no-image placeholder.
        assertEquals(160, books.waitFor { (image.drawable as? BitmapDrawable)?.bitmap }.width)
    }

    @Test
    fun addingAFreeOrAQrBookPutsItOnTheShelf() {
        books.tap(books.details(FREE).requireView().findViewById(R.id.btn_add_to_bookshelf))
        val toShelf = books.waitFor { books.nextStarted() }
        // The add sends the user back to the main activity with the guide-book tab chosen.
        assertEquals(MainTabLayout.TabEnum.GUIDE_BOOK, toShelf.getSerializableExtra("KEY_SELECTED_TAB"))
        // MainActivity reads the tab in onCreate: CLEAR_TOP makes it again only in the default launch mode.
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, books.activity.packageManager.getActivityInfo(toShelf.component!!, 0).launchMode)
        // Adding FREE records 無料 as the book's get process.
        assertEquals("無料", books.bookDao.getBook(FREE)!!.getProcess)

        // These arguments open the book as reached from a QR code in a guidebook; the price then
        // reads 無料.
        val qr = books.details(QR_BOOK) { putBoolean("fromQR", true); putString("qr_source", "guidebook") }
        assertEquals("無料", qr.requireView().findViewById<TextView>(R.id.book_details_price).text.toString())
        books.tap(qr.requireView().findViewById(R.id.btn_add_to_bookshelf))
        val added = books.waitFor { books.bookDao.getBook(QR_BOOK) }
        // A book added by QR is recorded with the process QR and not 無料.
        assertEquals("QR", added.getProcess)
        assertTrue(added.dateDeadline!! < "2099")   // 365 days from now, not the book's end date
        // Both adds, FREE and the QR book, show up as purchases under this app user's id, so the
        // count is 2.
        assertEquals(2, books.server.store().table("book_purchases").where("app_user_id", books.dataManager.appUserId).size)
    }

    @Test
    fun buyingRunsTheBillingFlowAndUnpaidAddsNothing() {
        val details = books.details(FOR_SALE)
        val buy = details.requireView().findViewById<View>(R.id.btn_buy)
        // btn_buy becomes visible only after the details load; for a paid book, add-to-shelf stays
        // GONE.
        books.waitFor { buy.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, details.requireView().findViewById<View>(R.id.btn_add_to_bookshelf).visibility)

        books.tap(buy)
        // A short real sleep lets the billing flow's background callbacks post before idling;
        // since no payment completes, nothing should be written.
        Thread.sleep(300)
        books.idle()
        // An unpaid purchase leaves no local book, no receipt for its product id and no purchase
        // row.
        assertNull(books.bookDao.getBook(FOR_SALE))
        assertTrue(books.server.store().table("book_receipts").where("product_id", "jp.co.mapple.mapplelink.book_102").isEmpty())
        assertTrue(books.server.store().table("book_purchases").where("isbn_edition", FOR_SALE).isEmpty())
    }

    @Test
    fun anExpiredBookIsNotAdded() {
        val details = books.details(EXPIRED)
        books.tap(details.requireView().findViewById(R.id.btn_add_to_bookshelf))
        // The add is refused with the out-of-date message, and nothing is written locally or on
        // the server.
        assertEquals(details.getString(R.string.url_book_out_of_date), books.dialogMessage(details))
        assertNull(books.bookDao.getBook(EXPIRED))
        assertTrue(books.server.store().table("book_purchases").where("isbn_edition", EXPIRED).isEmpty())
    }

    @Test
    fun aOneTimeLinkCountsItsKeyAndAddsTheBook() {
        // Opening a paid book from a link with a one-time key makes it addable without buying, and
        // it is recorded as QR.
        val details = books.details(FOR_SALE) { putBoolean("fromLink", true); putString("onetimeKey", "k1a2b3c4") }
        books.tap(details.requireView().findViewById(R.id.btn_add_to_bookshelf))
        assertEquals("QR", books.waitFor { books.bookDao.getBook(FOR_SALE) }.getProcess)
        // The server raises the key's count to 1 from a background call, so the test polls until
        // the count shows.
        books.waitFor { books.server.store().table("onetime_keys").first("onetime_key", "k1a2b3c4").takeIf { it["count"].asInt == 1 } }
    }

    @Test
    fun offlineTheDetailsOfferNoAction() {
        // This is set before details open, so the screen builds its buttons while offline.
        books.activity.isNetworkAvailable = false
        val details = books.details(FREE)
        // The test waits until the details have loaded, so the visibility checks run against the
        // final state and not the empty layout.
        assertEquals(FREE, books.waitFor { runCatching { details.bookDetails.isbnEdition }.getOrNull() })
        val view = details.requireView()
        // None of the six action buttons (read, add, buy and the three subscription buttons) may
        // be shown offline.
        for (id in listOf(R.id.btn_now_read, R.id.btn_add_to_bookshelf, R.id.btn_buy, R.id.btn_books_detail_subsc,
                R.id.btn_books_detail_subsc_long, R.id.btn_books_detail_subsc_change)) {
            assertEquals(View.GONE, view.findViewById<View>(id).visibility)
        }
    }
}
