/*
 * Gson response envelope holding an item list of type T, success flag, message and paging data.
 */
package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

data class APIResponse<out T> (
    @SerializedName("data")
    val data: List<T>? = listOf(),
    val success: Boolean = false,
    val message: String = "",
    val page: PageModel?
)
