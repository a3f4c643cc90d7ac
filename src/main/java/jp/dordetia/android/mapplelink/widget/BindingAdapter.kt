/*
 * Declares a fun interface whose single method, setData, accepts a T.
 */
package jp.dordetia.android.mapplelink.widget

fun interface BindingAdapter<T> {
    fun setData(data: T)
}
