package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * ノート登録クリップ一覧リクエスト
 */
data class TripnoteClipListOnNoteRequest (
        /** メンバーID */
        @SerializedName("member_id")
        val memberId: String,
        /** トリップノートID */
        @SerializedName("tabinote_id")
        val tabinoteId: Int,
        /** メンバークリップ種別 */
        @SerializedName("member_clip_type")
        val memberClipType: String?
)
