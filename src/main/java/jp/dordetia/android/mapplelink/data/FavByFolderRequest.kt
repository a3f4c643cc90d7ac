/*
 * Pairs a member id with a member folder id as a request body.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class FavByFolderRequest(
    @SerializedName("member_id") val memberId: String?,
    @SerializedName("member_folder_id") val memberFolderId: String?
)
