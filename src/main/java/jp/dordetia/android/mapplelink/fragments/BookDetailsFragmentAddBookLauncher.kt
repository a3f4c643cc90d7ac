/*
 * Saves the book shown in a BookDetailsFragment to the local database, reports the acquisition to
 * two event loggers, then opens MainActivity on the guide-book tab. The fragment supplies
 * bookDetails, bundle, fromQR and qr_source, and BookDeadlineModel supplies dateDeadline and
 * getProcess. run does the insert and logging in an awaited async block, so navigation starts only
 * after all of it finishes without throwing.
 */
package jp.dordetia.android.mapplelink.fragments

import android.content.Intent

import com.altetra.cxensesdk.model.CustomParameter

import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookDeadlineModel
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.eventLogger
import jp.dordetia.android.mapplelink.widget.MainTabLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class BookDetailsFragmentAddBookLauncher(private val fragment: BookDetailsFragment,
                                         private val bookDeadlineModel: BookDeadlineModel) {
    /**
     * Must be called from a coroutine while the fragment is attached, because requireContext and
     * requireActivity throw IllegalStateException otherwise.
     */
    suspend fun run(scope: CoroutineScope) {
        // async with the scope's own context runs the block as a child of scope, and await
        // suspends until it ends; an exception inside is rethrown by await, so the Intent below is
        // then never started.
        scope.async(scope.coroutineContext) {
            // Nullable string fields of bookDetails become empty strings, and other values pass
            // through unchanged.
            val entity = BookEntity(
                fragment.bookDetails.title ?: "",
                fragment.bookDetails.id,
                fragment.bookDetails.thumbnailURL
                    ?: "",
                fragment.bookDetails.downloadUrl ?: "",
                fragment.bookDetails.spotZip ?: "",
                fragment.bookDetails.freeUrl ?: "",
                fragment.bookDetails.maplistCsv ?: "",
                fragment.bookDetails.maptileZip ?: "",
                fragment.bookDetails.pageinfoCsv ?: "",
                fragment.bookDetails.pagekindCsv ?: "",
                fragment.bookDetails.description ?: "",
                fragment.bookDetails.thumbnailURL
                    ?: "",
                fragment.bookDetails.isbnEdition,
                fragment.bookDetails.itemCodeAndroid
                    ?: "",
                fragment.bookDetails.expirationEndDate
                    ?: "",
                fragment.bookDetails.offlineSqlite
                    ?: "",
                fragment.bookDetails.paperVersion,
                fragment.bookDetails.bookType,
                fragment.bookDetails.seriesName,
                fragment.bookDetails.bookLocation,
                fragment.bookDetails.paperVersion,
                bookDeadlineModel.dateDeadline,
                getProcess = bookDeadlineModel.getProcess,
                subscriptionTypes = fragment.bookDetails.subscriptionTypes)

            // The insert runs before any event is sent, so a failing insert also skips all logging
            // and navigation.
            val database = MappleDatabase.getInstance(fragment.requireContext())
            database.bookDao().insertBook(entity)
            // Falls back to a fixed label when the key is missing or empty; the result starts the
            // inflow_source path, e.g. a stored "search" gives "search＞書籍詳細＞本棚".
            var previousUrl = fragment.bundle.getString("previous_url")
            previousUrl = if (previousUrl.isNullOrEmpty()) {
                "その他"
            } else {
                previousUrl
            }
            // viewing_route, ISBN, series and title are passed as stored, without the empty-string
            // fallback applied to get_process below. bookinfo joins ISBN edition, series and title
            // with '#', e.g. "978x#Series#Title".
            fragment.eventLogger.sendEvent("book_get",
                listOf(
                    Event("session_count", ""),
                    Event("authcode", ""),
                    Event("login_id", ""),
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("product_id", ""),
                    Event("viewing_route",
                        bookDeadlineModel.getProcess),
                    Event("ISBN",
                        fragment.bookDetails.isbnEdition),
                    Event("series",
                        fragment.bookDetails.seriesName),
                    Event("title",
                        fragment.bookDetails.title),
                    Event("inflow_source",
                        "${previousUrl}＞書籍詳細＞本棚")
                )
            )
            (fragment.requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("getbook",
                listOf<CustomParameter>(
                    CustomParameter("isbn_edition",
                        fragment.bookDetails.isbnEdition),
                    CustomParameter("bookinfo",
                        "${fragment.bookDetails.isbnEdition}#${fragment.bookDetails.seriesName}#${fragment.bookDetails.title}"),
                    CustomParameter("get_process",
                        bookDeadlineModel.getProcess
                            ?: ""),
                    CustomParameter("inflow_source",
                        "${previousUrl}＞書籍詳細＞本棚")
                ))
            // QR registrations send a second pair of events with qr_source in place of
            // inflow_source, in addition to book_get and getbook.
            if (fragment.fromQR) {
                fragment.eventLogger.sendEvent("book_register_from_qr",
                    listOf(
                        Event("viewing_route",
                            bookDeadlineModel.getProcess),
                        Event("ISBN",
                            fragment.bookDetails.isbnEdition),
                        Event("series",
                            fragment.bookDetails.seriesName),
                        Event("title",
                            fragment.bookDetails.title),
                        Event("qr_source",
                            fragment.qr_source)
                    )
                )
                (fragment.requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("book_register_from_qr",
                    listOf<CustomParameter>(
                        CustomParameter("isbn_edition",
                            fragment.bookDetails.isbnEdition),
                        CustomParameter("bookinfo",
                            "${fragment.bookDetails.isbnEdition}#${fragment.bookDetails.seriesName}#${fragment.bookDetails.title}"),
                        CustomParameter("get_process",
                            bookDeadlineModel.getProcess
                                ?: ""),
                        CustomParameter("qr_source",
                            fragment.qr_source)
                    ))
            }
        }.await()

        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the top and
        // finishes the activities above it, and the extra selects the GUIDE_BOOK tab.
        val nextIntent = Intent(fragment.context, MainActivity::class.java)
        nextIntent.putExtra("KEY_SELECTED_TAB", MainTabLayout.TabEnum.GUIDE_BOOK)
        nextIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        fragment.startActivity(nextIntent)
    }
}
