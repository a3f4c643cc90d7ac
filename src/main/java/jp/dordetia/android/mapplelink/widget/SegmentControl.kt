/*
 * Builds a horizontal row of segments from XML attributes, marks one as selected and reports
 * changes through a lambda. The constructor creates number_segment TextViews, each tagged with its
 * index and routing clicks to onClick. onClick restyles the old and new segment via changeSelected
 * and updates selectAt. onItemClick stores the lambda and calls it at once with the current index;
 * it must run before any tap, because callback is lateinit.
 */
package jp.dordetia.android.mapplelink.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.convertDpToPixel

class SegmentControl(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs), View.OnClickListener {
    private lateinit var currentTextView: TextView
    private lateinit var callback: (Int) -> Unit
    private var selectAt: Int = 0

    init {
        orientation = HORIZONTAL
        background = context.getDrawable(R.drawable.tab_container)
        clipChildren = true
        gravity = Gravity.CENTER

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl)
        try {
            // number_segment and android:entries are required and throw when absent. select_at
            // defaults to 0 and must be below number_segment, or currentTextView stays unset.
            // entries needs at least number_segment items.
            val number: Int
            val titles: Array<CharSequence?>
            if (typedArray.hasValue(R.styleable.SegmentControl_number_segment)) {
                number = typedArray.getInt(R.styleable.SegmentControl_number_segment, 0)
            } else {
                throw Exception("number segment not set")
            }

            selectAt = 0
            if (typedArray.hasValue(R.styleable.SegmentControl_select_at)) {
                selectAt = typedArray.getInt(R.styleable.SegmentControl_select_at, 0)
            }
            if (typedArray.hasValue(R.styleable.SegmentControl_android_entries)) {
                titles = typedArray.getTextArray(R.styleable.SegmentControl_android_entries)
            } else {
                throw Exception("titles segment not set")
            }

            for (i in 0 until number) {
                val textView = TextView(context)
                textView.setWidth(0)
                textView.setTag(i)
                textView.setOnClickListener(this)
                textView.setText(titles[i])
                textView.setGravity(Gravity.CENTER)
                if (selectAt == i) {
                    currentTextView = textView
                }
                val paddingTop = context.convertDpToPixel(5f)
                val paddingSide = context.convertDpToPixel(10f)
                textView.setPadding(paddingSide, paddingTop, paddingSide, paddingTop)
                // Each segment has weight 1.0, so spare width is shared equally among them.
                val layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, 1.0f
                )
                textView.setLayoutParams(layoutParams)
                addView(textView)
            }
            // With null as the old view only the initial segment is styled; the others keep
            // TextView defaults until first deselected.
            changeSelected(null, currentTextView)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onClick(view: View) {
        if (view is TextView) {
            // Untagged views are ignored, and a tap on the segment already selected neither
            // restyles nor fires the callback.
            if (view.getTag() == null) return
            val tag = view.getTag() as Int
            if (tag == selectAt) return
            changeSelected(currentTextView, view)
            currentTextView = view
            selectAt = tag

            this.callback.invoke(selectAt)
        }
    }

    private fun changeSelected(
        oldSeleted: TextView?,
        newSelected: TextView
    ) {
        // The background follows position: index 0, or -1 for a view not in this row, gets
        // tab_item_first; the last child gets tab_item_end; the rest get tab_item_mid. With three
        // segments, index 1 gets mid and index 2 end.
        val index: Int = indexOfChild(newSelected)
        var resId = R.drawable.tab_item_mid
        if (index == -1 || index == 0) {
            resId = R.drawable.tab_item_first
        } else if (index == childCount - 1) {
            resId = R.drawable.tab_item_end
        }
        newSelected.setTypeface(Typeface.DEFAULT_BOLD)
        newSelected.setBackgroundResource(resId)
        newSelected.setTextColor(ContextCompat.getColor(context, R.color.colorTextMain))

        // The deselected segment gets a flat colour, not a positional drawable.
        oldSeleted?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        oldSeleted?.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisable))
        oldSeleted?.setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundDisable))
    }

    fun onItemClick(listener: (Int) -> Unit) {
        callback = listener
        callback.invoke(selectAt)
    }

    fun getCurrentSelected(): Int {
        return selectAt
    }
}
