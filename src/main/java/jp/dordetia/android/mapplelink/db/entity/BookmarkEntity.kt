/*
 * Records how far a reader got in one volume: the identifying codes of the page, the page index
 * reached, and the creation time.
 */
package jp.dordetia.android.mapplelink.db.entity

import java.util.Date

/**
 * しおり管理用
 */
class BookmarkEntity(
        // ページ管理：ある巻のISBNコード
        val isbnEdition: String,
        // ページ管理：pageKindCode
        val pageKindCode: String,
        // ページ管理：pageKindName
        val pageKindName: String,
        // ページ管理：ノンブル
        val nombre: String,
        // ページ管理：枝番
        val branchNo: String,
        // どのページまで読んだか
        val pageIndex: Int
) {
    /**
     * Starts at 0 and stays mutable, so it can be assigned after construction.
     */
    var id: Int = 0

    // 作成日時（ミリ秒）
    var created = Date().time
}
