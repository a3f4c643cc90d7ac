package jp.valnerio.entities.coordination

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * Which application built a content notification; only its own notifications are opened.
 */
data class NotificationCreatorInfo(
	var packageName: String = ""
): android.os.Parcelable {
	private constructor(inParcel: Parcel): this(inParcel.readString() ?: "")

	override fun writeToParcel(outParcel: android.os.Parcel, flags: Int) {
		outParcel.writeString(packageName)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<NotificationCreatorInfo> {
			override fun createFromParcel(source: android.os.Parcel) = NotificationCreatorInfo(source)
			override fun newArray(size: Int) = arrayOfNulls<NotificationCreatorInfo>(size)
		}

		fun fromContext(context: Context) = NotificationCreatorInfo(context.packageName)
	}
}
