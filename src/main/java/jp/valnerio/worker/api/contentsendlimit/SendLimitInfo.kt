/*
 * Parses one "send_limits" entry into a content id and its "limit_exceeded" flag, so
 * ResponseData.fromJson can skip that entry when this returns null. It returns null for null input
 * or when reading either field throws.
 */
package jp.valnerio.worker.api.contentsendlimit

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

data class SendLimitInfo (
    val contentId:      Long,
    val limitEexceeded: Boolean
) {
    companion object {
        fun fromJson(obj: JSONObject?): SendLimitInfo? {
            if(obj == null) {
                return null
            }
            try {
                val contentId = LibraryUtil.getJsonLong(obj, "content_id")
                val limitEexceeded = LibraryUtil.getJsonBoolean(obj,"limit_exceeded")
                return SendLimitInfo(contentId, limitEexceeded)
            }
            catch(e:Exception) {
                LogUtil.printStackTrace(e)
                return null
            }
        }
    }
}
