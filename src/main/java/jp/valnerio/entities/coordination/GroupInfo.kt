/*
 * Parcels a beacon group through one Bundle, with both id lists stored as long arrays. contentIds
 * and userGroupIds have no defaults, so callers must pass both.
 */
package jp.valnerio.entities.coordination

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * A beacon group as handed to the app.
 */
data class GroupInfo(
	var id: Long
	, var name: String = ""
	, var type: String = ""
	, var extraInfo: String = ""
	, var contentIds: List<Long>
	, var userGroupIds: List<Long>
): android.os.Parcelable {
	private constructor(inParcel: Parcel): this(inParcel.readBundle())

	private constructor(b: Bundle?): this(
		b?.getLong("id") ?: 0
		, b?.getString("name") ?: ""
		, b?.getString("type") ?: ""
		, b?.getString("extraInfo") ?: ""
		, b?.getLongArray("contentIds")?.toList() ?: listOf()
		, b?.getLongArray("userGroupIds")?.toList() ?: listOf()
	)

	override fun writeToParcel(outParcel: android.os.Parcel, flags: Int) {
		val b = android.os.Bundle()
		b.putLong("id", id)
		b.putString("name", name)
		b.putString("type", type)
		b.putString("extraInfo", extraInfo)
		b.putLongArray("contentIds", contentIds.toLongArray())
		b.putLongArray("userGroupIds", userGroupIds.toLongArray())

		outParcel.writeBundle(b)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<GroupInfo> {
			override fun createFromParcel(source: android.os.Parcel) = GroupInfo(source)
			override fun newArray(size: Int) = arrayOfNulls<GroupInfo>(size)
		}
	}
}
