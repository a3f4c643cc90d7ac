/*
 * Declares the book, banner, article, spot and favourite-folder requests as Retrofit methods,
 * built by an ApiService's retrofit and resolved against that service's base URL. Methods
 * returning Call send nothing until the caller executes or enqueues them. Methods returning
 * Observable, made by the RxJava2 adapter, send one request per subscription. Gson fills the
 * APIResponse or BaseResponse envelope named in each return type.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Apis

import io.reactivex.Observable
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookRetrieveRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.CoverStoryModels
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.PurchaseListRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.SpotDetailsModel
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.TopBannerRequest
import jp.dordetia.android.mapplelink.data.BaseResponse
import jp.dordetia.android.mapplelink.model.APIResponse
import jp.dordetia.android.mapplelink.model.AddFolderRequest
import jp.dordetia.android.mapplelink.model.Banner
import jp.dordetia.android.mapplelink.model.Book
import jp.dordetia.android.mapplelink.model.BookDetails
import jp.dordetia.android.mapplelink.model.DlBook
import jp.dordetia.android.mapplelink.model.MemberFavorite
import jp.dordetia.android.mapplelink.model.RecommendBook
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Books, banners, article and spot details of the main API host.
 */
interface CoverStoryAPI {
    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path; with the
     * default base this is api/book/books/. The header value is sent as given, so the caller
     * supplies the whole Authorization string, and this call has no body.
     */
    @POST("book/books/")
    fun getBooks(@Header("Authorization") authorization: String): Call<APIResponse<Book>>

    @POST("book/retrieve/")
    fun getBookDetails(@Header("Authorization") authorization: String, @Body request: BookRetrieveRequest): Call<APIResponse<BookDetails>>

    @POST("book/purchase/list/")
    fun getPurchasedList(@Header("Authorization") authorization: String, @Body request: PurchaseListRequest): Observable<APIResponse<DlBook>>

    /**
     * A GET that carries the member id as a query parameter and has no Authorization header.
     */
    @GET("book/download/list/")
    fun getDlBooks(@Query("member_id") memberId: String): Observable<APIResponse<DlBook>>

    @POST("book/recommend/list/")
    fun getRecommendedBooks(@Header("Authorization") authorization: String): Observable<APIResponse<RecommendBook>>

    @POST("banner/top/")
    fun getBannerData(@Header("Authorization") authorization: String, @Body request: TopBannerRequest): Observable<APIResponse<Banner>>

    @GET("article/detail/")
    fun getArticleDetailsAcquisition(@Query("article_id") articleId: String, @Query("member_id") memberId: String): Observable<APIResponse<CoverStoryModels.ArticleDetailAcquisition>>

    /**
     * Same path as the call above, but the server gets a url query in place of article_id.
     */
    @GET("article/detail/")
    fun getArticleDetailsAcquisitionByUrl(@Query("url") url: String, @Query("member_id") memberId: String): Observable<APIResponse<CoverStoryModels.ArticleDetailAcquisition>>

    @GET("spot/detail/")
    fun getArticleSpotDetail(@Query("mg_cd") mgCd: String, @Query("member_id") memberId: String): Observable<BaseResponse<SpotDetailsModel>>

    @POST("favorite/folder/create/")
    fun addFavoriteFolder(@Body request: AddFolderRequest): Call<APIResponse<Void>>

    @GET("favorite/member_favorite/folder/")
    fun getFavoriteList(@Query("id") id: String): Call<APIResponse<MemberFavorite>>
}
