// Stand-in for the Altetra content-recommendation and DMP SDK: widgets and events go to the stub server (stubserver.AltetraApi).
package com.altetra.cxensesdk

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.altetra.cxensesdk.model.ContentUser
import com.altetra.cxensesdk.model.CustomParameter
import com.altetra.cxensesdk.model.Event
import com.altetra.cxensesdk.model.PageViewEvent
import com.altetra.cxensesdk.model.PerformanceEvent
import com.altetra.cxensesdk.model.UserIdentity
import com.altetra.cxensesdk.model.WidgetContext
import com.altetra.cxensesdk.model.WidgetItem
import com.altetra.cxensesdk.model.WidgetRequest
import com.altetra.cxensesdk.model.WidgetResponse
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import jp.dordetia.android.mapplelink.remote.ServerRedirect
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Loads widget recommendations and reports clicks (no credentials needed), pushes events signed
 * with the configured credentials, and reports how long a pushed page view was active. Work runs
 * on one background thread, in call order; callbacks come on the main thread.
 */
class AltetraSdk private constructor() {

    class Configuration {
        var credentialsProvider: CredentialsProvider? = null
    }

    val configuration = Configuration()

    /**
     * This install's id for the recommendation service; a new one each process in this stand-in.
     */
    val userId: String = UUID.randomUUID().toString()

    private val moshi = Moshi.Builder().build()
    private val client = ServerRedirect.client()
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "AltetraSdk").apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Build time of each pushed page view, by event id, for trackActiveTime. */
    private val pageViewTimes = ConcurrentHashMap<String, Long>()

    fun loadWidgetRecommendations(widgetId: String, context: WidgetContext, user: ContentUser,
                                  callback: LoadCallback<List<WidgetItem>>) {
        val body = moshi.adapter(WidgetRequest::class.java)
                .toJson(WidgetRequest(widgetId, emptyList(), context, user))
        execute(callback) {
            moshi.adapter(WidgetResponse::class.java).fromJson(post("/public/widget/data", body, false))!!.items
        }
    }

    fun trackClick(item: WidgetItem, callback: LoadCallback<Void>) {
        val body = json { it.beginObject().name("clickUrl").value(item.clickUrl).name("userId").value(userId).endObject() }
        execute(callback) {
            post("/public/widget/click", body, false)
            null
        }
    }

    fun pushEvents(vararg events: Event) {
        for (event in events) {
            if (event is PageViewEvent && event.eventId != null) {
                pageViewTimes[event.eventId] = event.time
            }
        }
        val body = json { writeEvents(it, events) }
        execute(null) { post("/dmp/push", body, true) }
    }

    /**
     * Reports the seconds since the page view eventId was built; an id never pushed is ignored.
     */
    fun trackActiveTime(eventId: String) {
        val start = pageViewTimes[eventId] ?: return
        val seconds = (System.currentTimeMillis() - start) / 1000
        val body = json { it.beginObject().name("eventId").value(eventId).name("activeTime").value(seconds).endObject() }
        execute(null) { post("/dmp/push/active_time", body, true) }
    }

    private fun <T> execute(callback: LoadCallback<T>?, work: () -> T?) {
        executor.execute {
            try {
                val result = work()
                callback?.let { mainHandler.post { it.onSuccess(result) } }
            } catch (e: Exception) {
                Log.w(TAG, "request failed", e)
                callback?.let { mainHandler.post { it.onError(e) } }
            }
        }
    }

    private fun post(path: String, body: String, signed: Boolean): String {
        val request = Request.Builder().url(BASE_URL + path)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body))
        if (signed) {
            authentication()?.let { request.header("X-Altetra-Authentication", it) }
        }
        client.newCall(request.build()).execute().use { response ->
            val text = response.body()?.string() ?: ""
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code()}: $text")
            }
            return text
        }
    }

    /** "username=<u> date=<date> hmac-sha256-hex=<HMAC-SHA256 of date with the API key>", or null without credentials. */
    private fun authentication(): String? {
        val credentials = configuration.credentialsProvider ?: return null
        val username = credentials.getUsername() ?: return null
        val apiKey = credentials.getApiKey() ?: return null
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(apiKey.toByteArray(), "HmacSHA256")) }
        val hex = mac.doFinal(date.toByteArray()).joinToString("") { "%02x".format(it) }
        return "username=$username date=$date hmac-sha256-hex=$hex"
    }

    private fun writeEvents(writer: JsonWriter, events: Array<out Event>) {
        val parameters = moshi.adapter<List<CustomParameter>>(
                Types.newParameterizedType(List::class.java, CustomParameter::class.java))
        val identities = moshi.adapter<List<UserIdentity>>(
                Types.newParameterizedType(List::class.java, UserIdentity::class.java))
        writer.beginObject().name("events").beginArray()
        for (event in events) {
            writer.beginObject()
            writer.name("siteId").value(event.siteId)
            writer.name("eventId").value(event.eventId)
            writer.name("time").value(event.time)
            when (event) {
                is PageViewEvent -> {
                    writer.name("kind").value("pageView")
                    writer.name("location").value(event.location)
                    writer.name("externalUserIds").beginArray()
                    for (id in event.externalUserIds) {
                        writer.beginObject().name("type").value(id.type).name("id").value(id.id).endObject()
                    }
                    writer.endArray()
                }
                is PerformanceEvent -> {
                    writer.name("kind").value("performance")
                    writer.name("origin").value(event.origin)
                    writer.name("type").value(event.type)
                    writer.name("userIds")
                    identities.toJson(writer, event.identities)
                }
            }
            writer.name("customParameters")
            parameters.toJson(writer, event.customParameters)
            writer.endObject()
        }
        writer.endArray().endObject()
    }

    private fun json(write: (JsonWriter) -> Unit): String {
        val buffer = Buffer()
        JsonWriter.of(buffer).use(write)
        return buffer.readUtf8()
    }

    companion object {
        private const val TAG = "AltetraSdk"
        private const val BASE_URL = "https://api.altetra.example"

        private val sdk by lazy { AltetraSdk() }

        @JvmStatic
        fun getInstance(): AltetraSdk = sdk
    }
}
