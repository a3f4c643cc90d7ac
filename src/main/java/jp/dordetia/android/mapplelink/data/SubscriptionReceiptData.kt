package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * MappleLink Api SubscriptionReceipt Response Data
 */
data class SubscriptionReceiptData(
    @SerializedName("subscription_type") val subscriptionType: String?,
    @SerializedName("expires_date") val expiresDate: String?,
    @SerializedName("is_valid_subscriber") val isValidSubscriber: Boolean?,
    @SerializedName("validation_result") val validationResult: SubscriptionReceiptResult?
)
