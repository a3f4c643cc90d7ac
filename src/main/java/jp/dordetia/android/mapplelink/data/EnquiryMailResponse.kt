/*
 * Holds the server's reply to an enquiry: a success flag and an optional error string.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EnquiryMailResponse(
    @Expose
    @SerializedName("success")
    var success: Boolean = false,

    @Expose
    @SerializedName("error")
    var error: String?
) {}
