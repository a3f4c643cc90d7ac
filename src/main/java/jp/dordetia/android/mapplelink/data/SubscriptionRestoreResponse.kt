package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * A missing "success" key reads as false; message and data can be null.
 */
data class SubscriptionRestoreResponse (
        @SerializedName("success")   val            success:Boolean = false,    // ※必須 Boolean 成功 : true, 失敗 false
        @SerializedName("message")   val            message:String?,            // ※必須 String メッセージ
        @SerializedName("data")      val               data:SubscriptionRestoreData?
)
