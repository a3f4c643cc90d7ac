/*
 * Provides a clickable horizontal bar that shows one line of text beside an arrow icon and opens a
 * popup list below itself. setListData builds the popup around a RecyclerView driven by
 * DropDownAdapter. Each row's holder reports a tap back to this view as its SelectValueListener.
 * onSelectValue then shows the chosen text, passes it on to the registered OnValueChangeListener
 * and closes the popup. setListData must run before the first click, because onClick reads the
 * popup view it creates.
 */
package jp.dordetia.android.mapplelink.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.Area
import jp.dordetia.android.mapplelink.data.Book
import jp.dordetia.android.mapplelink.data.Series
import jp.dordetia.android.mapplelink.utils.convertDpToPixel

class DropDown(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), View.OnClickListener, SelectValueListener {
    private val textView: TextView
    var position: Int = 0
    private var popupWindow: PopupWindow = PopupWindow()
    /**
     * Assigned only in setListData, so a click before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dropdownView: View
    private var listener: OnValueChangeListener? = null


    init {
        orientation = HORIZONTAL
        background = context.getDrawable(R.color.colorWhite)

        // The theme's selectableItemBackground is resolved here and used as the background
        // whenever the XML gives no DropDown_background.
        val outValue = TypedValue()
        context.theme.resolveAttribute(
            androidx.appcompat.R.attr.selectableItemBackground,
            outValue,
            true
        )

        clipChildren = true
        gravity = Gravity.CENTER

        textView = TextView(context)
        textView.textSize = 14f
        textView.maxLines = 1
        val padding = context.convertDpToPixel(12f)
        // The bar itself gets 12dp of top and bottom padding and 14dp on the right, which leaves
        // room around the arrow.
        setPadding(
            0,
            padding,
            context.convertDpToPixel(14f),
            padding
        )
        val textParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        textView.layoutParams = textParams
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorTextDropDown))
        addView(textView)

        val imageView = ImageView(context)
        val sizeImage = context.convertDpToPixel(18f)
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorArrowDown), PorterDuff.Mode.SRC_IN)
        imageView.layoutParams = LayoutParams(sizeImage, sizeImage)
        addView(imageView)

        // The styled attributes are recycled in finally, so they are released even if reading one
        // of them throws.
        with(context.obtainStyledAttributes(attrs, R.styleable.DropDown)) {
            try {
                //Text hint
                getString(R.styleable.DropDown_hint)?.let {
                    textView.hint = it
                }

                //Set background
                val bg = getResourceId(
                    R.styleable.DropDown_background,
                    0
                )

                if (bg != 0) {
                    setBackgroundResource(bg)
                } else {
                    setBackgroundResource(outValue.resourceId)
                }

                //Arrow
                val drawable = getResourceId(R.styleable.DropDown_icon_arrow, 0)
                if (drawable != 0) {
                    imageView.setImageResource(drawable)
                } else {
                    imageView.setImageResource(R.drawable.arrow_down)
                }

                //padding
                val pading = getDimension(R.styleable.DropDown_padding, 0f)
                val paddingTop = getDimension(R.styleable.DropDown_paddingTop, 0f)
                val paddingBottom = getDimension(R.styleable.DropDown_paddingBottom, 0f)
                val paddingLeft = getDimension(R.styleable.DropDown_paddingLeft, 0f)
                val paddingRight = getDimension(R.styleable.DropDown_paddingRight, 8f)

                if (pading == 0f) {
                    textView.setPadding(
                        paddingLeft.toInt(),
                        paddingTop.toInt(),
                        paddingRight.toInt(),
                        paddingBottom.toInt()
                    )
                } else {
                    textView.setPadding(0, pading.toInt(), pading.toInt(), pading.toInt())
                }
            } finally {
                recycle()
            }
        }

        setOnClickListener(this)
    }

    fun getText(): String = textView.text.toString()

    fun setText(value: String) {
        textView.text = value
        invalidate()
    }

    fun getTextValue(): String = textView.text.toString()

    fun setTextValue(value: String) {
        textView.text = value
        invalidate()
    }

    fun <E> setListData(list: List<E>) {
        // Shows at most five rows. The popup height is count × 57dp converted to pixels: 7 items
        // at densityDpi 480 give 5 × 57 × 480 / 160 = 855 px. Integer math multiplies before
        // dividing, so only the final result is truncated, and an empty list gives a height of 0.
        val count = if (list.size < 5) list.size else 5
        dropdownView = inflate(context, R.layout.popup_dropdown, null)
        // Each call builds a new popup and adapter, replacing the previous list entirely. The
        // popup is focusable, so it takes key input and the back key closes it.
        popupWindow = PopupWindow(
            dropdownView,
            LayoutParams.MATCH_PARENT,
            count * 57 * resources.displayMetrics.densityDpi / 160,
            true
        )

        val adapter = DropDownAdapter(list, this@DropDown)
        val lm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(context, lm.orientation)
        dropdownView.findViewById<RecyclerView>(R.id.recyclerDropDown).run {
            this.adapter = adapter
            this.layoutManager = lm
            this.addItemDecoration(dividerItemDecoration)
        }
        popupWindow.isFocusable = true
        dropdownView.measure(0, 0)
    }

    override fun onClick(v: View?) {
        val rv = dropdownView.findViewById<RecyclerView>(R.id.recyclerDropDown)
        // An empty list opens nothing. A null adapter would not stop the popup from showing, but
        // setListData always sets one.
        if (rv.adapter != null && rv.adapter!!.itemCount == 0) return
        PopupWindowCompat.showAsDropDown(popupWindow, this, 0, 0, Gravity.CENTER)
    }

    fun setOnChangeValueListener(listener: OnValueChangeListener) {
        this.listener = listener
    }

    /**
     * The third argument is forwarded as thumbnailURL whatever it holds: a Book sends its
     * thumbnailURL, while an Area or a Series sends its id.
     */
    override fun onSelectValue(value: String?, position: Int, thumbnailURL: String?) {
        textView.text = value
        listener?.setTextValue(value, thumbnailURL)
        popupWindow.dismiss()
    }

    /**
     * Holds a reference to the caller's list rather than a copy, and binds each position to a
     * DropDownViewHolder that reports taps to listener.
     */
    class DropDownAdapter<T>(private val listData: List<T>, val listener: SelectValueListener) :
        RecyclerView.Adapter<DropDownViewHolder<T>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropDownViewHolder<T> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dropdown, parent, false)
            return DropDownViewHolder(view, listener)
        }

        override fun getItemCount(): Int {
            return listData.size
        }

        override fun onBindViewHolder(holder: DropDownViewHolder<T>, position: Int) {
            holder.onBind(listData[position], position)
        }
    }

    class DropDownViewHolder<T>(itemView: View, val listener: SelectValueListener) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Only String, Area, Series and Book are recognised. Any other type sets no text and sends
         * nothing when tapped.
         */
        fun onBind(data: T, position: Int) {
            if (data is String) {
                itemView.findViewById<TextView>(R.id.tvDropdown).text = data
            }
            if (data is Area) {
               itemView.findViewById<TextView>(R.id.tvDropdown).text = data.areaName
            }
            if (data is Series) {
                itemView.findViewById<TextView>(R.id.tvDropdown).text = data.seriesName
            }
            if (data is Book) {
                itemView.findViewById<TextView>(R.id.tvDropdown).text = data.title
            }
            // The listener is replaced on every bind, so a tap reports the data and position of
            // the latest bind.
            itemView.setOnClickListener {
                if (data is String) {
                    listener.onSelectValue(data, position)
                }
                if (data is Area) {
                    listener.onSelectValue(data.areaName, position, data.id)
                }
                if (data is Series) {
                    listener.onSelectValue(data.seriesName, position, data.id)
                }
                if (data is Book) {
                    listener.onSelectValue(data.title, position, data.thumbnailURL)
                }
            }
        }
    }

    /**
     * Both parameters default to empty strings for callers that omit them, but DropDown passes
     * both explicitly, and either may be null.
     */
    interface OnValueChangeListener {
        fun setTextValue(value: String? = "", thumbnailURL: String? = "")
    }

}
