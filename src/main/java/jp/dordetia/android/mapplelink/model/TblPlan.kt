/*
 * A data class whose fields are all nullable; only created and member_id can be reassigned after
 * construction.
 */
package jp.dordetia.android.mapplelink.model

data class TblPlan(
    val id: Int?,
    var created: String?,
    val modified: String?,
    val deleted: String?,
    var member_id: Long?,
    val folder_name: String?,
    val start_date: String?,
    val end_date: String?,
    val fellow: String?,
    val transportation: String?,
    val memo: String?,
    val photo_url: String?
)
