/*
 * Paged store list request; search has no SerializedName, so Gson writes it under search.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class StoreListRequest(
    @SerializedName("page_no") var pageNo: String,
    var search: String?

)
