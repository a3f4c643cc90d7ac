/*
 * Receives broadcasts and checks whether the action is boot completed; a null intent fails the
 * check.
 */
package jp.dordetia.android.mapplelink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ValneRioReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action) {
        }
    }
}
