/*
 * Logs the outcome of InMobi SDK initialization for the default-consent case; the "default
 * consent." suffix keeps its log lines apart from the other listener's.
 */
package jp.dordetia.android.mapplelink

import android.util.Log
import com.inmobi.sdk.SdkInitializationListener

internal class DefaultConsentSdkInitializationListener : SdkInitializationListener {
    override fun onInitializationComplete(error: Error?) {
        if (error == null) {
            Log.d("■", "InMobi SDK initialized successfully. default consent.")
        } else {
            Log.e("■", "InMobi SDK initialization failed. default consent.", error)
        }
    }
}
