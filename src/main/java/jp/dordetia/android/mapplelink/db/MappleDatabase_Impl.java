/*
 * Implements the Room database for four tables (books, contentInfo, article and bookmarks) at
 * schema version 11. On a new file the open delegate creates the tables plus a master row holding
 * an identity hash. On later opens Room checks that hash and calls onValidateSchema, which
 * rebuilds the expected column layout of each table and compares it with what the file holds. Once
 * open, the invalidation tracker watches the same four tables so observed queries can refresh.
 * Each DAO is built lazily, once per database instance, and is constructed with this database.
 */
package jp.dordetia.android.mapplelink.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.dordetia.android.mapplelink.db.dao.ArticleDao;
import jp.dordetia.android.mapplelink.db.dao.ArticleDao_Impl;
import jp.dordetia.android.mapplelink.db.dao.BookDao;
import jp.dordetia.android.mapplelink.db.dao.BookDao_Impl;
import jp.dordetia.android.mapplelink.db.dao.BookmarkDao;
import jp.dordetia.android.mapplelink.db.dao.BookmarkDao_Impl;
import jp.dordetia.android.mapplelink.db.dao.NotificationDao;
import jp.dordetia.android.mapplelink.db.dao.NotificationDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MappleDatabase_Impl extends MappleDatabase {
  // Volatile so that the unlocked first check in the accessor sees a DAO fully published by
  // another thread. Null until first requested.
  private volatile BookDao bookDao;

  private volatile NotificationDao notificationDao;

  private volatile ArticleDao articleDao;

  private volatile BookmarkDao bookmarkDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The number is the schema version. The first identity string is the one also written into
    // room_master_table below; a file at this version whose stored hash differs is not accepted
    // as-is.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(11, "bc87e0fce27c45da2d9dc91c614e1aa6", "ecdf5f0f67ab173d649d0021c15e825f") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // IF NOT EXISTS means a repeated call leaves existing tables and rows untouched. id is
        // AUTOINCREMENT, so SQLite does not reuse ids of deleted rows. Inserting a null into a NOT
        // NULL text column fails with a constraint error.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `books` (`title` TEXT NOT NULL, `book_id` INTEGER NOT NULL, `thumbnail_url` TEXT NOT NULL, `download_url` TEXT NOT NULL, `spot_zip` TEXT NOT NULL, `free_url` TEXT NOT NULL, `maplist_csv` TEXT NOT NULL, `maptile_zip` TEXT NOT NULL, `pageinfo_csv` TEXT NOT NULL, `pagekind_csv` TEXT NOT NULL, `description` TEXT NOT NULL, `epub_cover` TEXT NOT NULL, `isbn_edition` TEXT NOT NULL, `item_code_android` TEXT NOT NULL, `expiry_date` TEXT NOT NULL, `offline_sqlite` TEXT NOT NULL, `paper_version` TEXT, `book_type` TEXT, `series_name` TEXT, `book_location` TEXT, `paper_version_latest` TEXT, `date_deadline` TEXT, `last_access_time` TEXT, `last_page_index` INTEGER, `get_process` TEXT, `subscription_types` TEXT, `last_page_url` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `progress` INTEGER NOT NULL, `isDownloading` INTEGER NOT NULL, `enqueId` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `contentInfo` (`beacon_id` INTEGER, `content_id` INTEGER NOT NULL, `content_url_android` TEXT, `content_rich_url_android` TEXT, `content_img_url_android` TEXT, `content_title` TEXT, `content_msg` TEXT, `content_thumbnail_rect_android` TEXT, `content_popup_interval` INTEGER, `content_pub_event` INTEGER, `content_pub_from` TEXT, `content_pub_to` TEXT, `content_send_setting_list` TEXT, `content_groupId` INTEGER, `content_user_groupId` INTEGER, `created` TEXT, `is_read` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `article` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `areaCode` TEXT, `type` TEXT, `article_id` TEXT, `postCreate` TEXT, `title` TEXT, `postUpdate` TEXT, `url` TEXT, `featureImage` TEXT, `is_favorite` INTEGER NOT NULL, `member_favorite_id` INTEGER)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `bookmarks` (`isbn_edition` TEXT NOT NULL, `page_kind_code` TEXT NOT NULL, `page_kind_name` TEXT NOT NULL, `nombre` TEXT NOT NULL, `branch_no` TEXT NOT NULL, `page_index` INTEGER NOT NULL, `created` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The master table keeps one row with the identity hash. INSERT OR REPLACE overwrites that
        // row instead of adding a second, so later opens read back exactly the hash this schema
        // expects.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc87e0fce27c45da2d9dc91c614e1aa6')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the four entity tables, not room_master_table. Room uses this when recreating
        // the schema destructively, and createAllTables then builds the tables again.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `books`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `contentInfo`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `article`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `bookmarks`");
      }

      // Empty: no rows are seeded and nothing extra is set up after first creation.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up the invalidation tracker's bookkeeping on this connection at every open, so
        // change observation works from the first query onward.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Runs before any migration, so triggers that sync full-text tables are removed before
        // table structures change.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the tables in a fixed order (books, contentInfo, article, bookmarks) and returns on
      // the first mismatch, so differences in a later table only appear once the earlier ones
      // match.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The capacity equals the 31 columns declared. Each Column gives the name, type affinity,
        // not-null flag, primary key position (0 for none), default value and origin.
        final Map<String, TableInfo.Column> _columnsBooks = new HashMap<String, TableInfo.Column>(31);
        _columnsBooks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("spot_zip", new TableInfo.Column("spot_zip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("free_url", new TableInfo.Column("free_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("maplist_csv", new TableInfo.Column("maplist_csv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("maptile_zip", new TableInfo.Column("maptile_zip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("pageinfo_csv", new TableInfo.Column("pageinfo_csv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("pagekind_csv", new TableInfo.Column("pagekind_csv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("epub_cover", new TableInfo.Column("epub_cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("isbn_edition", new TableInfo.Column("isbn_edition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("item_code_android", new TableInfo.Column("item_code_android", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("expiry_date", new TableInfo.Column("expiry_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("offline_sqlite", new TableInfo.Column("offline_sqlite", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable columns such as paper_version carry false for not-null, matching TEXT without
        // NOT NULL in the CREATE statement. The flag must agree with the file or validation fails.
        _columnsBooks.put("paper_version", new TableInfo.Column("paper_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("book_type", new TableInfo.Column("book_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("series_name", new TableInfo.Column("series_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("book_location", new TableInfo.Column("book_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("paper_version_latest", new TableInfo.Column("paper_version_latest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("date_deadline", new TableInfo.Column("date_deadline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("last_access_time", new TableInfo.Column("last_access_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("last_page_index", new TableInfo.Column("last_page_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("get_process", new TableInfo.Column("get_process", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("subscription_types", new TableInfo.Column("subscription_types", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("last_page_url", new TableInfo.Column("last_page_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary key position 1 marks id as the only key column; every other column here has
        // position 0.
        _columnsBooks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("isDownloading", new TableInfo.Column("isDownloading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("enqueId", new TableInfo.Column("enqueId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: this table is declared with no foreign keys and no indices. The same holds
        // for the other three tables.
        final Set<TableInfo.ForeignKey> _foreignKeysBooks = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBooks = new TableInfo("books", _columnsBooks, _foreignKeysBooks, _indicesBooks);
        // Reads the actual columns, foreign keys and indices from the open file. A missing table
        // reads back with no columns and so does not equal the expected layout.
        final TableInfo _existingBooks = TableInfo.read(connection, "books");
        if (!_infoBooks.equals(_existingBooks)) {
          // The message names the table and the class it maps to, then prints the expected and
          // found layouts so the differing column can be spotted. Room reports this text when it
          // refuses the file.
          return new RoomOpenDelegate.ValidationResult(false, "books(jp.dordetia.android.mapplelink.db.entity.BookEntity).\n"
                  + " Expected:\n" + _infoBooks + "\n"
                  + " Found:\n" + _existingBooks);
        }
        // 18 columns; only content_id, is_read and id are NOT NULL, and every other column accepts
        // null.
        final Map<String, TableInfo.Column> _columnsContentInfo = new HashMap<String, TableInfo.Column>(18);
        _columnsContentInfo.put("beacon_id", new TableInfo.Column("beacon_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_url_android", new TableInfo.Column("content_url_android", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_rich_url_android", new TableInfo.Column("content_rich_url_android", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_img_url_android", new TableInfo.Column("content_img_url_android", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_title", new TableInfo.Column("content_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_msg", new TableInfo.Column("content_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_thumbnail_rect_android", new TableInfo.Column("content_thumbnail_rect_android", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_popup_interval", new TableInfo.Column("content_popup_interval", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_pub_event", new TableInfo.Column("content_pub_event", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_pub_from", new TableInfo.Column("content_pub_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_pub_to", new TableInfo.Column("content_pub_to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_send_setting_list", new TableInfo.Column("content_send_setting_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_groupId", new TableInfo.Column("content_groupId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("content_user_groupId", new TableInfo.Column("content_user_groupId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("created", new TableInfo.Column("created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysContentInfo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesContentInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentInfo = new TableInfo("contentInfo", _columnsContentInfo, _foreignKeysContentInfo, _indicesContentInfo);
        final TableInfo _existingContentInfo = TableInfo.read(connection, "contentInfo");
        if (!_infoContentInfo.equals(_existingContentInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "contentInfo(jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity).\n"
                  + " Expected:\n" + _infoContentInfo + "\n"
                  + " Found:\n" + _existingContentInfo);
        }
        // 11 columns, with id listed first; only id and is_favorite are NOT NULL.
        final Map<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(11);
        _columnsArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("areaCode", new TableInfo.Column("areaCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("article_id", new TableInfo.Column("article_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("postCreate", new TableInfo.Column("postCreate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("postUpdate", new TableInfo.Column("postUpdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("featureImage", new TableInfo.Column("featureImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("member_favorite_id", new TableInfo.Column("member_favorite_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticle = new TableInfo("article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.read(connection, "article");
        if (!_infoArticle.equals(_existingArticle)) {
          return new RoomOpenDelegate.ValidationResult(false, "article(jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
        // 8 columns, all NOT NULL. Here created is INTEGER, while contentInfo stores its created
        // column as TEXT.
        final Map<String, TableInfo.Column> _columnsBookmarks = new HashMap<String, TableInfo.Column>(8);
        _columnsBookmarks.put("isbn_edition", new TableInfo.Column("isbn_edition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("page_kind_code", new TableInfo.Column("page_kind_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("page_kind_name", new TableInfo.Column("page_kind_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("branch_no", new TableInfo.Column("branch_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("page_index", new TableInfo.Column("page_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmarks = new TableInfo("bookmarks", _columnsBookmarks, _foreignKeysBookmarks, _indicesBookmarks);
        final TableInfo _existingBookmarks = TableInfo.read(connection, "bookmarks");
        if (!_infoBookmarks.equals(_existingBookmarks)) {
          return new RoomOpenDelegate.ValidationResult(false, "bookmarks(jp.dordetia.android.mapplelink.db.entity.BookmarkEntity).\n"
                  + " Expected:\n" + _infoBookmarks + "\n"
                  + " Found:\n" + _existingBookmarks);
        }
        // True with a null message means all four tables match their expected layouts and the file
        // may be used.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text shadow tables and no database views.
    // Change tracking therefore works directly on the four table names.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observed queries are refreshed only after writes to tables named here, so a table left out
    // of this list would never trigger them.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "books","contentInfo","article","bookmarks");
  }

  @Override
  public void clearAllTables() {
    // false tells performClear there are no foreign keys to account for, which matches the empty
    // key sets. It deletes rows from all four tables and keeps their structure.
    super.performClear(false, "books","contentInfo","article","bookmarks");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interfaces, and each value lists the converter classes that DAO
    // implementation needs. Room checks these against the converters supplied when the database is
    // built.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookDao.class, BookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleDao.class, ArticleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no automatic migrations are declared, so no spec class is required.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty list, so Room adds no automatic steps between schema versions.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public BookDao bookDao() {
    // Double-checked lazy creation. The unlocked read returns an existing DAO quickly, and the
    // second check under the lock stops two threads from each building one. For example, if two
    // threads call this first at the same moment, both see null, one creates the DAO inside the
    // lock, and the other then finds it set and returns the same instance.
    if (bookDao != null) {
      return bookDao;
    } else {
      synchronized(this) {
        if(bookDao == null) {
          bookDao = new BookDao_Impl(this);
        }
        return bookDao;
      }
    }
  }

  @Override
  public NotificationDao contentInfoDao() {
    // Same lazy pattern as bookDao. This accessor is named contentInfoDao but hands out the
    // NotificationDao held in notificationDao.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDao_Impl(this);
        }
        return notificationDao;
      }
    }
  }

  @Override
  public ArticleDao articleDao() {
    // Same lazy pattern; the ArticleDao is constructed once with this database and reused
    // afterwards.
    if (articleDao != null) {
      return articleDao;
    } else {
      synchronized(this) {
        if(articleDao == null) {
          articleDao = new ArticleDao_Impl(this);
        }
        return articleDao;
      }
    }
  }

  @Override
  public BookmarkDao bookmarkDao() {
    // Same lazy pattern; the BookmarkDao is constructed once with this database and reused
    // afterwards.
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new BookmarkDao_Impl(this);
        }
        return bookmarkDao;
      }
    }
  }
}
