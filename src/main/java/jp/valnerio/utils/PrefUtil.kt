/*
 * Reads an int from a private SharedPreferences file, giving 0 when the key is absent.
 */
package jp.valnerio.utils

import android.content.Context

class PrefUtil {
    companion object {
        fun getInt(context: Context, file: String, key: String): Int {
            return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0)
        }
    }
}
