package jp.dordetia.android.mapplelink.data

// 記事検索の結果応答（SearchArticleResultの配列）
class SearchArticleResultResponse : BaseResponse<List<SearchArticleResult>>()
