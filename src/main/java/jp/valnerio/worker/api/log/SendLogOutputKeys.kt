/*
 * Key under which a log upload reports its failure reason.
 */
package jp.valnerio.worker.api.log

enum class SendLogOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
