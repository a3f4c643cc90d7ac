/*
 * Holds one spot record whose properties Gson fills from the JSON keys named in each
 * SerializedName annotation. The record is Parcelable, so it can be passed through a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. Nullable
 * numbers travel through writeValue and readValue so that null survives the trip, and booleans are
 * sent as single bytes.
 */
package jp.dordetia.android.mapplelink.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class SpotModel (
    @SerializedName("exp_guide_id")
    var guid: Int?=null,
    @SerializedName("member_favorite_id")
    var favoriteId: String?=null,
    @SerializedName("mg_cd")
    var mgCDId: Long?=null,
    @SerializedName("poi_name")
    var poiName: String?=null,
    @SerializedName("lat")
    var lat: Double?=null,
    @SerializedName("lon")
    var longitude: Double?=null,
    @SerializedName("kiji")
    var kiji: String?=null,
    @SerializedName("genre_filter_code")
    var genreFilterCode: Int?=null,
    @SerializedName("pic_url1")
    var image: String?=null,
    @SerializedName("name")
    var names: List<String>?=null,
    @SerializedName("isFavorite")
    var isFavorite: Boolean = false,
    @SerializedName("clip_id")
    var clipId: Int?=null,
    @SerializedName("clip_registed_flg")
    var clipRegisteredFlg: Boolean = false,
    @SerializedName("tabinote_registed_flg")
    var tabinoteRegisteredFlg: Boolean = false
    ) : Parcelable {

    /**
     * Reads the fields back in exactly the order writeToParcel writes them. The safe casts turn a
     * stored null into null, not a crash, and each boolean comes back true for any nonzero byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    /**
     * Recomputed on every access, with 0.0 standing in for a missing coordinate. For example, lat
     * 35.6 and a null longitude give LatLng(35.6, 0.0).
     */
    val latLng: LatLng get() = LatLng(lat ?: 0.0, longitude ?: 0.0)

    /**
     * Any field added to the class needs a matching read at the same position in the Parcel
     * constructor. Otherwise every later value is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(guid)
        parcel.writeString(favoriteId)
        parcel.writeValue(mgCDId)
        parcel.writeString(poiName)
        parcel.writeValue(lat)
        parcel.writeValue(longitude)
        parcel.writeString(kiji)
        parcel.writeValue(genreFilterCode)
        parcel.writeString(image)
        parcel.writeStringList(names)
        // Booleans are written as the byte 1 or 0, which the constructor turns back into true or
        // false with a != 0 test.
        parcel.writeByte(if (isFavorite) 1 else 0)
        parcel.writeValue(clipId)
        parcel.writeByte(if (clipRegisteredFlg) 1 else 0)
        parcel.writeByte(if (tabinoteRegisteredFlg) 1 else 0)
    }

    /**
     * Zero flags no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<SpotModel> {
        override fun createFromParcel(parcel: Parcel): SpotModel {
            return SpotModel(parcel)
        }

        /**
         * The framework fills the null slots of the returned array itself.
         */
        override fun newArray(size: Int): Array<SpotModel?> {
            return arrayOfNulls(size)
        }
    }

}
