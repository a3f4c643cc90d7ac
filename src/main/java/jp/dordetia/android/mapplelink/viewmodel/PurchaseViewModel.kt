/*
 * Connects to Google Play Billing, queries the user's one-time in-app purchases, and turns the
 * purchased product ids into a list of DlBook items loaded from the books repository.
 * setupBillingClient must run first, because it builds the client and, on a successful connection,
 * calls loadAllSKUs, which needs that client. The book list is posted to LiveData, and isLoading
 * is raised while the query runs. The class also passes book detail lookups and purchased-book
 * registrations to the repositories, using the stored access token and member ids. clear disposes
 * the subscriptions and sets the client, repositories and LiveData to null.
 */
package jp.dordetia.android.mapplelink.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookDeadlineModel
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.model.BookDetails
import jp.dordetia.android.mapplelink.model.DlBook
import jp.dordetia.android.mapplelink.model.PurchaseRequest
import jp.dordetia.android.mapplelink.repo.BooksRepository
import jp.dordetia.android.mapplelink.repo.StoreRepository

class PurchaseViewModel(application: Application) : AndroidViewModel(application) {

    private var booksRepository: BooksRepository?
    private var compositeDisposable = CompositeDisposable()
    private var _mutableLiveData: MutableLiveData<List<DlBook>>? = MutableLiveData()
    private var storeRepository: StoreRepository? = null

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading
    private var billingClient: BillingClient? = null
    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null

    /**
     * Requires the application to be a MappleApplication whose dataManager is a DataManager, or
     * the cast throws.
     */
    var dataManager: DataManager = (application as MappleApplication).dataManager as DataManager

    init {
        booksRepository = BooksRepository()
        storeRepository = StoreRepository()
        // Purchase updates are ignored here, so purchases are only seen through
        // queryPurchasesAsync.
        purchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> }
    }

    fun getDlBooksLiveData(): LiveData<List<DlBook>> {
        // Throws NullPointerException after clear has set the LiveData to null.
        return _mutableLiveData!!
    }

    fun setupBillingClient(context: Context) {
        Log.d("setupBillingClient", "### setupBillingClient setup")
        _isLoading.value = false
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        ).setListener(purchasesUpdatedListener!!).build()

        billingClient?.startConnection(object : BillingClientStateListener { // Service切断・利用待機中に実行されるコールバック
            override fun onBillingSetupFinished(billingResult: BillingResult) { // Connectionの確立結果で処理分ける
                // Only an OK result loads purchases. Other codes leave isLoading false and load
                // nothing, and a disconnect triggers no reconnect.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("setupBillingClient", "### yobareta")
                    loadAllSKUs()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun loadAllSKUs() {
        // postValue is used because billing callbacks may not run on the main thread.
        _isLoading.postValue(true)

        // Only in-app products are queried, so subscriptions are not included.
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { billingResult, purchaseList ->
            val responseCode = billingResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (!purchaseList.isEmpty()) {
                    Log.d("purchasesList", purchaseList.toString())
                    val productIds = mutableListOf<String>()
                    // Only purchases in the PURCHASED state add ids, and each product of a
                    // purchase is added. Example: a PURCHASED purchase with products a and b and a
                    // PENDING one with c give the ids a and b.
                    purchaseList.map { purchase ->
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            purchase.products.map {
                                Log.d("### productId", it)
                                productIds.add(it)
                            }
                        }
                    }
                    getPurchasedBooks(productIds)
                } else {
                    Log.d("purchasesList", "purchasesList is empty")
                    _isLoading.postValue(false)
                    // An empty id list is still sent, so the server call and the LiveData update
                    // still happen.
                    getPurchasedBooks(ArrayList())
                }
            } else {
                // A failed query ends loading without touching the book list.
                _isLoading.postValue(false)
            }
        }
    }

    //本詳細
    fun getPurchasedBookDetails(id: String): MutableLiveData<List<BookDetails>> {
        // Returns the repository's LiveData directly.
        return booksRepository!!.getBookDetails(
            accessToken = dataManager.accessToken,
            id = id
        )
    }

    //GooglePlay購入済みの本一覧
    private fun getPurchasedBooks(productIds: List<String>) {
        Log.d("■","getPurchasedBooks")

        booksRepository!!.getPurchasedBooks(
            accessToken = dataManager.accessToken,
            memberId = dataManager.memberId,
            appUserId = dataManager.appUserId,
            itemCodes = productIds
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!it.isNullOrEmpty()) {
                    Log.d("BookList", "### is not empty + ${it.size}")
                } else {
                    Log.d("BookList", "### is empty!!")
                }
                // Even an empty or null result is posted and replaces the previous list.
                _mutableLiveData!!.postValue(it)
                _isLoading.postValue(false)
            }, {
                // On error the previous list stays as it was.
                _isLoading.postValue(false)
                Log.d("error", it.toString())
            })
            .addTo(compositeDisposable)
    }

    //GooglePlay購入済みの本一覧
    @Deprecated("直接api/book/purchase/list/からdate_deadlineを取得するように変更されたため廃止")
    private fun getPurchaseListDeadline() {
        compositeDisposable.add(
            StoreRepository().fetchPurchaseListDeadline(
                accessToken = dataManager.accessToken,
                memberId = dataManager.memberId,
                appUserId = dataManager.appUserId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deadlines ->
                    _mutableLiveData!!.value?.forEach { book ->
                        val deadline = deadlines.firstOrNull { bookDeadline ->
                            bookDeadline.isbnEdition == book.isbnEdition
                        }
                    }
                    _isLoading.postValue(false)
                }, {
                    _isLoading.postValue(false)
                    Log.d("deadlineAPIError",it.message.orEmpty())
                })
        )
    }

    fun addPurchasedBook(
        isbnEdition: String, getProcess: String
    ): Single<BookDeadlineModel> {
        // Returns the Single without subscribing, so the caller subscribes and chooses the
        // schedulers.
        return storeRepository!!.addPurchasedBook(
            accessToken = dataManager.accessToken, purchaseRequest = PurchaseRequest(
                memberId = dataManager.memberId,
                appUserId = dataManager.appUserId,
                isbnEdition = isbnEdition,
                getProcess = getProcess
            )
        )
    }

    fun acknowledgePurchase() {
    }

    fun clear() {
        // A disposed CompositeDisposable disposes any later additions at once. Together with the
        // fields set to null below, this makes clear the last call this object can usefully take.
        compositeDisposable.dispose()
        purchasesUpdatedListener = null
        billingClient = null
        _mutableLiveData = null
        booksRepository = null
        storeRepository = null
    }
}
