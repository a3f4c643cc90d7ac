package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

//サブスクリプション復元実行
//サブスクリプション復元実行結果
data class SubscriptionRestoreData (
        @SerializedName("subscription_type")      val       subscriptionType:String?,          // ※必須 String サブスクリプションの種類
        @SerializedName("expires_date")           val            expiresDate:String?,          // ※      String サブスクリプションの有効期限 (null可)
        @SerializedName("is_valid_subscriber")    val     isValidSubscriber:Boolean?,          // ※必須 Boolean サブスクリプション有効 : true, 無効 false
        @SerializedName("validation_result")      val     validationResult:SubscriptionRestoreResult?

)
