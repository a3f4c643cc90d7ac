package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

/**
 * 年賀メッセージのデータクラス
 */
data class NewYearMessageData(
    @SerializedName("message")
    var messase: String
)
