/*
 * A WebView that passes every change in scroll position to one optional callback; the JvmOverloads
 * constructor serves both creation in code and XML inflation.
 */
package jp.dordetia.android.mapplelink.fragments.tutorial.adapter

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that reports its scroll position to a callback.
 */
class ObservableWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    interface OnScrollChangedCallback {
        fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var onScrollChangedCallback: OnScrollChangedCallback? = null

    fun setOnScrollChangedCallback(callback: OnScrollChangedCallback?) {
        onScrollChangedCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Setting another callback replaces this one, and null silences reports without changing
        // scrolling.
        onScrollChangedCallback?.onScroll(l, t, oldl, oldt)
    }
}
