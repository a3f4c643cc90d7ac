package jp.dordetia.android.mapplelink.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the notification screen; the screen itself stops swipes with a touch listener, so
 * pages change only through its segment control.
 */
class NoWipeViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs)
