package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * 更新レスポンスデータ
 */
data class TripnotePlanUpdateResponse(

        @SerializedName("success") val success: Boolean = false,

        @SerializedName("message") val message: String?,

        @SerializedName("tabinote_trip_plan_id") val tabinoteTripPlanId: Int?
)
