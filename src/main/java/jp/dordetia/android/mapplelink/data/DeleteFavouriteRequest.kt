/*
 * Sends favorite ids as a JSON array under member_favorite_id, and the array may be null.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

class DeleteFavouriteRequest(@SerializedName("member_favorite_id") val memberFavoriteId: Array<String>?)
