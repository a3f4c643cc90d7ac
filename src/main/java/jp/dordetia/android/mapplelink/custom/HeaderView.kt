/*
 * Custom header bar that inflates header_row into itself, reads its title and back-icon visibility
 * from XML attributes, then lets callers change the title, swap the back icon's image and attach
 * click handlers. The back icon is wired through OnBackPressedListener.onClick(), while the two
 * icon buttons pass the clicked view to onClick(v). Attaching a handler to either icon button or
 * to the text action also makes that view visible.
 */
package jp.dordetia.android.mapplelink.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.dordetia.android.mapplelink.R

@SuppressLint("CustomViewStyleable")
class HeaderView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var ivIcon: ImageView
    lateinit var txtName: TextView
    private var backPressedListener: OnBackPressedListener? = null
    lateinit var icon1: ImageButton
    lateinit var icon2: ImageButton
    private var onIconClickListener: OnBackPressedListener? = null
    private lateinit var text1: TextView

    /**
     * Inflating has to come first, because the child views looked up below exist only once
     * header_row is attached to this layout.
     */
    init {
        View.inflate(context, R.layout.header_row, this)

        ivIcon = findViewById(R.id.iv_icon) as ImageView
        txtName = findViewById(R.id.txt_value) as TextView
        icon1 = findViewById(R.id.header_icon_1) as ImageButton
        icon2 = findViewById(R.id.header_icon_2) as ImageButton
        text1 = findViewById(R.id.header_text_1)

        // show_back defaults to true. When it is false the icon becomes INVISIBLE, so it keeps its
        // layout space.
        val array = context.obtainStyledAttributes(attrs, R.styleable.HeaderView)
        txtName.text = array.getString(R.styleable.HeaderView_title)
        val isShowBack = array.getBoolean(R.styleable.HeaderView_show_back, true)
        ivIcon.visibility = if (isShowBack) View.VISIBLE else View.INVISIBLE
        // No values are read after this, so the TypedArray is returned to the framework here.
        array.recycle()
    }

    /**
     * Only the image changes, and the icon's visibility stays as it was.
     */
    fun changeBackButton(isClose: Boolean) {
        if (isClose) {
            ivIcon.setImageResource(R.drawable.material_close_btn)
        } else {
            ivIcon.setImageResource(R.drawable.back_btn)
        }
    }

    fun setBackBottonVisibility(visibility: Int) {
        ivIcon.visibility = visibility
    }

    /**
     * The listener is captured by the click lambda and gets the no-argument onClick().
     */
    fun setOnPressed(backPressedListener: OnBackPressedListener) {
        ivIcon.setOnClickListener {
            backPressedListener.onClick()
        }
    }

    // Icon 1 is used for id 1; any other id shows icon 2.
    fun setIconClickListener(iconID: Int = 1, onIconClickListener: OnBackPressedListener) {
        // For example, iconID 2 or 0 selects icon2. A second call for the same icon replaces its
        // click handler.
        when (iconID) {
            1 -> {
                icon1.visibility = View.VISIBLE
                icon1.setOnClickListener {
                    onIconClickListener.onClick(it)
                }
            }
            else -> {
                icon2.visibility = View.VISIBLE
                icon2.setOnClickListener {
                    onIconClickListener.onClick(it)
                }
            }
        }
    }

    /**
     * OnClickListener here resolves to View.OnClickListener, which is inherited through
     * LinearLayout.
     */
    fun setTextClickListener(text: String, onTextClickListener: OnClickListener) {
        text1.text = text
        text1.visibility = View.VISIBLE
        text1.setOnClickListener { onTextClickListener.onClick(it) }
    }

    /**
     * Both overloads default to empty bodies, so an implementer overrides only the one its caller
     * invokes.
     */
    interface OnBackPressedListener {
        open fun onClick(v: View) {}
        open fun onClick() {}
    }

    fun setTitle(title: String) {
        txtName.text = title
    }
}
