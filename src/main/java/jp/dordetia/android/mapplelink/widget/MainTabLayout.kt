/*
 * Defines a TabLayout subclass that adds no behavior beyond its three pass-through constructors,
 * plus a nested enum that describes each bottom tab's title and its inactive and active icons.
 * TabEnum.fromTab maps a tab back to its constant by matching the tab's position to the constant's
 * ordinal, so the enum's declaration order must follow the order in which tabs are added.
 */
package jp.dordetia.android.mapplelink.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.tabs.TabLayout
import java.io.Serializable
import java.util.NoSuchElementException
import jp.dordetia.android.mapplelink.R

class MainTabLayout : TabLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    enum class TabEnum(
        @StringRes val title: Int,
        @DrawableRes val iconInactive: Int,
        @DrawableRes val iconActive: Int
    ) : Serializable {
        HOME(
            R.string.bottom_tab_home,
            R.drawable.home_off,
            R.drawable.home_on
        ),
        SEARCH(
            R.string.bottom_tab_search,
            R.drawable.search_off,
            R.drawable.search_on
        ),
        GUIDE_BOOK(
            R.string.bottom_tab_guide_book,
            R.drawable.guidebook_off,
            R.drawable.guidebook_on
        ),
        TRIPNOTE(
            R.string.bottom_tab_tripnote,
            R.drawable.tripnote_off,
            R.drawable.tripnote_on
        ),
        MY_PAGE(
            R.string.bottom_tab_mypage,
            R.drawable.mypage_off,
            R.drawable.mypage_on
        );

        companion object {
            /**
             * Scans the constants in declaration order and returns the one whose ordinal equals
             * the tab's position; for example, position 2 gives GUIDE_BOOK. A null tab, or a
             * position of 5 or more, matches nothing and throws NoSuchElementException.
             */
            fun fromTab(tab: Tab?): TabEnum {
                for (te in values()) {
                    if (tab != null) {
                        if (tab.position == te.ordinal) {
                            return te
                        }
                    }
                }
                throw NoSuchElementException("Array contains no element matching the predicate.")
            }
        }
    }
}
