package jp.dordetia.android.mapplelink.db

import io.reactivex.Maybe
import io.reactivex.Observable
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity

/**
 * Reads return Rx streams; writes return plain values and block the caller.
 */
interface DBHelper {

    fun getContentInfoEntity(): Observable<List<ContentInfoEntity>>
    fun insertContentInfoEntity(contentInfoEntity: ContentInfoEntity):Long
    fun markAsRead(contentId: Long, isRead: Boolean):Int

    fun insertListArticle(list: List<BdashArticlesResponse>): List<Long>
    fun getArticle(): Maybe<List<BdashArticlesResponse>>
    fun removeAllArticle()
    /**
     * Returns the number of rows updated; zero when no stored article has articleId.
     */
    fun updateFav(articleId: String, isFav : Boolean, memberFavId: Int?) : Int
    fun getFavoriteId(articleId: String): Int
}
