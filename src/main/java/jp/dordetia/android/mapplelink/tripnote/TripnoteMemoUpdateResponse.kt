/*
 * Gson-mapped reply to a memo save: a success flag declared with default false, an optional
 * message and a nullable memo id.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteMemoUpdateResponse(@SerializedName("success")  val success: Boolean = false,
                                      @SerializedName("message")  val message: String?,
                                      @SerializedName("memo_id") val memoId: Int?)
