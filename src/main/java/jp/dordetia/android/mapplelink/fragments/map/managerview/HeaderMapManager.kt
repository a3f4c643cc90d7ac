/*
 * Builds a header row of genre toggle buttons next to a segment control, and tracks which genre is
 * selected. initView pairs a string array with a fixed list of five icons through
 * CatalogMapItemModel.toList and adds one TextView per item to containsCatalog, keeping each in
 * listGenreTextView. It must run before onClick or setSelectedSegment have any buttons to act on.
 * The selection flag lives in each button's R.id.selected_view tag: onClick toggles the tapped
 * button, clears the others and reports through onGenreClick, while setSelectedSegment selects by
 * id without calling back.
 */
package jp.dordetia.android.mapplelink.fragments.map.managerview

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.model.CatalogMapItemModel
import jp.dordetia.android.mapplelink.utils.convertDpToPixel
import jp.dordetia.android.mapplelink.utils.isTablet
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.widget.SegmentControl

/**
 * onGenreClick receives the tapped view and whether that button is now selected.
 */
class HeaderMapManager(
        private val context: Context,
        private val rootView: LinearLayout,
        val onGenreClick: (View?, Boolean) -> Unit)
    : View.OnClickListener {

    private var layoutSearch: RelativeLayout = rootView.findViewById(R.id.layoutSearch)
    private var layoutSegment: LinearLayout = rootView.findViewById(R.id.layoutSegment)
    private var segmentControl: SegmentControl = rootView.findViewById(R.id.segmentControl)
    private var containsCatalog: LinearLayout = rootView.findViewById(R.id.containsCatalog)
    /**
     * Filled by initView in catalog order, so each button's id matches its index here.
     */
    private val listGenreTextView: MutableList<TextView> = mutableListOf()

    var currentSegmentControl: SearchSegment
        get() {
            // Segment index 0 maps to FULL, and any other index maps to SPOT.
            return if (segmentControl.getCurrentSelected() == 0)
                SearchSegment.FULL
            else
                SearchSegment.SPOT
        }
        set(value) {

        }

    /**
     * The listener logs the tapped segment index and passes it unchanged to the caller.
     */
    fun segmentClick(onItemClick: (position: Int) -> Unit) {
        segmentControl.onItemClick { item ->
            printLog("onItemClick $item")
            onItemClick.invoke(item)
        }
    }

    fun initAction() {

    }

    fun initView() {
        Log.d("\u25a0", "HeaderMapManager.initView")
        val textList: Array<String> = rootView.resources.getStringArray(R.array.catalog_map)
        val icons: MutableList<Int> = mutableListOf(R.drawable.ic_see_play_black, R.drawable.ic_food_black, R.drawable.ic_buy_black, R.drawable.ic_stay_home_black, R.drawable.ic_onsen_black)
        // If the array length differs from the five icons, no buttons are built at all.
        if (textList.size != icons.size) {
            Log.d("\u25a0", "HeaderMapManager.icon")
            return
        }

        containsCatalog.let { containsCatalog ->
            val catalogList = CatalogMapItemModel.toList(icons, textList)
            catalogList.forEach {
                val button = createButton(it, catalogList.indexOf(it))
                // On a repeat call containsCatalog already holds every button, so nothing is added
                // and listGenreTextView does not fill up with duplicates.
                if (containsCatalog.childCount < catalogList.size) {
                    containsCatalog.addView(button)
                    listGenreTextView.add(button)
                }
            }
        }
    }

    //-------------//
    // createButton.
    //-------------//

    private fun createButton(catalogModel: CatalogMapItemModel, id: Int) : TextView {
        return TextView(context).apply {
            setOnClickListener(this@HeaderMapManager)
            // The plain tag holds the catalog position, and selection uses the separate keyed tag,
            // so the two never overwrite each other.
            tag = catalogModel.position
            setCompoundDrawablesRelativeWithIntrinsicBounds(context.getDrawable(catalogModel.iconDrawable), null, null, null)
            compoundDrawablePadding = context.convertDpToPixel(5f)
            setText(catalogModel.stringRes)
            // The id is the item's index, which onClick and setSelectedSegment compare against.
            setId(id)
            setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            background = ContextCompat.getDrawable(context, R.drawable.black_border_view)
            gravity = Gravity.CENTER_VERTICAL
            val topSpace = context.convertDpToPixel(5f)
            val rightSpace = context.convertDpToPixel(10f)
            val padding = context.convertDpToPixel(20f)
            // Tablets get 20dp horizontal and 5dp vertical padding, and phones get 5dp left, 10dp
            // right and no vertical padding.
            if (context.isTablet()) {
                setPadding(padding,topSpace,padding,topSpace)
            } else {
                setPadding(topSpace,0,rightSpace,0)
            }
            // The right margin is 10dp on tablets and 5dp on phones, and the left margin is 5dp on
            // both.
            val sideSpace = if (context.isTablet()) { rightSpace } else { topSpace }
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT).apply {
                 setMargins(topSpace,0,sideSpace,0)
            }
        }
    }

    //---------------------------//
    // OnClickListener.onClick.
    //---------------------------//

    override fun onClick(v: View?) {
        v?.let {
            listGenreTextView.forEach {
                // A button with no tag yet counts as unselected.
                val selected = (it.getTag(R.id.selected_view) ?: false) as Boolean
                // Only a tapped button that was unselected becomes selected. A tapped button that
                // was already selected falls to the else branch and is cleared, so tapping button
                // 2 twice first selects it and then deselects it.
                if ((selected == false) && (v.id == it.id)) {
                    it.setTag(R.id.selected_view,true)

                    it.setTextColor(ContextCompat.getColor(it.context, R.color.colorWhite))
                    it.compoundDrawables.filterNotNull().forEach { drawables ->
                        drawables.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(it.context, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                    }
                    it.background = ContextCompat.getDrawable(it.context, R.drawable.black_border_view_filled)
                } else {
                    it.setTag(R.id.selected_view,false)

                    it.setTextColor(ContextCompat.getColor(it.context, R.color.colorBlack))
                    it.compoundDrawables.filterNotNull().forEach { drawables ->
                        drawables.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(it.context, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
                    }
                    it.background = ContextCompat.getDrawable(it.context, R.drawable.black_border_view)
                }
                if (v.id == it.id) {
                    // Uses the state from before this click, so it passes true when the button has
                    // just been selected and false when it has been cleared.
                    onGenreClick.invoke(v, selected != true)
                }
            }
        }
    }

    //---------------------------------------//
    // Marks the button whose id is genre as selected and clears the others.
    //---------------------------------------//

    fun setSelectedSegment(genre: Int) {
        // Unlike onClick it never calls onGenreClick, and a genre that matches no id clears every
        // button.
        listGenreTextView.forEach {
            Log.d("\u25a0", "listGenreTextView：${it}")
            Log.d("\u25a0", "listGenreTextView:id：${it.id}")
            if (genre != it.id) {
                it.setTag(R.id.selected_view,false)

                it.setTextColor(ContextCompat.getColor(it.context, R.color.colorBlack))
                it.compoundDrawables.filterNotNull().forEach { drawables ->
                    drawables.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(it.context, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
                }
                it.background = ContextCompat.getDrawable(it.context, R.drawable.black_border_view)
            } else {
                it.setTag(R.id.selected_view,true)

                it.setTextColor(ContextCompat.getColor(it.context, R.color.colorWhite))
                it.compoundDrawables.filterNotNull().forEach { drawables ->
                    drawables.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(it.context, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                }
                it.background = ContextCompat.getDrawable(it.context, R.drawable.black_border_view_filled)
            }

        }
    }
}
