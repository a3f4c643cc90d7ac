/*
 * Holds one book's metadata, read by Gson from the JSON keys named in each SerializedName
 * annotation, and derives three things from it: a purchase category, whether the book is outside
 * its validity window, and whether purchase text applies. All three checks read fields of the same
 * instance. bookType is the only mutable field, so reassigning it changes the results of both
 * type() and isDispTextPurchase().
 */
package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName
import jp.dordetia.android.mapplelink.utils.DateUtils

data class BookDetails(
    @SerializedName("book_location") val bookLocation: String?,
    @SerializedName("browsing_page") val browsingPage: String?,
    @SerializedName("contents_version") val contentsVersion: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("dl_map_enabled") val dlMapEnabled: Boolean = false,
    @SerializedName("download_url") val downloadUrl: String?,
    @SerializedName("expiration_start_date") val expirationStartDate: String?,
    @SerializedName("expiration_end_date") val expirationEndDate: String?,
    @SerializedName("expire_days") val expireDays: Int?,
    @SerializedName("file_size") val fileSize: String?,
    @SerializedName("free_url") val freeUrl: String?,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("isbn_edition") val isbnEdition: String = "",
    @SerializedName("issued_date") val issuedDate: String?,
    @SerializedName("item_code_android") val itemCodeAndroid: String?,
    @SerializedName("item_code_ios") val itemCodeIos: String?,
    @SerializedName("map_enabled") val mapEnabled: Boolean = false,
    @SerializedName("maplist_csv") val maplistCsv: String?,
    @SerializedName("maptile_zip") val maptileZip: String?,
    @SerializedName("page_direction") val pageDirection: String?,
    @SerializedName("book_type") var bookType: String = "",
    @SerializedName("pageinfo_csv") val pageinfoCsv: String?,
    @SerializedName("pagekind_csv") val pagekindCsv: String?,
    @SerializedName("paper_enabled") val paperEnabled: Boolean = false,
    @SerializedName("paper_version") val paperVersion: String?,
    @SerializedName("series_name") val seriesName: String?,
    @SerializedName("server_time") val serverTime: String?,
    @SerializedName("spot_zip") val spotZip: String?,
    @SerializedName("station_enabled") val stationEnabled: Boolean = false,
    @SerializedName("thumbnailURL") val thumbnailURL: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("offline_sqlite") val offlineSqlite: String?,
    @SerializedName("subscription_types") val subscriptionTypes: String?,
    @SerializedName("oversea") val oversea: String?,
    @SerializedName("app_original_price") val appOriginalPrice: Int?,
    @SerializedName("browsing_page_url") val browsingPageUrl: List<String>
) {

    // Compares the raw bookType string against the four listed BookType values in turn. Any string
    // matching none of them falls to FREE_URL, so an unrecognized type still yields a category
    // instead of failing.
    fun type(): BookType {
        return when (bookType) {
            BookType.FREE.str -> BookType.FREE
            BookType.PAID.str -> BookType.PAID
            BookType.PAID_QR.str -> BookType.PAID_QR
            BookType.FREE_QR.str -> BookType.FREE_QR
            else -> BookType.FREE_URL
        }
    }

    // Returns true if either bound fails on its own: DateUtils reports the end date as expired, or
    // the current moment is still before the start date.
    fun isOutOfDate(): Boolean {
        return DateUtils.isExpired(expirationEndDate) ||
            DateUtils.isBefore(expirationStartDate)
    }

    // Purchase text is shown only for paid book types.
    fun isDispTextPurchase(): Boolean {
        // Compares the raw string directly, so an unrecognized bookType gives false here, while
        // type() would report it as FREE_URL.
        return bookType == BookType.PAID.str ||
            bookType == BookType.PAID_QR.str
    }
}
