/*
 * Appends timestamped lines to a daily log file in the app's external documents directory, each
 * line carrying the battery level and charging status. initialize sets the directory path that
 * getFilename and write depend on. With enableLocalLog false, as here, both initialize and write
 * return at once and nothing is written.
 */
package jp.valnerio.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.util.Log

import java.io.BufferedWriter
import java.io.FileWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Locale

class LocalLogUtil {
    companion object {
        private const val TAG = "LocalLogUtil"
        private val enableLocalLog = false
        var path: String = ""

        fun initialize(context: Context) {
            if(!enableLocalLog){
                return
            }
            Log.d(TAG, "LocalLogUtil.initialize")

            // getExternalFilesDir returns null when shared storage is unavailable. path then keeps
            // its previous value, which is empty by default.
            val external = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            if(external != null) {
                path = external.absolutePath
                Log.d(TAG, "path: [${path}]")
            } else {
                Log.d(TAG, "external == null")
            }
        }

        internal fun getFilename(): String {
            val formatFile = SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE)
            // There is one file per calendar day, named by path, a slash, the current date in
            // yyyy-MM-dd form, and .log.
            return "${path}/${formatFile.format(System.currentTimeMillis())}.log"
        }

        fun write(context: Context, text: String) {
            if(!enableLocalLog){
                return
            }

            val formatLogdata = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPANESE)
            try {
                // The true flag opens in append mode, so each call adds a line to the day's file
                // instead of replacing it. I/O errors are only printed.
                val fw = FileWriter(getFilename(), true)
                val pw = PrintWriter(BufferedWriter(fw))
                pw.println("${formatLogdata.format(System.currentTimeMillis())}, ${getBatteryInfoText(context)}, ${text}")
                pw.close()
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }

        fun getBatteryInfoText(context: Context): String
        {
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast just
            // returns its last intent, or null, without subscribing.
            val batteryStatus = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
            val batteryPct: Float? = batteryStatus?.let {
                val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // The level is scaled to a percentage, so level 45 of scale 50 gives 90.0. With no
                // intent, the returned text is -1.0 followed by status -1.
                level * 100 / scale.toFloat()
            }
            return "${batteryPct ?: -1f}, ${status}"
        }
    }
}
