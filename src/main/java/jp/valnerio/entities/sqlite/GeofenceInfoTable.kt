package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalGeofenceInfo

/**
 * Row mapping for the GeofenceInfo table: address holds the radius, proximity and last_detected
 * the ENTER/EXIT notified flags, priority and target_beacon the first enter/exit times.
 */
class GeofenceInfoTable {
    companion object {
        fun getContentValues(local: LocalGeofenceInfo): ContentValues {
            val values = ContentValues()
            values.put("_id", local.id)
            values.put("name", local.name)
            values.put("latitude", local.latitude)
            values.put("longitude", local.longitude)
            values.put("altitude", local.altitude)
            values.put("address", local.radius)
            values.put("proximity", local.notifiedEnter)
            values.put("last_detected", local.notifiedExit)
            values.put("priority", local.firstEnterTime)
            values.put("target_beacon", local.firstExitTime)
            values.put("group_ids", local.groupIds)
            return values
        }
    }
}
