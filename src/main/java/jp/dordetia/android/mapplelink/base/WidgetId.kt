/*
 * Holds three fixed string identifiers, one for each widget type: new, popular and recommend.
 */
package jp.dordetia.android.mapplelink.base

class WidgetId {
    companion object {
        const val TYPE_NEW = "34db8a5e96e22966247edc1af683af8095b61b99"
        const val TYPE_POPULAR = "18affeab59a5ef94b8d8a9edc99bc6e0ccd7aeff"
        const val TYPE_RECOMMEND = "36f76d1ae849bbacb0eb850b96db1471bfd642c6"
    }
}
