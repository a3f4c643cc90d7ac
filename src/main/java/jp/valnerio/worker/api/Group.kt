/*
 * Turns server JSON into Group records. fromJson reads each field through LibraryUtil's typed
 * getters and, if any getter throws, logs the stack trace and returns null. listFromJson runs
 * fromJson over every element of a named array and keeps only the non-null results, in array
 * order.
 */
package jp.valnerio.worker.api

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * A beacon group. The id lists are comma-separated strings, as the server sends them.
 */
data class Group(
    val groupId: Long,
    val name: String,
    val groupType: Int,
    val extraInfo: String,
    val contentIds: String,
    val conditionalContentIds: String,
    val usergroupIds: String
) {
    companion object {
        fun fromJson(obj: JSONObject?): Group? {
            if (obj == null) {
                return null
            }
            try {
                return Group(
                    groupId = LibraryUtil.getJsonLong(obj, "group_id"),
                    name = LibraryUtil.getJsonString(obj, "name"),
                    groupType = LibraryUtil.getJsonInt(obj, "group_type"),
                    extraInfo = LibraryUtil.getJsonString(obj, "extra_info"),
                    contentIds = LibraryUtil.getJsonString(obj, "content_ids"),
                    conditionalContentIds = LibraryUtil.getJsonString(obj, "conditional_content_ids"),
                    usergroupIds = LibraryUtil.getJsonString(obj, "usergroup_ids")
                )
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }

        /**
         * An absent or JSON-null key gives an empty list. A value that is not an array, or an
         * element that is not an object, throws JSONException to the caller, since the catch is
         * only in fromJson.
         */
        fun listFromJson(obj: JSONObject, key: String): List<Group> {
            val list: MutableList<Group> = ArrayList()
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
