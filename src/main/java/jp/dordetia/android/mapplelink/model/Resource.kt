/*
 * Pairs a Status with optional data and an optional message; the factories below build one
 * Resource for each status.
 */
package jp.dordetia.android.mapplelink.model

import jp.dordetia.android.mapplelink.utils.Status

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

    companion object {

        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        /**
         * Only error sets a message, and data may still be passed alongside it.
         */
        fun <T> error(data:T?, message: String): Resource<T> = Resource(Status.ERROR, data, message)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)

    }

}
