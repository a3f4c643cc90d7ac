/*
 * Gson request body carrying only the edition ISBN, sent under the key isbn_edition.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class BrandBannerRequest(
    @SerializedName("isbn_edition") var isbnEdition: String
)
