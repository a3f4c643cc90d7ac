/*
 * Immutable counterpart of Page using the same four snake_case keys, each nullable for missing
 * values.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class PageResponse(
    @SerializedName("page_no") val pageNo: Int?,
    @SerializedName("page_size") val pageSize: Int?,
    @SerializedName("total_items") val totalItems: Int?,
    @SerializedName("total_pages") val totalPages: Int?
)
