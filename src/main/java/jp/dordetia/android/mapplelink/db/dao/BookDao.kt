/*
 * Room access to stored books keyed by ISBN: insert, delete, list as LiveData and fetch one. It
 * also updates single reading-progress and paper-version columns in place without loading the
 * entity.
 */
package jp.dordetia.android.mapplelink.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import jp.dordetia.android.mapplelink.db.entity.BookEntity

@Dao
interface BookDao {
    @Query("DELETE FROM BookEntity WHERE isbn=:book")
    fun deleteBook(book: String)

    /**
     * This is a suspend function, so it must run in a coroutine; an existing row with the same
     * primary key is replaced whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBook(book: BookEntity?)

    @Update
    fun updateBook(book: BookEntity)

    /**
     * The LiveData queries again and emits whenever the BookEntity table changes.
     */
    @Query("SELECT * FROM BookEntity")
    fun getBooks(): LiveData<List<BookEntity>>

    @Query("SELECT * FROM BookEntity WHERE isbn = :isbn")
    fun getBook(isbn: String): BookEntity?

    @Query("SELECT * FROM BookEntity WHERE isbn = :isbn")
    fun getBooks(isbn: String): List<BookEntity?>

    @Query("UPDATE BookEntity set last_pageIndex=:lastPageIndex where isbn = :isbn ")
    fun updateLastPageIndex(lastPageIndex: Int, isbn: String)

    @Query("UPDATE BookEntity set last_pageUrl=:lastPageUrl where isbn = :isbn")
    fun updateLastPageUrl(lastPageUrl: String, isbn: String)

    @Query("UPDATE BookEntity set last_memoriedAt=:lastAccessTime where isbn = :isbn")
    fun updateLastAccessTime(lastAccessTime: String, isbn: String)

    /**
     * Unlike the progress updates above, this method takes the ISBN as its first argument.
     */
    @Query("UPDATE BookEntity set last_paperVersion=:paperVersion where isbn = :isbn")
    fun updatePaperVersion(isbn: String, paperVersion: String)

    /**
     * Writes both columns in one statement; a null argument stores NULL.
     */
    @Query("UPDATE BookEntity set paperVersionLatest=:paperVersionLatest , downloadUrl = :downloadUrl where isbn = :isbn")
    fun updateLatestPaperVersion(isbn: String, paperVersionLatest: String?, downloadUrl: String?)
}
