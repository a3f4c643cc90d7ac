package jp.dordetia.android.mapplelink.tripnote

import android.os.Bundle

/**
 * Actions a note detail screen exposes. closeMenu returns false when no overlaying menu was open
 * to close.
 */
interface TripnoteNoteDetailInterface {
    /**
     * 旅行記再読込
     */
    fun refresh(note: TripnoteNoteModel)

    /**
     * マイ旅行記表示イベントの送信
     */
    fun sendEventOnShowTripnote()

    /**
     * キャッシュ有効化設定.
     * @param timeUpdated 更新時刻
     */
    fun setEnableCache(timeUpdated: Long)

    /**
     * 同期結果通知Bundle.
     * @return 結果Bundle
     */
    val resultBundle: Bundle?

    /**
     * 旅行記展開/一覧をオーバレイしているメニューを閉じる
     * @return 閉じるものがあればtrue
     */
    fun closeMenu(): Boolean
}
