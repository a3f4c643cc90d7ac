/*
 * Fixes BaseResponse's payload type to a list of Book records.
 */
package jp.dordetia.android.mapplelink.data

class BookResponse : BaseResponse<List<Book>>()
