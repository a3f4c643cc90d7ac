/*
 * Top-level book list reply carrying paging details and the books.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class SubscriptionBookListResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("page") val page: SubscriptionBookPage?,
    @SerializedName("data") val data: List<SubscriptionBook>? = null
)
