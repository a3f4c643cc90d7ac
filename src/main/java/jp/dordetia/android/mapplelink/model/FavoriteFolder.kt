/*
 * Holds one favorite folder read by Gson from JSON, with each annotated property bound to the key
 * named in its annotation, and lets the folder travel between Android components as a Parcelable.
 * The parcel constructor and writeToParcel are a pair that must keep the same order and types. The
 * CREATOR companion rebuilds instances and arrays from a parcel.
 */
package jp.dordetia.android.mapplelink.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FavoriteFolder(
    @SerializedName("end_date")
    val endDate: String = "",
    @SerializedName("fellow")
    val fellow: String = "",
    @SerializedName("folder_name")
    val folderName: String = "",
    @SerializedName("member_folder_id")
    val memberFolderId: Int = 0,
    @SerializedName("member_id")
    val memberId: Long = 0,
    @SerializedName("memo")
    val memo: String = "",
    @SerializedName("photo_url")
    val photoUrl: String = "",
    @SerializedName("start_date")
    val startDate: String = "",
    @SerializedName("transportation")
    val transportation: String = "",
    val img_url1: Int = 0,
    val img_url2: Int = 0,
    val img_url3: Int = 0,
    val img_url4: Int = 0
) : Parcelable {
    /**
     * Reads values in the same order that writeToParcel writes them. A parcel stores no field
     * names, so any change to that order shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endDate)
        parcel.writeString(fellow)
        parcel.writeString(folderName)
        parcel.writeInt(memberFolderId)
        parcel.writeLong(memberId)
        parcel.writeString(memo)
        parcel.writeString(photoUrl)
        parcel.writeString(startDate)
        parcel.writeString(transportation)
        parcel.writeInt(img_url1)
        parcel.writeInt(img_url2)
        parcel.writeInt(img_url3)
        parcel.writeInt(img_url4)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FavoriteFolder> {
        override fun createFromParcel(parcel: Parcel): FavoriteFolder {
            return FavoriteFolder(parcel)
        }

        override fun newArray(size: Int): Array<FavoriteFolder?> {
            return arrayOfNulls(size)
        }
    }
}
