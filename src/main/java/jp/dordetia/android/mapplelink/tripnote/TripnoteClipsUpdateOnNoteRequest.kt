package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * トリップノートに対するクリップ一括追加リクエスト
 */
data class TripnoteClipsUpdateOnNoteRequest (
        /** メンバーID */
        @SerializedName("member_id")
        val memberId: String,
        /** TABINOTE_ID */
        @SerializedName("tabinote_id")
        val tabinoteId: Int,
        /** CLIP_ID */
        @SerializedName("clip_id")
        val clipIds: List<Int>
)
