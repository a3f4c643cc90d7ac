/*
 * Lists the kinds of book, each carrying a Japanese label in str.
 */
package jp.dordetia.android.mapplelink.model

enum class BookType(val str: String) {
    FREE("無料本"),
    PAID("販売本"),
    PAID_QR("QR本・販売本"),
    FREE_QR("QR本"),
    FREE_URL("無料URL本");
}
