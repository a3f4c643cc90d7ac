/*
 * Caps text typed into an EditText at maxLength units as measured by the supplied counter. The
 * filter passes composing text through untouched, measures the text that would remain once the
 * replaced range is removed, and keeps as much of the incoming text as still fits. It returns null
 * to accept the source as is and "" to reject it.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.text.InputFilter
import android.text.Spanned

/**
 * EditTextの文字数制限
 */
class GraphemeLengthFilter(
    private val maxLength: Int,
    private val counter: (String) -> Int
) : InputFilter {
    /**
     * @param source 入力された文字
     * @param dest 入力前の文字
     * @param dstart 入力前の文字の開始位置
     * @param dend 入力前の文字の終了位置
     */
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        // sourceがnullの時、destがnullの時は何もしない（他のInputFilters処理に任せる）
        source ?: return null
        dest ?: return null

        // 変換中の場合は何もしない
        // - 変換中(composing)のspanをチェック
        if (source is Spanned) {
            // Any span carrying SPAN_COMPOSING means the IME is still converting, so the text is
            // accepted and is only checked once it is committed.
            source.getSpans(start, end, Any::class.java).forEach { span ->
                if (source.getSpanFlags(span) and Spanned.SPAN_COMPOSING == Spanned.SPAN_COMPOSING) {
                    return null
                }
            }
        }

        // 入力前の文字列(詰めた後の文字列)を取得
        val destStr = "${dest.subSequence(0 until dstart)}${dest.subSequence(dend until dest.length)}"

        // 残りの入力可能文字数を取得
        val spareLength = maxLength - counter(destStr)

        // マイナス判定の場合は無条件で置換文字列を返す
        if (spareLength <= 0) {
            // Example: with maxLength 10 and a counter of 10 for destStr, spareLength is 0 and all
            // input is dropped.
            return ""
        }

        // 残り数分の入力文字列を取得
        var inputStr = ""
        for (i in start until end) {
            // Characters are added one at a time and the counter is rerun on the whole prefix each
            // time. Example: with spareLength 2 and source "abc", the loop keeps "ab" and stops at
            // "c".
            val appendStr = source.subSequence(i..i).toString()

            val length = counter(inputStr + appendStr)
            if (length > spareLength) {
                break
            }
            inputStr += appendStr
        }

        // 空の場合は空文字を返す
        if (inputStr == "") {
            return ""
        }

        return inputStr.subSequence(0 until inputStr.length)
    }
}
