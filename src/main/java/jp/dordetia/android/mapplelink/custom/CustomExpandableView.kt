/*
 * Makes an expandable list report a height that fits its rows instead of scrolling, unless the
 * parent fixes the height exactly. After the normal measure, it builds and measures up to 99
 * adapter rows and adds one divider per row. That sum becomes the height, capped by the parent's
 * limit under AT_MOST.
 */
package jp.dordetia.android.mapplelink.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.ListAdapter

class CustomExpandableView : ExpandableListView {
    private val MAX_SIZE = 99

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Only AT_MOST and UNSPECIFIED are recomputed. With a null or empty adapter the total
        // stays 0.
        if (heightMode != MeasureSpec.EXACTLY) {
            var totalHeight = 0
            val listAdapter: ListAdapter? = adapter
            if (listAdapter != null && !listAdapter.isEmpty) {
                var i = 0
                // Each row view is created fresh with no convertView and measured with the list's
                // own specs. Rows past MAX_SIZE are not counted, so a longer list is cut short.
                while (i < listAdapter.count && i < MAX_SIZE) {
                    val listItem = listAdapter.getView(i, null, this)
                    if (listItem is ViewGroup) {
                        listItem.layoutParams =
                            AbsListView.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                    }

                    listItem.measure(widthMeasureSpec, heightMeasureSpec)
                    totalHeight += listItem.measuredHeight

                    i++
                }

                // i ends as the number of rows measured, so 3 rows of 100px with 2px dividers give
                // 306.
                totalHeight += dividerHeight * i
            }
            // Under AT_MOST the sum is used only if it fits; a sum of 500 with a limit of 400
            // keeps 400. UNSPECIFIED takes the sum as is.
            if (heightMode == MeasureSpec.AT_MOST) {
                // 上限を超える場合は上限の高さのまま
                if (totalHeight <= heightSize) {
                    heightSize = totalHeight
                }
            } else {
                heightSize = totalHeight
            }
        } else {
            // EXACTLY keeps the height super.onMeasure already produced.
            heightSize = measuredHeight
        }

        setMeasuredDimension(measuredWidth, heightSize)
    }
}
