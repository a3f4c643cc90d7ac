/*
 * Gson-mapped note id and member id; unlike TripnoteNoteData, neither field is nullable.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteNoteDetailRequest(
    @SerializedName("tabinote_id")
    val tabinoteId: Int,

    @SerializedName("member_id")
    val memberId: String
)
