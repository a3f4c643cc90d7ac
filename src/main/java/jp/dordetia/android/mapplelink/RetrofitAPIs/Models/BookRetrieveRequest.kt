/*
 * JSON request body naming the book edition to retrieve.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class BookRetrieveRequest(

        @SerializedName("isbn_edition")
        var isbnEdition: String
)
