/*
 * Builds a row of genre toggle buttons from a string array and five icons. It treats them as a
 * group where at most one is selected. initView creates and styles one TextView per catalog item,
 * adds it to the containsCatalog layout and records it. onClick then walks that record to restyle
 * every button and reports the clicked one through onGenreClick. Selection state lives on each
 * view under the R.id.selected_view tag, not in a field.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.manager_view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.model.CatalogMapItemModel
import jp.dordetia.android.mapplelink.utils.convertDpToPixel
import jp.dordetia.android.mapplelink.utils.isTablet

class HeaderSearchManager(
        private val context: Context,
        private val rootView: LinearLayout,
        val onGenreClick: (view: View, selected : Boolean) -> Unit) : View.OnClickListener {

    private var layoutSearch: RelativeLayout = rootView.findViewById(R.id.layoutSearch)

    /**
     * Holds the created buttons in creation order. onClick only restyles views in this list, so
     * initView must run before clicks have any effect.
     */
    private val listGenreTextView = mutableListOf<TextView>()

    fun initAction() {

    }

    fun initView() {
        val listStringCatalog = rootView.resources.getStringArray(R.array.catalog_map_offline)
        val listIconCatalog = mutableListOf(
                R.drawable.ic_see_play_black,
                R.drawable.ic_food_black,
                R.drawable.ic_buy_black,
                R.drawable.ic_stay_home_black,
                R.drawable.ic_onsen_black)

        val containCatalog = rootView.findViewById<LinearLayout>(R.id.containsCatalog)
        // The icon list and the catalog_map_offline string array are passed together, so their
        // orders must match for icons to go with the right labels.
        val listCatalog = CatalogMapItemModel.toList(listIconCatalog, listStringCatalog)
        listCatalog.forEach {
            // indexOf returns the first equal element's position, so ids run 0, 1, 2… only when
            // the items are distinct.
            val button = createButton(it, listCatalog.indexOf(it))
            containCatalog.addView(button)
            listGenreTextView.add(button)
        }
    }

    /**
     * The position goes in the tag and the index becomes the view id. onClick matches the clicked
     * view by that id.
     */
    private fun createButton(catalogModel: CatalogMapItemModel, i : Int): TextView {
        val button = TextView(context)
        button.setOnClickListener(this)
        button.tag = catalogModel.position
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(button.context.getDrawable(catalogModel.iconDrawable), null, null, null)
        // On tablets the gap between icon and text is 0dp, and on other devices it is 5dp.
        button.compoundDrawablePadding = button.context.convertDpToPixel(if (isTablet(button.context)) 0F else 5F)
        button.text = catalogModel.stringRes
        button.id = i
        button.setTextColor(ContextCompat.getColor(button.context, R.color.colorBlack))
        button.background = ContextCompat.getDrawable(button.context, R.drawable.black_border_view)
        button.gravity = Gravity.CENTER_VERTICAL
        button.setPadding(button.context.convertDpToPixel(5F), 0, button.context.convertDpToPixel(10F), 0)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(button.context.convertDpToPixel(5F), 0, button.context.convertDpToPixel(5F),0)
        button.layoutParams = layoutParams
        return button
    }

    /**
     * The clicked button toggles and every other button is reset to unselected. Example: if button
     * 1 is selected and button 2 is clicked, 2 turns filled and white, 1 goes back to black, and
     * the callback gets (2, true). A second click on 2 clears it and sends (2, false).
     */
    override fun onClick(v: View?) {
        v?.let {
            listGenreTextView.forEach {

                // A button that has never been tagged counts as unselected.
                val selected = (it.getTag(R.id.selected_view) ?: false) as Boolean
                if (!selected && v.id == it.id) {
                    it.setTag(R.id.selected_view, true)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.colorWhite))
                    // Tinting every non-null compound drawable keeps the icon the same color as
                    // the text.
                    it.compoundDrawables.filterNotNull().forEach { drawable ->
                        drawable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(it.context, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
                    }
                    it.background = ContextCompat.getDrawable(it.context, R.drawable.black_border_view_filled)
                } else {
                    it.setTag(R.id.selected_view, false)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.colorBlack))
                    it.compoundDrawables.filterNotNull().forEach { drawable ->
                        drawable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(it.context, R.color.colorBlack), PorterDuff.Mode.SRC_IN)
                    }
                    it.background = ContextCompat.getDrawable(it.context, R.drawable.black_border_view)
                }
                // This is checked apart from the styling branch so the callback fires on both
                // select and deselect.
                if(v.id == it.id ){
                    onGenreClick(v, !selected)
                }

            }
        }
    }
}
