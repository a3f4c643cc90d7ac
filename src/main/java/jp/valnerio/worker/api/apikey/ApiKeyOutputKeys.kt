/*
 * Names the keys of the WorkManager output data that a failed API key check reports.
 */
package jp.valnerio.worker.api.apikey

enum class ApiKeyOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
