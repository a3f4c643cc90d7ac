/*
 * Key under which the beacon list worker reports why it failed.
 */
package jp.valnerio.worker.api.beacon

enum class BeaconOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
