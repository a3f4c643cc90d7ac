/*
 * Gson-mapped reply holding a success flag, an optional message and an optional list of
 * TripnoteNoteData records.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteNoteDetailResponse (
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: List<TripnoteNoteData>?,
)
