package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * リスト一括更新リクエストデータ
 */
data class TripnotePlanListUpdateRequest(

        @SerializedName("member_id") val memberId: String,

        @SerializedName("tabinote_id") val tabinoteId: Int,

        @SerializedName("data") val data: List<TripnotePlanListUpdateSubRequest>
)
