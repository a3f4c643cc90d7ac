/*
 * Gathers shared compile-time constants used across the app. They cover date format patterns, page
 * sizes, a dialog fragment tag, token and status strings, content type keys, numeric spot category
 * codes, a TYPE key and short event tokens. Every value is a const, so it is inlined where it is
 * used.
 */
package jp.dordetia.android.mapplelink.common

object Constants {
    const val DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd"
    const val DATETIME_FORMAT = "yyyy/MM/dd HH:mm"
    const val DATETIME_FORMAT_CREATED_AT = "yyyy/MM/dd"
    const val NUMBER_OF_ITEMS_PER_PAGE = 5

    const val TAG_DIALOG_FRAGMENT = "mapple_dialog_fragment"

    const val AUTH_TOKEN = "auth_token"
    const val INVALID_TOKEN = "Invalid token."

    const val STATUS_OK = "OK"

    const val SPOT = "spot"
    const val ARTICLE = "article"
    const val LOCATION = "location"
    const val MEMO = "memo"

    const val SPOT_TICKET = 1
    const val SPOT_RESTAURANT = 3
    const val SPOT_SHOPPING = 4
    const val SPOT_HOTEL = 5
    const val SPOT_ONSEN = 6

    const val TYPE = "TYPE"

    const val ADJUST_EVENT_PURCHASE_BOOK = "y9jsgs"

    const val ADJUST_EVENT_LOGIN = "gx69uv"
    const val ADJUST_EVENT_PREMIUM = "43smx1"
    const val ADJUST_EVENT_PREMIUM_MINI = "ke4lpd"
    const val ADJUST_EVENT_PREMIUM_PLUS = "ym9o2e"

    const val PAGE_SIZE_10 = 10
    const val PAGE_SIZE_20 = 20
}
