package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * MappleLink Api SubscriptionMemberStatus Response
 */
data class SubscriptionMemberStatusResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: SubscriptionMemberStatusData?
)
