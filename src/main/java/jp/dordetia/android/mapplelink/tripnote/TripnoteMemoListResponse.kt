/*
 * Gson-mapped reply for the memo list: a success flag declared with default false, an optional
 * message and an optional memo list.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteMemoListResponse(@SerializedName("success") val success: Boolean = false,
                                    @SerializedName("message") val message: String?,
                                    @SerializedName("data") val data: List<TripnoteMemoData>?)
