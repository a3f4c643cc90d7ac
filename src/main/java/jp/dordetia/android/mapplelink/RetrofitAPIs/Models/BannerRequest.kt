/*
 * Gson writes the mutable isbnEdition under the JSON key isbn_edition.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class BannerRequest(@SerializedName("isbn_edition") var isbnEdition: String)
