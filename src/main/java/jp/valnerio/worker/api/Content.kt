/*
 * Turns the server's content JSON into an immutable Content record together with its list of
 * ContentSetting entries. fromJson reads each field through LibraryUtil's typed getters and parses
 * the nested settings with ContentSetting.fromJson. listFromJson applies fromJson to each element
 * of a named array. A failure stays with the one object it hits: a bad content yields null and
 * listFromJson skips it instead of giving up on the whole list.
 */
package jp.valnerio.worker.api

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

data class Content(
    val contentId: Long,
    val contentUrlAndroid: String,
    val contentRichUrlAndroid: String,
    val contentImgUrlAndroid: String,
    val contentTitle: String,
    val contentMsg: String,
    val contentThumbnailRectAndroid: String,
    val contentPopupInterval: Int,
    val contentPopupEvent: Int,
    val contentBatteryThreshold: Float,
    val contentPubFrom: String,
    val contentPubTo: String,
    val contentSettings: List<ContentSetting>?
) {
    companion object {
        /**
         * Returns null for null input or any parse error. A missing "content_settings" gives an
         * empty list; entries that fail to parse are dropped.
         */
        fun fromJson(obj: JSONObject?): Content? {
            if (obj == null) {
                return null
            }
            try {
                val settings: MutableList<ContentSetting> = ArrayList()
                if (!obj.isNull("content_settings")) {
                    val array = obj.getJSONArray("content_settings")
                    for (i in 0 until array.length()) {
                        // An element here that is not a JSON object makes getJSONObject throw
                        // inside the try, so the whole Content becomes null, while an entry that
                        // ContentSetting.fromJson rejects is just left out.
                        ContentSetting.fromJson(array.getJSONObject(i))?.let { settings.add(it) }
                    }
                }
                // contentSettings is always a non-null list here although the field is nullable,
                // and the battery value is read from the key "battery_threshold" as a Double and
                // narrowed to Float.
                return Content(
                    contentId = LibraryUtil.getJsonLong(obj, "content_id"),
                    contentUrlAndroid = LibraryUtil.getJsonString(obj, "content_url_android"),
                    contentRichUrlAndroid = LibraryUtil.getJsonString(obj, "content_rich_url_android"),
                    contentImgUrlAndroid = LibraryUtil.getJsonString(obj, "content_img_url_android"),
                    contentTitle = LibraryUtil.getJsonString(obj, "content_title"),
                    contentMsg = LibraryUtil.getJsonString(obj, "content_msg"),
                    contentThumbnailRectAndroid = LibraryUtil.getJsonString(obj, "content_thumbnail_rect_android"),
                    contentPopupInterval = LibraryUtil.getJsonInt(obj, "content_popup_interval"),
                    contentPopupEvent = LibraryUtil.getJsonInt(obj, "content_popup_event"),
                    contentBatteryThreshold = LibraryUtil.getJsonDouble(obj, "battery_threshold").toFloat(),
                    contentPubFrom = LibraryUtil.getJsonString(obj, "content_pub_from"),
                    contentPubTo = LibraryUtil.getJsonString(obj, "content_pub_to"),
                    contentSettings = settings
                )
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }

        /**
         * Parses an array of contents, dropping entries that fail. A missing key gives an empty
         * list.
         */
        fun listFromJson(obj: JSONObject, key: String): List<Content> {
            val list: MutableList<Content> = ArrayList()
            // isNull is also true for an explicit JSON null. A present value that is not an array,
            // or an element that is not an object, throws JSONException out of this method,
            // because only fromJson catches.
            if (!obj.isNull(key)) {
                val array = obj.getJSONArray(key)
                for (i in 0 until array.length()) {
                    fromJson(array.getJSONObject(i))?.let { list.add(it) }
                }
            }
            return list
        }
    }
}
