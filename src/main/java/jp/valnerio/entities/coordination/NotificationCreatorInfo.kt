package jp.valnerio.entities.coordination

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.preference.PreferenceManager
import java.util.UUID

/**
 * Which application built a content notification; only its own notifications are opened.
 * secret is a random value made once per install and kept in the app's private preferences, so
 * another app cannot put it in an intent it builds.
 */
data class NotificationCreatorInfo(
	var packageName: String = "",
	var secret: String = ""
): android.os.Parcelable {
	private constructor(inParcel: Parcel): this(inParcel.readString() ?: "", inParcel.readString() ?: "")

	override fun writeToParcel(outParcel: android.os.Parcel, flags: Int) {
		outParcel.writeString(packageName)
		outParcel.writeString(secret)
	}

	override fun describeContents() = 0

	companion object {
		private const val PREF_KEY_SECRET = "jp.valnerio.notification.creator.secret"

		@JvmField val CREATOR = object : Parcelable.Creator<NotificationCreatorInfo> {
			override fun createFromParcel(source: android.os.Parcel) = NotificationCreatorInfo(source)
			override fun newArray(size: Int) = arrayOfNulls<NotificationCreatorInfo>(size)
		}

		@Synchronized
		fun fromContext(context: Context): NotificationCreatorInfo {
			val pref = PreferenceManager.getDefaultSharedPreferences(context)
			val secret = pref.getString(PREF_KEY_SECRET, null)
				?: UUID.randomUUID().toString().also { pref.edit().putString(PREF_KEY_SECRET, it).apply() }
			return NotificationCreatorInfo(context.packageName, secret)
		}
	}
}
