/*
 * Builds ResponseData from a send-limit response, passing each "send_limits" entry to
 * SendLimitInfo.fromJson and reading "expires" via LibraryUtil. A null input or any exception
 * during parsing returns null, never a partial object.
 */
package jp.valnerio.worker.api.contentsendlimit

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

data class ResponseData (
    val sendLimits: List<SendLimitInfo>?,
    val expires:    Long
) {
    companion object {
        fun fromJson(obj: JSONObject?): ResponseData? {
            if(obj == null) {
                return null
            }
            try {
                // Starts empty, so a missing or JSON-null "send_limits" yields an empty list
                // rather than null.
                val sendLimits:MutableList<SendLimitInfo> = ArrayList()
                if(! obj.isNull("send_limits")) {
                    val array = obj.getJSONArray("send_limits")
                    for (i in 0 until array.length()) {
                        val sendLimit = SendLimitInfo.fromJson(array.getJSONObject(i))
                        // Entries that fail to parse are dropped: three entries with one rejected
                        // give a list of two.
                        if(sendLimit != null) {
                            sendLimits.add(sendLimit)
                        }
                    }
                }
                val expires = LibraryUtil.getJsonLong(obj, "expires")
                return ResponseData(
                    sendLimits = sendLimits,
                    expires = expires
                )
            }
            catch(e:Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
