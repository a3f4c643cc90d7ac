package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

//レシート検証結果
data class SubscriptionReceiptResult (
        @SerializedName("validation_success")   val       validationSuccess:Boolean?,     // ※必須 Boolean 検証成功? : 成功 true, 失敗 false
        @SerializedName("result_code")          val               resultCode:String?,      // ※必須 String 検証結果コード
        @SerializedName("message")              val                  message:String?       // ※必須 String 検証結果メッセージ
)
