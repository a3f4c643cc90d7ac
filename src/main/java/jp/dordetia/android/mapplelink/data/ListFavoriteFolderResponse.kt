/*
 * Paged folder-list reply holding a status, FavoriteItemModel entries and paging data. The paging
 * is typed as PageResponse, unlike Page in ListFavoriteResponse.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import jp.dordetia.android.mapplelink.adapters.FavoriteItemModel

class ListFavoriteFolderResponse {

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    @SerializedName("data")
    @Expose
    var data: List<FavoriteItemModel>? = null

    @SerializedName("page")
    @Expose
    val page: PageResponse? = null

}
