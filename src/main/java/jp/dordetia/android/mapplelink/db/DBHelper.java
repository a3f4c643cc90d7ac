/*
 * Declares the local store calls for content-info rows and cached articles. The insert calls
 * return long values, one value or one per listed article. markAsRead, updateFav and getFavoriteId
 * return an int. getArticle's Maybe emits at most one list.
 */
package jp.dordetia.android.mapplelink.db;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse;
import jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity;

public interface DBHelper {

    Observable<List<ContentInfoEntity>> getContentInfoEntity();
    long insertContentInfoEntity(ContentInfoEntity contentInfoEntity);
    int markAsRead(long contentId, boolean isRead);

    List<Long> insertListArticle(List<BdashArticlesResponse> list);
    Maybe<List<BdashArticlesResponse>> getArticle();
    void removeAllArticle();
    int updateFav(String articleId, boolean isFav, Integer memberFavId);
    int getFavoriteId(String articleId);
}
