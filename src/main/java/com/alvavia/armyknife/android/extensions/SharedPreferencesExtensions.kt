package com.alvavia.armyknife.android.extensions

import android.content.SharedPreferences
import org.json.JSONArray

/**
 * The array saved by putStringArray, in its order; null when nothing is saved under key.
 */
fun SharedPreferences.getStringArray(key: String): List<String>? {
    val json = getString(key, null) ?: return null
    val array = JSONArray(json)
    return (0 until array.length()).map { array.getString(it) }
}

/**
 * Saves the whole array under key (as one JSON string), replacing what was there.
 */
fun SharedPreferences.Editor.putStringArray(key: String, values: List<String>): SharedPreferences.Editor {
    return putString(key, JSONArray(values).toString())
}
