/*
 * Key under which the device token worker reports why it failed.
 */
package jp.valnerio.worker.api.devicetoken

enum class DeviceTokenOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
