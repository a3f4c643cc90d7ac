/*
 * Result keys: the beacon id on success, or the failure reason.
 */
package jp.valnerio.worker.api.wildcardbeacon

enum class WildcardBeaconOutputKeys(val key: String) {
    SUCCESS_BEACON_ID("success_beacon_id"),
    FAILURE_REASON("failure_reason")
}
