/*
 * Builds a one-line bold label, then an optional required-field icon, in a centred horizontal row.
 * The label text comes from the ProfileRow text attribute. The icon's visibility comes from the
 * TitleText isShowIcon attribute. Both are read once in the constructor.
 */
package jp.dordetia.android.mapplelink.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.convertDpToPixel

class TitleText(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
        clipChildren = true
        gravity = Gravity.CENTER

        // --- Text View ---
        val tvText = TextView(context)
        tvText.setMaxLines(1)
        tvText.textSize = 13f
        val paddingV = context.convertDpToPixel(5f)
        // This padding applies to the row itself, not the TextView: 5dp top and bottom and 14dp
        // after the icon.
        setPadding(0, paddingV, context.convertDpToPixel(14f), paddingV)
        val layoutParam = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        tvText.layoutParams = layoutParam
        tvText.setTextColor(ContextCompat.getColor(context, R.color.colorTextDropDown))
        tvText.setTypeface(tvText.getTypeface(), Typeface.BOLD)

        // --- Image ---
        val imgV = ImageView(context)
        val size = context.convertDpToPixel(18f)
        val margin = context.convertDpToPixel(8f)
        // The icon is 18dp wide, as tall as the row, and starts 8dp after the text.
        val params = LayoutParams(size, LayoutParams.MATCH_PARENT)
        params.marginStart = margin
        imgV.layoutParams = params
        imgV.setBackgroundResource(R.drawable.ic_require)

        val titleTextArray = context.obtainStyledAttributes(attrs, R.styleable.TitleText)
        // Two styleables are read from the same attrs, and finally recycles both arrays even if
        // reading throws.
        val profileRowArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileRow)
        try {
            val content = profileRowArray.getString(R.styleable.ProfileRow_text)
            if (content != null) {
                tvText.setText(content)
            }

            // isShowIcon defaults to false, so the icon is hidden unless the attribute asks for
            // it.
            val isShowReq = titleTextArray.getBoolean(R.styleable.TitleText_isShowIcon, false)
            if (isShowReq) {
                imgV.visibility = View.VISIBLE
            } else {
                imgV.visibility = View.GONE
            }
        } finally {
            titleTextArray.recycle()
            profileRowArray.recycle()
        }

        // --- Add View ---
        addView(tvText)
        addView(imgV)
    }
}
