/*
 * Specializes BaseResponse with a list of SpotModel as its payload type.
 */
package jp.dordetia.android.mapplelink.data.model

import jp.dordetia.android.mapplelink.data.BaseResponse

class SpotArticleResponse: BaseResponse<List<SpotModel>>()
