package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * MappleLink Api SubscriptionMemberStatus Response Data
 */
data class SubscriptionMemberStatusData(
    @SerializedName("subscription_type") val subscriptionType: String?,
    @SerializedName("expires_date") val expiresDate: String?,
    @SerializedName("is_valid_subscriber") val isValidSubscriber: Boolean?,
    @SerializedName("subscription_os") val subscriptionOs: String?,
    @SerializedName("validation_result") val validationResult: SubscriptionMemberStatusResult?
)
