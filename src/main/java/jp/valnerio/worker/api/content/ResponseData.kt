/*
 * Parses one page of notified contents from the data object. Entries that NotifiedContentInfo
 * rejects are dropped, and an absent contents key gives an empty page. Any exception makes the
 * whole page null.
 */
package jp.valnerio.worker.api.content

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * One page of notified contents; hasNext tells whether a further page exists.
 */
data class ResponseData(
    val contents: List<NotifiedContentInfo>,
    val hasNext: Boolean
) {
    companion object {
        fun fromJson(obj: JSONObject?): ResponseData? {
            if (obj == null) {
                return null
            }
            try {
                val contents: MutableList<NotifiedContentInfo> = ArrayList()
                if (!obj.isNull("contents")) {
                    val array = obj.getJSONArray("contents")
                    for (i in 0 until array.length()) {
                        // A non-object element throws from getJSONObject and turns the whole page
                        // into null, not just that entry.
                        NotifiedContentInfo.fromJson(array.getJSONObject(i))?.let { contents.add(it) }
                    }
                }
                return ResponseData(contents, LibraryUtil.getJsonBoolean(obj, "has_next"))
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
