package jp.valnerio.logic.ui

/**
 * リッチプッシュ画面UIのカスタマイズ
 *
 * @property closeBgColor 閉じるボタン背景色
 * @property closeTextColor 閉じるボタン文字色
 * @property buttonTextSize ボタン文字サイズ
 */
data class RichPush(
    val closeBgColor: String?,
    val closeTextColor: String?,
    val buttonTextSize: Int?,
)
