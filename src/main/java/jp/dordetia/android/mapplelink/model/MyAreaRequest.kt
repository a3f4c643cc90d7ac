package jp.dordetia.android.mapplelink.model

/**
 * リクエストデータクラス
 */
data class MyAreaRequest(
    val data: List<MyArea>
)
