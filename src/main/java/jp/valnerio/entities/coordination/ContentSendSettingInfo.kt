/*
 * Writes its five fields into one Bundle and reads them back under the same keys; missing strings
 * become empty and the holiday flag becomes 0. ContentInfo carries a list of these inside its own
 * Bundle.
 */
package jp.valnerio.entities.coordination

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * A content's send setting as handed to the app (see LocalContentSendSetting).
 */
data class ContentSendSettingInfo(
	var popupDay: String = ""
	, var popupStartTime: String = ""
	, var popupEndTime: String = ""
	, var isNopopNatlholiday: Int = 0
	, var nopopDate: String = ""
): android.os.Parcelable {
	/**
	 * A Bundle holding only strings and an int can be read without passing a class loader.
	 */
	private constructor(inParcel: Parcel): this(inParcel.readBundle())

	private constructor(b: Bundle?): this(
		b?.getString("popupDay") ?: ""
		, b?.getString("popupStartTime") ?: ""
		, b?.getString("popupEndTime") ?: ""
		, b?.getInt("isNopopNatlholiday") ?: 0
		, b?.getString("nopopDate") ?: ""
	)

	override fun writeToParcel(outParcel: android.os.Parcel, flags: Int) {
		val b = android.os.Bundle()
		b.putString("popupDay", popupDay)
		b.putString("popupStartTime", popupStartTime)
		b.putString("popupEndTime", popupEndTime)
		b.putInt("isNopopNatlholiday", isNopopNatlholiday)
		b.putString("nopopDate", nopopDate)

		outParcel.writeBundle(b)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<ContentSendSettingInfo> {
			override fun createFromParcel(source: android.os.Parcel) = ContentSendSettingInfo(source)
			override fun newArray(size: Int) = arrayOfNulls<ContentSendSettingInfo>(size)
		}
	}
}
