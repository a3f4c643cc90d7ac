/*
 * Logs the outcome of InMobi SDK initialization: a debug line when no error is passed, and
 * otherwise an error line that includes the cause.
 */
package jp.dordetia.android.mapplelink

import android.util.Log
import com.inmobi.sdk.SdkInitializationListener

internal class ApplyConsentSdkInitializationListener : SdkInitializationListener {
    override fun onInitializationComplete(error: Error?) {
        if (error == null) {
            Log.d("■", "InMobi SDK initialized successfully.")
        } else {
            Log.e("■", "InMobi SDK initialization failed.", error)
        }
    }
}
