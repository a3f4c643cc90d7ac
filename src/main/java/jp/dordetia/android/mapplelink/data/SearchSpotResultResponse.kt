package jp.dordetia.android.mapplelink.data

//スポットの検索結果
class SearchSpotResultResponse : BaseResponse<List<SearchSpotResult>>()
