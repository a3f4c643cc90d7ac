/*
 * Holds one digital-book bookmark row with all columns nullable; created and member_id are var and
 * can be reassigned.
 */
package jp.dordetia.android.mapplelink.model

data class TblDigitalBookmark(
    val id:Int?,
    var created:String?,
    val modified: String?,
    val deleted: String?,
    var member_id: Long?,
    val isbn_edition: String?,
    val page_kind_code: Int?,
    val nobre: Int?,
    val branch_no: Int?
)
