/*
 * Backs a String property with SharedPreferences, so every read and write goes through the given
 * key. The owning object and the property itself are ignored.
 */
package jp.valnerio.logic.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String property kept in SharedPreferences under the given key.
 */
class StringPreference(
    private val pref: SharedPreferences,
    private val key: String,
    private val defaultValue: String
) : ReadWriteProperty<Any, String> {
    /**
     * getString is typed nullable, so the elvis keeps the property non-null by returning
     * defaultValue.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): String =
        pref.getString(key, defaultValue) ?: defaultValue

    /**
     * apply() makes the new value visible to reads at once, while the disk write may happen later.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        pref.edit().putString(key, value).apply()
    }
}
