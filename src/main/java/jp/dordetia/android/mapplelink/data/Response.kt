/*
 * Open generic wrapper pairing optional data of type T with a status.
 */
package jp.dordetia.android.mapplelink.data

open class Response<T>(val data:T? = null, val status:String = "")
