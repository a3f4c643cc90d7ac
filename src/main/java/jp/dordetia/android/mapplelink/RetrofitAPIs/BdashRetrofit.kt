/*
 * Builds BdashAPI clients for the recommendation host.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs

import jp.dordetia.android.mapplelink.RetrofitAPIs.Apis.BdashAPI
import jp.dordetia.android.mapplelink.remote.ServerRedirect
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class BdashRetrofit {
    companion object {
        private const val BASE_URL = "https://recommend.example/"
        /**
         * Built once, so every created API shares it and sends each request through
         * ServerRedirect.
         */
        private val client = OkHttpClient.Builder().addInterceptor(ServerRedirect).build()

        /**
         * Each call builds a new Retrofit whose Rx adapter and Gson converter let BdashAPI return
         * parsed Observables.
         */
        fun create(): BdashAPI = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .client(client)
                .build()
                .create(BdashAPI::class.java)
    }
}
