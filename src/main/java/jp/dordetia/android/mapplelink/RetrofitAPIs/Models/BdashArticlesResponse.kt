/*
 * One recommended article parsed by Gson, plus local favorite state.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BdashArticlesResponse: Serializable {
     /**
      * Every mapped field is nullable, so a missing JSON key leaves null.
      */
     @Expose
     @SerializedName("item_id")
     var aId: String? = null

    @Expose
    @SerializedName("column_31_223")
    var areaCode: String? = null

    @Expose
    @SerializedName("column_30_220")
    var featureImage: String? = null

    @Expose
    @SerializedName("column_30_217")
    var postCreate: String? = null

    @Expose
    @SerializedName("column_30_218")
    var postUpdate: String? = null

    @Expose
    @SerializedName("item_name")
    var title: String? = null

    @Expose
    @SerializedName("column_30_216")
    var type: String? = null

    @Expose
    @SerializedName("column_30_219")
    var url: String? = null

    //local
    var id: Int = 0
    var memberFavoriteId: Int? = null
    var isFavorite: Boolean = false

    /**
     * Flips only isFavorite; memberFavoriteId is left as it was.
     */
    fun toggleFavorite(){
        isFavorite = !isFavorite
    }
}
