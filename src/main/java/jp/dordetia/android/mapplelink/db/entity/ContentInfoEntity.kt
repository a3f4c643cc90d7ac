/*
 * Holds one beacon-matched content item: its IDs and URLs, display text, popup and publishing
 * settings, group links and a read flag. Only contentId, contentUrl and isRead can change after
 * the object is built.
 */
package jp.dordetia.android.mapplelink.db.entity

/**
 * コンテンツ情報管理用
 */
data class ContentInfoEntity(

        // マッチング用ビーコンID
        val beaconId: Long?,
        // コンテンツID
        var contentId: Long,
        // コンテンツURL
        var contentUrl: String?,

        //--------------------------------
        // 表示内容
        //--------------------------------
        // リッチメッセージ用URL
        val contentRichUrl: String?,
        // 画像URL
        val contentImageUrl: String?,
        // タイトル
        val contentTitle: String?,
        // メッセージ
        val contentMessage: String?,
        // メッセージ表示枠サイズ
        val contentThumbnailRect: String?,

        //--------------------------------
        // 設定
        //--------------------------------
        // ポップアップ表示間隔
        val contentPopupInterval : Int?,
        // event実行タイミング
        val contentPopupEvent: Int?,
        // 公開開始日時
        val contentPubFrom: String?,
        // 公開終了日時
        val contentPubTo: String?,
        // 送信先設定
        val contentSendSettingList: String?,

        // ユーザーグループID
        val groupId: Long?,
        // 選択しているユーザーグループ
        val userGroupId: Long?,

        //作成日時
        val created: String?,
        // 既読
        var isRead: Boolean
) {
        /**
         * Declared outside the constructor, so the data class's equals, hashCode and copy ignore
         * it: two entities differing only in id compare equal, and copy resets id to 0.
         */
        var id: Int = 0
}
