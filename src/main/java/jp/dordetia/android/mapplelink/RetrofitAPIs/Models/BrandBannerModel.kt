package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

/**
 * A brand banner of a book: its image, its link and how the link opens (BannerGroupType).
 */
class BrandBannerModel {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("banner_group_id")
    var bannerGroupId: String? = null

    @SerializedName("banner_group_type")
    var bannerGroupType: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("url")
    var url: String? = null
}
