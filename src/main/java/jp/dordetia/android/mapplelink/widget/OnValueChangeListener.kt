/*
 * Declares one method through which an implementer returns its current text value.
 */
package jp.dordetia.android.mapplelink.widget

interface OnValueChangeListener {
    fun getTextValue(): String
}
