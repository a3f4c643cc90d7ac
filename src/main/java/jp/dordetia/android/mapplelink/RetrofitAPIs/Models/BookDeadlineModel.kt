/*
 * Holds a book's deadline record read from JSON, with each snake_case key mapped to a property
 * through Gson's @SerializedName.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

/**
 * Dates, versions and the URL stay raw strings; only getProcess and subscriptionTypes are declared
 * nullable.
 */
data class BookDeadlineModel (
        @SerializedName("isbn_edition")
        val isbnEdition: String = "",

        @SerializedName("date_deadline")
        val dateDeadline: String,

        @SerializedName("download_url")
        val downloadUrl: String = "" ,

        @SerializedName("paper_version")
        val paperVersion: String = "",

        @SerializedName("content_version")
        val contentVersion: String = "",

        @SerializedName("get_process")
        val getProcess: String?,

        @SerializedName("subscription_types")
        val subscriptionTypes: String?
)
