package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * Only the memo id is sent; unlike the list request there is no member_id.
 */
data class TripnoteMemoDetailRequest(@SerializedName("memo_id") val memoId: Int)
