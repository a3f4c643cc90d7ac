/*
 * Request body for creating a folder, serialized by Gson with snake_case keys. Every field
 * defaults to an empty string, so unset fields are still sent.
 */
package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

/**
 * Dates and member ID are plain strings, and no format is checked here.
 */
data class AddFolderRequest(
    @SerializedName("end_date")
    val endDate: String = "",
    @SerializedName("fellow")
    val fellow: String = "",
    @SerializedName("folder_name")
    val folderName: String = "",
    @SerializedName("member_id")
    val memberId: String = "",
    @SerializedName("memo")
    val memo: String = "",
    @SerializedName("photo_url")
    val photoUrl: String = "",
    @SerializedName("start_date")
    val startDate: String = "",
    @SerializedName("transportation")
    val transportation: String = ""
)
