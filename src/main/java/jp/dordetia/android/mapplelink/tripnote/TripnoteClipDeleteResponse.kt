package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * clip_id may be absent, which leaves clipId null.
 */
data class TripnoteClipDeleteResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String?,
    @SerializedName("clip_id") val clipId: Int?
)
