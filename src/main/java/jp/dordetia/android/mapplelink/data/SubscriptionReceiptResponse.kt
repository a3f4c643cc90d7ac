package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * MappleLink Api SubscriptionReceipt Response
 */
data class SubscriptionReceiptResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: SubscriptionReceiptData?
)
