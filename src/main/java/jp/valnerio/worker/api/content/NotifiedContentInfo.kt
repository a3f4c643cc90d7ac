/*
 * Maps one JSON object of notified-content fields, including Android-specific URL and thumbnail
 * keys, into an immutable NotifiedContentInfo. fromJson reads each field through LibraryUtil
 * getters. It returns null when given null or when any getter throws, and in that case it logs the
 * stack trace instead of passing the exception on.
 */
package jp.valnerio.worker.api.content

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * The property names differ from the JSON keys: id comes from content_id, title from
 * content_title, contentMsg from content_msg, and the three URL fields come from their _android
 * keys.
 */
data class NotifiedContentInfo (
        val id: Long,
        val title: String,
        val contentMsg: String,
        val contentUrl: String,
        val contentRichUrl: String,
        val contentImageUrl: String,
        val contentThumbnailRect: String,
        val contentSendCategory: Int,
        val contentSendDatetime: String,
        val contentPopupInterval: Int,
        val userDeviceId: Long,
        val extra1: String,
        val extra2: String
) {
    companion object {
        fun fromJson(json: JSONObject?): NotifiedContentInfo? {
            if (json == null) {
                return null
            }

            try {
                // The arguments are named, so their order here differs from the constructor order
                // with no effect. If any getter throws, the whole object is discarded and null is
                // returned, never a partly filled one.
                return NotifiedContentInfo(
                        id = LibraryUtil.getJsonLong(json, "content_id"),
                        contentUrl = LibraryUtil.getJsonString(json, "content_url_android"),
                        contentRichUrl = LibraryUtil.getJsonString(json, "content_rich_url_android"),
                        contentImageUrl = LibraryUtil.getJsonString(json, "content_img_url_android"),
                        title = LibraryUtil.getJsonString(json, "content_title"),
                        contentMsg = LibraryUtil.getJsonString(json, "content_msg"),
                        contentThumbnailRect = LibraryUtil.getJsonString(json, "content_thumbnail_rect_android"),
                        contentSendCategory = LibraryUtil.getJsonInt(json, "content_send_category"),
                        contentSendDatetime = LibraryUtil.getJsonString(json, "content_send_datetime"),
                        contentPopupInterval = LibraryUtil.getJsonInt(json, "content_popup_interval"),
                        userDeviceId = LibraryUtil.getJsonLong(json, "userdevice_id"),
                        extra1 = LibraryUtil.getJsonString(json, "extra1"),
                        extra2 = LibraryUtil.getJsonString(json, "extra2")
                )
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            return null
        }
    }
}
