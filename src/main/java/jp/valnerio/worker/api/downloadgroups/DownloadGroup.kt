/*
 * Maps one download-group JSON object to DownloadGroup, copying the "beacons" array into a list of
 * strings and reading the remaining fields through LibraryUtil helpers. Null input returns null.
 * Any exception while reading, such as "beacons" not being an array, discards the whole group by
 * returning null.
 */
package jp.valnerio.worker.api.downloadgroups

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

data class DownloadGroup(
    val groupId:                Long,
    val name:                   String,
    val groupType:              Int,
    val extraInfo:              String,
    val contentIds:             String,
    val conditionalContentIds:  String,
    val usergroupIds:           String,
    val beacons:                List<String>
) {
    companion object {
        fun fromJson(obj:JSONObject?) : DownloadGroup? {
            if(obj == null) {
                return null
            }
            try {
                // Left empty when "beacons" is absent or JSON null, so beacons is never null.
                val beacons:MutableList<String> = ArrayList()
                if(! obj.isNull("beacons")) {
                    val array = obj.getJSONArray("beacons")
                    for (i in 0 until array.length()) {
                        beacons.add(array.getString(i))
                    }
                }
                val groupId = LibraryUtil.getJsonLong(obj,"group_id")
                val name = LibraryUtil.getJsonString(obj,"name")
                val groupType = LibraryUtil.getJsonInt(obj,"group_type")
                val extraInfo = LibraryUtil.getJsonString(obj,"extra_info")
                // The content, conditional content and user group ids stay as the raw strings from
                // the JSON; nothing here splits or checks them.
                val contentIds = LibraryUtil.getJsonString(obj,"content_ids")
                val conditionalContentIds = LibraryUtil.getJsonString(obj,"conditional_content_ids")
                val usergroupIds = LibraryUtil.getJsonString(obj,"usergroup_ids")
                return DownloadGroup(
                    groupId = groupId,
                    name = name,
                    groupType = groupType,
                    extraInfo = extraInfo,
                    contentIds = contentIds,
                    conditionalContentIds = conditionalContentIds,
                    usergroupIds = usergroupIds,
                    beacons = beacons
                )
            }
            catch(e: Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
