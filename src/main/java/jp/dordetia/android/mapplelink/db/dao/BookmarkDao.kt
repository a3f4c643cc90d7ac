/*
 * Room access to reader bookmarks stored per book edition: replace-insert, delete singly or per
 * edition, list, and look up by id.
 */
package jp.dordetia.android.mapplelink.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.dordetia.android.mapplelink.db.entity.BookmarkEntity

@Dao
interface BookmarkDao {
    /**
     * Returns the new row id; a bookmark with the same primary key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookmark: BookmarkEntity): Long

    @Delete
    fun delete(type: BookmarkEntity)

    @Query("DELETE FROM BookmarkEntity Where id LIKE :id")
    fun delete(id: Int)

    /**
     * Removes every bookmark of one edition.
     */
    @Query("DELETE FROM BookmarkEntity Where isbn_edition = :isbnEdition")
    fun deleteByBook(isbnEdition : String)

    /**
     * Returns bookmarks oldest first, or an empty list when the edition has none.
     */
    @Query("SELECT * FROM BookmarkEntity WHERE isbn_edition = :isbnEdition ORDER BY created ASC")
    fun list(isbnEdition: String): MutableList<BookmarkEntity>

    /**
     * Returns null when no bookmark has that id.
     */
    @Query("SELECT * FROM BookmarkEntity WHERE id = :id LIMIT 1")
    fun get(id: Int): BookmarkEntity?

    @Query("SELECT * FROM BookmarkEntity WHERE isbn_edition = :isbnEdition AND page_kbn=:pageKindCode LIMIT 1")
    fun get(isbnEdition: String, pageKindCode: String, nombre: String, branchNo: String): MutableList<BookmarkEntity>

}
