package jp.dordetia.android.mapplelink.model

import jp.dordetia.android.mapplelink.data.BaseResponse

/**
 * レスポンスデータクラス
 */
class MyAreaResponse: BaseResponse<List<MyArea>>()
