/*
 * Key of the input Data holding the push token to register.
 */
package jp.valnerio.worker.api.devicetoken

enum class DeviceTokenInputKeys(val key: String) {
    TOKEN("token")
}
