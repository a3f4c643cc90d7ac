/*
 * One subscription item read from JSON; the property itemCode takes the "item_code_android" key,
 * and any field may be null.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class SubscriptionItemListData(
    @SerializedName("item_code_android") val itemCode: String?,
    @SerializedName("subscription_type") val subscriptionType: String?,
    @SerializedName("subscription_name") val subscriptionName: String?,
)
