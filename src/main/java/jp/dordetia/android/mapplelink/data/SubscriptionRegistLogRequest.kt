package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

//サブスクリプションイベントログ送信要求
data class SubscriptionRegistLogRequest (
        @SerializedName("member_id")             val        memberId:String?,          // ※必須 String 会員 ID
        @SerializedName("subscripton_plan")      val subscriptionPlan:String?,         // ※必須 String サブスクリプションプラン
        @SerializedName("sign_up_date")          val      signUpDate:String?,          // ※必須 String 登録日時
        @SerializedName("expired_date")          val     expiredDate:String?,          // ※必須 String 有効期限
        @SerializedName("cancellation_date")     val cancellationDate:String?,         // ※      String 退会日時 (null可)
        @SerializedName("receipt")               val     receiptData:String?           // ※必須 String レシート文字列
)
