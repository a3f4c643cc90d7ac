/*
 * Holds one beacon of the server's beacon list and builds it from the JSON object the list gives
 * for it. fromJson reads each field by its snake_case key through LibraryUtil. It returns null
 * both for a null object and for any exception while reading, after logging the stack trace.
 * ResponseData then skips that entry instead of failing the whole list.
 */
package jp.valnerio.worker.api.beacon

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * A beacon of the beacon list. groups is the comma-separated id list of its groups.
 */
data class Beacon(
    val beaconId: Long,
    val name: String,
    val uuid: String,
    val major: Int,
    val minor: Int,
    val address: String,
    val wildcardId: Long,
    val priority: Int,
    val isTargetbeacon: Int,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val proximity: Int,
    val isPopupNg: Int,
    val attributesJson: String,
    val groups: String
) {
    companion object {
        fun fromJson(obj: JSONObject?): Beacon? {
            // A null element yields null, which the caller treats as an entry to drop.
            if (obj == null) {
                return null
            }
            try {
                return Beacon(
                    beaconId = LibraryUtil.getJsonLong(obj, "beacon_id"),
                    name = LibraryUtil.getJsonString(obj, "name"),
                    uuid = LibraryUtil.getJsonString(obj, "uuid"),
                    major = LibraryUtil.getJsonInt(obj, "major"),
                    minor = LibraryUtil.getJsonInt(obj, "minor"),
                    address = LibraryUtil.getJsonString(obj, "address"),
                    wildcardId = LibraryUtil.getJsonLong(obj, "wildcard_id"),
                    priority = LibraryUtil.getJsonInt(obj, "priority"),
                    isTargetbeacon = LibraryUtil.getJsonInt(obj, "is_targetbeacon"),
                    latitude = LibraryUtil.getJsonDouble(obj, "latitude"),
                    longitude = LibraryUtil.getJsonDouble(obj, "longitude"),
                    altitude = LibraryUtil.getJsonDouble(obj, "altitude"),
                    proximity = LibraryUtil.getJsonInt(obj, "proximity"),
                    isPopupNg = LibraryUtil.getJsonInt(obj, "is_popup_ng"),
                    attributesJson = LibraryUtil.getJsonString(obj, "attributes_json"),
                    groups = LibraryUtil.getJsonString(obj, "groups")
                )
            } catch (e: Exception) {
                // If any key lookup throws, the whole beacon is dropped rather than built with
                // only some of its fields.
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
