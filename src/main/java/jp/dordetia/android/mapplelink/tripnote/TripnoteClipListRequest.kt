package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * Gson writes these keys; by default it omits a null memberClipType or tabinoteId.
 */
data class TripnoteClipListRequest(
    @SerializedName("member_id")
    val memberId: String,
    @SerializedName("member_clip_type")
    val memberClipType: String?,
    @SerializedName("tabinote_id")
    val tabinoteId: Int?
)
