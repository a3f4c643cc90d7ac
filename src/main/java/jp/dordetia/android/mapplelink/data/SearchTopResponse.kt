/*
 * Typed response wrapper whose payload is a list of SearchTop items.
 */
package jp.dordetia.android.mapplelink.data

class SearchTopResponse : BaseResponse<List<SearchTop>>()
