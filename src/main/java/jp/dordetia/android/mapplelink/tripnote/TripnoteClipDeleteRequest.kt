/*
 * Request body that Gson serializes to name one clip for deletion; memberId is its only non-null
 * field.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteClipDeleteRequest(
    @SerializedName("clip_id") val clipId: Int?,
    @SerializedName("member_id") val memberId: String,
    @SerializedName("artitle_id") val articleId: String?,
    @SerializedName("MG_CD") val mgCd: String?
)
