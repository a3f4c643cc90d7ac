/*
 * Room access to the contentInfo table: observe all rows or one row as RxJava streams, insert or
 * update, mark as read, and delete.
 */
package jp.dordetia.android.mapplelink.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Observable
import jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity

@Dao
interface NotificationDao {

    /**
     * Room emits the full list again each time contentInfo changes, so subscribers see inserts and
     * read-state updates.
     */
    @Query("Select * from contentInfo")
    fun getContents(): Observable<List<ContentInfoEntity>>

    @Query("Select * from contentInfo where id = :contentId")
    fun getContentById(contentId: Long): Observable<ContentInfoEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertContent(contentInfoEntity: ContentInfoEntity):Long

    /**
     * Returns the changed-row count; 0 means no row has that id.
     */
    @Query("update contentInfo set isRead=:isRead where id = :contentId")
    fun markAsRead(contentId: Long, isRead: Boolean):Int

    @Query("DELETE FROM contentInfo where id = :contentId")
    fun deleteById(contentId: Long)

    @Update
    fun updateContent(contentInfoEntity: ContentInfoEntity)

    @Query("DELETE FROM contentInfo")
    fun deleteAll()
}
