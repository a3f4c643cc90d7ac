package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * MappleLink Api SubscriptionItemList Response
 */
data class SubscriptionItemListResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<SubscriptionItemListData>? = null
)
