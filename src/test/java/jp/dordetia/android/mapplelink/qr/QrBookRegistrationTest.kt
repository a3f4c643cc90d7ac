/*
 * Feeds scanner results into MainActivity as if QrScannerActivity had returned them for request
 * 101, then checks what the activity does with each code. A valid QR guidebook opens
 * BookDetailsFragment in bottom_container, marked as from QR with its qr_source. Every other code
 * shown raises a MappleDialog with the reason. The stub server's books table supplies the records;
 * one expired copy is added for a single test and removed in a finally block, and a last test
 * recreates the activity while a refusal is showing.
 */
package jp.dordetia.android.mapplelink.qr

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.fragments.BookDetailsFragment
import jp.dordetia.android.mapplelink.widget.MappleDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Registering a printed guidebook: the scanner's code is validated (EpubBookValidator) by
 * the screen that asked for it (MainActivity, request 101).
 */
@RunWith(RobolectricTestRunner::class)
class QrBookRegistrationTest {
    private val server = TestServer.server
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        host.Device.startProviders()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Forced on so the code is checked with the network taken as available.
        activity.isNetworkAvailable = true
    }

    @Test
    fun aQrBooksCodeOpensItsDetailsMarkedFromQr() {
        // bicd carries the book's ISBN and qr_source its origin; both must reach the details
        // fragment.
        scanned("https://app-web.example/qr/?bicd=9784000000103&qr_source=guidebook")
        TestServer.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.bottom_container) is BookDetailsFragment }
        val details = activity.supportFragmentManager.findFragmentById(R.id.bottom_container) as BookDetailsFragment
        assertEquals("9784000000103", details.bundle.getString("id"))
        assertTrue(details.fromQR)
        assertEquals("guidebook", details.qr_source)
        val title = details.requireView().findViewById<TextView>(R.id.book_details_title)
        // The title arrives from the server after the fragment opens, so it is awaited.
        TestServer.idleUntil { title.text.toString() == "サンプル 神戸（QR）" }
        assertEquals("無料", details.requireView().findViewById<TextView>(R.id.book_details_price).text.toString())
    }

    @Test
    fun freePaidExpiredAndWrongCodesAreRefusedWithTheirMessage() {
        // A copy of book 103 under a new id and ISBN, with an end date already past, so only its
        // dates differ from the valid QR book.
        val expiredQrBook = server.store().table("books").first("id", 103).deepCopy().apply {
            addProperty("id", 105); addProperty("isbn_edition", "9784000000105")
            addProperty("expiration_end_date", "2020-12-31 23:59:59")
        }
        server.store().table("books").insert(expiredQrBook)
        try {
            mapOf(
                "9784000000101" to R.string.invalid_book, // free
                "9784000000102" to R.string.invalid_book, // for sale
                "9784000000105" to R.string.book_out_of_date, // QR book past its dates
                "9784999999999" to R.string.invalid_book, // no such book
            ).forEach { (isbn, message) ->
                scanned("https://app-web.example/qr/?bicd=$isbn")
                // The ISBN is the assertion message, so a failure names the code that gave the
                // wrong text.
                assertEquals(isbn, activity.getString(message), refusal())
            }
            scanned("https://example.com/not-a-book") // no bicd
            assertEquals(activity.getString(R.string.invalid_book), refusal())
        } finally {
            // Removes the added book even when an assertion fails, so other tests see the table
            // without it.
            server.store().table("books").delete { it.get("id").asLong == 105L }
        }
        // None of the scanned codes left book details open.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.bottom_container) !is BookDetailsFragment)
    }

    @Test
    fun aRefusalShowingWhenTheScreenIsRecreatedCloses() {
        scanned("https://app-web.example/qr/?bicd=9784999999999")
        TestServer.idleUntil { activity.supportFragmentManager.fragments.any { it is MappleDialog } }

        activity = controller.recreate().get()   // e.g. a rotation: the dialog's text and buttons are not kept
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The recreated activity holds no MappleDialog.
        assertTrue(activity.supportFragmentManager.fragments.none { it is MappleDialog })
    }

    /** The scanner screen, started for a result, ends with the code as its "data". */
    private fun scanned(code: String) {
        val scan = Intent(activity, QrScannerActivity::class.java)
        activity.startActivityForResult(scan, 101)
        // receiveResult hands the result straight to the activity for request 101, with the code
        // in the "data" extra; the scanner activity never runs.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("data", code))
    }

    /** The message of the dialog the code brought up; the dialog is then closed. */
    private fun refusal(): String {
        lateinit var dialog: MappleDialog
        TestServer.idleUntil {
            // Waits for a MappleDialog that already has a view, since one without a view has no
            // message to read yet.
            activity.supportFragmentManager.fragments.filterIsInstance<MappleDialog>().firstOrNull { it.view != null }?.also { dialog = it } != null
        }
        val message = dialog.requireView().findViewById<TextView>(R.id.message).text.toString()
        // Dismissed and idled, so the next scan's refusal cannot be confused with this dialog.
        dialog.dismissAllowingStateLoss()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return message
    }
}
