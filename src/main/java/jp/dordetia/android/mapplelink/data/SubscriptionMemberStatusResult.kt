package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * MappleLink Api SubscriptionMemberStatus Response Result
 */
data class SubscriptionMemberStatusResult(
    @SerializedName("validation_success") val validationSuccess: Boolean?,
    @SerializedName("result_code") val resultCode: String?,
    @SerializedName("message") val message: String?
)
