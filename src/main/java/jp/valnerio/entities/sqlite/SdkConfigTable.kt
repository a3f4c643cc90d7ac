/*
 * Flattens a LocalSdkConfigData into one SdkConfig row, one column for each config property, with
 * the row keyed by the object's id. Column names mostly follow the properties in snake_case, but
 * only some flags carry an is_ prefix, so the names can't be derived mechanically.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalSdkConfigData

/**
 * Row mapping for the SdkConfig table. Flags are stored as 1 or 0.
 */
class SdkConfigTable {
    companion object {
        fun getContentValues(local: LocalSdkConfigData): ContentValues {
            val values = ContentValues()
            values.put("_id", local.id)
            values.put("is_security_mode", local.securityMode)
            values.put("is_detect_shared_beacon", local.detectSharedBeacon)
            values.put("is_terms_agreed", local.termsAgreed)
            values.put("is_agreement_not_required", local.agreementNotRequired)
            values.put("disable_behavior_log", local.disableBehaviorLog)
            // Interval and duration values are copied without unit conversion, so each column
            // keeps the unit its readers assume. BbLocationManager multiplies locationLogInterval
            // by 1000 as seconds, but passes locationIntervalMillis straight to
            // requestLocationUpdates as milliseconds.
            values.put("scan_duration", local.scanDuration)
            values.put("scan_interval", local.scanInterval)
            values.put("geofence_duration", local.geofenceDuration)
            values.put("geofence_interval", local.geofenceInterval)
            values.put("locationlog_interval", local.locationLogInterval)
            // correct_imm and correct_near are the metre limits LibraryUtil.isProximityMatch uses
            // for immediate and near beacons. A value of 0 or less there falls back to 0.5 m and 3
            // m.
            values.put("correct_imm", local.correctImm)
            values.put("correct_near", local.correctNear)
            // This property is read by its snake_case name, unlike its neighbours.
            values.put("scan_by_distance_interval", local.scan_by_distance_interval)
            values.put("get_status_interval", local.getStatusInterval)
            values.put("disable_realtime_sendlogs", local.disableRealtimeSendlogs)
            values.put("max_number_of_logs", local.maxNumberOfLogs)
            values.put("disable_location_on_exitlog", local.disableLocationOnExitLog)
            values.put("ble_scan_mode", local.bleScanMode)
            values.put("location_priority", local.locationPriority)
            values.put("location_interval_millis", local.locationIntervalMillis)
            values.put("location_fastest_interval_millis", local.locationFastestIntervalMillis)
            values.put("send_logs_interval", local.sendLogsInterval)
            values.put("update_beacons_interval", local.updateBeaconsInterval)
            values.put("disable_unlisted_beacon_inquiries", local.disableUnlistedBeaconInquiries)
            values.put("conditional_content_request_interval", local.conditionalContentRequestInterval)
            values.put("conditional_content_location_valid_period", local.conditionalContentLocationValidPeriod)
            values.put("enable_debug_mode", local.enableDebugMode)
            values.put("beacon_list_json", local.beaconListJson)
            // BbLocationManager converts this value to Float and uses it as the minimum distance
            // between location updates it requests.
            values.put("location_min_update_distance_meters", local.locationMinUpdateDistanceMeters)
            values.put("record_useragent_flg", local.recordUseragentFlg)
            return values
        }
    }
}
