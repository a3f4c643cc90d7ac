package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * MappleLink Api SubscriptionReceipt Request
 */
data class SubscriptionReceiptRequest(
    @SerializedName("member_id") val memberId: String = "",
    @SerializedName("receipt_data") val receiptData: String = "",
    @SerializedName("signature") val sigunature: String = ""
)
