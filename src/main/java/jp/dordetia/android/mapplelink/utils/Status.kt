/*
 * Declares the three states SUCCESS, ERROR and LOADING, which carry no data.
 */
package jp.dordetia.android.mapplelink.utils

enum class Status {
    SUCCESS, ERROR, LOADING
}
