/*
 * Notice list plus paging info, read from JSON keys "data" and "page".
 */
package jp.dordetia.android.mapplelink.data

data class NotificationResponse(
    val data: List<Notification>?,
    val page: PageResponse?
)
