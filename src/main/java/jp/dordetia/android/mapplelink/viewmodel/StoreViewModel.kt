/*
 * Holds the store screen's state: the tab list, the selected tab, a paged book list for that tab,
 * and a loading flag, all exposed as read-only LiveData. The host must set context and dataManager
 * before calling anything that reads them. Paging works as a sequence: setCurrentTab resets the
 * page counter, loadFirst fetches page 1 and replaces the list, and loadMore appends the next page
 * while no fetch is running and pages remain. Fetches run on the io scheduler, deliver on the main
 * thread, and are tracked in one CompositeDisposable so clear can cancel them. The purchase and
 * book methods only forward to repositories and return streams or LiveData unsubscribed.
 */
package jp.dordetia.android.mapplelink.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookDeadlineModel
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.StoreBookModel
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.TabsListModel
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.model.APIResponse
import jp.dordetia.android.mapplelink.model.BookDetails
import jp.dordetia.android.mapplelink.model.DlBook
import jp.dordetia.android.mapplelink.model.PageModel
import jp.dordetia.android.mapplelink.model.PurchaseRequest
import jp.dordetia.android.mapplelink.model.ReceiptRequest
import jp.dordetia.android.mapplelink.repo.BooksRepository
import jp.dordetia.android.mapplelink.repo.StoreRepository
import jp.dordetia.android.mapplelink.utils.RxProgressBar

class StoreViewModel : ViewModel() {
    private val storeRepository: StoreRepository = StoreRepository()
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val tabListMutableLiveData: MutableLiveData<List<TabsListModel>> = MutableLiveData()
    private val bookListMutableLiveData: MutableLiveData<List<StoreBookModel>> = MutableLiveData()
    private val currentTabMutableLiveData: MutableLiveData<TabsListModel> = MutableLiveData()
    private val isLoadingMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Both lateinit properties throw UninitializedPropertyAccessException if read before the host
     * assigns them.
     */
    lateinit var context: Context
    lateinit var dataManager: AppDataManager

    val tabListLiveData: LiveData<List<TabsListModel>> = tabListMutableLiveData
    val bookListLiveData: LiveData<List<StoreBookModel>> = bookListMutableLiveData
    val currentTabLiveData: LiveData<TabsListModel> = currentTabMutableLiveData
    val isLoadingLiveData: LiveData<Boolean> = isLoadingMutableLiveData

    /**
     * Replaced by the paging info of each loaded page; loadMore compares currentPageNo against its
     * totalPages.
     */
    var pageModel: PageModel = PageModel(0, 0, 0, 0)

    /**
     * The last page that loaded successfully; setCurrentTab and loadFirst reset it to 1.
     */
    private var currentPageNo = 1

    /**
     * Lazy, so dataManager is read and cast on first use rather than at construction, when it is
     * not yet set.
     */
    val apiProgressBar by lazy {
        RxProgressBar(dataManager as DataManager)
    }

    /**
     * This does not fetch anything, so the caller follows it with loadFirst; resetting the counter
     * keeps loadMore from continuing from the old tab's page.
     */
    fun setCurrentTab(tab: TabsListModel) {
        currentPageNo = 1
        currentTabMutableLiveData.value = tab
    }

    /**
     * A failure is only logged, so tabListLiveData keeps its previous value.
     */
    fun fetchTabs() {
        storeRepository
            .fetchTabs(dataManager.accessToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { tabsList -> tabListMutableLiveData.value = tabsList },
                { e -> Log.d("fetchTabs", "FAILED " + e.localizedMessage);
                }
            )
            .also {
                compositeDisposable.add(it)
            }
    }

    fun loadMore() {
        // A fetch already in flight blocks a second request for the same page; with totalPages 3
        // and currentPageNo 3 nothing more is requested.
        if (isLoadingMutableLiveData.value == true || currentPageNo >= pageModel.totalPages) {
            return
        }
        // The counter advances only once the requested page has loaded.
        fetchBookList(currentPageNo + 1)
        Log.d("■", "loadMore")
    }

    fun loadFirst() {
        currentPageNo = 1
        fetchBookList(1)
    }

    private fun fetchBookList(pageNo: Int) {
        // Set synchronously on the calling thread, so a loadMore that follows immediately already
        // sees true.
        isLoadingMutableLiveData.value = true
        Log.d("■", "fetchBookList")
        // With no tab selected, an empty tab name is sent.
        storeRepository
            .fetchBooksData(dataManager.accessToken, currentTabLiveData.value?.tabName ?: "", pageNo, context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.d("■", "fetchBookList　途中")
                    isLoadingMutableLiveData.value = false
                    // A response missing data or page only clears the loading flag; the list and
                    // the counter stay as they were.
                    if (null != it.data && null != it.page) {
                        pageModel = it.page!!
                        currentPageNo = pageNo
                        // Page 1 replaces the list and later pages append to a mutable copy, so
                        // observers receive a new list; 20 items plus a 20-item page 2 yield 40.
                        if (pageNo == 1) {
                            bookListMutableLiveData.value = it.data
                        } else {
                            val list = bookListMutableLiveData.value?.toMutableList() ?: mutableListOf()
                            list.addAll(it.data!!)
                            Log.d("■", "fetchBookList")
                            bookListMutableLiveData.value = list
                        }
                    }

                },
                {
                    // The counter is left unchanged, so the next loadMore retries the same page.
                    isLoadingMutableLiveData.value = false
                    Log.d("fetchTabs", "FAILED " + it.localizedMessage.toString())
                }
            )
            .also {
                compositeDisposable.add(it)
            }
        Log.d("■", "fetchBookList　end")

    }

    /**
     * The returned streams are not added to the composite, so clear does not cancel them; the
     * caller chooses schedulers and handles disposal.
     */
    fun addPurchasedBook(purchaseRequest: PurchaseRequest): Single<BookDeadlineModel> {
        return storeRepository.addPurchasedBook(dataManager.accessToken, purchaseRequest)
    }

    fun getBookDetails(id: String): MutableLiveData<List<BookDetails>> {
        // A new BooksRepository is created on every call.
        return BooksRepository().getBookDetails(dataManager.accessToken, id)
    }

    fun getDlBooks(memberId: String): Observable<APIResponse<DlBook>> {
        // Unlike the other calls, no access token is passed here.
        return BooksRepository().getDlBooks(memberId)
    }

    fun getPurchasedBooks(itemCodes: List<String>): Single<List<DlBook>> {
        return BooksRepository().getPurchasedBooks(dataManager.accessToken, dataManager.memberId, dataManager.appUserId, itemCodes)
    }

    fun addReceiptBook(purchaseRequest: ReceiptRequest): Completable {
        return storeRepository.addReceipt(purchaseRequest)
    }

    /**
     * Cancels the fetches in flight. The composite is cleared, not disposed, because the view
     * model outlives the view that calls this, and later fetches must still deliver.
     */
    fun clear() {
        compositeDisposable.clear()
    }
}
