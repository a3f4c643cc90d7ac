/*
 * Builds a version 10 database file by hand, with four tables as they stood then and one book row.
 * It then clears MappleDatabase's cached INSTANCE so getInstance opens that file afresh. Room must
 * then migrate it up to its current version. The test passes only if the migrated books table
 * takes a last_page_url written through the DAO and the old row's title survives.
 */
package jp.dordetia.android.mapplelink.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Room database opens an older installation's file through its migrations. */
@RunWith(RobolectricTestRunner::class)
class MappleDatabaseTest {

    @Test
    fun aVersion10DatabaseIsMigratedAndKeepsItsBooks() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The test reads the row back through MappleDatabase, so this must be the file name that
        // getInstance opens.
        val file = context.getDatabasePath("movie_database")
        // openOrCreateDatabase fails when the databases directory does not exist yet, and
        // getDatabasePath does not create it.
        file.parentFile!!.mkdirs()
        // use closes the connection before Room opens the same file, so Room sees the finished
        // schema and version.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `books` (`title` TEXT NOT NULL, `book_id` INTEGER NOT NULL, `thumbnail_url` TEXT NOT NULL, `download_url` TEXT NOT NULL, `spot_zip` TEXT NOT NULL, `free_url` TEXT NOT NULL, `maplist_csv` TEXT NOT NULL, `maptile_zip` TEXT NOT NULL, `pageinfo_csv` TEXT NOT NULL, `pagekind_csv` TEXT NOT NULL, `description` TEXT NOT NULL, `epub_cover` TEXT NOT NULL, `isbn_edition` TEXT NOT NULL, `item_code_android` TEXT NOT NULL, `expiry_date` TEXT NOT NULL, `offline_sqlite` TEXT NOT NULL, `paper_version` TEXT, `book_type` TEXT, `series_name` TEXT, `book_location` TEXT, `paper_version_latest` TEXT, `date_deadline` TEXT, `last_access_time` TEXT, `last_page_index` INTEGER, `get_process` TEXT, `subscription_types` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `progress` INTEGER NOT NULL, `isDownloading` INTEGER NOT NULL, `enqueId` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `contentInfo` (`beacon_id` INTEGER, `content_id` INTEGER NOT NULL, `content_url_android` TEXT, `content_rich_url_android` TEXT, `content_img_url_android` TEXT, `content_title` TEXT, `content_msg` TEXT, `content_thumbnail_rect_android` TEXT, `content_popup_interval` INTEGER, `content_pub_event` INTEGER, `content_pub_from` TEXT, `content_pub_to` TEXT, `content_send_setting_list` TEXT, `content_groupId` INTEGER, `content_user_groupId` INTEGER, `created` TEXT, `is_read` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            db.execSQL("CREATE TABLE `article` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `areaCode` TEXT, `type` TEXT, `article_id` TEXT, `postCreate` TEXT, `title` TEXT, `postUpdate` TEXT, `url` TEXT, `featureImage` TEXT, `is_favorite` INTEGER NOT NULL, `member_favorite_id` INTEGER)")
            db.execSQL("CREATE TABLE `bookmarks` (`isbn_edition` TEXT NOT NULL, `page_kind_code` TEXT NOT NULL, `page_kind_name` TEXT NOT NULL, `nombre` TEXT NOT NULL, `branch_no` TEXT NOT NULL, `page_index` INTEGER NOT NULL, `created` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            // Only the NOT NULL columns get values; the nullable ones stay null. isbn_edition
            // '978-4-00' is the value passed to updateLastPageUrl below.
            db.execSQL("INSERT INTO books (title, book_id, thumbnail_url, download_url, spot_zip, free_url, maplist_csv, maptile_zip, pageinfo_csv, pagekind_csv, description, epub_cover, isbn_edition, item_code_android, expiry_date, offline_sqlite, progress, isDownloading, enqueId) VALUES ('Guide', 7, '', '', '', '', '', '', '', '', '', '', '978-4-00', '', '', '', 100, 0, 0)")
            // Sets SQLite's user_version, which Room compares with its own version to pick the
            // migrations to run.
            db.version = 10
        }
        // Clears the static singleton through reflection; otherwise an instance cached by an
        // earlier test could be returned and this file never opened.
        val instance = MappleDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        instance.set(null, null)

        val database = MappleDatabase.getInstance(context)
        // Writing the new column here would fail if the migration had not added it.
        database.bookDao().updateLastPageUrl("page-3.xhtml", "978-4-00")

        // Reads through Room's open helper with raw SQL, so the column is checked in the migrated
        // schema itself.
        database.openHelper.readableDatabase.query("SELECT title, last_page_url FROM books").use { cursor ->
            cursor.moveToFirst()
            assertEquals("Guide", cursor.getString(0))
            assertEquals("page-3.xhtml", cursor.getString(1))
        }
    }
}
