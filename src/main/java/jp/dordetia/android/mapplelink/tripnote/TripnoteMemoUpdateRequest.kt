/*
 * Gson request body for saving a memo: memo_id may be null, the member and tabinote ids say where
 * the memo belongs, and delete_flg is sent as a string rather than a boolean.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteMemoUpdateRequest(@SerializedName("memo_id")     val memoId: Int?,
                                     @SerializedName("member_id")   val memberId: String,
                                     @SerializedName("tabinote_id") val tabinoteId: Int,
                                     @SerializedName("title")       val title: String,
                                     @SerializedName("memo")        val memo: String,
                                     @SerializedName("delete_flg")  val deleteFlg: String)
