/*
 * Key under which the send limit worker reports why it failed.
 */
package jp.valnerio.worker.api.contentsendlimit

enum class ContentSendLimitOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
