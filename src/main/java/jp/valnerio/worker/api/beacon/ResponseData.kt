/*
 * Parses the beacon list's data object into lists of beacons, geofences, groups, user groups and
 * contents. Beacons and geofences are read here element by element, while the other three come
 * from listFromJson helpers. Any exception leaves the whole result null, which BeaconWorker
 * reports as a parse error.
 */
package jp.valnerio.worker.api.beacon

import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.Content
import jp.valnerio.worker.api.Group
import jp.valnerio.worker.api.Usergroup
import org.json.JSONObject

/**
 * The beacon list: beacons and geofences with the groups, user groups and contents they use.
 */
data class ResponseData(
    val beacons: List<Beacon>,
    val geofences: List<Geofence>,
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
                val beacons: MutableList<Beacon> = ArrayList()
                // An absent or null beacons key leaves the list empty rather than failing.
                if (!obj.isNull("beacons")) {
                    val array = obj.getJSONArray("beacons")
                    for (i in 0 until array.length()) {
                        // getJSONObject throws for an element that is not an object, which fails
                        // the whole parse through the catch below; an object that Beacon.fromJson
                        // rejects is only skipped.
                        Beacon.fromJson(array.getJSONObject(i))?.let { beacons.add(it) }
                    }
                }
                val geofences: MutableList<Geofence> = ArrayList()
                if (!obj.isNull("geofences")) {
                    val array = obj.getJSONArray("geofences")
                    for (i in 0 until array.length()) {
                        Geofence.fromJson(array.getJSONObject(i))?.let { geofences.add(it) }
                    }
                }
                // Groups, user groups and contents are read by their own helpers, each given the
                // key to look up.
                return ResponseData(
                    beacons = beacons,
                    geofences = geofences,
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
