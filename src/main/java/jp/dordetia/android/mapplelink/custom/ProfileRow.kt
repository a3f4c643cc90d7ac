/*
 * Custom row that inflates profile_row into itself and fills its text, icon image and icon
 * visibility from XML attributes at construction. Setters can replace the text or icon later, and
 * each setter looks the child view up again through the inflated root kept in view.
 * setEditListener only stores its listener in editListener.
 */
package jp.dordetia.android.mapplelink.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.dordetia.android.mapplelink.R

@SuppressLint("CustomViewStyleable")
class ProfileRow(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var view: View
    private var editListener: OnEditListener? = null

    init {
        this.view = inflate(context, R.layout.profile_row, this)

        val array = context.obtainStyledAttributes(attrs, R.styleable.ProfileRow)
        val txtName = this.view.findViewById<TextView>(R.id.txt_value)
        txtName.text = array.getString(R.styleable.ProfileRow_text)
        // A resource id of 0 means the icon attribute was not set, so the layout's own image is
        // kept.
        val resourceIcon = array.getResourceId(R.styleable.ProfileRow_icon, 0)
        if (resourceIcon != 0) {
            val ivIcon = this.view.findViewById<ImageView>(R.id.iv_icon)
            ivIcon.setImageResource(resourceIcon)
        }

        // show defaults to true. When it is false, the same iv_icon view is set to GONE, which
        // removes its space from the row.
        val show = array.getBoolean(R.styleable.ProfileRow_show, true)
        val ivIcon2 = this.view.findViewById<ImageView>(R.id.iv_icon)
        ivIcon2.visibility = if (show) VISIBLE else GONE
        array.recycle()
    }

    /**
     * After the text changes, invalidate() asks for a redraw.
     */
    fun setText(text: String) {
        val profileRow = this.view.findViewById<TextView>(R.id.txt_value)
            profileRow.text = text
        invalidate()
    }

    fun setIcon(icon: Drawable) {
        val ivIcon = this.view.findViewById<ImageView>(R.id.iv_icon)
        ivIcon.setImageDrawable(icon)
        invalidate()
    }

    fun setEditListener(editListener: OnEditListener) {
        this.editListener = editListener
    }

    interface OnEditListener {
        fun onEditClick(text: String)
    }
}
