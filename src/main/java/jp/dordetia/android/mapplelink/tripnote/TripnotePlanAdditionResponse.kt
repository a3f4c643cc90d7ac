package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * プラン追加レスポンス
 */
data class TripnotePlanAdditionResponse (
        /** 実行結果 */
        @SerializedName("success")
        val success: Boolean = false,
        /** メッセージ */
        @SerializedName("message")
        val message: String?
)
