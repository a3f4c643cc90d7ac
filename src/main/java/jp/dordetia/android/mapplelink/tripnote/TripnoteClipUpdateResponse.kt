package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/** クリップ更新レスポンス */
data class TripnoteClipUpdateResponse(
    /** 成否 */
    @SerializedName("success")
    val success: Boolean = false,
    /** メッセージ */
    @SerializedName("message")
    val message: String?,
    /** クリップID */
    @SerializedName("clip_id")
    val clipId: Int?
)
