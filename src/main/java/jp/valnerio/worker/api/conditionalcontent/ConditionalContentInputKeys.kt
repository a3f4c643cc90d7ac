/*
 * Keys of the input Data read by the conditional content worker.
 */
package jp.valnerio.worker.api.conditionalcontent

enum class ConditionalContentInputKeys(val key: String) {
    LATITUDE("latitude"),
    LONGITUDE("longitude"),
    TIMELAG("timelag")
}
