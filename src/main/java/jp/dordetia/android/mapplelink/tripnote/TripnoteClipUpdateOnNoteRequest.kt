/*
 * Gson request body for updating a clip on a tabinote; the member id and delete flag are required,
 * the ids nullable.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteClipUpdateOnNoteRequest(

    @SerializedName("tabinote_clip_id")
    val tabinoteClipId: Int?,

    @SerializedName("member_id")
    val memberId: String,

    @SerializedName("tabinote_id")
    val tabinoteId: Int?,

    @SerializedName("clip_id")
    val clipId: Int?,

    @SerializedName("delete_flg")
    val deleteFlg: String

)
