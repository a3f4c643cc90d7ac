/*
 * Room schema migrations that step the local database from version 1 up to 11, each object running
 * raw SQL when an upgrade crosses its version pair. The bookmarks table is dropped and rebuilt
 * empty in 1→2, 3→4 and 4→5, so saved bookmark rows are lost at those steps. Every other step only
 * adds nullable columns to books or contentInfo, so existing rows are kept and the new columns
 * read as NULL.
 */
package jp.dordetia.android.mapplelink.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2: Migration = object : Migration(1, 2) {

	override fun migrate(database: SupportSQLiteDatabase) {
		// Plain DROP TABLE with no IF EXISTS needs bookmarks to exist at version 1, or execSQL
		// throws and the upgrade fails.
		database.execSQL("DROP TABLE bookmarks")
		database.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` INTEGER NOT NULL, `isbn_edition` TEXT, `page_index` INTEGER, `resource_image_ref` TEXT, `created` INTEGER, PRIMARY KEY(`id`))")
	}
}

val MIGRATION_2_3 = object : Migration(2, 3) {
	override fun migrate(database: SupportSQLiteDatabase) {
		// No NOT NULL and no default, so rows already in books get NULL here.
		database.execSQL("ALTER TABLE `books` ADD COLUMN `offline_sqlite` TEXT")
	}
}

val MIGRATION_3_4 = object : Migration(3, 4) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.execSQL("DROP TABLE bookmarks")
		// The NOT NULL columns need no DEFAULT because the table was just dropped and holds no
		// rows.
		database.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` INTEGER NOT NULL, `isbn_edition` TEXT NOT NULL, `member_bookmark_id` TEXT, `page_kind_code` TEXT NOT NULL, `nombre` TEXT NOT NULL, `branch_no` TEXT NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`id`))")
		// SQLite's ALTER TABLE adds one column per statement, so each new books column gets its
		// own execSQL.
		database.execSQL("ALTER TABLE `books` ADD COLUMN `paper_version` TEXT")
		database.execSQL("ALTER TABLE `books` ADD COLUMN `paper_version_latest` TEXT")
		database.execSQL("ALTER TABLE `books` ADD COLUMN `date_deadline` TEXT")
	}
}

val MIGRATION_4_5 = object : Migration(4, 5) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.execSQL("DROP TABLE bookmarks")
		// This rebuild drops member_bookmark_id, adds page_kind_name, and brings back page_index
		// as NOT NULL.
		database.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` INTEGER NOT NULL, `isbn_edition` TEXT NOT NULL, `page_kind_code` TEXT NOT NULL, `page_kind_name` TEXT NOT NULL, `nombre` TEXT NOT NULL, `branch_no` TEXT NOT NULL, `page_index` INTEGER NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`id`))")
	}
}

val MIGRATION_5_6 = object : Migration(5, 6) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.execSQL("ALTER TABLE `books` ADD COLUMN `last_access_time` TEXT")
		database.execSQL("ALTER TABLE `books` ADD COLUMN `book_type` TEXT")
		database.execSQL("ALTER TABLE `books` ADD COLUMN `series_name` TEXT")
		database.execSQL("ALTER TABLE `books` ADD COLUMN `last_page_index` INTEGER")
	}
}

val MIGRATION_6_7 = object : Migration(6, 7) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.execSQL("ALTER TABLE `books` ADD COLUMN `book_location` TEXT")
	}
}

val MIGRATION_7_8: Migration = object : Migration(7, 8) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.execSQL("ALTER TABLE `books` ADD COLUMN `get_process` TEXT")
	}
}

val MIGRATION_8_9: Migration = object : Migration(8, 9) {
	override fun migrate(database: SupportSQLiteDatabase) {
		// This step changes contentInfo rather than books, adding a nullable integer column.
		database.execSQL("ALTER TABLE `contentInfo` ADD COLUMN `beacon_id` INTEGER")
	}
}

val MIGRATION_9_10: Migration = object : Migration(9, 10) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.execSQL("ALTER TABLE `books` ADD COLUMN `subscription_types` TEXT")
	}
}

val MIGRATION_10_11: Migration = object : Migration(10, 11) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.execSQL("ALTER TABLE `books` ADD COLUMN `last_page_url` TEXT")
	}
}
