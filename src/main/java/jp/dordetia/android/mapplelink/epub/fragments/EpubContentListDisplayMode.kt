package jp.dordetia.android.mapplelink.epub.fragments

/** 目次表示モードを表す列挙型 */
enum class EpubContentListDisplayMode {
    /** リスト表示 */
    LIST,
    /** グリッド表示 */
    GRID,
}
