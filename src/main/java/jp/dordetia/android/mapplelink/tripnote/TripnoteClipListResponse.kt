/*
 * Gson's parsed reply to a clip list request: a success flag, a message and the returned clips.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the reply leaves message or data null and success false.
 */
data class TripnoteClipListResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: List<TripnoteClipData>?
)
