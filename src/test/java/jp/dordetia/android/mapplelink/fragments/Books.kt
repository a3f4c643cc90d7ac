package jp.dordetia.android.mapplelink.fragments

import android.app.Dialog
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import com.google.gson.Gson
import com.google.gson.JsonParser
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.model.BookDetails
import jp.dordetia.android.mapplelink.remote.ServerRedirect
import jp.dordetia.android.mapplelink.widget.MappleDialog
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/**
 * The book screens as a user reaches them: the app's MainActivity with its guide tab, against the
 * stub server. It also plays the device's download system, which Robolectric leaves out: each
 * queued DownloadManager request is fetched from the stub server into its destination and marked
 * done, named after its file as the system names a download without a title.
 */
class Books {
    val server = TestServer.server
    val app get() = RuntimeEnvironment.getApplication() as MappleApplication
    val dataManager get() = app.dataManager
    val bookDao get() = MappleDatabase.getInstance(app).bookDao()
    lateinit var activity: MainActivity
    lateinit var controller: ActivityController<MainActivity>

    /** A fresh device for the app: its database, the server's book tables, the system's start. */
    @OptIn(ExperimentalRoomApi::class)
    fun prepare() {
        // Room's instance and the view models' factory keep the first app in statics: each test
        // has its own app (a process has one).
        MappleDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        server.store().table("book_purchases").delete { true }
        server.store().table("member_bookmarks").delete { true }
        dataManager.saveAppUserId("1001")
        host.Device.startProviders()
        // Room binds its invalidation service, which the system starts for the app.
        val invalidation = Intent(app, MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(invalidation, invalidation.component,
            Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(invalidation))
    }

    fun start(): MainActivity {
        prepare()
        controller = Robolectric.buildActivity(MainActivity::class.java)
        activity = controller.get()
        controller.setup()
        activity.isNetworkAvailable = true
        idle()
        while (nextStarted() != null) Unit   // the start chain's permission requests
        return activity
    }

    fun logIn(memberId: Long, email: String) {
        val token = server.store().createSession(memberId)
        dataManager.saveAccountInfo(email, "password", token)
        dataManager.setToken(token)
        dataManager.saveMemberId(memberId.toString())
    }

    val guide: GuideFragment get() = activity.supportFragmentManager.fragments.filterIsInstance<GuideFragment>().single()

    /** Taps a tab of the guide screen (本棚 / ストア) and answers the screen it shows. */
    inline fun <reified T : Fragment> tab(index: Int): T {
        guide.toggleTab(index)
        idle()
        return waitFor { guide.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.isResumed } }
    }

    /** The screen last opened over the tabs. */
    inline fun <reified T : Fragment> screen(): T =
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.isResumed } }

    /** Opens a book's details the way the store, the shelf and the links do. */
    fun details(isbn: String, args: Bundle.() -> Unit = {}): BookDetailsFragment {
        val bundle = Bundle().apply { putString("id", isbn); args() }
        Navigation.openFragmentWithBackStack(activity.supportFragmentManager, BookDetailsFragment(bundle), R.id.bottom_container, "BookDetails")
        val details = screen<BookDetailsFragment>()
        waitFor { details.view?.findViewById<View>(R.id.book_details_progress_bar)?.takeIf { it.visibility == View.GONE } }
        return details
    }

    /** The book's details as the server serves them (the app's own model). */
    fun detailsOf(isbn: String): BookDetails {
        val body = RequestBody.create(MediaType.parse("application/json"), """{"isbn_edition":"$isbn"}""")
        val answer = ServerRedirect.client().newCall(Request.Builder().url("https://api.example/api/book/retrieve/").post(body).build())
            .execute().use { it.body()!!.string() }
        return Gson().fromJson(JsonParser.parseString(answer).asJsonObject["data"].asJsonArray[0], BookDetails::class.java)
    }

    /** A shelf row for the book, as adding it leaves one. */
    fun shelve(isbn: String, process: String, deadline: String? = null): BookEntity {
        val details = detailsOf(isbn)
        val book = BookEntity(details, deadline ?: details.expirationEndDate, process)
        runBlocking { bookDao.insertBook(book) }
        return bookDao.getBook(isbn)!!
    }

    /** The book's files where a finished shelf download leaves them (filesDir/<isbn>/). */
    fun install(book: BookEntity): BookEntity {
        for (url in listOf(book.downloadUrl, book.pageinfoCsv, book.pagekindCsv, book.offlineSqlite).filter { it.isNotEmpty() }) {
            fetch(url, File(app.filesDir, "${book.isbnEdition}/${Uri.parse(url).lastPathSegment}"))
        }
        return book
    }

    /** Does what the system does for every download queued so far. */
    fun finishDownloads() {
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        var id = 0L
        var seen = 0
        while (seen < dm.requestCount && id < 1000) {
            val request = dm.getRequest(id++) ?: continue
            seen++
            val shadow = shadowOf(request)
            if (shadow.status == DownloadManager.STATUS_SUCCESSFUL) continue
            val file = File(shadow.destination.path!!)
            fetch(shadow.uri.toString(), file)
            request.setTitle(file.name)
            shadow.totalSize = file.length()
            shadow.bytesSoFar = file.length()
            shadow.status = DownloadManager.STATUS_SUCCESSFUL
        }
    }

    private fun fetch(url: String, to: File) {
        to.parentFile!!.mkdirs()
        ServerRedirect.client().newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "$url: ${response.code()}" }
            to.writeBytes(response.body()!!.bytes())
        }
    }

    /** The message of the MappleDialog a screen shows. */
    fun dialogMessage(f: Fragment): String? {
        idle()
        val dialog = f.childFragmentManager.fragments.lastOrNull { it is MappleDialog } ?: return null
        return dialog.view?.findViewById<TextView>(R.id.message)?.text?.toString()
    }

    /** The newest plain dialog or bottom sheet, if it is showing. */
    fun sheet(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun tap(view: View?) = view!!.performClick().also { idle() }

    fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        idle()
    }

    /** Waits until the list shows n rows; fails with the number it shows. */
    fun rows(list: RecyclerView, n: Int) {
        runCatching { waitFor { list.adapter?.takeIf { it.itemCount == n } } }
        assertEquals(n, list.adapter?.itemCount)
    }

    fun nextStarted(): Intent? = shadowOf(activity).nextStartedActivity

    /** Runs the main looper for a frame's time, in bounded steps: the shelf's download thread posts without pause. */
    fun idle() {
        val looper = shadowOf(Looper.getMainLooper())
        ShadowSystemClock.advanceBy(Duration.ofMillis(20))
        repeat(1000) { if (looper.isIdle) return; looper.runOneTask() }
    }

    /** Runs the main looper (calls answer on io threads) until the value is there. */
    fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) { idle(); get()?.let { return it }; Thread.sleep(10) }
        error("timed out")
    }

    companion object {
        const val FREE = "9784000000101"
        const val FOR_SALE = "9784000000102"
        const val QR_BOOK = "9784000000103"
        const val EXPIRED = "9784000000104"
        const val PLUS_ONLY = "9784000000204"
    }
}
