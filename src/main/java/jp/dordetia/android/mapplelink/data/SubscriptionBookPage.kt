/*
 * Paging metadata for SubscriptionBookListResponse.page; all four counts are nullable, so a
 * missing key gives null, not zero.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class SubscriptionBookPage(
    @SerializedName("page_no") val pageNo: Int?,
    @SerializedName("page_size") val pageSize: Int?,
    @SerializedName("total_items") val totalItems: Int?,
    @SerializedName("total_pages") val totalPages: Int?
)
