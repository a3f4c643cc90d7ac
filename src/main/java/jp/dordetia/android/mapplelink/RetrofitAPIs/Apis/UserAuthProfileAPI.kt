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
    fun postUserLogIn(@Body parameters: HashMap<String, Any>): Call<UserAuthProfileModels.UserLogIn>

    @POST("customer/register/")
    fun postUserRegister(@Body parameters: HashMap<String, Any>): Call<UserAuthProfileModels.UserSignUp>

    @POST("customer/profile/update/")
    fun postUserProfileUpdate(@Header("Authorization") token: String, @Body parameters: HashMap<String, Any>): Call<UserAuthProfileModels.UserProfile>

    @POST("customer/twitter/login/")
    fun postTwitterLogIn(@Body parameters: HashMap<String, Any>): Call<UserAuthProfileModels.SnsLogIn>

    @POST("app_user/create/")
    fun createAppUser(@Body parameters: HashMap<String, Any>): Observable<AppUserCreateResponse>

    @POST("app_user/update/")
    fun updateAppUser(@Body parameters: HashMap<String, Any>): Observable<APIResponse<AppUserResponse>>

    @POST("app_user/retrieve/")
    fun getAppUser(@Body parameters: HashMap<String, Any>): Observable<AppUserGetResponse>
}
