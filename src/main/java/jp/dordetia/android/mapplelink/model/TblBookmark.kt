/*
 * Holds one bookmark row with every column nullable; only member_id is var, so it can be set after
 * construction.
 */
package jp.dordetia.android.mapplelink.model

data class TblBookmark(
    val id:Int?,
    val created:String?,
    val modified: String?,
    val deleted: String?,
    val member_fav_type: String?,
    val location: String?,
    val title: String?,
    val memo: String?,
    val icon: String?,
    val source: String?,
    val sort: Int?,
    val article_id: String?,
    var member_id: Long?,
    val MG_CD: Int?
)
