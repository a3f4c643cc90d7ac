/*
 * Parses a JSON object into a ResponseData that holds whether a condition was satisfied, an expiry
 * value and an optional nested Content. fromJson returns null for a null object or on any
 * exception, after printing the stack trace.
 */
package jp.valnerio.worker.api.conditionalcontent

import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.Content
import org.json.JSONObject

data class ResponseData(
        val conditionSatisfied: Boolean,
        val expires: Long,
        val content: Content?
) {
    companion object {
        fun fromJson(json: JSONObject?): ResponseData? {
            if (json == null) {
                return null
            }

            try {
                // A missing or JSON-null "content" key leaves content as null instead of failing
                // the whole parse.
                val content = if (!json.isNull("content"))
                    Content.fromJson(json.getJSONObject("content"))
                else null

                return ResponseData(
                        conditionSatisfied = LibraryUtil.getJsonBoolean(json, "condition_satisfied"),
                        expires = LibraryUtil.getJsonLong(json, "expires"),
                        content = content
                )
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            return null
        }
    }
}
