/*
 * Holds a helper that reformats a hyphenated code string, and toast helpers that pass the call on
 * to TripnoteUtil.
 */
package jp.dordetia.android.mapplelink.utils

import android.content.Context
import android.widget.Toast
import jp.dordetia.android.mapplelink.tripnote.TripnoteUtil

object Util {
    // Removes the zeros of single-digit segments after the first hyphen.
    fun getBcidNumber(bicd: String): String {
        if (!bicd.contains("-")) {
            return bicd
        }
        val countryCode = bicd.substringBefore("-")
        val stringBuilder = java.lang.StringBuilder()
        // The part before the first hyphen is kept as it is. Everything after it is split into
        // segments.
        val listBrcDepartcode = ArrayList(bicd.substringAfter("-").split("-"))
        if (listBrcDepartcode.size > 0) {
            stringBuilder.append(countryCode)
            stringBuilder.append("-")
            // Example: "JP-01-10-05" gives the segments 01, 10 and 05. 01 and 05 contain a 0 and
            // are at most 9, so they become 1 and 5. 10 is above 9 and stays, which gives
            // "JP-1-10-5".
            for (i in listBrcDepartcode.indices) {
                // The last segment is written without a trailing hyphen, and every other segment
                // is followed by one.
                if (i == listBrcDepartcode.size - 1) {
                    // The contains check runs first, so toInt runs only on segments that hold a 0.
                    // Those segments must be numeric, or toInt throws.
                    if (listBrcDepartcode[i].contains("0") && listBrcDepartcode[i].toInt() <= 9) {
                        stringBuilder.append(listBrcDepartcode[i].replace("0", ""))
                    } else {
                        stringBuilder.append(listBrcDepartcode[i])
                    }
                } else {
                    if (listBrcDepartcode[i].contains("0") && listBrcDepartcode[i].toInt() <= 9) {
                        stringBuilder.append(listBrcDepartcode[i].replace("0", ""))
                        stringBuilder.append("-")
                    } else {
                        stringBuilder.append(listBrcDepartcode[i])
                        stringBuilder.append("-")
                    }
                }
            }
            return stringBuilder.toString()
        }
        return bicd
    }

    fun showToast(context: Context, message: String) {
        showToast(context, message, Toast.LENGTH_SHORT)
    }

    fun showToast(context: Context, message: String, duration: Int) {
        TripnoteUtil.showToast(context, message, duration)
    }
}
