/*
 * A data class whose fields are all nullable; only created and member_id can be reassigned.
 */
package jp.dordetia.android.mapplelink.model

data class TblPlanSpot(
    val id: Int?,
    var created: String?,
    val modified: String?,
    val deleted: String?,
    var member_id: Long?,
    val member_folder_id: Int?,
    val member_favorite_id: Int?,
    val sort: Int?
)
