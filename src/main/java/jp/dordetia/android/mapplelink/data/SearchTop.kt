package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

// 検索画面のトップに表示する情報
data class SearchTop(
    @SerializedName("title")
    val title: String?,
    @SerializedName("columns")
    val columns: List<SearchTopColumn>
)
