/*
 * Paging request body that sends page number and size as "page_no" and "page_size".
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class NotificationRequest(
    @SerializedName("page_no") val pageNo: Int,
    @SerializedName("page_size") val pageSize: Int
)
