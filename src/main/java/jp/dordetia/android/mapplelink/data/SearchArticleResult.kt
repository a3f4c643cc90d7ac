/*
 * One article from search results, with favourite and clip registration flags.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * Each property is read from the JSON key in its SerializedName annotation, such as
 * clip_registed_flg; isFavorite is the only var, so it can be changed after parsing.
 */
data class SearchArticleResult(
    @SerializedName("id")
    val articleId:String?,
    @SerializedName("url")
    val url:String?,
    @SerializedName("title")
    val title:String?,
    @SerializedName("image_url")
    val imageUrl:String?,
    @SerializedName("description")
    val description:String?,
    @SerializedName("isFavorite")
    var isFavorite:Boolean = false,
    @SerializedName("clip_id")
    val clipId:Int?,
    @SerializedName("clip_registed_flg")
    val clipRegisteredFlg:Boolean = false,
    @SerializedName("tabinote_registed_flg")
    val tabinoteRegisteredFlg:Boolean = false)
