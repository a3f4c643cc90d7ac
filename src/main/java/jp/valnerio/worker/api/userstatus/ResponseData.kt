/*
 * Reads the data object of the user-status answer into one flat ResponseData. Each field is pulled
 * by its snake_case key through the LibraryUtil getters, and the holidays array is read entry by
 * entry. UserStatusWorker hands the result on to SdkConfigDao, UserStatusDao and HolidayDao. A
 * null object returns null. Any exception thrown while reading, from the holidays array or from a
 * getter, is logged and returns null, so no partly filled object is ever returned.
 */
package jp.valnerio.worker.api.userstatus

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * The user's status on the server (status, masking, attribute names, holidays) with the SDK
 * settings, as with the API key check.
 */
data class ResponseData(
    val userStatus: Int,
    val maskBeaconId: Int,
    val maskRssi: Int,
    val locationDigits: Int,
    val attributeParams: String,
    val locationDistanceThreshold: Double,
    val holidays: List<String>,
    val enableDetectSharedBeacon: Int,
    val enableSecurityMode: Int,
    val agreementNotRequired: Int,
    val disableBehaviorLog: Int,
    val scanInterval: Int,
    val scanDuration: Int,
    val correctImm: Double,
    val correctNear: Double,
    val scanByDistanceInterval: Long,
    val disableRealtimeSendLogs: Int,
    val locationLogInterval: Int,
    val getStatusInterval: Int,
    val geoFenceInterval: Int,
    val geoFenceDuration: Int,
    val maxNumberOfLogs: Int,
    val disableLocationOnExitLog: Int,
    val bleScanMode: Int,
    val locationPriority: Int,
    val locationIntervalMillis: Long,
    val locationFastestIntervalMillis: Long,
    val sendLogsInterval: Long,
    val updateBeaconsInterval: Long,
    val disableUnlistedBeaconInquiries: Int,
    val conditionalContentRequestInterval: Long,
    val conditionalContentLocationValidPeriod: Int,
    val enableDebugMode: Int,
    val locationMinUpdateDistanceMeters: Double,
    val recordUseragentFlg: Int,
) {
    companion object {
        fun fromJson(obj: JSONObject?): ResponseData? {
            if (obj == null) {
                return null
            }
            try {
                // A missing or null holidays key yields an empty list rather than a failure, and
                // that empty list is what HolidayDao receives. Entries are kept in the order the
                // server sends them.
                val holidays: MutableList<String> = ArrayList()
                if (!obj.isNull("holidays")) {
                    val array = obj.getJSONArray("holidays")
                    for (i in 0 until array.length()) {
                        holidays.add(array.getString(i))
                    }
                }
                // Wire keys differ from property names in more than case. For example,
                // disable_realtime_sendlogs feeds disableRealtimeSendLogs, locationlog_interval
                // feeds locationLogInterval and record_useragent_flg feeds recordUseragentFlg, so
                // a renamed server key has to be matched here by hand. Each field goes through the
                // LibraryUtil getter for its Kotlin type: Int, Long or Double. The location
                // intervals named in milliseconds and the other Long intervals are read with
                // getJsonLong; the remaining intervals are read with getJsonInt. What a getter
                // returns for an absent key is decided in LibraryUtil.
                return ResponseData(
                    userStatus = LibraryUtil.getJsonInt(obj, "user_status"),
                    maskBeaconId = LibraryUtil.getJsonInt(obj, "mask_beacon_id"),
                    maskRssi = LibraryUtil.getJsonInt(obj, "mask_rssi"),
                    locationDigits = LibraryUtil.getJsonInt(obj, "location_digits"),
                    attributeParams = LibraryUtil.getJsonString(obj, "attribute_params"),
                    locationDistanceThreshold = LibraryUtil.getJsonDouble(obj, "location_distance_threshold"),
                    holidays = holidays,
                    enableDetectSharedBeacon = LibraryUtil.getJsonInt(obj, "enable_detect_shared_beacon"),
                    enableSecurityMode = LibraryUtil.getJsonInt(obj, "enable_security_mode"),
                    agreementNotRequired = LibraryUtil.getJsonInt(obj, "agreement_not_required"),
                    disableBehaviorLog = LibraryUtil.getJsonInt(obj, "disable_behavior_log"),
                    scanInterval = LibraryUtil.getJsonInt(obj, "scan_interval"),
                    scanDuration = LibraryUtil.getJsonInt(obj, "scan_duration"),
                    correctImm = LibraryUtil.getJsonDouble(obj, "correct_imm"),
                    correctNear = LibraryUtil.getJsonDouble(obj, "correct_near"),
                    scanByDistanceInterval = LibraryUtil.getJsonLong(obj, "scan_by_distance_interval"),
                    disableRealtimeSendLogs = LibraryUtil.getJsonInt(obj, "disable_realtime_sendlogs"),
                    locationLogInterval = LibraryUtil.getJsonInt(obj, "locationlog_interval"),
                    getStatusInterval = LibraryUtil.getJsonInt(obj, "get_status_interval"),
                    geoFenceInterval = LibraryUtil.getJsonInt(obj, "geofence_interval"),
                    geoFenceDuration = LibraryUtil.getJsonInt(obj, "geofence_duration"),
                    maxNumberOfLogs = LibraryUtil.getJsonInt(obj, "max_number_of_logs"),
                    disableLocationOnExitLog = LibraryUtil.getJsonInt(obj, "disable_location_on_exitlog"),
                    bleScanMode = LibraryUtil.getJsonInt(obj, "ble_scan_mode"),
                    locationPriority = LibraryUtil.getJsonInt(obj, "location_priority"),
                    locationIntervalMillis = LibraryUtil.getJsonLong(obj, "location_interval_millis"),
                    locationFastestIntervalMillis = LibraryUtil.getJsonLong(obj, "location_fastest_interval_millis"),
                    sendLogsInterval = LibraryUtil.getJsonLong(obj, "send_logs_interval"),
                    updateBeaconsInterval = LibraryUtil.getJsonLong(obj, "update_beacons_interval"),
                    disableUnlistedBeaconInquiries = LibraryUtil.getJsonInt(obj, "disable_unlisted_beacon_inquiries"),
                    conditionalContentRequestInterval = LibraryUtil.getJsonLong(obj, "conditional_content_request_interval"),
                    conditionalContentLocationValidPeriod = LibraryUtil.getJsonInt(obj, "conditional_content_location_valid_period"),
                    enableDebugMode = LibraryUtil.getJsonInt(obj, "enable_debug_mode"),
                    locationMinUpdateDistanceMeters = LibraryUtil.getJsonDouble(obj, "location_min_update_distance_meters"),
                    recordUseragentFlg = LibraryUtil.getJsonInt(obj, "record_useragent_flg"),
                )
            } catch (e: Exception) {
                // Catching Exception rather than only JSONException also covers failures inside
                // the LibraryUtil getters. When the status is OK, UserStatusWorker reports the
                // resulting null data as a parse error.
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
