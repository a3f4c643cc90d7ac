/*
 * Holds one page of push notifications with paging counts; data may be null.
 */
package jp.dordetia.android.mapplelink.data

data class PushNotificationResponse(
    val data: List<PushNotification>?,
    val status: String = "",
    val page: Int = 0,
    val per_page: Long = 0,
    val total: Long = 0,
    val total_pages: Int = 0
)
