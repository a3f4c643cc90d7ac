/*
 * Gives grid items equal gaps by splitting the spacing between the right and left offsets of
 * neighbouring columns.
 */
package jp.dordetia.android.mapplelink.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(
    private val numberColumns: Int,
    private val spacing: Int,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % numberColumns // item column

        if (includeEdge) {
            // With 3 columns and spacing 30, columns 0, 1 and 2 get left/right offsets of 30/10,
            // 20/20 and 10/30. Each inner gap is then 10 + 20 = 30, and both outer edges get 30.
            outRect.left = spacing - column * spacing / numberColumns
            outRect.right = (column + 1) * spacing / numberColumns

            if (position < numberColumns) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // The same inputs give 0/20, 10/10 and 20/0, so inner gaps stay 30 and the outer edges
            // stay flush.
            outRect.left = column * spacing / numberColumns
            outRect.right = spacing - (column + 1) * spacing / numberColumns
            if (position >= numberColumns) {
                outRect.top = spacing // item top
            }
        }
    }
}
