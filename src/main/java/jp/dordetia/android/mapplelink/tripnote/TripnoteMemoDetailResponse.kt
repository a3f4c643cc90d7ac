/*
 * Gson-mapped reply for memo details: a success flag declared with default false, an optional
 * message and an optional memo list.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteMemoDetailResponse(@SerializedName("success") val success: Boolean = false,
                                      @SerializedName("message") val message: String?,
                                      @SerializedName("data") val data: List<TripnoteMemoData>?)
