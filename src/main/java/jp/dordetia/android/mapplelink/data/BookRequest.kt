/*
 * Request body keyed mst_series_id, mst_area_id and page_no; only the page number is non-null.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

class BookRequest(
        @SerializedName("mst_series_id") val seriesId: String?,
        @SerializedName("mst_area_id") val areaId: String?,
        @SerializedName("page_no") val pageNo: String
)
