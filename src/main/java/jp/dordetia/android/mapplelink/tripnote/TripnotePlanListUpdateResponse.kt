package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * リスト一括更新レスポンスデータ
 */
data class TripnotePlanListUpdateResponse(

        @SerializedName("success") val success: Boolean = false,

        @SerializedName("message") val message: String?
)
