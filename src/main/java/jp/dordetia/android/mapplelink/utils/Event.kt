/*
 * Holds one analytics parameter as a name paired with an optional value.
 */
package jp.dordetia.android.mapplelink.utils

data class Event(val name: String, val content: String?)
