/*
 * Request body for the purchase list: member, app user and Android item codes, all nullable.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class PurchaseListRequest(
    @SerializedName("member_id") var memberId: String?,
    @SerializedName("app_user_id") var appUserId: String?,
    @SerializedName("item_code_android") var itemCodeAndroidList: List<String>?

) {
    /**
     * At construction only, an empty memberId or appUserId becomes null, so "" and absent IDs
     * match; later assignments are not checked.
     */
    init {
        if (memberId == "") memberId = null
        if (appUserId == "") appUserId = null
    }
}
