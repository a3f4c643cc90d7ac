package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * MappleLink Api SubscriptionMemberStatus Request
 */
data class SubscriptionMemberStatusRequest(
    @SerializedName("member_id") val memberId: String
)
