/*
 * Parcelable content record with two ways in: a parcel round trip and fromRemoteJson, which maps a
 * push model parsed by Gson. writeToParcel and the Bundle constructor must use the same key for
 * each field, or the reading side gets the default without any error. A push fills only ids, urls,
 * texts, thumbnailRect and userGroupId, so its gender, counts, distance, dates, send settings and
 * groupId stay at their defaults.
 */
package jp.valnerio.entities.coordination

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import jp.valnerio.manager.notification.RemotePushModel
import jp.valnerio.utils.LogUtil

/**
 * A content handed to the app: a beacon content to notify, or the content of a remote push.
 * groupId and userGroupId tell which group of the beacon gave it (0 when none).
 */
data class ContentInfo @JvmOverloads constructor(
	var id: Long = 0
	, var url: String = ""
	, var richUrl: String = ""
	, var imageUrl: String = ""
	, var title: String = ""
	, var message: String = ""
	, var targetGender: String = ""
	, var readCount: Int = 0
	, var delay: Int = 0
	, var distance: Float = 0f
	, var targetDevice: String = ""
	, var wifiSsid: String = ""
	, var sendSettings: List<ContentSendSettingInfo> = listOf()
	, var startDate: Long = 0
	, var endDate: Long = 0
	, var groupId: Long = 0
	, var userGroupId: Long = 0
	, var thumbnailRect: String = ""
): android.os.Parcelable {
	// The fields travel inside a single Bundle written to the parcel
	private constructor(inParcel: Parcel): this(inParcel.readBundle(ContentInfo::class.java.classLoader))

	/**
	 * A null Bundle gives every field its default; Bundle returns 0 for a missing number key and
	 * null for a missing string key, which ?: turns into an empty string. The parcel constructor
	 * passes this class's loader to readBundle so the nested ContentSendSettingInfo list can be
	 * rebuilt.
	 */
	private constructor(b: Bundle?): this(
		b?.getLong("id") ?: 0
		, b?.getString("url") ?: ""
		, b?.getString("richUrl") ?: ""
		, b?.getString("imageUrl") ?: ""
		, b?.getString("title") ?: ""
		, b?.getString("message") ?: ""
		, b?.getString("targetGender") ?: ""
		, b?.getInt("readCount") ?: 0
		, b?.getInt("delay") ?: 0
		, b?.getFloat("distance") ?: 0f
		, b?.getString("targetDevice") ?: ""
		, b?.getString("wifiSsid") ?: ""
		, b?.getParcelableArrayList<ContentSendSettingInfo>("sendSettings") ?: listOf()
		, b?.getLong("startDate") ?: 0
		, b?.getLong("endDate") ?: 0
		, b?.getLong("groupId") ?: 0
		, b?.getLong("userGroupId") ?: 0
		, b?.getString("thumbnailRect") ?: ""
	)

	override fun writeToParcel(outParcel: android.os.Parcel, flags: Int) {
		val b = android.os.Bundle()
		b.putLong("id", id)
		b.putString("url", url)
		b.putString("richUrl", richUrl)
		b.putString("imageUrl", imageUrl)
		b.putString("title", title)
		b.putString("message", message)
		b.putString("targetGender", targetGender)
		b.putInt("readCount", readCount)
		b.putInt("delay", delay)
		b.putFloat("distance", distance)
		b.putString("targetDevice", targetDevice)
		b.putString("wifiSsid", wifiSsid)
		// Copied into an ArrayList because putParcelableArrayList accepts only that type, while
		// sendSettings is a plain List.
		b.putParcelableArrayList("sendSettings", ArrayList(sendSettings))
		b.putLong("startDate", startDate)
		b.putLong("endDate", endDate)
		b.putLong("groupId", groupId)
		b.putLong("userGroupId", userGroupId)
		b.putString("thumbnailRect", thumbnailRect)

		outParcel.writeBundle(b)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<ContentInfo> {
			override fun createFromParcel(source: android.os.Parcel) = ContentInfo(source)
			override fun newArray(size: Int) = arrayOfNulls<ContentInfo>(size)
		}

		/**
		 * Reads the "valnerio" entry of a remote push (RemotePushModel). Null when it does not
		 * parse or carries no content.
		 */
		@JvmStatic
		fun fromRemoteJson(json: String): ContentInfo? {
			try {
				// A null model or a model with no content gives null rather than an empty record.
				val model = Gson().fromJson(json, RemotePushModel::class.java) ?: return null
				val content = model.content ?: return null
				return ContentInfo(
					id = content.id,
					url = content.url ?: "",
					richUrl = content.richUrl ?: "",
					imageUrl = content.imgUrl ?: "",
					title = content.title ?: "",
					message = content.msg ?: "",
					userGroupId = model.userGroupId,
					thumbnailRect = content.thumbnailRect ?: ""
				)
			} catch (e: Exception) {
				// Malformed JSON makes Gson throw; the exception is logged and the method returns
				// null.
				LogUtil.printStackTrace(e)
			}
			return null
		}
	}
}
