/*
 * Supplies repositories with an authorization-header helper and getters that build Retrofit API
 * interfaces, on top of SafeApiRequest. Each getter calls its service constructor and
 * retrofit.create again on every call instead of caching the result. Five of the eight getters use
 * ApiService, the app API uses WebApiService or CdnApiService, and Bdash uses BdashRetrofit.
 */
package jp.dordetia.android.mapplelink.repo

import jp.dordetia.android.mapplelink.RetrofitAPIs.ApiService
import jp.dordetia.android.mapplelink.RetrofitAPIs.Apis.AppAPI
import jp.dordetia.android.mapplelink.RetrofitAPIs.Apis.BdashAPI
import jp.dordetia.android.mapplelink.RetrofitAPIs.Apis.CoverStoryAPI
import jp.dordetia.android.mapplelink.RetrofitAPIs.Apis.MemberFavoriteAPI
import jp.dordetia.android.mapplelink.RetrofitAPIs.Apis.OnetimeKeyAPI
import jp.dordetia.android.mapplelink.RetrofitAPIs.Apis.StoreApi
import jp.dordetia.android.mapplelink.RetrofitAPIs.Apis.UserAuthProfileAPI
import jp.dordetia.android.mapplelink.RetrofitAPIs.BdashRetrofit
import jp.dordetia.android.mapplelink.RetrofitAPIs.CdnApiService
import jp.dordetia.android.mapplelink.RetrofitAPIs.WebApiService
import jp.dordetia.android.mapplelink.remote.SafeApiRequest

open class BaseRepository : SafeApiRequest() {

    /**
     * An empty token yields an empty string rather than a bare "Token " prefix; otherwise "abc"
     * becomes "Token abc".
     */
    fun getAuthorization(accessToken: String): String {
        return if(accessToken.isEmpty()) {"" } else "Token " + accessToken
    }

    fun getAPIHelper(): CoverStoryAPI {
        return  ApiService().retrofit.create(CoverStoryAPI::class.java)
    }
    fun getStoreAPIHelper(): StoreApi {
        return  ApiService().retrofit.create(StoreApi::class.java)
    }
    fun getFavoriteAPIHelper(): MemberFavoriteAPI {
        return  ApiService().retrofit.create(MemberFavoriteAPI::class.java)
    }
    fun getBdashAPIHelper(): BdashAPI {
        // The Bdash interface comes from BdashRetrofit.create() instead of a service's retrofit
        // property.
        return  BdashRetrofit.create()
    }
    fun getOnetimeKeyAPIHelper(): OnetimeKeyAPI {
        return  ApiService().retrofit.create(OnetimeKeyAPI::class.java)
    }

    fun getAppAPIHelper(): AppAPI{
        return WebApiService().retrofit.create(AppAPI::class.java)
    }

    /**
     * Same AppAPI interface as getAppAPIHelper, but bound to CdnApiService's Retrofit, so the same
     * methods reach that service instead.
     */
    fun getCDNAPIHelper(): AppAPI{
        return CdnApiService().retrofit.create(AppAPI::class.java)
    }

    fun getUserAuthProfileAPIHelper(): UserAuthProfileAPI{
        return ApiService().retrofit.create(UserAuthProfileAPI::class.java)
    }
}
