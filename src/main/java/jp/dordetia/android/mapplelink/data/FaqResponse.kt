/*
 * Binds BaseResponse to a list of Faq entries.
 */
package jp.dordetia.android.mapplelink.data

class FaqResponse: BaseResponse<List<Faq>>()
