/*
 * Reads the log-upload answer from JSON into status and message. A null object gives null, and any
 * exception while reading is logged and also gives null, so callers see a single failure value.
 */
package jp.valnerio.worker.api.log

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * The answer to a log upload: status ("OK" on success) and message.
 */
data class ResponseBody(
    val status: String,
    val message: String
) {
    companion object {
        fun fromJson(obj: JSONObject?): ResponseBody? {
            if (obj == null) {
                return null
            }
            try {
                return ResponseBody(
                    status = LibraryUtil.getJsonString(obj, "status"),
                    message = LibraryUtil.getJsonString(obj, "message")
                )
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
