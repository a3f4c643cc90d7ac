/*
 * Copies a LocalUserStatus into one UserStatus row, one column for each property with no
 * conversion. The row holds the user's last position and the timestamps the managers compare
 * against. BbLocationManager and BbGeofenceManager update parts of this status through
 * UserStatusDao.setUserStatus.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalUserStatus

/**
 * Row mapping for the UserStatus table; the property names are the column names.
 */
class UserStatusTable {
    companion object {
        fun getContentValues(local: LocalUserStatus): ContentValues {
            val values = ContentValues()
            values.put("_id", local._id)
            // BbGeofenceManager.startScan treats last_lat and last_lon of -1.0 as meaning no
            // stored position. It checks geofences if either coordinate differs from -1.0.
            values.put("last_lon", local.last_lon)
            values.put("last_lat", local.last_lat)
            values.put("last_alt", local.last_alt)
            values.put("last_accuracy", local.last_accuracy)
            // BbGeofenceManager subtracts location_time from System.currentTimeMillis() and
            // divides by 1000 for the time lag in seconds, so this column holds milliseconds.
            values.put("location_time", local.location_time)
            values.put("range_id", local.range_id)
            values.put("beacon_update_lon", local.beacon_update_lon)
            values.put("beacon_update_lat", local.beacon_update_lat)
            // BbLocationManager.startRequestLocation writes this in milliseconds each time it
            // requests updates.
            values.put("last_location_request_time", local.last_location_request_time)
            values.put("last_scan_start_time", local.last_scan_start_time)
            values.put("last_check_exit_time", local.last_check_exit_time)
            values.put("last_check_user_status_time", local.last_check_user_status_time)
            values.put("last_beacon_list_update_time", local.last_beacon_list_update_time)
            values.put("user_status", local.user_status)
            values.put("apikey_authorized", local.apikey_authorized)
            // The capital A is part of the property's name. BbGeofenceManager uses this stored
            // value as the vertical accuracy of both the stored position and every new fix.
            values.put("last_verticalAccuracy", local.last_verticalAccuracy)
            values.put("last_send_logs_time", local.last_send_logs_time)
            values.put("location_distance_threshold", local.location_distance_threshold)
            values.put("mask_beacon_id", local.mask_beacon_id)
            values.put("mask_rssi", local.mask_rssi)
            values.put("location_digits", local.location_digits)
            values.put("attribute_params", local.attribute_params)
            values.put("updating_beaconlist", local.updating_beaconlist)
            values.put("last_sdk_version", local.last_sdk_version)
            // BbGeofenceManager.startScan sets this to System.currentTimeMillis() on each start
            // that scanning allows.
            values.put("last_geofence_start_time", local.last_geofence_start_time)
            values.put("sendlog_error_count", local.sendlog_error_count)
            values.put("appset_id", local.appset_id)
            values.put("changed_extra", local.changed_extra)
            values.put("downloadgroups_expires", local.downloadgroups_expires)
            values.put("content_send_limit_expires", local.content_send_limit_expires)
            return values
        }
    }
}
