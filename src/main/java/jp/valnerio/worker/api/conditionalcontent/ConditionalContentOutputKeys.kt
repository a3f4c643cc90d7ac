/*
 * Key under which the conditional content worker reports why it failed.
 */
package jp.valnerio.worker.api.conditionalcontent

enum class ConditionalContentOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
