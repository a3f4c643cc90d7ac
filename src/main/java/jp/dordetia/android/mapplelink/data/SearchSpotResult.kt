/*
 * Holds one spot search result whose fields map to JSON keys through Gson's SerializedName and
 * which can travel through an Android Parcel. CREATOR rebuilds instances through the Parcel
 * constructor, which reads fields in exactly the order writeToParcel writes them, so the two must
 * change together.
 */
package jp.dordetia.android.mapplelink.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// スポット検索の結果です。
data class SearchSpotResult(
    @SerializedName("exp_guide_id")
    var guid: Int? = null,

    @SerializedName("member_favorite_id")
    var favoriteId: Int? = null,

    @SerializedName("mg_cd")
    var mgCDId: String? = null,

    @SerializedName("poi_name")
    var poiName: String? = null,

    @SerializedName("lat")
    var lat: Double? = null,

    @SerializedName("lon")
    var longitude: Double? = null,

    @SerializedName("kiji")
    var kiji: String? = null,

    @SerializedName("genre_filter_code")
    var genreFilterCode: Int? = null,

    @SerializedName("pic_url1")
    var image: String? = null,

    @SerializedName("name")
    var names: String? = null,

    @SerializedName("isFavorite")
    var isFavorite: Boolean = false,

    @SerializedName("clip_id")
    val clipId: Int? = null,

    @SerializedName("clip_registed_flg")
    val clipRegisteredFlg: Boolean = false,

    @SerializedName("tabinote_registed_flg")
    val tabinoteRegisteredFlg: Boolean = false

): Parcelable {
    /**
     * Android's Parcelable mechanism looks up this object by the name CREATOR to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<SearchSpotResult> {
        override fun createFromParcel(parcel: Parcel): SearchSpotResult {
            return SearchSpotResult(parcel)
        }

        override fun newArray(size: Int): Array<SearchSpotResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in the same order writeToParcel writes. Nullable numbers come back through readValue,
     * so a null written there stays null, and as? also yields null on a type mismatch.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    /**
     * This order is the Parcel layout. A new field needs its write here and its read at the same
     * position in the Parcel constructor, or every later field is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(guid)
        parcel.writeValue(favoriteId)
        parcel.writeString(mgCDId)
        parcel.writeString(poiName)
        parcel.writeValue(lat)
        parcel.writeValue(longitude)
        parcel.writeString(kiji)
        parcel.writeValue(genreFilterCode)
        parcel.writeString(image)
        parcel.writeString(names)
        // true is written as 1 and false as 0. The constructor treats any non-zero byte as true.
        parcel.writeByte(if (isFavorite) 1 else 0)
        parcel.writeValue(clipId)
        parcel.writeByte(if (clipRegisteredFlg) 1 else 0)
        parcel.writeByte(if (tabinoteRegisteredFlg) 1 else 0)
    }

    /**
     * Zero means the Parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
