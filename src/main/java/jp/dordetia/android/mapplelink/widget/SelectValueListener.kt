/*
 * Reports a chosen value, its position and a thumbnail URL.
 */
package jp.dordetia.android.mapplelink.widget

interface SelectValueListener {
    fun onSelectValue(value: String? = "", position: Int, thumbnailURL: String? = "")
}
