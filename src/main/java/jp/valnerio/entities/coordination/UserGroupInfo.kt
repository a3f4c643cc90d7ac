/*
 * Carries a user group record across Android components with the same single-Bundle parcel scheme,
 * storing contentIds as a long array inside that Bundle.
 */
package jp.valnerio.entities.coordination

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class UserGroupInfo(
	var id: Long
	, var name: String = ""
	, var extraInfo: String = ""
	, var groupId: Long
	, var contentIds: List<Long>
): android.os.Parcelable {
	// The fields travel inside a single Bundle written to the parcel
	private constructor(inParcel: Parcel): this(inParcel.readBundle())

	/**
	 * id, groupId and contentIds have no defaults, so this constructor supplies them: a null
	 * Bundle yields 0, 0 and an empty list.
	 */
	private constructor(b: Bundle?): this(
		b?.getLong("id") ?: 0
		, b?.getString("name") ?: ""
		, b?.getString("extraInfo") ?: ""
		, b?.getLong("groupId") ?: 0
		, b?.getLongArray("contentIds")?.toList() ?: listOf()
	)

	override fun writeToParcel(outParcel: android.os.Parcel, flags: Int) {
		val b = android.os.Bundle()
		b.putLong("id", id)
		b.putString("name", name)
		b.putString("extraInfo", extraInfo)
		b.putLong("groupId", groupId)
		// Bundle has no put for List<Long>, so the list is written as a LongArray and rebuilt with
		// toList on read; for example, [3, 7] comes back as a new list [3, 7].
		b.putLongArray("contentIds", contentIds.toLongArray())

		outParcel.writeBundle(b)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<UserGroupInfo> {
			override fun createFromParcel(source: android.os.Parcel) = UserGroupInfo(source)
			override fun newArray(size: Int) = arrayOfNulls<UserGroupInfo>(size)
		}
	}
}
