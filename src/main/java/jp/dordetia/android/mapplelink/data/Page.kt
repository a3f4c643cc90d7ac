/*
 * Mutable paging counters read from snake_case JSON keys. Each starts null and stays null if its
 * key is absent, and @Expose keeps all four when Gson filters by it.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Page {

    @SerializedName("page_no")
    @Expose
    var pageNo: Int? = null
    @SerializedName("page_size")
    @Expose
    var pageSize: Int? = null
    @SerializedName("total_items")
    @Expose
    var totalItems: Int? = null
    @SerializedName("total_pages")
    @Expose
    var totalPages: Int? = null

}
