/*
 * Gson-mapped reply; a missing success field leaves it false, and message may be null.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteClipUpdateOnNoteResponse(

    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("message")
    val message: String?

)
