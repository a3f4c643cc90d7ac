/*
 * Turns a LocalTargetBeaconInfo into a TargetBeaconInfo row. Most properties go straight into
 * their columns, and two are converted: the last detection time becomes epoch seconds, and missing
 * attributes become an empty string.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalTargetBeaconInfo

/**
 * Row mapping for the TargetBeaconInfo table. last_detected is stored in epoch seconds, 0 for
 * never.
 */
class TargetBeaconInfoTable {
    companion object {
        fun getContentValues(local: LocalTargetBeaconInfo): ContentValues {
            val values = ContentValues()
            values.put("_id", local.id)
            values.put("wildcard_id", local.wildCardId)
            values.put("name", local.name)
            values.put("uuid", local.uuid)
            values.put("major", local.major)
            values.put("minor", local.minor)
            values.put("latitude", local.latitude)
            values.put("longitude", local.longitude)
            values.put("altitude", local.altitude)
            values.put("address", local.address)
            values.put("proximity", local.proximity)
            // The time in milliseconds is divided by 1000, dropping the sub-second part. For
            // example, 1,700,000,000,999 ms is stored as 1,700,000,000. A null value becomes 0
            // before the division.
            values.put("last_detected", (local.lastDetected?.time ?: 0L) / 1000)
            values.put("priority", local.priority)
            values.put("target_beacon", local.targetBeacon)
            values.put("content_popup_ng", local.contentPopupNg)
            values.put("group_ids", local.groupIds)
            // A null attributes_json is written as an empty string, so this column never gets null
            // from here.
            values.put("attributes_json", local.attributesJson ?: "")
            values.put("wildcard_detected", local.wildcardDetected)
            values.put("downloadgroup_beacon", local.downloadGroupBeacon)
            return values
        }
    }
}
