/*
 * Key under which the download groups worker reports why it failed.
 */
package jp.valnerio.worker.api.downloadgroups

enum class DownloadGroupsOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
