package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * 取得レスポンスデータ
 */
data class TripnotePlanListResponse(

        @SerializedName("success") val success: Boolean = false,

        @SerializedName("message") val message: String?,

        @SerializedName("data") val data: List<TripnotePlanData>?
)
