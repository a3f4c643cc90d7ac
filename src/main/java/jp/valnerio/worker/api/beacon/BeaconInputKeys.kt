/*
 * Keys of the input Data that the beacon list worker reads.
 */
package jp.valnerio.worker.api.beacon

enum class BeaconInputKeys(val key: String) {
    DETECTED_BEACON_ID("detected_beacon_id"),
    FORCE_UPDATE("force_update")
}
