package jp.dordetia.android.mapplelink.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Checks of the server's dates ("yyyy-MM-dd HH:mm:ss") against now. A missing or unreadable date
 * sets no limit.
 */
object DateUtils {
    private const val CLOSE_TO_EXPIRE_DAYS = 7L

    private fun parse(date: String?): Date? {
        if (date.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN).parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    /** The date has passed. */
    @JvmStatic
    fun isExpired(date: String?): Boolean = parse(date)?.before(Date()) ?: false

    /** The date has not come yet. */
    @JvmStatic
    fun isBefore(date: String?): Boolean = parse(date)?.after(Date()) ?: false

    /** The subscription's expiry date has passed. */
    @JvmStatic
    fun isExpiredSubscription(date: String?): Boolean = isExpired(date)

    /** The date comes within a week and has not passed. */
    @JvmStatic
    fun isCloseToExpire(date: String?): Boolean {
        val deadline = parse(date) ?: return false
        val left = deadline.time - System.currentTimeMillis()
        return left >= 0 && left <= TimeUnit.DAYS.toMillis(CLOSE_TO_EXPIRE_DAYS)
    }
}
