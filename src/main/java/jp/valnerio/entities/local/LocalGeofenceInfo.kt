package jp.valnerio.entities.local

/**
 * A geofence (GeofenceInfo). The table keeps radius in its address column, the ENTER/EXIT
 * notified flags in proximity and last_detected, and the first enter/exit times in priority and
 * target_beacon.
 */
data class LocalGeofenceInfo(
    var id: Long = 0,
    var name: String = "",
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var altitude: Double = 0.0,
    var radius: Double = 0.0,
    var notifiedEnter: Boolean = false,
    var notifiedExit: Boolean = false,
    var firstEnterTime: Long = 0,
    var firstExitTime: Long = 0,
    var groupIds: String = "",
    var groups: List<LocalBeaconGroup> = listOf()
)
