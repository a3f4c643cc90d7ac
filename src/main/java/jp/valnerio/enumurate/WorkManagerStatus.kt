package jp.valnerio.enumurate

/**
 * Running state of a worker kept in preferences.
 */
enum class WorkManagerStatus(val status: String) {
    RUNNING("running"),
    STOP("stop")
}
