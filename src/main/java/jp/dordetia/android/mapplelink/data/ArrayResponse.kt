/*
 * Open generic wrapper that pairs a nullable list of T with a status string.
 */
package jp.dordetia.android.mapplelink.data

open class ArrayResponse<T>(
    val data: List<T>?,
    val status: String = ""
)
