/*
 * Sends analytics events through the process-wide SDK singleton, whose credentials provider the
 * constructor installs. Each send method may log a debug line. It then attaches the member and
 * auth identifiers held by the application's data manager, adds fixed app parameters, pushes the
 * event and returns the event id it made. trackPageViewActiveTime takes such an id back, so active
 * time is tracked against that page view.
 */
package jp.dordetia.android.mapplelink.utils

import android.app.Application
import android.util.Log

import com.altetra.cxensesdk.CredentialsProvider
import com.altetra.cxensesdk.AltetraSdk
import com.altetra.cxensesdk.model.CustomParameter
import com.altetra.cxensesdk.model.ExternalUserId
import com.altetra.cxensesdk.model.PageViewEvent
import com.altetra.cxensesdk.model.PerformanceEvent
import com.altetra.cxensesdk.model.UserIdentity

import jp.dordetia.android.mapplelink.MappleApplication

class PianoEventLogger(private val app: Application) {

    private var isShowEventLog = false

    init {
        val credentialsProvider = object : CredentialsProvider {
            override fun getUsername(): String? {
                return "piano-user@mail.example"
            }

            override fun getApiKey(): String? {
                return "YOUR_PIANO_API_KEY"
            }

            override fun getDmpPushPersistentId(): String? {
                return ""
            }
        }

        // The credentials go on the process-wide SDK instance, so they affect every later use of
        // AltetraSdk, not just this logger.
        val sdk = AltetraSdk.getInstance()
        sdk.configuration.credentialsProvider = credentialsProvider
    }

    fun sendPerformanceEvent(eventType: String): String {
        return sendPerformanceEvent(eventType, ArrayList())
    }

    fun sendPerformanceEvent(eventType: String, parameters: List<CustomParameter>): String {
        val sb = StringBuilder("Piano: ")
        sb.append(eventType)
        sb.append(": ")
        for (parameter in parameters) {
            sb.append(parameter.name)
            sb.append("=")
            sb.append(parameter.value)
            sb.append(", ")
        }
        if (isShowEventLog) {
            Log.d("EventLog", sb.toString())
        }

        // The cast throws ClassCastException if this logger was built with an Application other
        // than MappleApplication.
        val dataManager = (app as MappleApplication).dataManager
        // The event id is "dmp" followed by the current epoch milliseconds, so at time t the id is
        // dmp then t. Callers keep it to refer back to this event.
        val timestamp = "dmp" + System.currentTimeMillis().toString()
        val userIdentities = ArrayList <UserIdentity>()

        // Each identity is added only when its value is non-empty; with neither value set, the
        // event carries an empty identity list.
        if (!dataManager.memberId.isNullOrEmpty()) {
            userIdentities.add(UserIdentity("shp", dataManager.memberId))
        }
        if (!dataManager.authCode.isNullOrEmpty()) {
            userIdentities.add(UserIdentity("sha", dataManager.authCode))
        }
        val builder = PerformanceEvent.Builder("YOUR_PIANO_SITE_ID","shb-app", eventType, userIdentities)
        builder.apply {
            eventId(timestamp)
            addCustomParameters(
                parameters.toMutableList().apply {
                    add(CustomParameter("isApp", "true"))
                    add(CustomParameter("os", "android"))
                }.toList()
            )
        }
        val event = builder.build()
        AltetraSdk.getInstance().pushEvents(event)

        return timestamp
    }

    fun sendPageViewEvent(location: String): String {
        return sendPageViewEvent(location, ArrayList())
    }

    /**
     * Follows the performance-event flow, but ids start with "pv", identities are sent as external
     * user ids, and only isApp is appended.
     */
    fun sendPageViewEvent(location: String, parameters: List<CustomParameter>): String {
        val sb = StringBuilder("Piano: ")
        sb.append(location)
        sb.append(": ")
        for (parameter in parameters) {
            sb.append(parameter.name)
            sb.append("=")
            sb.append(parameter.value)
            sb.append(", ")
        }
        if (isShowEventLog) {
            Log.d("EventLog", sb.toString())
        }

        val dataManager = (app as MappleApplication).dataManager
        val timestamp = "pv" + System.currentTimeMillis().toString()
        val externalUserIds = ArrayList<ExternalUserId>()

        if (!dataManager.memberId.isNullOrEmpty()) {
            externalUserIds.add(ExternalUserId("shp", dataManager.memberId))
        }
        if (!dataManager.authCode.isNullOrEmpty()) {
            externalUserIds.add(ExternalUserId("sha", dataManager.authCode))
        }
        val builder = PageViewEvent.Builder("YOUR_PIANO_SITE_ID")
        builder.eventId(timestamp).location(location).addExternalUserIds(externalUserIds)
        builder.addCustomParameters(
            parameters.toMutableList().apply {
                add(CustomParameter("isApp", "true"))
            }.toList()
        )
        val event = builder.build()
        AltetraSdk.getInstance().pushEvents(event)

        return timestamp
    }


    fun trackPageViewActiveTime(eventId: String){
        val sb = StringBuilder("Piano: ").append(eventId)
        if (isShowEventLog) {
            Log.d("EventLog", sb.toString())
        }
        // The SDK measures active time against the given event id; only the id itself is logged
        // here.
        AltetraSdk.getInstance().trackActiveTime(eventId)
    }
}
