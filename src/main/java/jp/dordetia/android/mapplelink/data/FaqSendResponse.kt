/*
 * Holds a single status string, read from the JSON key "status".
 */
package jp.dordetia.android.mapplelink.data

data class FaqSendResponse(
    val status: String
)
