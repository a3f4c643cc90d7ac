/*
 * Turns the data object of the download-groups answer into ResponseData. Each groups entry goes
 * through DownloadGroup.fromJson, and the user groups and contents go through their shared
 * listFromJson readers. Any exception is logged as a stack trace and gives a null result.
 */
package jp.valnerio.worker.api.downloadgroups

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.Content
import jp.valnerio.worker.api.Usergroup
import org.json.JSONObject

/**
 * The download groups with the user groups and contents they use; expires (epoch seconds) is
 * when the list should be fetched again.
 */
data class ResponseData(
    val groups: List<DownloadGroup>,
    val usergroups: List<Usergroup>,
    val contents: List<Content>,
    val expires: Long
) {
    companion object {
        fun fromJson(obj: JSONObject?): ResponseData? {
            if (obj == null) {
                return null
            }
            try {
                val groups: MutableList<DownloadGroup> = ArrayList()
                // A missing or null groups key leaves the list empty rather than failing. Entries
                // DownloadGroup.fromJson returns null for are dropped, so three entries with one
                // unreadable give a list of two.
                if (!obj.isNull("groups")) {
                    val array = obj.getJSONArray("groups")
                    for (i in 0 until array.length()) {
                        DownloadGroup.fromJson(array.getJSONObject(i))?.let { groups.add(it) }
                    }
                }
                return ResponseData(
                    groups = groups,
                    usergroups = Usergroup.listFromJson(obj, "usergroups"),
                    contents = Content.listFromJson(obj, "contents"),
                    expires = LibraryUtil.getJsonLong(obj, "expires")
                )
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
