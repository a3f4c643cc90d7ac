/*
 * Maps one favorite entry from the server's JSON through Gson and carries it between Android
 * components through Parcelable. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. If one step is added, removed or moved on only one side, every later
 * field is read from the wrong slot. The untyped fields keep whatever Gson produced for them and
 * go through writeValue, which accepts only types Parcel can marshal.
 */
package jp.dordetia.android.mapplelink.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FavoriteItem() : Parcelable {

    @SerializedName("member_favorite_id")
    @Expose
    var memberFavoriteId: Int? = null

    @SerializedName("title")
    @Expose
    var title: Any? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("memo")
    @Expose
    var memo: Any? = null

    @SerializedName("icon")
    @Expose
    var icon: Any? = null

    @SerializedName("sort")
    @Expose
    var sort: Int? = null

    @SerializedName("article_id")
    @Expose
    var articleId: String? = null

    @SerializedName("article_title")
    @Expose
    var articleTitle: String? = null

    @SerializedName("article_feature_image")
    @Expose
    var articleFeatureImage: String? = null

    @SerializedName("mg_cd")
    @Expose
    var mgCd: Int? = null

    @SerializedName("poi_name")
    @Expose
    var poiName: String? = null

    @SerializedName("exp_guides_copy")
    @Expose
    var expGuidesCopy: Any? = null

    @SerializedName("exp_guides_pic_url1")
    @Expose
    var expGuidesPicUrl1: Any? = null

    @SerializedName("isbn_edition")
    @Expose
    var isbnEdition: String? = null

    constructor(parcel: Parcel) : this() {
        // readValue returns null when writeValue stored null, so the safe cast keeps a missing id
        // as null instead of failing.
        memberFavoriteId = parcel.readValue(Int::class.java.classLoader) as? Int
        // The value comes back as the same kind of object Parcel wrote, such as a String or
        // Double, and is not converted.
        title = parcel.readValue(Any::class.java.classLoader)
        // Nullable strings use readString and writeString, which keep null as a distinct value.
        type = parcel.readString()
        memo = parcel.readValue(Any::class.java.classLoader)
        icon = parcel.readValue(Any::class.java.classLoader)
        sort = parcel.readValue(Int::class.java.classLoader) as? Int
        articleId = parcel.readString()
        articleTitle = parcel.readString()
        articleFeatureImage = parcel.readString()
        mgCd = parcel.readValue(Int::class.java.classLoader) as? Int
        poiName = parcel.readString()
        expGuidesCopy = parcel.readValue(Any::class.java.classLoader)
        expGuidesPicUrl1 = parcel.readValue(Any::class.java.classLoader)
        isbnEdition = parcel.readString()
    }

    /**
     * Writes fields in the same sequence the parcel constructor reads them. Nullable Ints use
     * writeValue rather than writeInt so that null survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(memberFavoriteId)
        parcel.writeValue(title)
        parcel.writeString(type)
        parcel.writeValue(memo)
        parcel.writeValue(icon)
        parcel.writeValue(sort)
        parcel.writeString(articleId)
        parcel.writeString(articleTitle)
        parcel.writeString(articleFeatureImage)
        parcel.writeValue(mgCd)
        parcel.writeString(poiName)
        parcel.writeValue(expGuidesCopy)
        parcel.writeValue(expGuidesPicUrl1)
        parcel.writeString(isbnEdition)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion under the name CREATOR to rebuild instances from a parcel.
     * createFromParcel delegates to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<FavoriteItem> {
        override fun createFromParcel(parcel: Parcel): FavoriteItem {
            return FavoriteItem(parcel)
        }

        /**
         * The array is filled with nulls and sized by the caller. Parcel code fills it afterwards.
         */
        override fun newArray(size: Int): Array<FavoriteItem?> {
            return arrayOfNulls(size)
        }
    }

}
