package jp.dordetia.android.mapplelink.RetrofitAPIs

import jp.dordetia.android.mapplelink.remote.ServerRedirect
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the main API host. The backend hosts are reached through ServerRedirect, like the
 * AndroidNetworking calls of MainApiHelper.
 */
open class ApiService @JvmOverloads constructor(baseUrl: String = "https://api.example/api/") {
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(ServerRedirect.client())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

/** The web host that serves the maintenance and version JSON. */
class WebApiService : ApiService("https://app-web.example/")

/** The CDN host that serves the static data JSON. */
class CdnApiService : ApiService("https://cdn.example/")
