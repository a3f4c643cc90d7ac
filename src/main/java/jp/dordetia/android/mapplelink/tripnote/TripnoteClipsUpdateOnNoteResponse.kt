package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * トリップノートに対するクリップ一括追加レスポンス
 */
data class TripnoteClipsUpdateOnNoteResponse (
        /** 実行結果 */
        @SerializedName("success")
        val success: Boolean = false,
        /** メッセージ */
        @SerializedName("message")
        val message: String?
)
