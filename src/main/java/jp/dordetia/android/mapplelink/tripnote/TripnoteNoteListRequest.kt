/*
 * Gson request body for the note list, where member_id is required and article_id and MG_CD may be
 * null.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteNoteListRequest(
    @SerializedName("member_id")
    val memberId: String,
    @SerializedName("article_id")
    val articleId: String?,
    @SerializedName("MG_CD")
    val mgCD: String?
)
