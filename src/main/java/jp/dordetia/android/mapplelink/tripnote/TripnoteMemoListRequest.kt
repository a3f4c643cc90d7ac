/*
 * Gson request body naming the member and the tabinote whose memos are listed.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteMemoListRequest(@SerializedName("member_id") val memberId: String,
                                   @SerializedName("tabinote_id") val tabinoteId: Int)
