/*
 * Styles an edit text with fixed padding, 13sp text and a background that shows whether editing is
 * allowed.
 */
package jp.dordetia.android.mapplelink.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.convertDpToPixel

class TextInput(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    init {
        setBackgroundResource(R.drawable.segment_bg)

        val paddingTop = context.convertDpToPixel(12f)
        val paddingSide = context.convertDpToPixel(16f)
        setPadding(paddingSide, paddingTop, paddingSide, paddingTop)

        setTextSize(13f)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInput)
        // The isEnable attribute is inverted: true disables the field and applies bg_text_review,
        // while absent or false keeps it editable with segment_bg.
        val isNotEnable = typedArray.getBoolean(R.styleable.TextInput_isEnable, false)
        typedArray.recycle()
        setEnabled(!isNotEnable)

        if (!isNotEnable) {
            setBackgroundResource(R.drawable.segment_bg)
        } else {
            setBackgroundResource(R.drawable.bg_text_review)
        }
        setTextColor(ContextCompat.getColor(context, R.color.text_title))
    }

    /**
     * It follows the attribute's inversion: setIsEnable(true) disables editing and switches to
     * bg_text_review.
     */
    fun setIsEnable(isEnable: Boolean) {
        setEnabled(!isEnable)
        if (!isEnable) {
            setBackgroundResource(R.drawable.segment_bg)
        } else {
            setBackgroundResource(R.drawable.bg_text_review)
        }
        invalidate()
    }
}
