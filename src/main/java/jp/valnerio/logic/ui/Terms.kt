package jp.valnerio.logic.ui

/**
 * 利用規約ダイアログUIのカスタマイズ
 *
 * @property titleBgColor タイトル背景色
 * @property titleTextColor タイトル文字色
 * @property titleTextSize タイトル文字サイズ
 * @property agreeBgColor 規約同意ボタン背景色
 * @property agreeTextColor 規約同意ボタン文字色
 * @property notAgreeBgColor 規約不同意ボタン背景色
 * @property notAgreeTextColor 規約不同意ボタン文字色
 * @property buttonTextSize ボタン文字サイズ
 * @property contentBgColor コンテント背景色
 * @property contentTextColor コンテント文字色
 * @property contentTextSize コンテント文字サイズ
 * @property scrollTextColor スクロールテキスト文字色
 * @property scrollTextBgColor スクロールテキスト背景色
 * @property scrollTextSize スクロールテキスト文字サイズ
 */
data class Terms(
    val titleBgColor: String?,
    val titleTextColor: String?,
    val titleTextSize: Int?,
    val agreeBgColor: String?,
    val agreeTextColor: String?,
    val notAgreeBgColor: String?,
    val notAgreeTextColor: String?,
    val buttonTextSize: Int?,
    val contentBgColor: String?,
    val contentTextColor: String?,
    val contentTextSize: Int?,
    val scrollTextColor: String?,
    val scrollTextBgColor: String?,
    val scrollTextSize: Int?,
)
