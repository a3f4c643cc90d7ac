/*
 * Thin wrapper over the app's default SharedPreferences. Overloads that take a Context read and
 * write through it; the rest use MappleApplication.context. Every write goes through apply, which
 * updates the in-memory values at once and writes them to disk in the background.
 */
package jp.dordetia.android.mapplelink.utils

import android.content.Context

import androidx.preference.PreferenceManager

import jp.dordetia.android.mapplelink.MappleApplication

class PreferenceUtil {
    companion object {
        /**
         * A shared instance. Because it is a var, any code can replace it for later callers.
         */
        var instance: PreferenceUtil = PreferenceUtil()
    }

    fun getInt(context: Context, key: String): Int {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key reads as 0; getLong falls back to 0 the same way.
        return sharedPreferences.getInt(key, 0)
    }
    fun getLong(context: Context, key: String): Long {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getLong(key, 0)
    }

    fun getInt(key: String): Int {
        return getInt(MappleApplication.context, key)
    }

    fun getLong(key: String): Long {
        return getLong(MappleApplication.context, key)
    }


    fun getString(key: String): String? {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MappleApplication.context)
        // A missing key yields empty text rather than null.
        return sharedPreferences.getString(key, "")
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MappleApplication.context)
        return sharedPreferences.getBoolean(key, defValue)
    }

    /**
     * Each save opens its own editor and applies a single key, so a read right afterwards already
     * sees the new value even before it reaches disk.
     */
    fun save(key: String, value: Int) {
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(MappleApplication.context)
        val editor = sharedPreference.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun save(key: String, value: Long) {
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(MappleApplication.context)
        val editor = sharedPreference.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun save(key: String, value: Boolean) {
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(MappleApplication.context)
        val editor = sharedPreference.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun save(key: String, value: String) {
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(MappleApplication.context)
        val editor = sharedPreference.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun save(context: Context, key: String, value: Boolean) {
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreference.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }
    /**
     * After removal, getters return their defaults again, such as 0 from getInt or the given
     * defValue from getBoolean.
     */
    fun remove(context: Context, key: String) {
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreference.edit()
        editor.remove(key)
        editor.apply()
    }
}
