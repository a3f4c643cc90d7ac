/*
 * Builds the purchase request body for Gson, normalizing the member and app user IDs at
 * construction so at most one is sent.
 */
package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

data class PurchaseRequest(
    @SerializedName("member_id")
    var memberId: String?,
    @SerializedName("app_user_id")
    var appUserId: String?,
    @SerializedName("isbn_edition")
    val isbnEdition: String,
    @SerializedName("get_process")
    val getProcess: String
){
    init {
        // 空文字は未指定として扱い、会員IDがある場合はアプリユーザーIDを送らない
        if (memberId == "") memberId = null
        // Runs after memberId is cleared, so memberId "" with appUserId "u1" keeps "u1", while
        // "m1" with "u1" sends only "m1".
        if (appUserId == "" || memberId != null) appUserId = null
    }
}
