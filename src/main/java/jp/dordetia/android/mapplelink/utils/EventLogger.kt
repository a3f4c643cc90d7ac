/*
 * Sends a named Firebase Analytics event whose parameter bundle holds the caller's name–value
 * pairs plus session count, auth code, product id and login id taken from the app's DataManager.
 */
package jp.dordetia.android.mapplelink.utils

import android.app.Application
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import jp.dordetia.android.mapplelink.MappleApplication

class EventLogger constructor(private val app: Application) {

    private val isShowEventLog = false
    private var faTracker: FirebaseAnalytics = FirebaseAnalytics.getInstance(app)

    fun sendEvent(eventName:String, events:List<Event?>) {
        // The cast fails with ClassCastException unless the application is a MappleApplication.
        val dataManager = (app as MappleApplication).getDataManager()
        val eventBundle = Bundle()
        for (event in events) {
            // A null event adds an entry under the empty key, and a later event with the same name
            // overwrites the earlier one.
            eventBundle.putString(event?.name ?: "", event?.content ?: "")
        }

        eventBundle.putString("session_count", "${dataManager.getSessionCount()}")
        eventBundle.putString("authcode", dataManager.getAuthCode())

        if (dataManager.isSubscribe) {
            eventBundle.putString("product_id", dataManager.eventLoggerProductionId)
        } else {
            eventBundle.putString("product_id", "")
        }

        // If the caller already sent login_id, that value is kept and product_id is blanked;
        // otherwise login_id comes from the member id.
        if (events.any{ it?.name == "login_id"}) {
            eventBundle.putString("product_id", "")
        } else {
            eventBundle.putString("login_id", dataManager.getMemberId())
        }

        // isShowEventLog is a constant false, so this debug log never runs unless the flag is
        // changed.
        if (isShowEventLog) {
            Log.d("EventLog", "GALog: $eventName: $eventBundle")
        }

        faTracker.logEvent(eventName, eventBundle)
    }
}
