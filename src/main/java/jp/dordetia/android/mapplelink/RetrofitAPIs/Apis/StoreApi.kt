/*
 * Declares store tab and book lists, purchases, receipts, brand banners, purchase deadlines and
 * bookmarks as Retrofit POST calls with JSON bodies. Each path is relative to the base URL of the
 * ApiService that builds it. Every method returns an Observable, so a request goes out on each
 * subscription and a failure reaches onError. Most answers come wrapped in APIResponse, while
 * purchase and receipt creation use BaseResponse.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Apis

import io.reactivex.Observable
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
import jp.dordetia.android.mapplelink.data.BaseResponse
import jp.dordetia.android.mapplelink.model.APIResponse
import jp.dordetia.android.mapplelink.model.PurchaseRequest
import jp.dordetia.android.mapplelink.model.ReceiptRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The store, purchase and bookmark endpoints of the main API host.
 */
interface StoreApi {
    /**
     * The caller passes the whole Authorization value, and Retrofit adds it unchanged.
     */
    @POST("store/tab/list/")
    fun getStoreTabsList(@Header("Authorization") authorization: String, @Body request: TabListRequest): Observable<APIResponse<TabsListModel>>

    @POST("store/book/list/")
    fun getStoreBooksList(@Header("Authorization") authorization: String, @Body request: StoreListRequest): Observable<APIResponse<StoreBookModel>>

    /**
     * The purchase answer carries a BookDeadlineModel, the same type that the deadline list
     * returns.
     */
    @POST("store/purchase/create/")
    fun addPurchasedBook(@Header("Authorization") authorization: String, @Body request: PurchaseRequest): Observable<BaseResponse<BookDeadlineModel>>

    /**
     * This is the only call here without an Authorization header. With Any as its type, Gson
     * leaves the body's data untyped.
     */
    @POST("store/receipt/create/")
    fun addReceipt(@Body request: ReceiptRequest): Observable<BaseResponse<Any>>

    @POST("store/brand_banner/list/")
    fun getBrandBanner(@Header("Authorization") authorization: String, @Body request: BrandBannerRequest): Observable<APIResponse<BrandBannerModel>>

    @POST("store/purchase/deadline/list/")
    fun getPurchaseListDeadline(@Header("Authorization") authorization: String, @Body request: BookDeadlineRequest): Observable<APIResponse<BookDeadlineModel>>

    @POST("bookmark/list/")
    fun getBookmarkList(@Header("Authorization") authorization: String, @Body request: BookmarkListRequest): Observable<APIResponse<BookmarkModel>>

    /**
     * Bookmark create and delete read only the envelope, since their data is untyped Any.
     */
    @POST("bookmark/create/")
    fun addBookmark(@Header("Authorization") authorization: String, @Body request: BookmarkAddRequest): Observable<APIResponse<Any>>

    @POST("bookmark/delete/")
    fun removeBookmark(@Header("Authorization") authorization: String, @Body request: BookmarkRemoveRequest): Observable<APIResponse<Any>>
}
