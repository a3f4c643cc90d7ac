/*
 * Holds one settings entry of a Content. fromJson returns null for null input, or when any field
 * getter throws, after logging the stack trace.
 */
package jp.valnerio.worker.api

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

data class ContentSetting(
    val contentSendSettingId: Long,
    val popupDay: String,
    val popupStartTime: String,
    val popupEndTime: String,
    val isNopopNatlholiday: Int,
    val nopopDate: String
) {
    companion object {
        fun fromJson(obj: JSONObject?): ContentSetting? {
            if (obj == null) {
                return null
            }
            // Content.fromJson calls this for each array element and skips a null result, so one
            // bad entry does not void its Content.
            try {
                return ContentSetting(
                    contentSendSettingId = LibraryUtil.getJsonLong(obj, "content_send_setting_id"),
                    popupDay = LibraryUtil.getJsonString(obj, "popup_day"),
                    popupStartTime = LibraryUtil.getJsonString(obj, "popup_start_time"),
                    popupEndTime = LibraryUtil.getJsonString(obj, "popup_end_time"),
                    isNopopNatlholiday = LibraryUtil.getJsonInt(obj, "is_nopop_natlholiday"),
                    nopopDate = LibraryUtil.getJsonString(obj, "nopop_date")
                )
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
