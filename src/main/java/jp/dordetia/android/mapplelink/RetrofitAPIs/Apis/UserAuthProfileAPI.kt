/*
 * Declares member log-in, sign-up, profile update and Twitter log-in, plus app-user create, update
 * and retrieve. Each call posts a map that Retrofit's converter turns into the JSON body.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Apis

import io.reactivex.Observable
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.AppUserCreateResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.AppUserGetResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.AppUserResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.UserAuthProfileModels
import jp.dordetia.android.mapplelink.model.APIResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface UserAuthProfileAPI {
    @POST("customer/login/")
    fun postUserLogIn(@Body parameters: Map<String, @JvmSuppressWildcards Any>): Call<UserAuthProfileModels.UserLogIn>

    @POST("customer/register/")
    fun postUserRegister(@Body parameters: Map<String, @JvmSuppressWildcards Any>): Call<UserAuthProfileModels.UserSignUp>

    /**
     * Only profile update takes a token header.
     */
    @POST("customer/profile/update/")
    fun postUserProfileUpdate(@Header("Authorization") token: String, @Body parameters: Map<String, @JvmSuppressWildcards Any>): Call<UserAuthProfileModels.UserProfile>

    @POST("customer/twitter/login/")
    fun postTwitterLogIn(@Body parameters: Map<String, @JvmSuppressWildcards Any>): Call<UserAuthProfileModels.SnsLogIn>

    /**
     * App-user calls return Observables, while the member calls above return Call objects that the
     * caller runs.
     */
    @POST("app_user/create/")
    fun createAppUser(@Body parameters: Map<String, @JvmSuppressWildcards Any>): Observable<AppUserCreateResponse>

    @POST("app_user/update/")
    fun updateAppUser(@Body parameters: Map<String, @JvmSuppressWildcards Any>): Observable<APIResponse<AppUserResponse>>

    @POST("app_user/retrieve/")
    fun getAppUser(@Body parameters: Map<String, @JvmSuppressWildcards Any>): Observable<AppUserGetResponse>
}
