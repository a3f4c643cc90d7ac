/*
 * Backs a book list screen with locally stored books and a remote purchase deadline list.
 * Construction binds bookEntites to the DAO's book query and starts the deadline request, whose
 * result lands in mutableDeadlineList. getBooks maps stored entities to Book objects. The update
 * and delete methods go straight to the DAO. clear must be called to cancel the pending request.
 */
package jp.dordetia.android.mapplelink.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookDeadlineModel
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.model.Book
import jp.dordetia.android.mapplelink.repo.StoreRepository
import jp.dordetia.android.mapplelink.utils.DirectoryHelper

class BookViewModel(application: Application) : AndroidViewModel(application)  {
    /**
     * The cast requires the running Application to be MappleApplication, otherwise construction
     * throws ClassCastException.
     */
    private val dataManager: DataManager = (application as MappleApplication).dataManager
    private val mutableDeadlineList = MutableLiveData<List<BookDeadlineModel>>()

    // Loading User interaction states
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    fun isLoading(): LiveData<Boolean> {
        return _isLoading
    }

    var bookEntites: LiveData<List<BookEntity>>? = null

    private val database = MappleDatabase.getInstance(application)

    private val compositeDisposable = CompositeDisposable()

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * database and compositeDisposable or it would read them before they are assigned.
     */
    init {
        getBooksInDb()
        getPurchaseListDeadline()
    }

    private fun getBooksInDb() {
        bookEntites = database.bookDao().getBooks()
    }

    /**
     * Subscribing on the io scheduler keeps the network call off the main thread, and observing on
     * the main thread is required because LiveData.value may only be set there. A failure is only
     * logged and leaves the previous deadline list in place.
     */
    private fun getPurchaseListDeadline() {
        compositeDisposable.add(
            StoreRepository()
                .fetchPurchaseListDeadline(
               dataManager.accessToken,
              dataManager.memberId,
              dataManager.appUserId
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    {
                        mutableDeadlineList.value = it
                    }
                    ,
                    {
                        Log.d("deadlineAPIError", it.message ?: "")
                    }
                    )
        )
    }

    /**
     * Builds a new list in input order, one Book per entity, so an empty input gives an empty
     * list; the seventh constructor argument is always passed as an empty string.
     */
    fun getBooks(entites: List<BookEntity>): ArrayList<Book> {
        val books = ArrayList<Book>()
        for (entity in entites) {
            books.add(
                Book(
                    entity.description,
                    entity.downloadUrl,
                    entity.epubCover,
                    entity.bookId,
                    entity.isbnEdition,
                    entity.itemCodeAndroid,
                    "",
                    entity.thumbNail,
                    entity.title)
            )
        }
        return books
    }

    fun updatePaperVersion(isbnEdition: String, paperVersion: String) {
        database.bookDao().updatePaperVersion(isbnEdition, paperVersion)
    }

    /** 書籍を削除する処理 */
    fun deleteBook(isbnEdition: String, context: Context) {
        // The database row is removed before the book's directory, named by isbnEdition, is
        // deleted through DirectoryHelper.
        database.bookDao().deleteBook(isbnEdition)
        DirectoryHelper.removeDirectory(context, isbnEdition)
    }

    fun showProgress() {
        _isLoading.value = true
    }
     fun hideProgress() {
        _isLoading.value = false
    }


    /**
     * After dispose the CompositeDisposable also disposes anything added to it later, so no new
     * request from this instance would run.
     */
    fun clear() {
        compositeDisposable.dispose()
    }
}
