/*
 * Turns server JSON into Usergroup records the same way Group does. fromJson reads each field
 * through LibraryUtil's typed getters and returns null after logging if any getter throws.
 * listFromJson applies fromJson to each element of a named array and drops the nulls.
 */
package jp.valnerio.worker.api

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * A user group inside a beacon group.
 */
data class Usergroup(
    val usergroupId: Long,
    val groupId: Long,
    val name: String,
    val extraInfo: String,
    val contentIds: String,
    val conditionalContentIds: String
) {
    companion object {
        fun fromJson(obj: JSONObject?): Usergroup? {
            if (obj == null) {
                return null
            }
            try {
                return Usergroup(
                    usergroupId = LibraryUtil.getJsonLong(obj, "usergroup_id"),
                    groupId = LibraryUtil.getJsonLong(obj, "group_id"),
                    name = LibraryUtil.getJsonString(obj, "name"),
                    extraInfo = LibraryUtil.getJsonString(obj, "extra_info"),
                    contentIds = LibraryUtil.getJsonString(obj, "content_ids"),
                    conditionalContentIds = LibraryUtil.getJsonString(obj, "conditional_content_ids")
                )
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }

        /**
         * Failed entries are removed, so after one is dropped a list index no longer matches its
         * JSON array index; an absent or JSON-null key gives an empty list.
         */
        fun listFromJson(obj: JSONObject, key: String): List<Usergroup> {
            val list: MutableList<Usergroup> = ArrayList()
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
