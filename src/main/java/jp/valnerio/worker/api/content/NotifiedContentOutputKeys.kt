/*
 * Key under which the notified content request reports why it failed.
 */
package jp.valnerio.worker.api.content

enum class NotifiedContentOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
