/*
 * Wraps the store backend calls in RxJava types and, for the book list, adds Play Billing prices
 * to the books. Most methods subscribe to an observable from getStoreAPIHelper(), send
 * getAuthorization(accessToken) with it, and turn the APIResponse into a Single or Completable,
 * where null data (or, for bookmarks, a false success flag) becomes an error carrying the server
 * message. The four-argument fetchBooksData shares the newData field with setPrice and setData. It
 * stores the request there; once the list arrives and a BillingClient connects, loadSkuDetails
 * sets each book's price from the product details, and setData swaps newData for a one-item
 * observable of the priced response.
 */
package jp.dordetia.android.mapplelink.repo

import android.content.Context
import android.util.Log

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookDeadlineModel
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookDeadlineRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookmarkAddRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookmarkListRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookmarkModel
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookmarkRemoveRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BrandBannerModel
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BrandBannerRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.StoreBookModel
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.StoreListRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.TabListRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.TabsListModel
import jp.dordetia.android.mapplelink.model.APIResponse
import jp.dordetia.android.mapplelink.model.PurchaseRequest
import jp.dordetia.android.mapplelink.model.ReceiptRequest

import kotlinx.coroutines.runBlocking

class StoreRepository: BaseRepository() {

    private val lock = Object()
    /**
     * Latest book-list observable. It starts null, is set by the four-argument fetchBooksData, and
     * is replaced by setPrice, setData and setPriceA as the priced list is built, so what a reader
     * gets depends on when it reads.
     */
    var newData: Observable<APIResponse<StoreBookModel>>? = null

    /**
     * Emits the tab list from one request that always sends the fixed string "1" in
     * TabListRequest; a transport error is passed to the emitter unchanged.
     */
    fun fetchTabs(accessToken: String): Single<List<TabsListModel>> {
        return Single.create { emitter ->
            getStoreAPIHelper().getStoreTabsList(getAuthorization(accessToken), TabListRequest("1")).subscribe( { result ->
                result.let{
                    // A response whose data is null fails the Single with the server message,
                    // which may itself be null.
                    if(it.data == null){
                        emitter.onError(Throwable(it.message))
                    }else{
                        emitter.onSuccess(it.data)
                    }
                }
            }, { error ->
                emitter.onError(error)
            })
        }
    }

    /**
     * Returns the API observable as is, with no price lookup; pageNo is sent as its decimal string
     * (3 becomes "3") and tabName may be null.
     */
    fun fetchBooksData(accessToken: String,
                       tabName: String?,
                       pageNo: Int
    ): Observable<APIResponse<StoreBookModel>> {
        return getStoreAPIHelper().getStoreBooksList(
            getAuthorization(accessToken),
            StoreListRequest(pageNo.toString(), tabName)
        )
    }

    /**
     * Builds two identical list requests; the first is stored in newData and the second goes to
     * setPrice.
     */
    fun fetchBooksData(accessToken: String,
                       tabName: String?,
                       pageNo: Int,
                       context: Context
    ): Observable<APIResponse<StoreBookModel>> {
        newData = getStoreAPIHelper().getStoreBooksList(
            getAuthorization(accessToken),
            StoreListRequest(pageNo.toString(), tabName)
        )
        val data = getStoreAPIHelper().getStoreBooksList(
            getAuthorization(accessToken),
            StoreListRequest(pageNo.toString(), tabName)
        )
        // setPrice assigns newData to the second observable before it returns, so the observable
        // returned below is that second one, not the first.
        setPrice(data, context)
        return newData!!
    }

    /**
     * Starts the price lookup for a book-list observable; a null argument leaves newData untouched
     * and does nothing else.
     */
    private fun setPrice(data: Observable<APIResponse<StoreBookModel>>?, context: Context) {

        data?.let{
            newData = it

            var items = mutableListOf<StoreBookModel>()

            // The request runs on the io scheduler and its result is handled on the main thread,
            // so the billing client below is built and connected there.
            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { data ->
                data.data?.let{
                    // Purchase updates reported to this client are not acted on; the client is
                    // used only to read product details.
                    val pbu = PurchasesUpdatedListener { billingResult, purchases -> }
                    // A new BillingClient is built for each list response that has data.
                    var billingClient = BillingClient.newBuilder(context).enablePendingPurchases(
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                    ).setListener(pbu).build()
                    billingClient.startConnection(object : BillingClientStateListener {
                        // A dropped billing connection does nothing: no reconnect, and newData
                        // keeps its current value.
                        override fun onBillingServiceDisconnected() {}
                        override fun onBillingSetupFinished(billingResult: BillingResult) {

                            // Calls the two-argument loadSkuDetails, then wraps the priced list
                            // with the original success, message and page so the response keeps
                            // its paging fields; setData then replaces newData.
                            setData(Observable.just(APIResponse(loadSkuDetails(billingClient, it), data.success, data.message, data.page)))
                        }
                    })
                }
                Log.d("■","取得データ:設定")
            }
            Log.d("■","StoreRepository:loadSkuDetails:end")
        }




    }

    /**
     * Replaces newData; it is called from the billing setup callback, which is where the priced
     * list lands.
     */
    internal fun setData(data: Observable<APIResponse<StoreBookModel>>){
        newData = data
    }

    /**
     * Does the same work as setPrice, but inside runBlocking, and returns whatever newData holds
     * when the method returns. Unless the billing callback has already run, that is the data
     * argument.
     */
    @Throws(InterruptedException::class)
    private fun setPriceA(data: Observable<APIResponse<StoreBookModel>>, context: Context, type: String): Observable<APIResponse<StoreBookModel>> {
        runBlocking {
            newData = data

            var items = mutableListOf<StoreBookModel>()

            data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { data ->
                data.data?.let{
                    val pbu = PurchasesUpdatedListener { billingResult, purchases -> }
                    var billingClient = BillingClient.newBuilder(context).enablePendingPurchases(
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                    ).setListener(pbu).build()
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingServiceDisconnected() {}
                        override fun onBillingSetupFinished(billingResult: BillingResult) {

                            newData = Observable.just(APIResponse(loadSkuDetails(billingClient, it), data.success, data.message, data.page))
                        }
                    })
                }
                Log.d("■","取得データ:設定")
            }
        }
        data?.let{
            Log.d("■","StoreRepository:loadSkuDetails:end")
        }

        return newData!!
    }



    /**
     * Suspend overload with the same steps as the internal one below, minus the per-product log.
     */
    private suspend fun loadSkuDetails(
        billingClient: BillingClient,
        data: List<StoreBookModel>,
        type: String): List<StoreBookModel> {

        Log.d("■","StoreRepository:loadSkuDetails:")

        // One INAPP product entry for each book whose item code is present and not empty.
        val skuList = ArrayList<QueryProductDetailsParams.Product>()
        var bData = mutableListOf<StoreBookModel>()

        //アイテムコードを配列に格納
        for(bookData in data){
            bookData.item_code_android?.let{
                if( it != ""){
                    // Spaces are removed from the code, so "AB 12" is queried as "AB12"; the match
                    // below strips them the same way.
                    var itemCode = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.replace(" ","")).setProductType(BillingClient.ProductType.INAPP).build()
                    skuList.add(itemCode)
                }
            }
        }

        //アイテムコードからアイテムの存在をチェック
        var itemCodes = mutableMapOf<String?, String?>()
        // The product list may be empty when no book has an item code.
        val params = QueryProductDetailsParams.newBuilder().run {
            setProductList(skuList)
            build()
        }
        // Product details arrive in this callback; each is compared with every book, so the work
        // grows with products times books.
        billingClient.queryProductDetailsAsync(params) { billingResult, result ->
            //アイテムコードに該当するアイテムがあれば、アイテムコードの存在をチェック
            result.productDetailsList.forEach { productDetail ->
                for(bookData in data){
                    bookData.item_code_android?.let{
                        if( it != ""){
                            if(productDetail.productId == it.replace(" ","")){
                                // Prices are keyed by isbnEdition, so two books that share an
                                // isbnEdition end up with the price written last. The !! expects
                                // each matched product to have one-time offer details; if they are
                                // null, the callback throws.
                                itemCodes[bookData.isbnEdition] = productDetail.oneTimePurchaseOfferDetails!!.formattedPrice
                            }
                        }
                    }
                }
            }
        }

        //アイテム情報を設定
        for (bookData in data) {
            bookData.item_code_android?.let{
                if( it != ""){
                    // Books with a code but no entry in itemCodes get a null price. Books without
                    // a code keep the price they already had.
                    bookData.price = itemCodes[bookData.isbnEdition]
                    Log.d("■","ストア書籍情報設定:" + bookData.price)
                }
            }
            // Every input book is returned in its original order, including ones that were not
            // priced. The same objects are changed in place, not copies.
            bData.add(bookData)
        }

        return bData
    }

    /**
     * Non-suspend overload used by setPrice and setPriceA. It builds the query, maps product
     * prices by isbnEdition and applies them in the same way as the suspend version, and also logs
     * each matched price.
     */
    internal fun loadSkuDetails(
        billingClient: BillingClient,
        data: List<StoreBookModel>): List<StoreBookModel> {


        Log.d("■","StoreRepository:loadSkuDetails:")

        val skuList = ArrayList<QueryProductDetailsParams.Product>()
        var bData = mutableListOf<StoreBookModel>()

        //アイテムコードを配列に格納
        for(bookData in data){
            bookData.item_code_android?.let{
                if( it != ""){
                    var itemCode = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.replace(" ","")).setProductType(BillingClient.ProductType.INAPP).build()
                    skuList.add(itemCode)
                }
            }
        }

        //アイテムコードからアイテムの存在をチェック
        var itemCodes = mutableMapOf<String?, String?>()
        val params = QueryProductDetailsParams.newBuilder().run {
            setProductList(skuList)
            build()
        }
        billingClient.queryProductDetailsAsync(params) { billingResult, result ->
            //アイテムコードに該当するアイテムがあれば、アイテムコードの存在をチェック
            result.productDetailsList.forEach { productDetail ->
                for(bookData in data){
                    bookData.item_code_android?.let{
                        if( it != ""){
                            if(productDetail.productId == it.replace(" ","")){
                                // Logs the formatted price; it depends on the same non-null
                                // one-time offer details as the assignment below.
                                Log.d("■", "ストア書籍情報一覧:" + productDetail.oneTimePurchaseOfferDetails!!.formattedPrice)
                                itemCodes[bookData.isbnEdition] = productDetail.oneTimePurchaseOfferDetails!!.formattedPrice
                            }
                        }
                    }
                }
            }
        }

        //アイテム情報を設定
        for (bookData in data) {
            bookData.item_code_android?.let{
                if( it != ""){
                    // A missing map entry sets price to null, replacing any earlier value.
                    bookData.price = itemCodes[bookData.isbnEdition]
                    Log.d("■","ストア書籍情報設定:" + bookData.price)
                }
            }
            bData.add(bookData)
        }

        return bData
    }

    /**
     * Reports a purchase to the backend and emits the returned deadline record; null data becomes
     * an error with the server message.
     */
    fun addPurchasedBook(accessToken: String, purchaseRequest: PurchaseRequest): Single<BookDeadlineModel> {
        return Single.create { emitter ->
            getStoreAPIHelper().addPurchasedBook(
                getAuthorization(accessToken),
                purchaseRequest
            ).subscribe({ result ->
                result.let{
                    if(it.data == null){
                        emitter.onError(Throwable(it.message))
                    }else{
                        emitter.onSuccess(it.data)
                    }
                }
            }, { error ->
                emitter.onError(error)
            })
        }
    }

    /**
     * Unlike the other calls, it sends no authorization header. It completes only when the
     * response carries data, whatever that data contains.
     */
    fun addReceipt(receiptRequest: ReceiptRequest): Completable {
        return Completable.create { emitter ->
            getStoreAPIHelper().addReceipt(receiptRequest).subscribe({ result ->
                result.let{
                    if(it.data == null){
                        emitter.onError(Throwable(it.message))
                    }else{
                        emitter.onComplete()
                    }
                }
            }, { error ->
                emitter.onError(error)
            })
        }
    }

    /**
     * Emits the brand banners for one isbnEdition and fails when the response has no data.
     */
    fun fetchBrandBanner(accessToken: String,
                         isbnEdition: String
    ): Single<List<BrandBannerModel>> {
        return Single.create { emitter ->
            getStoreAPIHelper().getBrandBanner(getAuthorization(accessToken), BrandBannerRequest(isbnEdition))
                .subscribe( { result ->
                    result.let{
                        if(it.data == null){
                            emitter.onError(Throwable(it.message))
                        }else{
                            emitter.onSuccess(it.data)
                        }
                    }
                }, { error ->
                    emitter.onError(error)
                })
        }
    }

    /**
     * memberId and appUserId are nullable and are passed into BookDeadlineRequest as they are.
     */
    fun fetchPurchaseListDeadline(accessToken: String,
                                  memberId: String?,
                                  appUserId: String?
    ): Single<List<BookDeadlineModel>> {
        return Single.create { emitter ->
            getStoreAPIHelper().getPurchaseListDeadline(
                getAuthorization(accessToken),
                BookDeadlineRequest(memberId, appUserId))
                .subscribe({ result ->
                    result.let{
                        if(it.data == null){
                            emitter.onError(Throwable(it.message))
                        }else{
                            emitter.onSuccess(it.data)
                        }
                    }
                }, { error ->
                    emitter.onError(error)
                })
        }
    }

    /**
     * Emits the bookmarks for one member and isbnEdition; a response with null data fails the
     * Single.
     */
    fun fetchBookmarkList(accessToken: String, memberId: String, isbnEdition: String): Single<List<BookmarkModel>> {
        return Single.create { emitter ->
            getStoreAPIHelper().getBookmarkList(getAuthorization(accessToken), BookmarkListRequest(memberId, isbnEdition))
                .subscribe( { result ->
                    result.let{
                        if(it.data == null){
                            emitter.onError(Throwable(it.message))
                        }else{
                            emitter.onSuccess(it.data)
                        }
                    }
                }, { error ->
                    emitter.onError(error)
                })
        }
    }

    /**
     * Success is decided by the response's success flag, not by its data, so a successful response
     * with empty data still completes.
     */
    fun addBookmark(accessToken: String,
                    memberId: String,
                    isbnEdition: String,
                    pageKindCode: String,
                    nombre: String,
                    branchNo: String
    ): Completable {
        return Completable.create { emitter ->
            getStoreAPIHelper().addBookmark(
                getAuthorization(accessToken),
                BookmarkAddRequest(memberId, isbnEdition, pageKindCode, nombre, branchNo))
                .subscribe({ result ->
                    result.let{
                        if(it.success){
                            emitter.onComplete()
                        }else{
                            emitter.onError(Throwable(it.message))
                        }
                    }
                }, { error ->
                    emitter.onError(error)
                })
        }
    }

    /**
     * Mirrors addBookmark with the same five identifying fields, so a bookmark is removed by the
     * values used to add it.
     */
    fun removeBookmark(accessToken: String,
                       memberId: String,
                       isbnEdition: String,
                       pageKindCode: String,
                       nombre: String,
                       branchNo: String): Completable {
        return Completable.create { emitter ->
            getStoreAPIHelper().removeBookmark(
                getAuthorization(accessToken),
                BookmarkRemoveRequest(memberId, isbnEdition, pageKindCode, nombre, branchNo))
                .subscribe({ result ->
                    result.let{
                        if(it.success){
                            emitter.onComplete()
                        }else{
                            emitter.onError(Throwable(it.message))
                        }
                    }
                }, { error ->
                    emitter.onError(error)
                })
        }
    }

}
