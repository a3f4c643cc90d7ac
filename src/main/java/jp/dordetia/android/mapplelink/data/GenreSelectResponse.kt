/*
 * Typed BaseResponse whose payload is a list of genre options.
 */
package jp.dordetia.android.mapplelink.data

class GenreSelectResponse : BaseResponse<List<GenreSelect>>()
