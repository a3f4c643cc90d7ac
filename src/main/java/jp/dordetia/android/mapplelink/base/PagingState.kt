/*
 * States of a paged load: first page loading, next page loading, success or failure.
 */
package jp.dordetia.android.mapplelink.base

enum class PagingState {
    INITIAL_LOADING, MORE_LOADING, SUCCESS, FAILED
}
