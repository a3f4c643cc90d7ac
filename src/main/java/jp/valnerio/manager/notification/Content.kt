package jp.valnerio.manager.notification

import com.google.gson.annotations.SerializedName

/**
 * A single content which belongs to remote push notification structure.
 *
 * @property id
 * The content id.
 * @property title
 * The content title.
 * @property msg
 * The content message.
 * @property url
 * The content url.
 * @property richUrl
 * The content rich url.
 * @property imgUrl
 * The content image url.
 * @property thumbnailRect
 * The content thumbnail rect.
 * @property sendDatetime
 * The content send datetime.
 */
data class Content (
    @SerializedName("content_id") val id: Long,
    @SerializedName("content_title") val title: String,
    @SerializedName("content_msg") val msg: String,
    @SerializedName("content_url_android") val url: String,
    @SerializedName("content_rich_url_android") val richUrl: String,
    @SerializedName("content_img_url_android") val imgUrl: String,
    @SerializedName("content_thumbnail_rect_android") val thumbnailRect: String,
    @SerializedName("content_send_datetime") val sendDatetime: String
)
