/*
 * Holds one book's shelf record: asset URLs and files, edition and version strings, deadline,
 * subscription info and the last reading position, made Serializable so it can be stored or handed
 * on as a whole. Two extra constructors build it either empty or from server BookDetails plus a
 * deadline and process value. The getters derive the book type, update availability and
 * subscription state from the stored strings.
 */
package jp.dordetia.android.mapplelink.db.entity

import java.io.Serializable

import jp.dordetia.android.mapplelink.model.BookDetails
import jp.dordetia.android.mapplelink.model.BookType

data class BookEntity(
    var title: String = "",
    var bookId: Int = 0,
    var thumbNail: String = "",
    var downloadUrl: String = "",
    var spotZip: String = "",
    var freeUrl: String = "",
    var maplistCsv: String = "",
    var maptileZip: String = "",
    var pageinfoCsv: String = "",
    var pagekindCsv: String = "",
    var description: String = "",
    var epubCover: String = "",
    var isbnEdition: String = "",
    var itemCodeAndroid: String = "",
    var expiryDate: String = "",
    var offlineSqlite: String = "",
    var paperVersion: String? = "",
    var bookType: String? = "",
    var seriesName: String? = "",
    var bookLocation: String? = "",
    var paperVersionLatest: String? = "",
    var dateDeadline: String? = "",
    var lastAccessTime: String? = null,
    var lastPageIndex: Int? = null,
    var getProcess: String? = "",
    var subscriptionTypes: String? = "",
    var lastPageUrl: String? = null
) : Serializable {

    /**
     * Passes 26 of the 27 parameters by position, so lastPageUrl keeps its null default while
     * lastAccessTime becomes "" instead of null and lastPageIndex is null.
     */
    constructor() : this(
        "", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", null, "", ""
    )

    /**
     * A book just added to the shelf: its details (thumbnail and paper version fill two slots
     * each, as the other callers pass them), with the deadline and process the server returned.
     */
    constructor(bookDetails: BookDetails, dateDeadline: String?, getProcess: String?) : this(
        bookDetails.title ?: "", bookDetails.id, bookDetails.thumbnailURL ?: "",
        bookDetails.downloadUrl ?: "", bookDetails.spotZip ?: "", bookDetails.freeUrl ?: "",
        bookDetails.maplistCsv ?: "", bookDetails.maptileZip ?: "", bookDetails.pageinfoCsv ?: "",
        bookDetails.pagekindCsv ?: "", bookDetails.description ?: "", bookDetails.thumbnailURL ?: "",
        bookDetails.isbnEdition, bookDetails.itemCodeAndroid ?: "", bookDetails.expirationEndDate ?: "",
        bookDetails.offlineSqlite ?: "", bookDetails.paperVersion, bookDetails.bookType,
        bookDetails.seriesName, bookDetails.bookLocation, bookDetails.paperVersion, dateDeadline,
        getProcess = getProcess, subscriptionTypes = bookDetails.subscriptionTypes
    )

    /**
     * These four are declared in the body, not the primary constructor, so data-class equals,
     * hashCode, toString and copy ignore them, and a copy starts with them at their initial
     * values.
     */
    var id: Int = 0
    var progress: Int = 0
    var isDownloading = false
    var enqueId: Long = -1

    // Lexical comparison of the stored version with the latest known one
    val isUpdateAvailable: Boolean
        get() = !paperVersionLatest.isNullOrEmpty() &&
                (paperVersion ?: "") < paperVersionLatest!!

    /**
     * Matches bookType against each enum's str; null or any unmatched string yields FREE_URL.
     */
    fun type(): BookType {
        return when (bookType) {
            BookType.FREE.str -> BookType.FREE
            BookType.PAID.str -> BookType.PAID
            BookType.PAID_QR.str -> BookType.PAID_QR
            BookType.FREE_QR.str -> BookType.FREE_QR
            else -> BookType.FREE_URL
        }
    }

    /**
     * True only for a non-null, non-empty value; both defaults ("") give false.
     */
    fun isEnableSubscription(): Boolean {
        return !subscriptionTypes.isNullOrEmpty()
    }
}
