/*
 * Push notice record whose fields are all non-null and carry no JSON key annotations.
 */
package jp.dordetia.android.mapplelink.data

data class PushNotification (
    val id: String,
    val title: String,
    val link: String,
    val image: String,
    val content: String,
    val isRead: Boolean,
    val createAt: String
)
