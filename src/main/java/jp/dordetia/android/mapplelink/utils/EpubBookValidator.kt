/*
 * Decides whether a book reached by QR code, custom scheme, top banner or one-time URL may be
 * opened, by fetching its details from BooksRepository with the stored access token and applying a
 * different rule set for each entry point. Each public method checks its input at once, then
 * observes the repository's LiveData with the caller's lifecycle owner and answers through a
 * completion callback. The callback gets the identifier, the book details when usable, and a
 * string resource id for an error message, where a null id means success. Because the answer
 * arrives through an observer, completion can run after the method has returned, and again on each
 * later emission.
 */
package jp.dordetia.android.mapplelink.utils

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.model.BookDetails
import jp.dordetia.android.mapplelink.model.BookType
import jp.dordetia.android.mapplelink.repo.BooksRepository
import kotlin.Unit

/**
 * The dataManager is used only to supply the access token for each lookup.
 */
class EpubBookValidator(
    private val dataManager: DataManager
) {

    /**
     * Completion receives the identifier, the qr_source value, the book details and an error
     * resource id, in that order.
     */
    fun checkIfValidQR(uriStr: String?,
                       lifecycleOwner: LifecycleOwner,
                       completion: (String?, String?, BookDetails?, Int?) -> Unit) {
        // A null URI string fails at once, with an empty identifier and no qr_source.
        if (uriStr == null) {
            return completion("", null, null, R.string.invalid_book)
        }
        val uri = Uri.parse(uriStr)
        var qrSource = uri?.getQueryParameter("qr_source")

        // When the URI has no qr_source parameter, the value "guidebook" is reported instead.
        if (qrSource == null) {
            qrSource = "guidebook"
        }

        uri?.let {
            val bicd = it.getQueryParameter("bicd")
            bicd?.let {
                // The identifier used for the lookup comes from the bicd parameter, and a null or
                // empty result is treated as an invalid book.
                val isbn = Util.getBcidNumber(it)
                if (isbn.isNullOrEmpty()) {
                    return completion("", null, null, R.string.invalid_book)
                } else {
                    val booksRepository = BooksRepository()
                    val book = booksRepository.getBookDetails(dataManager.accessToken, isbn)
                    // Only this path returns before the observer fires, so the caller must keep
                    // lifecycleOwner active until completion arrives.
                    book.observe(lifecycleOwner, Observer { bookDetails ->
                        if (bookDetails.isEmpty()) {
                            completion(isbn, qrSource, null, R.string.invalid_book)
                        } else {
                            // Only the first returned entry is considered, even if the repository
                            // returns several.
                            val bookDetail = bookDetails[0]
                            val bookType = bookDetail.type()
                            // For these three types the details are passed along together with the
                            // invalid_book message, so callers see both.
                            if (bookType == BookType.FREE || bookType == BookType.FREE_URL || bookType == BookType.PAID) {
                                completion(isbn, qrSource, bookDetail, R.string.invalid_book)
                            } else if (bookDetail.isOutOfDate() == true) {
                                completion(isbn, qrSource, null, R.string.book_out_of_date)
                            } else {
                                completion(isbn, qrSource, bookDetail, null)
                            }
                        }
                    })
                    // This return keeps the final completion below from also firing with
                    // invalid_book while the lookup is still pending.
                    return
                }
            }
        }
        // Reached when the URI has no bicd parameter; for example "?qr_source=shop" gives ("",
        // "shop", null, invalid_book).
        completion("", qrSource, null, R.string.invalid_book)
    }

    /**
     * Applies the same type and date rules as the QR path, but to an identifier the caller already
     * holds.
     */
    private fun checkIfValid(isbnEdition: String?,
                             lifecycleOwner: LifecycleOwner,
                             completion: (String?, BookDetails?, Int?) -> Unit){

        if (isbnEdition.isNullOrEmpty()) {
            completion("", null, R.string.invalid_book)
        } else {
            val booksRepository = BooksRepository()
            val book = booksRepository.getBookDetails(dataManager.accessToken, isbnEdition)
            book.observe(lifecycleOwner, Observer { bookDetails ->
                if (bookDetails.isEmpty()) {
                    completion(isbnEdition, null, R.string.invalid_book)
                } else {
                    val bookDetail = bookDetails[0]
                    val bookType = bookDetail.type()
                    if (bookType == BookType.FREE || bookType == BookType.FREE_URL || bookType == BookType.PAID) {
                        completion(isbnEdition, bookDetail, R.string.invalid_book)
                    } else if (bookDetail.isOutOfDate() == true) {
                        completion(isbnEdition, null, R.string.book_out_of_date)
                    } else {
                        completion(isbnEdition, bookDetail, null)
                    }
                }
            })
        }
    }

    fun checkIfValidScheme(isbnEdition: String?,
                           lifecycleOwner: LifecycleOwner,
                           completion: (String?, BookDetails?, Int?) -> Unit){

        if (isbnEdition.isNullOrEmpty()) {
            completion("", null, R.string.invalid_book)
        } else {
            val booksRepository = BooksRepository()
            val book = booksRepository.getBookDetails(dataManager.accessToken, isbnEdition)
            book.observe(lifecycleOwner, Observer { bookDetails ->
                if (bookDetails.isEmpty()) {
                    completion(isbnEdition, null, R.string.invalid_book)
                } else {
                    val bookDetail = bookDetails[0]
                    val bookType = bookDetail.type()
                    // On the scheme path only FREE_QR books are rejected outright; other types
                    // fall through to the date check.
                    if (bookType == BookType.FREE_QR) {
                        completion(isbnEdition, null, R.string.invalid_book)
                    } else if (bookDetail.isOutOfDate() == true) {
                        // An expired FREE_URL book gets its own message, url_book_out_of_date,
                        // while other types get book_out_of_date.
                        if (bookType == BookType.FREE_URL) {
                            completion(isbnEdition, null, R.string.url_book_out_of_date)
                        } else {
                            completion(isbnEdition, null, R.string.book_out_of_date)
                        }
                    } else {
                        completion(isbnEdition, bookDetail, null)
                    }
                }
            })
        }
    }

    fun checkIfValidTopBanner(isbnEdition: String?,
                           lifecycleOwner: LifecycleOwner,
                           completion: (String?, BookDetails?, Int?) -> Unit){

        if (isbnEdition.isNullOrEmpty()) {
            completion("", null, R.string.invalid_book)
        } else {
            val booksRepository = BooksRepository()
            val book = booksRepository.getBookDetails(dataManager.accessToken, isbnEdition)
            book.observe(lifecycleOwner, Observer { bookDetails ->
                if (bookDetails.isEmpty()) {
                    completion(isbnEdition, null, R.string.invalid_book)
                } else {
                    val bookDetail = bookDetails[0]
                    val bookType = bookDetail.type()
                    // PAID and PAID_QR books are never treated as expired here, so an expired paid
                    // book still comes back with its details and no error.
                    if (bookDetail.isOutOfDate() == true && bookType != BookType.PAID && bookType != BookType.PAID_QR) {
                        if (bookType == BookType.FREE_URL) {
                            completion(isbnEdition, null, R.string.url_book_out_of_date)
                        } else {
                            completion(isbnEdition, null, R.string.book_out_of_date)
                        }
                    } else {
                        completion(isbnEdition, bookDetail, null)
                    }
                }
            })
        }
    }

    fun checkIfValidOnetimeURL(isbnEdition: String?,
                               lifecycleOwner: LifecycleOwner,
                               completion: (String?, BookDetails?, Int?) -> Unit) {

        if (isbnEdition.isNullOrEmpty()) {
            completion("", null, R.string.invalid_book)
        } else {
            val booksRepository = BooksRepository()
            val book = booksRepository.getBookDetails(dataManager.accessToken, isbnEdition)
            book.observe(lifecycleOwner, Observer { bookDetails ->
                if (bookDetails.isEmpty()) {
                    completion(isbnEdition, null, R.string.invalid_book)
                } else {
                    val bookDetail = bookDetails[0]
                    // On the one-time URL path the book type is not checked; only the out-of-date
                    // flag can reject a found book.
                    if (bookDetail.isOutOfDate() == true) {
                        completion(isbnEdition, null, R.string.book_out_of_date)
                    } else {
                        completion(isbnEdition, bookDetail, null)
                    }
                }
            })
        }
    }

}
