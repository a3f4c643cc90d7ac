/*
 * Key under which a failed user-status fetch reports its reason.
 */
package jp.valnerio.worker.api.userstatus

enum class UserStatusOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
