package jp.dordetia.android.mapplelink.remote

import android.content.Context
import jp.dordetia.android.mapplelink.R
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Sends requests for the backend's hosts (api.example, app-web.example, cdn.example,
 * recommend.example, ...) to the server named by the setting `server_base_url`, or by the system
 * property `stubserver.url` when it is set. The original host travels in `X-Original-Host`.
 */
object ServerRedirect : Interceptor {
    private var setting: String? = null

    fun configure(context: Context) {
        setting = context.getString(R.string.server_base_url)
    }

    fun client(): OkHttpClient = OkHttpClient.Builder().addInterceptor(this).build()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        val target = (System.getProperty("stubserver.url") ?: setting)?.let { HttpUrl.get(it) }
        if (target == null || !url.host().endsWith(".example")) {
            return chain.proceed(request)
        }
        val redirected = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build()
        return chain.proceed(request.newBuilder().url(redirected).header("X-Original-Host", url.host()).build())
    }
}
