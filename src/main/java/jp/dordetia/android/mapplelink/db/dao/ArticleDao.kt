/*
 * Room access to the cached article table: read all rows, bulk replace-insert, clear the table,
 * and set or read an article's favorite state.
 */
package jp.dordetia.android.mapplelink.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Maybe
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse

@Dao
interface ArticleDao {
    @Query("SELECT * FROM BdashArticlesResponse")
    fun getListArticle(): Maybe<List<BdashArticlesResponse>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(listResponse: List<BdashArticlesResponse>) : List<Long>

    @Query("DELETE FROM BdashArticlesResponse")
    fun remove()

    /**
     * Sets the favorite flag and member favorite id in one statement and returns the changed-row
     * count, so 0 means no article has that id.
     */
    @Query("UPDATE BdashArticlesResponse SET isFavorite=:isFav, memberFavoriteId=:memberFavId WHERE id = :articleId")
    fun updateFav(articleId: String, isFav : Boolean, memberFavId: Int?): Int

    @Query("SELECT memberFavoriteId FROM BdashArticlesResponse WHERE id = :articleId")
    fun getFavoriteId(articleId: String): Int
}
