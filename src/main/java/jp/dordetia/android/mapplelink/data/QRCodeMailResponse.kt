/*
 * Reply to a QR-code mail request: a success flag and optional error text.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QRCodeMailResponse(
    @field:Expose
    @field:SerializedName("success")
    var success: Boolean = false,
    @field:Expose
    @field:SerializedName("error")
    var error: String?
)
