/*
 * Paged favorites reply that Gson fills with a status, Parcelable FavoriteItem entries and Page
 * paging information.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListFavoriteResponse {

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    @SerializedName("data")
    @Expose
    var data: List<FavoriteItem>? = null

    @SerializedName("page")
    @Expose
    var page: Page? = null

}
