/*
 * Holds one circular geofence of the beacon list and builds it from its JSON object by snake_case
 * keys through LibraryUtil. A null object, or any exception while reading (logged first), yields
 * null, so ResponseData drops the entry.
 */
package jp.valnerio.worker.api.beacon

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * A circular geofence (radius in metres). groups is the comma-separated id list of its groups.
 */
data class Geofence(
    val geofenceId: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val radius: Double,
    val groups: String
) {
    companion object {
        fun fromJson(obj: JSONObject?): Geofence? {
            if (obj == null) {
                return null
            }
            try {
                return Geofence(
                    geofenceId = LibraryUtil.getJsonLong(obj, "geofence_id"),
                    name = LibraryUtil.getJsonString(obj, "name"),
                    latitude = LibraryUtil.getJsonDouble(obj, "latitude"),
                    longitude = LibraryUtil.getJsonDouble(obj, "longitude"),
                    altitude = LibraryUtil.getJsonDouble(obj, "altitude"),
                    radius = LibraryUtil.getJsonDouble(obj, "radius"),
                    groups = LibraryUtil.getJsonString(obj, "groups")
                )
            } catch (e: Exception) {
                // One failing field drops the whole geofence rather than building it with only
                // some of its fields.
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
