/*
 * Describes one recommendation endpoint.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Apis

import io.reactivex.Observable
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface BdashAPI {
    @GET("recommendations.json")
    fun getRecommendedArticles(@Query("accountCode") accountCode: String, @Query("recommendPatternId") recommendPatternId: String? = null,
                               @Query("dispCnt") dispCnt: Int? = null, @Query("itemId") itemId: String? = null, @Query("userId") userId: String? = null,
                               @Query("rand") rand: String? = null, @Query("callback") callback: String? = null, @Query("errorCallback") errorCallback: String? = null,
                               @Query("dynFilters") dynFilters: String? = null): Observable<List<BdashArticlesResponse>>
}
