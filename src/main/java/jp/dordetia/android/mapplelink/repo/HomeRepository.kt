/*
 * Supplies the home screen's data streams: recommended articles from the Bdash helper and the top
 * banner from the main API helper, both returned as Observables without further transformation.
 */
package jp.dordetia.android.mapplelink.repo

import io.reactivex.Observable

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.TopBannerRequest
import jp.dordetia.android.mapplelink.model.APIResponse
import jp.dordetia.android.mapplelink.model.Banner

class HomeRepository : BaseRepository() {


    /**
     * Unpacks each request field into a separate positional argument, so the order here must match
     * the helper's parameter order.
     */
    fun getRecommendedArticles(request: BdashArticlesRequest): Observable<List<BdashArticlesResponse>> {
        return getBdashAPIHelper().getRecommendedArticles(
            request.accountCode,
            request.recommendPatternId,
            request.dispCnt,
            request.itemId,
            request.userId,
            request.rand,
            request.callback,
            request.errorCallback,
            request.dynFilters
        )
    }

    fun getTopBanner(accessToken: String, memberId: String?): Observable<APIResponse<Banner>> {
        return getAPIHelper().getBannerData(getAuthorization(accessToken), TopBannerRequest(memberId))
    }
}
