/*
 * Mutable, Serializable holder mirroring the query parameters of BdashAPI.getRecommendedArticles,
 * one property per parameter.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import java.io.Serializable

class BdashArticlesRequest: Serializable {
    var accountCode: String = ""
    /**
     * The only optional field with a non-null default.
     */
    var recommendPatternId: String? = "41"
    var dispCnt: Int? = null
    var itemId: String? = null
    var userId: String? = null
    var rand: String? = null
    var callback: String? = null
    var errorCallback: String? = null
    var dynFilters: String? = null
}
