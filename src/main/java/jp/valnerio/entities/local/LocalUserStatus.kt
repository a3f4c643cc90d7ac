package jp.valnerio.entities.local

import jp.valnerio.Define

/**
 * The single UserStatus row. The names follow the columns. A position of (-1.0, -1.0) means no
 * location is known yet.
 */
data class LocalUserStatus(
    var _id: Int = 1,
    var last_lon: Double = -1.0,
    var last_lat: Double = -1.0,
    var last_alt: Double = 0.0,
    var last_accuracy: Float = 0.0f,
    var location_time: Long = 0,
    var range_id: Int = 0,
    var beacon_update_lon: Double = -1.0,
    var beacon_update_lat: Double = -1.0,
    var last_location_request_time: Long = 0,
    var last_scan_start_time: Long = 0,
    var last_check_exit_time: Long = 0,
    var last_check_user_status_time: Long = 0,
    var last_beacon_list_update_time: Long = 0,
    var user_status: Int = Define.USER_STATUS_NORMAL,
    var apikey_authorized: Int = 0,
    var last_verticalAccuracy: Float = 0.0f,
    var last_send_logs_time: Long = 0,
    var location_distance_threshold: Double = 0.0,
    var mask_beacon_id: Int = 0,
    var mask_rssi: Int = 0,
    var location_digits: Int = 0,
    var attribute_params: String = "",
    var updating_beaconlist: Boolean = false,
    var last_sdk_version: String = "",
    var last_geofence_start_time: Long = 0,
    var sendlog_error_count: Int = 0,
    var appset_id: String = "",
    var changed_extra: Boolean = false,
    var downloadgroups_expires: Long = 0,
    var content_send_limit_expires: Int = 0
)
