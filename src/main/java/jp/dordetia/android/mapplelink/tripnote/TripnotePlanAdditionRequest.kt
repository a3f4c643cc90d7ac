package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * プラン追加リクエスト
 */
data class TripnotePlanAdditionRequest(
        /** メンバーID */
        @SerializedName("member_id")
        val memberId: String,
        /** トリップノートID */
        @SerializedName("tabinote_id")
        val tabinoteId: Int,
        /** プランリスト */
        @SerializedName("data")
        val data: List<TripnotePlanAdditionSubRequest>
)
