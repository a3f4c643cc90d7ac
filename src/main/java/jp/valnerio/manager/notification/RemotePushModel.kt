package jp.valnerio.manager.notification

import com.google.gson.annotations.SerializedName

/**
 * A Model of remote push notification structure.
 *
 * @property userGroupId
 * The user-group id.
 * @property content
 * The content which contains [Content] model.
 */
data class RemotePushModel (
    @SerializedName("usergroup_id") val userGroupId: Long,
    @SerializedName("content") val content: Content
)
