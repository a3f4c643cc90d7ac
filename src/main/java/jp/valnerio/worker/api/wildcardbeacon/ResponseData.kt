/*
 * Reads the data object returned for a wildcard beacon sighting into one ResponseData. Scalar
 * fields come through the LibraryUtil getters by their snake_case keys; groups, user groups and
 * contents come through the shared listFromJson readers of Group, Usergroup and Content. A null
 * object returns null, and any exception while reading is logged and returns null, so a caller
 * gets either every field or nothing.
 */
package jp.valnerio.worker.api.wildcardbeacon

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.Content
import jp.valnerio.worker.api.Group
import jp.valnerio.worker.api.Usergroup
import org.json.JSONObject

/**
 * The beacon the server made of a wildcard sighting, with the groups, user groups and contents
 * it uses. groupIds is comma-separated; empty when the beacon belongs to no group.
 */
data class ResponseData(
    val beaconId: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val proximity: Int,
    val attributesJson: String,
    val groupIds: String,
    val groups: List<Group>,
    val usergroups: List<Usergroup>,
    val contents: List<Content>
) {
    companion object {
        fun fromJson(obj: JSONObject?): ResponseData? {
            if (obj == null) {
                return null
            }
            try {
                return ResponseData(
                    beaconId = LibraryUtil.getJsonLong(obj, "beacon_id"),
                    name = LibraryUtil.getJsonString(obj, "name"),
                    latitude = LibraryUtil.getJsonDouble(obj, "latitude"),
                    longitude = LibraryUtil.getJsonDouble(obj, "longitude"),
                    altitude = LibraryUtil.getJsonDouble(obj, "altitude"),
                    proximity = LibraryUtil.getJsonInt(obj, "proximity"),
                    attributesJson = LibraryUtil.getJsonString(obj, "attributes_json"),
                    groupIds = LibraryUtil.getJsonString(obj, "group_ids"),
                    groups = Group.listFromJson(obj, "groups"),
                    usergroups = Usergroup.listFromJson(obj, "usergroups"),
                    contents = Content.listFromJson(obj, "contents")
                )
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
