/*
 * Defines the app's Room database over books, bookmarks, content info, spot details and cached
 * articles, and hands out one shared instance. Callers get that instance from getInstance, then
 * take DAOs from the abstract accessors, which Room implements. The first caller builds it under a
 * class lock and stores it in a volatile field, so later calls reuse it. Files at versions 1 to 10
 * reach version 11 through the chained migrations.
 */
package jp.dordetia.android.mapplelink.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.db.dao.ArticleDao
import jp.dordetia.android.mapplelink.db.dao.BookDao
import jp.dordetia.android.mapplelink.db.dao.BookmarkDao
import jp.dordetia.android.mapplelink.db.dao.NotificationDao
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.db.entity.BookmarkEntity
import jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity
import jp.dordetia.android.mapplelink.db.entity.SpotDetailEntity
import jp.dordetia.android.mapplelink.db.migration.MIGRATION_1_2
import jp.dordetia.android.mapplelink.db.migration.MIGRATION_2_3
import jp.dordetia.android.mapplelink.db.migration.MIGRATION_3_4
import jp.dordetia.android.mapplelink.db.migration.MIGRATION_4_5
import jp.dordetia.android.mapplelink.db.migration.MIGRATION_5_6
import jp.dordetia.android.mapplelink.db.migration.MIGRATION_6_7
import jp.dordetia.android.mapplelink.db.migration.MIGRATION_7_8
import jp.dordetia.android.mapplelink.db.migration.MIGRATION_8_9
import jp.dordetia.android.mapplelink.db.migration.MIGRATION_9_10
import jp.dordetia.android.mapplelink.db.migration.MIGRATION_10_11

@Database(entities = [BookEntity::class, BookmarkEntity::class, ContentInfoEntity::class,
    SpotDetailEntity::class, BdashArticlesResponse::class], version = 11, exportSchema = true)
abstract class MappleDatabase : RoomDatabase() {

    abstract fun bookDao(): BookDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun contentInfoDao(): NotificationDao

    abstract fun articleDao(): ArticleDao

    companion object {

        // For Singleton instantiation
        @Volatile
        private var INSTANCE: MappleDatabase? = null

        fun getInstance(context: Context): MappleDatabase {
            // This is a fast path that takes no lock; the volatile field ensures an instance built
            // on another thread is seen here.
            if (INSTANCE != null) {
                return INSTANCE as MappleDatabase
            }
            synchronized(MappleDatabase::class) {
                // This second check is needed because another thread may have built the instance
                // while this one waited for the lock, and skipping it would open a second database
                // object.
                INSTANCE?.let { return it }
                // The application context keeps the singleton from holding an Activity.
                // Main-thread queries are allowed, so blocking DAO calls such as getBook work on
                // the UI thread. Migrations run in sequence: a file at version 3 applies 3_4
                // through 10_11.
                INSTANCE = Room.databaseBuilder(context.applicationContext,
                    MappleDatabase::class.java, "movie_database")
                    .allowMainThreadQueries()
                    .enableMultiInstanceInvalidation()
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3,
                        MIGRATION_3_4, MIGRATION_4_5,
                        MIGRATION_5_6, MIGRATION_6_7,
                        MIGRATION_7_8, MIGRATION_8_9,
                        MIGRATION_9_10, MIGRATION_10_11)
                    .build()
                return INSTANCE as MappleDatabase
            }
        }
    }
}
