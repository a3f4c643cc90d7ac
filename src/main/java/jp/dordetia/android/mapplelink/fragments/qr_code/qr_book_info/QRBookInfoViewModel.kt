/*
 * Loads area, series and book lists through dataManager on the io scheduler and passes them to the
 * fragment as BehaviorSubjects that start as empty lists. transform starts the area and series
 * loads, runs a first book load with empty ids, and then reloads books on each request from the
 * input trigger. The ObservableFields hold the user's choices. onSwitchPreview checks those
 * choices in order and either navigates with a Bundle or sends a message resource id through
 * messageSubject.
 */
package jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_info

import android.os.Bundle
import androidx.databinding.ObservableField
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.Area
import jp.dordetia.android.mapplelink.data.Book
import jp.dordetia.android.mapplelink.data.BookRequest
import jp.dordetia.android.mapplelink.data.Series
import jp.dordetia.android.mapplelink.utils.mapToResult
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class QRBookInfoViewModel : BaseViewModel() {
    companion object {
        const val SERIES_NAME = "SERIES_NAME"
        const val SELECT_BOOK = "SELECT_BOOK"
        const val NAME_BOOK = "NAME_BOOK"
        const val SERIES_AREA = "SERIES_AREA"
    }

    data class Input(val triggerBook: BehaviorSubject<BookRequest>)
    data class Output(
        val areaListSubject: BehaviorSubject<List<Area>>,
        val seriesListSubject: BehaviorSubject<List<Series>>,
        val bookListSubject: BehaviorSubject<List<Book>>
    )

    val seriesName = ObservableField("")
    val seriesArea = ObservableField("")
    val selectBook = ObservableField("")

    val selectThumbnailURL = ObservableField("")

    val messageSubject = PublishSubject.create<Int>()

    /**
     * This is a field rather than a local so that every getListBook call publishes into the same
     * subject that Output hands out.
     */
    private val bookListSubject = BehaviorSubject.createDefault<List<Book>>(arrayListOf())

    /** The book request in flight, disposed when a newer one starts. */
    private var bookListDisposable: Disposable? = null

    /**
     * Each call creates new area and series subjects and new subscriptions. A response whose data
     * is null is dropped, so a subject keeps its last list.
     */
    fun transform(input: Input): Output {
        /* BEGIN area list */
        val areaListSubject = BehaviorSubject.createDefault<List<Area>>(arrayListOf())
        val areaListSource = dataManager.getListArea()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val areaListObservable = areaListSource.mapToResult(trackingError)

        val areaListObservableDisposable = areaListObservable.subscribe { response ->
            response.data?.let {
                areaListSubject.onNext(it)
            }
        }
        addToDisposable(areaListObservableDisposable)
        /* END area list */

        /* BEGIN series list */
        val seriesListSubject = BehaviorSubject.createDefault<List<Series>>(arrayListOf())
        val seriesListSource = dataManager.getListSeries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val seriesListObservable = seriesListSource.mapToResult(trackingError)

        val seriesListObservableDisposable = seriesListObservable.subscribe { response ->
            response.data?.let {
                seriesListSubject.onNext(it)
            }
        }
        addToDisposable(seriesListObservableDisposable)
        /* END series list */

        /* BEGIN book */
        getListBook("", "")

        val getListBookDisposable = input.triggerBook.subscribe {
            // Only seriesId and areaId are read from the request.
            getListBook(it.seriesId, it.areaId)
        }
        addToDisposable(getListBookDisposable)
        /* END book */

        return Output(areaListSubject, seriesListSubject, bookListSubject)
    }

    private fun getListBook(seriesId: String?, areaId: String?) {
        // Only the book request is tied to the progress bar, not the area or series loads.
        val request =
            dataManager.getListBook(seriesId, areaId).trackProgressBar(progressBar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val bookListObservable = request.mapToResult(trackingError)
        // If the user picks series A and then B quickly, A's subscription is cancelled here, so
        // A's late response cannot overwrite B's list.
        bookListDisposable?.dispose()
        val bookListObservableDisposable = bookListObservable.subscribe { responseBook ->
            responseBook.data?.let {
                bookListSubject.onNext(it)
            }
        }
        bookListDisposable = bookListObservableDisposable
        // The disposable also goes into the shared set, so the last request is disposed with the
        // view model.
        addToDisposable(bookListObservableDisposable)
    }

    fun onSwitchPreview() {
        if (isValid()) {
            val bundle = Bundle().apply {
                putString(SERIES_NAME, seriesName.get())
                putString(SERIES_AREA, seriesArea.get())
                // SELECT_BOOK carries the thumbnail URL, while NAME_BOOK carries the book's name.
                putString(SELECT_BOOK, selectThumbnailURL.get())
                putString(NAME_BOOK, selectBook.get())
            }

            navigator.switchFragment(ScreenId.QRBookPreview, true, true, bundle)
        }
    }

    fun onCancel() {
        navigator.onBackPressed(null, "QRCodeTopFragment")
    }

    /**
     * Stops at the first empty field, so one tap gives at most one message. For example, with a
     * series chosen and no area, only the area message is sent.
     */
    private fun isValid(): Boolean {
        if (seriesName.get().isNullOrEmpty()) {
            handleErrorValidate(R.string.message_validate_series_name)
            return false
        }
        if (seriesArea.get().isNullOrEmpty()) {
            handleErrorValidate(R.string.message_validate_series_area)
            return false
        }
        if (selectBook.get().isNullOrEmpty()) {
            handleErrorValidate(R.string.message_validate_sellect_book)
            return false
        }
        return true
    }

    private fun handleErrorValidate(message: Int) {
        // The fragment shows this as a dialog; a PublishSubject does not keep the message for
        // later subscribers.
        messageSubject.onNext(message)
    }
}
