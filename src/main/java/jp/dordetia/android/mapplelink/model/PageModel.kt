package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

/**
 * ページモデルデータクラス
 */
data class PageModel(
    /** 現在のページ番号 */
    @SerializedName("page_no")
    val pageNo: Int,

    /** 1ページあたりのデータ件数 */
    @SerializedName("page_size")
    val pageSize: Int,

    /** 取得結果の総件数 */
    @SerializedName("total_items")
    val totalItems: Int,

    /** 取得結果の総ページ数 */
    @SerializedName("total_pages")
    val totalPages: Int

)
