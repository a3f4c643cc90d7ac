/*
 * Area selection response: BaseResponse whose payload is typed as List<AreaSelect>.
 */
package jp.dordetia.android.mapplelink.data

class AreaSelectResponse : BaseResponse<List<AreaSelect>>()
