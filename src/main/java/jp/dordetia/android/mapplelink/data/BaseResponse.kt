package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * The common answer of the list endpoints: {success, status, message, error, data}.
 */
open class BaseResponse<T> {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("status")
    val status: Boolean? = null

    @SerializedName("message")
    val message: String? = null

    @SerializedName("error")
    val error: String? = null

    @SerializedName("data")
    val data: T? = null
}
