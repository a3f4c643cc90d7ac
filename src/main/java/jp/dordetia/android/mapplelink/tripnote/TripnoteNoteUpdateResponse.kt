package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/** 旅行ノート更新レスポンス */
data class TripnoteNoteUpdateResponse(
    /** 成否 */
    @SerializedName("success")
    val success: Boolean = false,
    /** メッセージ */
    @SerializedName("message")
    val message: String?,
    /** ノートID */
    @SerializedName("tabinote_id")
    val tabinoteId: Int?
)
