/*
 * Reads "status" and "message" from a device-token response into ResponseBody, returning null for
 * null input or if either read throws.
 */
package jp.valnerio.worker.api.devicetoken

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

data class ResponseBody (
    val status:  String,
    val message: String,
    val data: String
) {
    companion object {
        fun fromJson(obj: JSONObject?) : ResponseBody? {
            if(obj == null) {
                return null
            }
            try {
                val status  = LibraryUtil.getJsonString(obj, "status")
                val message = LibraryUtil.getJsonString(obj, "message")
                // The data field is never read from the JSON; it is always set to an empty string
                // here.
                return ResponseBody(status, message,"")
            }
            catch(e:Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
