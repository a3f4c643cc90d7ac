/*
 * Holds one notified content item as a mutable Parcelable value so it can be passed between
 * Android components. writeToParcel packs every field into one Bundle, keyed by the property's own
 * name, and writes that Bundle to the parcel. CREATOR reads it back through the private Parcel
 * constructor, which hands the Bundle to the Bundle constructor to rebuild the object. Keys must
 * match exactly on both sides.
 */
package jp.valnerio.entities.coordination

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class NotifiedContentInfo(
	var id: Long = 0
	, var url: String = ""
	, var richUrl: String = ""
	, var imageUrl: String = ""
	, var title: String = ""
	, var message: String = ""
	, var thumbnailRect: String = ""
	, var sendCategory: Int = 0
	, var sendDatetime: String = ""
	, var popupInterval: Int = 0
	, var bbUserId: Long = 0
	, var extra1: String = ""
	, var extra2: String = ""
): android.os.Parcelable {
	// The fields travel inside a single Bundle written to the parcel
	private constructor(inParcel: Parcel): this(inParcel.readBundle())

	/**
	 * If the parcel holds no Bundle, b is null and every field falls back to an empty string or
	 * zero; an absent string key also ends as an empty string, since getString then returns null.
	 */
	private constructor(b: Bundle?): this(
		b?.getLong("id") ?: 0
		, b?.getString("url") ?: ""
		, b?.getString("richUrl") ?: ""
		, b?.getString("imageUrl") ?: ""
		, b?.getString("title") ?: ""
		, b?.getString("message") ?: ""
		, b?.getString("thumbnailRect") ?: ""
		, b?.getInt("sendCategory") ?: 0
		, b?.getString("sendDatetime") ?: ""
		, b?.getInt("popupInterval") ?: 0
		, b?.getLong("bbUserId") ?: 0
		, b?.getString("extra1") ?: ""
		, b?.getString("extra2") ?: ""
	)

	/**
	 * Renaming a key here without renaming it in the Bundle constructor does not fail; that field
	 * silently reads back as its default.
	 */
	override fun writeToParcel(outParcel: android.os.Parcel, flags: Int) {
		val b = android.os.Bundle()
		b.putLong("id", id)
		b.putString("url", url)
		b.putString("richUrl", richUrl)
		b.putString("imageUrl", imageUrl)
		b.putString("title", title)
		b.putString("message", message)
		b.putString("thumbnailRect", thumbnailRect)
		b.putInt("sendCategory", sendCategory)
		b.putString("sendDatetime", sendDatetime)
		b.putInt("popupInterval", popupInterval)
		b.putLong("bbUserId", bbUserId)
		b.putString("extra1", extra1)
		b.putString("extra2", extra2)

		outParcel.writeBundle(b)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<NotifiedContentInfo> {
			override fun createFromParcel(source: android.os.Parcel) = NotifiedContentInfo(source)
			override fun newArray(size: Int) = arrayOfNulls<NotifiedContentInfo>(size)
		}
	}
}
