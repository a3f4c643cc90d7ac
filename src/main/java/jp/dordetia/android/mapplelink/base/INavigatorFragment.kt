/*
 * Contract for loading indicators, plain messages and API error handling.
 */
package jp.dordetia.android.mapplelink.base

interface INavigatorFragment {
    fun showLoading()

    fun showMessage(message: String)

    fun hideLoading()

    fun handleErrorAPI(error: Throwable)
}
