package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

//ログ送信結果
data class SubscriptionRegistLogResult (
        @SerializedName("success")   val success:Boolean?,    // ※必須 Boolean 成功 : true, 失敗 false
        @SerializedName("message")   val message:String?       // ※必須 String 結果メッセージ
)
