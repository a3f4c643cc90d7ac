package jp.valnerio.entities.local

import java.util.Date

/**
 * A beacon of the beacon list (TargetBeaconInfo). groupIds is the stored comma-joined id list and
 * groups the groups it resolves to.
 */
data class LocalTargetBeaconInfo(
    var id: Long = 0,
    var wildCardId: Long = 0,
    var name: String = "",
    var uuid: String = "",
    var major: Int = 0,
    var minor: Int = 0,
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var altitude: Double = 0.0,
    var address: String = "",
    var proximity: Int = 0,
    var lastDetected: Date? = null,
    var priority: Int = 0,
    var targetBeacon: Int = 0,
    var contentPopupNg: Int = 0,
    var groupIds: String = "",
    var groups: List<LocalBeaconGroup> = listOf(),
    var attributesJson: String? = "",
    var wildcardDetected: Boolean = false,
    var downloadGroupBeacon: Boolean = false
) {
    /**
     * The form the Realm-era model converts to: groups given as objects, ids taken from them.
     */
    constructor(
        id: Long, wildCardId: Long, name: String, uuid: String, major: Int, minor: Int,
        longitude: Double, latitude: Double, altitude: Double, address: String, proximity: Int,
        lastDetected: Date?, priority: Int, targetBeacon: Int, contentPopupNg: Int,
        groups: List<LocalBeaconGroup>, attributesJson: String
    ) : this(
        id, wildCardId, name, uuid, major, minor, longitude, latitude, altitude, address, proximity,
        lastDetected, priority, targetBeacon, contentPopupNg, groups.joinToString(",") { it.id.toString() },
        groups, attributesJson
    )
}
