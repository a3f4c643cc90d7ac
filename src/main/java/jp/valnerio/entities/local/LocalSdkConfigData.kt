/*
 * Every field has a default, so an instance built without server data still carries, for example,
 * a 10-second scan duration, a 600-second status interval, a 300-second location log interval and
 * a cap of 1000 logs. Booleans default to false, so security mode, the terms flags and the log
 * switches start off.
 */
package jp.valnerio.entities.local

/**
 * The single SdkConfig row: the settings the server sends with the API key check and the user
 * status. Intervals are in seconds unless named otherwise.
 */
data class LocalSdkConfigData(
    var id: Int = 1,
    var securityMode: Boolean = false,
    var detectSharedBeacon: Boolean = false,
    var termsAgreed: Boolean = false,
    var agreementNotRequired: Boolean = false,
    var disableBehaviorLog: Boolean = false,
    var scanDuration: Int = 10,
    var scanInterval: Int = 0,
    var geofenceDuration: Int = 300,
    var geofenceInterval: Int = 5,
    var locationLogInterval: Int = 300,
    var correctImm: Double = 0.0,
    var correctNear: Double = 0.0,
    var scan_by_distance_interval: Long = 0,
    var getStatusInterval: Int = 600,
    var disableRealtimeSendlogs: Boolean = false,
    var maxNumberOfLogs: Int = 1000,
    var disableLocationOnExitLog: Boolean = false,
    var bleScanMode: Int = 0,
    var locationPriority: Int = 0,
    var locationIntervalMillis: Long = 60000,
    var locationFastestIntervalMillis: Long = 10000,
    var sendLogsInterval: Long = 0,
    var updateBeaconsInterval: Long = 0,
    var disableUnlistedBeaconInquiries: Boolean = false,
    var conditionalContentRequestInterval: Long = 300,
    var conditionalContentLocationValidPeriod: Int = 0,
    var enableDebugMode: Int = 0,
    var beaconListJson: String = "",
    var locationMinUpdateDistanceMeters: Double = 0.0,
    var recordUseragentFlg: Int = 0
) {
    /**
     * An is-prefixed read-only view of agreementNotRequired; it always returns the field's current
     * value, including later writes.
     */
    val isAgreementNotRequired: Boolean get() = agreementNotRequired
}
