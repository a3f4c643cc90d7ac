package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

/**
 * レシートチェックデータ
 */
data class ReceiptRequest (
    @SerializedName("app_user_id")
    val appUserId: String = "",
    @SerializedName("order_id")
    val orderId: String = "",

    @SerializedName("product_id")
    val productId: String = "",

    @SerializedName("receipt")
    val receipt: String = ""
)
