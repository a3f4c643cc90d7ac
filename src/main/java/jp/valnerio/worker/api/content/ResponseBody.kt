package jp.valnerio.worker.api.content

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * The server's answer: status ("OK" on success), message, and the data object.
 */
data class ResponseBody(
    val status: String,
    val message: String,
    val data: ResponseData?
) {
    companion object {
        /**
         * Null for a null answer or one that does not parse. data is null when absent.
         */
        fun fromJson(obj: JSONObject?): ResponseBody? {
            if (obj == null) {
                return null
            }
            try {
                return ResponseBody(
                    status = LibraryUtil.getJsonString(obj, "status"),
                    message = LibraryUtil.getJsonString(obj, "message"),
                    data = if (!obj.isNull("data")) ResponseData.fromJson(obj.getJSONObject("data")) else null
                )
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
