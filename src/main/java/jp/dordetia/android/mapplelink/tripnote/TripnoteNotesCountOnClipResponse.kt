package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * クリップに対するトリップノート数レスポンス
 */
data class TripnoteNotesCountOnClipResponse (
        /** 実行結果 */
        @SerializedName("success")
        val success: Boolean = false,
        /** メッセージ */
        @SerializedName("message")
        val message: String?,
        /** クリップ数 */
        @SerializedName("count")
        val count: Int?,
        /** トリップノート一覧 */
        @SerializedName("data")
        val data: List<TripnoteNoteData>?
)
