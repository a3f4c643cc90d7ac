/*
 * Backs a Long property with SharedPreferences, so every read goes to the preferences and every
 * write is applied to them. The owning object and the property itself are ignored.
 */
package jp.valnerio.logic.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Long property kept in SharedPreferences under the given key.
 */
class LongPreference(
    private val pref: SharedPreferences,
    private val key: String,
    private val defaultValue: Long
) : ReadWriteProperty<Any, Long> {
    /**
     * Returns defaultValue while the key is absent.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Long = pref.getLong(key, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        // apply() updates the in-memory value at once, so the next getValue sees it, while the
        // disk write may happen later.
        pref.edit().putLong(key, value).apply()
    }
}
