/*
 * Request body holding only the page number, passed as a string.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class TabListRequest(
    @SerializedName("page_no") var pageNo: String,
)
