package jp.dordetia.android.mapplelink.RetrofitAPIs.Apis

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Counts one use of the one-time key of a download link.
 */
interface OnetimeKeyAPI {
    @FormUrlEncoded
    @POST("onetime_key/increase_count/")
    fun increase_count(@Field("onetime_key") onetimeKey: String): Call<Any>
}
