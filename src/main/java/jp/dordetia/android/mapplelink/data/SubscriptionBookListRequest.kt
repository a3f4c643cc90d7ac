/*
 * Request parameters for fetching the subscription book list, serialized by Gson.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class SubscriptionBookListRequest(
    @SerializedName("oversea") val oversea: Int = 0,
    @SerializedName("subscription_type") val subscriptionType: String = ""
)
