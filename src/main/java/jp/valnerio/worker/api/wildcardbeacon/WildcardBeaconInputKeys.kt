/*
 * Input data keys for a wildcard beacon request: the sighted beacon's uuid, major, minor and rssi,
 * plus position fields with their accuracies.
 */
package jp.valnerio.worker.api.wildcardbeacon

enum class WildcardBeaconInputKeys(val key: String) {
    UUID("uuid"),
    MAJOR("major"),
    MINOR("minor"),
    RSSI("rssi"),
    LATITUDE("latitude"),
    LONGITUDE("longitude"),
    ALTITUDE("altitude"),
    ADDRESS("address"),
    ACCURACY_HORIZONTAL("accuracy_horizontal"),
    ACCURACY_ALTITUDE("accuracy_altitude"),
    TIMELAG("timelag"),
    DETECTED_DISTANCE("detected_distance")
}
