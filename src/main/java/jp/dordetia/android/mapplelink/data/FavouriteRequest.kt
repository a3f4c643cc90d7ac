/*
 * Request body that registers a spot or article favorite for a member. The type defaults to spot.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName
import jp.dordetia.android.mapplelink.data.model.SpotModel

class FavouriteRequest(
    spotModel: SpotModel? = null,
    memberId: String?,
    articleId: String = ""
) {
    @SerializedName("member_id")
    var memberId: String? = memberId

    @SerializedName("article_id")
    var articleId: String = articleId

    @SerializedName("mg_cd")
    var mgCd: String?

    @SerializedName("member_fav_type")
    var memberFavType: String? = "spot"


    /**
     * mgCd is "0" when there is no spotModel or its mgCDId is null, because either case makes let
     * yield null. For example, mgCDId 123 gives "123".
     */
    init {
        mgCd = spotModel?.let {
            it.mgCDId?.toString()
        } ?: run {
            "0"
        }

    }
}
