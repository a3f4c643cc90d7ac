package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

//サブスクリプション復元要求
data class SubscriptionRestoreRequest (
        @SerializedName("member_id")   val       memberId:String = "",     // ※必須 String 会員 ID
        @SerializedName("receipt_data")   val     receiptData:String ="",   // ※必須 String レシート文字列
        @SerializedName("signature")   val        sigunature:String =""     // ※必須 String 署名文字列
)
