/*
 * Area list response: BaseResponse whose payload is typed as List<Area>.
 */
package jp.dordetia.android.mapplelink.data

class AreaResponse : BaseResponse<List<Area>>()
