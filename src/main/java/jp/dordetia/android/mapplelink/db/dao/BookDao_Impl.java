/*
 * Maps BookEntity objects to and from rows of the books table by running fixed SQL on the
 * RoomDatabase passed to the constructor. Whole-entity writes go through two statement adapters
 * built once in the constructor, and each binds 31 entity values in one fixed column order. Reads
 * prepare a statement, look up each column by name, copy every column into a new BookEntity, and
 * close the statement in a finally block. The whole-entity update selects its row by id, while the
 * delete and the narrower updates select rows by isbn_edition. Every database call runs through a
 * DBUtil helper or the invalidation tracker, which supply the connection for that call.
 */
package jp.dordetia.android.mapplelink.db.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.dordetia.android.mapplelink.db.entity.BookEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements BookDao against one RoomDatabase. It holds only that database and two adapters, all
 * set once in the constructor, so every piece of persistent state lives in the books table.
 */
public final class BookDao_Impl implements BookDao {
  /**
   * Database that every method runs against. Its DBUtil helpers supply the connection for each
   * call, and its invalidation tracker drives the LiveData returned by getBooks().
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement used by insertBook. Its createQuery and its
   * bind must list the same 31 columns in the same order.
   */
  private final EntityInsertAdapter<BookEntity> __insertAdapterOfBookEntity;

  /**
   * Builds and binds the UPDATE OR REPLACE statement used by updateBook. It binds the same 31
   * values as the insert adapter, then binds the id again for the WHERE clause, for 32
   * placeholders in all.
   */
  private final EntityDeleteOrUpdateAdapter<BookEntity> __updateAdapterOfBookEntity;

  /**
   * Stores the database and creates both adapters up front. No query runs here; every later insert
   * and update call reuses the same two adapters.
   */
  public BookDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Placeholder numbers in bind follow the column list in createQuery: slot 1 is title, slot 2
    // is book_id, and so on up to slot 31, enqueId. If a column is added, removed or reordered,
    // both methods must change together, or values land in the wrong columns.
    this.__insertAdapterOfBookEntity = new EntityInsertAdapter<BookEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final BookEntity entity) {
        // When a nullable text field is absent, it is bound as SQL NULL rather than as an empty
        // string. The readers later turn that NULL back into Java null through their isNull
        // checks.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        // book_id is bound directly with bindLong and has no null branch, so the stored value is
        // an integer. The read side casts it back to int.
        statement.bindLong(2, entity.getBookId());
        if (entity.getThumbNail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getThumbNail());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDownloadUrl());
        }
        if (entity.getSpotZip() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSpotZip());
        }
        if (entity.getFreeUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFreeUrl());
        }
        if (entity.getMaplistCsv() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getMaplistCsv());
        }
        if (entity.getMaptileZip() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getMaptileZip());
        }
        if (entity.getPageinfoCsv() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPageinfoCsv());
        }
        if (entity.getPagekindCsv() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPagekindCsv());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getDescription());
        }
        if (entity.getEpubCover() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getEpubCover());
        }
        if (entity.getIsbnEdition() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getIsbnEdition());
        }
        if (entity.getItemCodeAndroid() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getItemCodeAndroid());
        }
        if (entity.getExpiryDate() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getExpiryDate());
        }
        if (entity.getOfflineSqlite() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getOfflineSqlite());
        }
        if (entity.getPaperVersion() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPaperVersion());
        }
        if (entity.getBookType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getBookType());
        }
        if (entity.getSeriesName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getSeriesName());
        }
        if (entity.getBookLocation() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getBookLocation());
        }
        if (entity.getPaperVersionLatest() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getPaperVersionLatest());
        }
        if (entity.getDateDeadline() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getDateDeadline());
        }
        if (entity.getLastAccessTime() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getLastAccessTime());
        }
        // last_page_index is the one nullable numeric column. A null Integer becomes SQL NULL and
        // any other value is bound as a long; the readers map NULL back to a null Integer.
        if (entity.getLastPageIndex() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getLastPageIndex());
        }
        if (entity.getGetProcess() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getGetProcess());
        }
        if (entity.getSubscriptionTypes() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getSubscriptionTypes());
        }
        if (entity.getLastPageUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getLastPageUrl());
        }
        // Slot 28 is the id. The INSERT wraps this placeholder in nullif(?, 0), so an entity whose
        // id is 0 is written with NULL in that position instead of 0.
        statement.bindLong(28, entity.getId());
        statement.bindLong(29, entity.getProgress());
        // The boolean is stored as an integer, 1 for true and 0 for false. The readers treat any
        // nonzero value as true.
        final int _tmp = entity.isDownloading() ? 1 : 0;
        statement.bindLong(30, _tmp);
        // enqueId is bound as a long with no null branch. It is read back with getLong and no
        // narrowing, unlike id and progress, which are narrowed to int on read.
        statement.bindLong(31, entity.getEnqueId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a unique or primary key is removed and
        // this row is written in its place. Inserting an entity whose id already exists therefore
        // overwrites that row instead of failing. nullif(?, 0) gives NULL for a bound 0 and the
        // value otherwise: id 0 stores NULL, and id 7 stores 7. If id is an INTEGER PRIMARY KEY,
        // SQLite then assigns a fresh key in place of the NULL.
        return "INSERT OR REPLACE INTO `books` (`title`,`book_id`,`thumbnail_url`,`download_url`,`spot_zip`,`free_url`,`maplist_csv`,`maptile_zip`,`pageinfo_csv`,`pagekind_csv`,`description`,`epub_cover`,`isbn_edition`,`item_code_android`,`expiry_date`,`offline_sqlite`,`paper_version`,`book_type`,`series_name`,`book_location`,`paper_version_latest`,`date_deadline`,`last_access_time`,`last_page_index`,`get_process`,`subscription_types`,`last_page_url`,`id`,`progress`,`isDownloading`,`enqueId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }
    };
    // Uses the same binding sequence as the insert adapter for slots 1 to 31, then one extra slot
    // for the WHERE id match. The two bind bodies must stay in step with each other and with the
    // column list in createQuery.
    this.__updateAdapterOfBookEntity = new EntityDeleteOrUpdateAdapter<BookEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final BookEntity entity) {
        // Slot numbers here must match the SET list order in the UPDATE text below. That order
        // copies the INSERT column order, so a new column needs a matching slot in both adapters.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        statement.bindLong(2, entity.getBookId());
        if (entity.getThumbNail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getThumbNail());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDownloadUrl());
        }
        if (entity.getSpotZip() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSpotZip());
        }
        if (entity.getFreeUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFreeUrl());
        }
        if (entity.getMaplistCsv() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getMaplistCsv());
        }
        if (entity.getMaptileZip() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getMaptileZip());
        }
        if (entity.getPageinfoCsv() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPageinfoCsv());
        }
        if (entity.getPagekindCsv() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPagekindCsv());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getDescription());
        }
        if (entity.getEpubCover() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getEpubCover());
        }
        if (entity.getIsbnEdition() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getIsbnEdition());
        }
        if (entity.getItemCodeAndroid() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getItemCodeAndroid());
        }
        if (entity.getExpiryDate() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getExpiryDate());
        }
        if (entity.getOfflineSqlite() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getOfflineSqlite());
        }
        if (entity.getPaperVersion() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPaperVersion());
        }
        if (entity.getBookType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getBookType());
        }
        if (entity.getSeriesName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getSeriesName());
        }
        if (entity.getBookLocation() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getBookLocation());
        }
        if (entity.getPaperVersionLatest() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getPaperVersionLatest());
        }
        if (entity.getDateDeadline() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getDateDeadline());
        }
        if (entity.getLastAccessTime() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getLastAccessTime());
        }
        if (entity.getLastPageIndex() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getLastPageIndex());
        }
        if (entity.getGetProcess() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getGetProcess());
        }
        if (entity.getSubscriptionTypes() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getSubscriptionTypes());
        }
        if (entity.getLastPageUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getLastPageUrl());
        }
        // Slot 28 sets id to the entity's own id without nullif, so unlike the insert, an id of 0
        // is written as 0. Slot 32 matches the same id, so the key is rewritten to the value it
        // already has.
        statement.bindLong(28, entity.getId());
        statement.bindLong(29, entity.getProgress());
        final int _tmp = entity.isDownloading() ? 1 : 0;
        statement.bindLong(30, _tmp);
        statement.bindLong(31, entity.getEnqueId());
        // Slot 32 fills the WHERE `id` = ? parameter, so the row updated is the one whose id
        // equals the entity's id. An entity whose id matches no row changes nothing and raises no
        // error.
        statement.bindLong(32, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With UPDATE OR REPLACE, if the new values clash with a unique key on another row, that
        // other row is deleted so the update can go ahead instead of failing.
        return "UPDATE OR REPLACE `books` SET `title` = ?,`book_id` = ?,`thumbnail_url` = ?,`download_url` = ?,`spot_zip` = ?,`free_url` = ?,`maplist_csv` = ?,`maptile_zip` = ?,`pageinfo_csv` = ?,`pagekind_csv` = ?,`description` = ?,`epub_cover` = ?,`isbn_edition` = ?,`item_code_android` = ?,`expiry_date` = ?,`offline_sqlite` = ?,`paper_version` = ?,`book_type` = ?,`series_name` = ?,`book_location` = ?,`paper_version_latest` = ?,`date_deadline` = ?,`last_access_time` = ?,`last_page_index` = ?,`get_process` = ?,`subscription_types` = ?,`last_page_url` = ?,`id` = ?,`progress` = ?,`isDownloading` = ?,`enqueId` = ? WHERE `id` = ?";
      }
    };
  }

  /**
   * Inserts or replaces one book as a Kotlin suspend call. The caller's Continuation is passed
   * through, and the Object result follows the coroutine convention: it is either the finished
   * value or a suspension marker.
   */
  @Override
  public Object insertBook(final BookEntity book, final Continuation<? super Unit> $completion) {
    // A null entity is rejected before any database work begins, so no transaction is started for
    // it.
    if (book == null) throw new NullPointerException();
    // The false and true flags ask DBUtil for a writable connection inside a transaction, so the
    // insert either commits as a whole or not at all.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfBookEntity.insert(_connection, book);
      // On success the suspend caller receives Unit. Nothing else, such as the new row's id, is
      // returned.
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Blocks the calling thread until the whole-entity update finishes. The row is found by the
   * entity's id, not by isbn_edition as in the narrow update methods below.
   */
  @Override
  public void updateBook(final BookEntity book) {
    if (book == null) throw new NullPointerException();
    // Runs on a writable connection inside a transaction. The lambda returns null because this
    // void method has nothing to hand back.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle binds the 32 values and runs the update. Its count of changed rows is discarded, so
      // callers cannot tell whether any row matched.
      __updateAdapterOfBookEntity.handle(_connection, book);
      return null;
    });
  }

  /**
   * Returns the first books row whose isbn_edition equals the argument, or null when none match.
   * If several rows match, only the first stepped row is used, and with no ORDER BY, SQLite
   * decides which row comes first.
   */
  @Override
  public BookEntity getBook(final String isbn) {
    final String _sql = "select * from books where isbn_edition = ?";
    // The true and false flags request a read-only connection with no transaction. The call blocks
    // until the mapped entity or null is returned.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholders are numbered from 1 in SQLite, so the single ? in the WHERE clause is slot
        // 1.
        int _argIndex = 1;
        // A null isbn binds SQL NULL, and isbn_edition = NULL is never true in SQL. A null
        // argument therefore matches no rows, and the method returns null.
        if (isbn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, isbn);
        }
        // Columns are looked up by name because the query is select *, so the table's column order
        // does not matter. A renamed or missing column makes getColumnIndexOrThrow throw before
        // any row is read.
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfBookId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "book_id");
        final int _columnIndexOfThumbNail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail_url");
        final int _columnIndexOfDownloadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download_url");
        final int _columnIndexOfSpotZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spot_zip");
        final int _columnIndexOfFreeUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "free_url");
        final int _columnIndexOfMaplistCsv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maplist_csv");
        final int _columnIndexOfMaptileZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maptile_zip");
        final int _columnIndexOfPageinfoCsv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageinfo_csv");
        final int _columnIndexOfPagekindCsv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pagekind_csv");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfEpubCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epub_cover");
        final int _columnIndexOfIsbnEdition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isbn_edition");
        final int _columnIndexOfItemCodeAndroid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_code_android");
        final int _columnIndexOfExpiryDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiry_date");
        final int _columnIndexOfOfflineSqlite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offline_sqlite");
        final int _columnIndexOfPaperVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paper_version");
        final int _columnIndexOfBookType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "book_type");
        final int _columnIndexOfSeriesName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "series_name");
        final int _columnIndexOfBookLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "book_location");
        final int _columnIndexOfPaperVersionLatest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paper_version_latest");
        final int _columnIndexOfDateDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_deadline");
        final int _columnIndexOfLastAccessTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_access_time");
        final int _columnIndexOfLastPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_page_index");
        final int _columnIndexOfGetProcess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "get_process");
        final int _columnIndexOfSubscriptionTypes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscription_types");
        final int _columnIndexOfLastPageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_page_url");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfIsDownloading = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDownloading");
        final int _columnIndexOfEnqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enqueId");
        final BookEntity _result;
        // step is called only once. true means a row is positioned and gets mapped; false means
        // the result is empty.
        if (_stmt.step()) {
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final int _tmpBookId;
          // getLong is narrowed to int with a Java cast, which keeps only the low 32 bits: a
          // stored 4294967297 comes back as 1. id and progress are narrowed the same way below.
          _tmpBookId = (int) (_stmt.getLong(_columnIndexOfBookId));
          final String _tmpThumbNail;
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _tmpThumbNail = null;
          } else {
            _tmpThumbNail = _stmt.getText(_columnIndexOfThumbNail);
          }
          final String _tmpDownloadUrl;
          if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
            _tmpDownloadUrl = null;
          } else {
            _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl);
          }
          final String _tmpSpotZip;
          if (_stmt.isNull(_columnIndexOfSpotZip)) {
            _tmpSpotZip = null;
          } else {
            _tmpSpotZip = _stmt.getText(_columnIndexOfSpotZip);
          }
          final String _tmpFreeUrl;
          if (_stmt.isNull(_columnIndexOfFreeUrl)) {
            _tmpFreeUrl = null;
          } else {
            _tmpFreeUrl = _stmt.getText(_columnIndexOfFreeUrl);
          }
          final String _tmpMaplistCsv;
          if (_stmt.isNull(_columnIndexOfMaplistCsv)) {
            _tmpMaplistCsv = null;
          } else {
            _tmpMaplistCsv = _stmt.getText(_columnIndexOfMaplistCsv);
          }
          final String _tmpMaptileZip;
          if (_stmt.isNull(_columnIndexOfMaptileZip)) {
            _tmpMaptileZip = null;
          } else {
            _tmpMaptileZip = _stmt.getText(_columnIndexOfMaptileZip);
          }
          final String _tmpPageinfoCsv;
          if (_stmt.isNull(_columnIndexOfPageinfoCsv)) {
            _tmpPageinfoCsv = null;
          } else {
            _tmpPageinfoCsv = _stmt.getText(_columnIndexOfPageinfoCsv);
          }
          final String _tmpPagekindCsv;
          if (_stmt.isNull(_columnIndexOfPagekindCsv)) {
            _tmpPagekindCsv = null;
          } else {
            _tmpPagekindCsv = _stmt.getText(_columnIndexOfPagekindCsv);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final String _tmpEpubCover;
          if (_stmt.isNull(_columnIndexOfEpubCover)) {
            _tmpEpubCover = null;
          } else {
            _tmpEpubCover = _stmt.getText(_columnIndexOfEpubCover);
          }
          final String _tmpIsbnEdition;
          if (_stmt.isNull(_columnIndexOfIsbnEdition)) {
            _tmpIsbnEdition = null;
          } else {
            _tmpIsbnEdition = _stmt.getText(_columnIndexOfIsbnEdition);
          }
          final String _tmpItemCodeAndroid;
          if (_stmt.isNull(_columnIndexOfItemCodeAndroid)) {
            _tmpItemCodeAndroid = null;
          } else {
            _tmpItemCodeAndroid = _stmt.getText(_columnIndexOfItemCodeAndroid);
          }
          final String _tmpExpiryDate;
          if (_stmt.isNull(_columnIndexOfExpiryDate)) {
            _tmpExpiryDate = null;
          } else {
            _tmpExpiryDate = _stmt.getText(_columnIndexOfExpiryDate);
          }
          final String _tmpOfflineSqlite;
          if (_stmt.isNull(_columnIndexOfOfflineSqlite)) {
            _tmpOfflineSqlite = null;
          } else {
            _tmpOfflineSqlite = _stmt.getText(_columnIndexOfOfflineSqlite);
          }
          final String _tmpPaperVersion;
          if (_stmt.isNull(_columnIndexOfPaperVersion)) {
            _tmpPaperVersion = null;
          } else {
            _tmpPaperVersion = _stmt.getText(_columnIndexOfPaperVersion);
          }
          final String _tmpBookType;
          if (_stmt.isNull(_columnIndexOfBookType)) {
            _tmpBookType = null;
          } else {
            _tmpBookType = _stmt.getText(_columnIndexOfBookType);
          }
          final String _tmpSeriesName;
          if (_stmt.isNull(_columnIndexOfSeriesName)) {
            _tmpSeriesName = null;
          } else {
            _tmpSeriesName = _stmt.getText(_columnIndexOfSeriesName);
          }
          final String _tmpBookLocation;
          if (_stmt.isNull(_columnIndexOfBookLocation)) {
            _tmpBookLocation = null;
          } else {
            _tmpBookLocation = _stmt.getText(_columnIndexOfBookLocation);
          }
          final String _tmpPaperVersionLatest;
          if (_stmt.isNull(_columnIndexOfPaperVersionLatest)) {
            _tmpPaperVersionLatest = null;
          } else {
            _tmpPaperVersionLatest = _stmt.getText(_columnIndexOfPaperVersionLatest);
          }
          final String _tmpDateDeadline;
          if (_stmt.isNull(_columnIndexOfDateDeadline)) {
            _tmpDateDeadline = null;
          } else {
            _tmpDateDeadline = _stmt.getText(_columnIndexOfDateDeadline);
          }
          final String _tmpLastAccessTime;
          if (_stmt.isNull(_columnIndexOfLastAccessTime)) {
            _tmpLastAccessTime = null;
          } else {
            _tmpLastAccessTime = _stmt.getText(_columnIndexOfLastAccessTime);
          }
          final Integer _tmpLastPageIndex;
          // Keeps NULL distinct from 0 by mapping it to a null Integer. A stored value is narrowed
          // to int like the other integer columns.
          if (_stmt.isNull(_columnIndexOfLastPageIndex)) {
            _tmpLastPageIndex = null;
          } else {
            _tmpLastPageIndex = (int) (_stmt.getLong(_columnIndexOfLastPageIndex));
          }
          final String _tmpGetProcess;
          if (_stmt.isNull(_columnIndexOfGetProcess)) {
            _tmpGetProcess = null;
          } else {
            _tmpGetProcess = _stmt.getText(_columnIndexOfGetProcess);
          }
          final String _tmpSubscriptionTypes;
          if (_stmt.isNull(_columnIndexOfSubscriptionTypes)) {
            _tmpSubscriptionTypes = null;
          } else {
            _tmpSubscriptionTypes = _stmt.getText(_columnIndexOfSubscriptionTypes);
          }
          final String _tmpLastPageUrl;
          if (_stmt.isNull(_columnIndexOfLastPageUrl)) {
            _tmpLastPageUrl = null;
          } else {
            _tmpLastPageUrl = _stmt.getText(_columnIndexOfLastPageUrl);
          }
          // Builds the entity with its no-argument constructor and fills it through setters, one
          // per column. id, progress, isDownloading and enqueId are read and set after the text
          // columns.
          _result = new BookEntity();
          _result.setTitle(_tmpTitle);
          _result.setBookId(_tmpBookId);
          _result.setThumbNail(_tmpThumbNail);
          _result.setDownloadUrl(_tmpDownloadUrl);
          _result.setSpotZip(_tmpSpotZip);
          _result.setFreeUrl(_tmpFreeUrl);
          _result.setMaplistCsv(_tmpMaplistCsv);
          _result.setMaptileZip(_tmpMaptileZip);
          _result.setPageinfoCsv(_tmpPageinfoCsv);
          _result.setPagekindCsv(_tmpPagekindCsv);
          _result.setDescription(_tmpDescription);
          _result.setEpubCover(_tmpEpubCover);
          _result.setIsbnEdition(_tmpIsbnEdition);
          _result.setItemCodeAndroid(_tmpItemCodeAndroid);
          _result.setExpiryDate(_tmpExpiryDate);
          _result.setOfflineSqlite(_tmpOfflineSqlite);
          _result.setPaperVersion(_tmpPaperVersion);
          _result.setBookType(_tmpBookType);
          _result.setSeriesName(_tmpSeriesName);
          _result.setBookLocation(_tmpBookLocation);
          _result.setPaperVersionLatest(_tmpPaperVersionLatest);
          _result.setDateDeadline(_tmpDateDeadline);
          _result.setLastAccessTime(_tmpLastAccessTime);
          _result.setLastPageIndex(_tmpLastPageIndex);
          _result.setGetProcess(_tmpGetProcess);
          _result.setSubscriptionTypes(_tmpSubscriptionTypes);
          _result.setLastPageUrl(_tmpLastPageUrl);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _result.setId(_tmpId);
          final int _tmpProgress;
          _tmpProgress = (int) (_stmt.getLong(_columnIndexOfProgress));
          _result.setProgress(_tmpProgress);
          final boolean _tmpIsDownloading;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsDownloading));
          // Any nonzero stored value counts as true: 1 and 2 both give true, and only 0 gives
          // false.
          _tmpIsDownloading = _tmp != 0;
          _result.setDownloading(_tmpIsDownloading);
          // enqueId keeps the full long from the column, with no narrowing cast.
          _result.setEnqueId(_stmt.getLong(_columnIndexOfEnqueId));
        } else {
          // No matching row yields null rather than an exception, so callers must check for it.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement whether mapping succeeds or throws,
        // for example when a column lookup fails.
        _stmt.close();
      }
    });
  }

  /**
   * Returns observable data for the whole books table instead of running a query now. The list is
   * produced when the LiveData loads for its observers.
   */
  @Override
  public LiveData<List<BookEntity>> getBooks() {
    final String _sql = "select * from books";
    // The tracker watches the books table. While the LiveData is observed, it runs the lambda, and
    // it runs it again after writes invalidate that table, such as those from insertBook,
    // updateBook and the update and delete methods here. The false argument means the query runs
    // without a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"books"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Uses the same name-based column lookup as getBook. All three readers must gain a
        // matching lookup and mapping step when a column is added.
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfBookId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "book_id");
        final int _columnIndexOfThumbNail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail_url");
        final int _columnIndexOfDownloadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download_url");
        final int _columnIndexOfSpotZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spot_zip");
        final int _columnIndexOfFreeUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "free_url");
        final int _columnIndexOfMaplistCsv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maplist_csv");
        final int _columnIndexOfMaptileZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maptile_zip");
        final int _columnIndexOfPageinfoCsv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageinfo_csv");
        final int _columnIndexOfPagekindCsv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pagekind_csv");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfEpubCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epub_cover");
        final int _columnIndexOfIsbnEdition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isbn_edition");
        final int _columnIndexOfItemCodeAndroid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_code_android");
        final int _columnIndexOfExpiryDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiry_date");
        final int _columnIndexOfOfflineSqlite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offline_sqlite");
        final int _columnIndexOfPaperVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paper_version");
        final int _columnIndexOfBookType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "book_type");
        final int _columnIndexOfSeriesName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "series_name");
        final int _columnIndexOfBookLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "book_location");
        final int _columnIndexOfPaperVersionLatest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paper_version_latest");
        final int _columnIndexOfDateDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_deadline");
        final int _columnIndexOfLastAccessTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_access_time");
        final int _columnIndexOfLastPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_page_index");
        final int _columnIndexOfGetProcess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "get_process");
        final int _columnIndexOfSubscriptionTypes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscription_types");
        final int _columnIndexOfLastPageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_page_url");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfIsDownloading = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDownloading");
        final int _columnIndexOfEnqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enqueId");
        // An empty table yields an empty list, never null.
        final List<BookEntity> _result = new ArrayList<BookEntity>();
        // Each step moves to the next row until none remain, and every row becomes a new
        // BookEntity. Rows arrive in whatever order SQLite returns them, since no ORDER BY fixes
        // one.
        while (_stmt.step()) {
          final BookEntity _item;
          _item = new BookEntity();
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          // Unlike getBook, each value is set on the entity right after it is read. The finished
          // entity holds the same fields either way.
          _item.setTitle(_tmpTitle);
          final int _tmpBookId;
          _tmpBookId = (int) (_stmt.getLong(_columnIndexOfBookId));
          _item.setBookId(_tmpBookId);
          final String _tmpThumbNail;
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _tmpThumbNail = null;
          } else {
            _tmpThumbNail = _stmt.getText(_columnIndexOfThumbNail);
          }
          _item.setThumbNail(_tmpThumbNail);
          final String _tmpDownloadUrl;
          if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
            _tmpDownloadUrl = null;
          } else {
            _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl);
          }
          _item.setDownloadUrl(_tmpDownloadUrl);
          final String _tmpSpotZip;
          if (_stmt.isNull(_columnIndexOfSpotZip)) {
            _tmpSpotZip = null;
          } else {
            _tmpSpotZip = _stmt.getText(_columnIndexOfSpotZip);
          }
          _item.setSpotZip(_tmpSpotZip);
          final String _tmpFreeUrl;
          if (_stmt.isNull(_columnIndexOfFreeUrl)) {
            _tmpFreeUrl = null;
          } else {
            _tmpFreeUrl = _stmt.getText(_columnIndexOfFreeUrl);
          }
          _item.setFreeUrl(_tmpFreeUrl);
          final String _tmpMaplistCsv;
          if (_stmt.isNull(_columnIndexOfMaplistCsv)) {
            _tmpMaplistCsv = null;
          } else {
            _tmpMaplistCsv = _stmt.getText(_columnIndexOfMaplistCsv);
          }
          _item.setMaplistCsv(_tmpMaplistCsv);
          final String _tmpMaptileZip;
          if (_stmt.isNull(_columnIndexOfMaptileZip)) {
            _tmpMaptileZip = null;
          } else {
            _tmpMaptileZip = _stmt.getText(_columnIndexOfMaptileZip);
          }
          _item.setMaptileZip(_tmpMaptileZip);
          final String _tmpPageinfoCsv;
          if (_stmt.isNull(_columnIndexOfPageinfoCsv)) {
            _tmpPageinfoCsv = null;
          } else {
            _tmpPageinfoCsv = _stmt.getText(_columnIndexOfPageinfoCsv);
          }
          _item.setPageinfoCsv(_tmpPageinfoCsv);
          final String _tmpPagekindCsv;
          if (_stmt.isNull(_columnIndexOfPagekindCsv)) {
            _tmpPagekindCsv = null;
          } else {
            _tmpPagekindCsv = _stmt.getText(_columnIndexOfPagekindCsv);
          }
          _item.setPagekindCsv(_tmpPagekindCsv);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpEpubCover;
          if (_stmt.isNull(_columnIndexOfEpubCover)) {
            _tmpEpubCover = null;
          } else {
            _tmpEpubCover = _stmt.getText(_columnIndexOfEpubCover);
          }
          _item.setEpubCover(_tmpEpubCover);
          final String _tmpIsbnEdition;
          if (_stmt.isNull(_columnIndexOfIsbnEdition)) {
            _tmpIsbnEdition = null;
          } else {
            _tmpIsbnEdition = _stmt.getText(_columnIndexOfIsbnEdition);
          }
          _item.setIsbnEdition(_tmpIsbnEdition);
          final String _tmpItemCodeAndroid;
          if (_stmt.isNull(_columnIndexOfItemCodeAndroid)) {
            _tmpItemCodeAndroid = null;
          } else {
            _tmpItemCodeAndroid = _stmt.getText(_columnIndexOfItemCodeAndroid);
          }
          _item.setItemCodeAndroid(_tmpItemCodeAndroid);
          final String _tmpExpiryDate;
          if (_stmt.isNull(_columnIndexOfExpiryDate)) {
            _tmpExpiryDate = null;
          } else {
            _tmpExpiryDate = _stmt.getText(_columnIndexOfExpiryDate);
          }
          _item.setExpiryDate(_tmpExpiryDate);
          final String _tmpOfflineSqlite;
          if (_stmt.isNull(_columnIndexOfOfflineSqlite)) {
            _tmpOfflineSqlite = null;
          } else {
            _tmpOfflineSqlite = _stmt.getText(_columnIndexOfOfflineSqlite);
          }
          _item.setOfflineSqlite(_tmpOfflineSqlite);
          final String _tmpPaperVersion;
          if (_stmt.isNull(_columnIndexOfPaperVersion)) {
            _tmpPaperVersion = null;
          } else {
            _tmpPaperVersion = _stmt.getText(_columnIndexOfPaperVersion);
          }
          _item.setPaperVersion(_tmpPaperVersion);
          final String _tmpBookType;
          if (_stmt.isNull(_columnIndexOfBookType)) {
            _tmpBookType = null;
          } else {
            _tmpBookType = _stmt.getText(_columnIndexOfBookType);
          }
          _item.setBookType(_tmpBookType);
          final String _tmpSeriesName;
          if (_stmt.isNull(_columnIndexOfSeriesName)) {
            _tmpSeriesName = null;
          } else {
            _tmpSeriesName = _stmt.getText(_columnIndexOfSeriesName);
          }
          _item.setSeriesName(_tmpSeriesName);
          final String _tmpBookLocation;
          if (_stmt.isNull(_columnIndexOfBookLocation)) {
            _tmpBookLocation = null;
          } else {
            _tmpBookLocation = _stmt.getText(_columnIndexOfBookLocation);
          }
          _item.setBookLocation(_tmpBookLocation);
          final String _tmpPaperVersionLatest;
          if (_stmt.isNull(_columnIndexOfPaperVersionLatest)) {
            _tmpPaperVersionLatest = null;
          } else {
            _tmpPaperVersionLatest = _stmt.getText(_columnIndexOfPaperVersionLatest);
          }
          _item.setPaperVersionLatest(_tmpPaperVersionLatest);
          final String _tmpDateDeadline;
          if (_stmt.isNull(_columnIndexOfDateDeadline)) {
            _tmpDateDeadline = null;
          } else {
            _tmpDateDeadline = _stmt.getText(_columnIndexOfDateDeadline);
          }
          _item.setDateDeadline(_tmpDateDeadline);
          final String _tmpLastAccessTime;
          if (_stmt.isNull(_columnIndexOfLastAccessTime)) {
            _tmpLastAccessTime = null;
          } else {
            _tmpLastAccessTime = _stmt.getText(_columnIndexOfLastAccessTime);
          }
          _item.setLastAccessTime(_tmpLastAccessTime);
          final Integer _tmpLastPageIndex;
          if (_stmt.isNull(_columnIndexOfLastPageIndex)) {
            _tmpLastPageIndex = null;
          } else {
            _tmpLastPageIndex = (int) (_stmt.getLong(_columnIndexOfLastPageIndex));
          }
          _item.setLastPageIndex(_tmpLastPageIndex);
          final String _tmpGetProcess;
          if (_stmt.isNull(_columnIndexOfGetProcess)) {
            _tmpGetProcess = null;
          } else {
            _tmpGetProcess = _stmt.getText(_columnIndexOfGetProcess);
          }
          _item.setGetProcess(_tmpGetProcess);
          final String _tmpSubscriptionTypes;
          if (_stmt.isNull(_columnIndexOfSubscriptionTypes)) {
            _tmpSubscriptionTypes = null;
          } else {
            _tmpSubscriptionTypes = _stmt.getText(_columnIndexOfSubscriptionTypes);
          }
          _item.setSubscriptionTypes(_tmpSubscriptionTypes);
          final String _tmpLastPageUrl;
          if (_stmt.isNull(_columnIndexOfLastPageUrl)) {
            _tmpLastPageUrl = null;
          } else {
            _tmpLastPageUrl = _stmt.getText(_columnIndexOfLastPageUrl);
          }
          _item.setLastPageUrl(_tmpLastPageUrl);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final int _tmpProgress;
          _tmpProgress = (int) (_stmt.getLong(_columnIndexOfProgress));
          _item.setProgress(_tmpProgress);
          final boolean _tmpIsDownloading;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsDownloading));
          _tmpIsDownloading = _tmp != 0;
          _item.setDownloading(_tmpIsDownloading);
          _item.setEnqueId(_stmt.getLong(_columnIndexOfEnqueId));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns every row whose isbn_edition equals the argument, whereas getBook keeps only the
   * first. A null isbn binds SQL NULL, which equals nothing, and no matches give an empty list
   * rather than null.
   */
  @Override
  public List<BookEntity> getBooks(final String isbn) {
    final String _sql = "select * from books where isbn_edition = ?";
    // Blocks the caller on a read-only connection with no transaction, as getBook does.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (isbn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, isbn);
        }
        // Uses the same lookup as the other readers; a missing column throws here, before the loop
        // starts.
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfBookId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "book_id");
        final int _columnIndexOfThumbNail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail_url");
        final int _columnIndexOfDownloadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download_url");
        final int _columnIndexOfSpotZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spot_zip");
        final int _columnIndexOfFreeUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "free_url");
        final int _columnIndexOfMaplistCsv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maplist_csv");
        final int _columnIndexOfMaptileZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maptile_zip");
        final int _columnIndexOfPageinfoCsv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageinfo_csv");
        final int _columnIndexOfPagekindCsv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pagekind_csv");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfEpubCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epub_cover");
        final int _columnIndexOfIsbnEdition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isbn_edition");
        final int _columnIndexOfItemCodeAndroid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_code_android");
        final int _columnIndexOfExpiryDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiry_date");
        final int _columnIndexOfOfflineSqlite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offline_sqlite");
        final int _columnIndexOfPaperVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paper_version");
        final int _columnIndexOfBookType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "book_type");
        final int _columnIndexOfSeriesName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "series_name");
        final int _columnIndexOfBookLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "book_location");
        final int _columnIndexOfPaperVersionLatest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paper_version_latest");
        final int _columnIndexOfDateDeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_deadline");
        final int _columnIndexOfLastAccessTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_access_time");
        final int _columnIndexOfLastPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_page_index");
        final int _columnIndexOfGetProcess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "get_process");
        final int _columnIndexOfSubscriptionTypes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscription_types");
        final int _columnIndexOfLastPageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_page_url");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfIsDownloading = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDownloading");
        final int _columnIndexOfEnqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enqueId");
        final List<BookEntity> _result = new ArrayList<BookEntity>();
        // Reads every matching row. Rows that share an isbn_edition each produce their own entity
        // in the list.
        while (_stmt.step()) {
          final BookEntity _item;
          _item = new BookEntity();
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final int _tmpBookId;
          _tmpBookId = (int) (_stmt.getLong(_columnIndexOfBookId));
          _item.setBookId(_tmpBookId);
          final String _tmpThumbNail;
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _tmpThumbNail = null;
          } else {
            _tmpThumbNail = _stmt.getText(_columnIndexOfThumbNail);
          }
          _item.setThumbNail(_tmpThumbNail);
          final String _tmpDownloadUrl;
          if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
            _tmpDownloadUrl = null;
          } else {
            _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl);
          }
          _item.setDownloadUrl(_tmpDownloadUrl);
          final String _tmpSpotZip;
          if (_stmt.isNull(_columnIndexOfSpotZip)) {
            _tmpSpotZip = null;
          } else {
            _tmpSpotZip = _stmt.getText(_columnIndexOfSpotZip);
          }
          _item.setSpotZip(_tmpSpotZip);
          final String _tmpFreeUrl;
          if (_stmt.isNull(_columnIndexOfFreeUrl)) {
            _tmpFreeUrl = null;
          } else {
            _tmpFreeUrl = _stmt.getText(_columnIndexOfFreeUrl);
          }
          _item.setFreeUrl(_tmpFreeUrl);
          final String _tmpMaplistCsv;
          if (_stmt.isNull(_columnIndexOfMaplistCsv)) {
            _tmpMaplistCsv = null;
          } else {
            _tmpMaplistCsv = _stmt.getText(_columnIndexOfMaplistCsv);
          }
          _item.setMaplistCsv(_tmpMaplistCsv);
          final String _tmpMaptileZip;
          if (_stmt.isNull(_columnIndexOfMaptileZip)) {
            _tmpMaptileZip = null;
          } else {
            _tmpMaptileZip = _stmt.getText(_columnIndexOfMaptileZip);
          }
          _item.setMaptileZip(_tmpMaptileZip);
          final String _tmpPageinfoCsv;
          if (_stmt.isNull(_columnIndexOfPageinfoCsv)) {
            _tmpPageinfoCsv = null;
          } else {
            _tmpPageinfoCsv = _stmt.getText(_columnIndexOfPageinfoCsv);
          }
          _item.setPageinfoCsv(_tmpPageinfoCsv);
          final String _tmpPagekindCsv;
          if (_stmt.isNull(_columnIndexOfPagekindCsv)) {
            _tmpPagekindCsv = null;
          } else {
            _tmpPagekindCsv = _stmt.getText(_columnIndexOfPagekindCsv);
          }
          _item.setPagekindCsv(_tmpPagekindCsv);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpEpubCover;
          if (_stmt.isNull(_columnIndexOfEpubCover)) {
            _tmpEpubCover = null;
          } else {
            _tmpEpubCover = _stmt.getText(_columnIndexOfEpubCover);
          }
          _item.setEpubCover(_tmpEpubCover);
          final String _tmpIsbnEdition;
          if (_stmt.isNull(_columnIndexOfIsbnEdition)) {
            _tmpIsbnEdition = null;
          } else {
            _tmpIsbnEdition = _stmt.getText(_columnIndexOfIsbnEdition);
          }
          _item.setIsbnEdition(_tmpIsbnEdition);
          final String _tmpItemCodeAndroid;
          if (_stmt.isNull(_columnIndexOfItemCodeAndroid)) {
            _tmpItemCodeAndroid = null;
          } else {
            _tmpItemCodeAndroid = _stmt.getText(_columnIndexOfItemCodeAndroid);
          }
          _item.setItemCodeAndroid(_tmpItemCodeAndroid);
          final String _tmpExpiryDate;
          if (_stmt.isNull(_columnIndexOfExpiryDate)) {
            _tmpExpiryDate = null;
          } else {
            _tmpExpiryDate = _stmt.getText(_columnIndexOfExpiryDate);
          }
          _item.setExpiryDate(_tmpExpiryDate);
          final String _tmpOfflineSqlite;
          if (_stmt.isNull(_columnIndexOfOfflineSqlite)) {
            _tmpOfflineSqlite = null;
          } else {
            _tmpOfflineSqlite = _stmt.getText(_columnIndexOfOfflineSqlite);
          }
          _item.setOfflineSqlite(_tmpOfflineSqlite);
          final String _tmpPaperVersion;
          if (_stmt.isNull(_columnIndexOfPaperVersion)) {
            _tmpPaperVersion = null;
          } else {
            _tmpPaperVersion = _stmt.getText(_columnIndexOfPaperVersion);
          }
          _item.setPaperVersion(_tmpPaperVersion);
          final String _tmpBookType;
          if (_stmt.isNull(_columnIndexOfBookType)) {
            _tmpBookType = null;
          } else {
            _tmpBookType = _stmt.getText(_columnIndexOfBookType);
          }
          _item.setBookType(_tmpBookType);
          final String _tmpSeriesName;
          if (_stmt.isNull(_columnIndexOfSeriesName)) {
            _tmpSeriesName = null;
          } else {
            _tmpSeriesName = _stmt.getText(_columnIndexOfSeriesName);
          }
          _item.setSeriesName(_tmpSeriesName);
          final String _tmpBookLocation;
          if (_stmt.isNull(_columnIndexOfBookLocation)) {
            _tmpBookLocation = null;
          } else {
            _tmpBookLocation = _stmt.getText(_columnIndexOfBookLocation);
          }
          _item.setBookLocation(_tmpBookLocation);
          final String _tmpPaperVersionLatest;
          if (_stmt.isNull(_columnIndexOfPaperVersionLatest)) {
            _tmpPaperVersionLatest = null;
          } else {
            _tmpPaperVersionLatest = _stmt.getText(_columnIndexOfPaperVersionLatest);
          }
          _item.setPaperVersionLatest(_tmpPaperVersionLatest);
          final String _tmpDateDeadline;
          if (_stmt.isNull(_columnIndexOfDateDeadline)) {
            _tmpDateDeadline = null;
          } else {
            _tmpDateDeadline = _stmt.getText(_columnIndexOfDateDeadline);
          }
          _item.setDateDeadline(_tmpDateDeadline);
          final String _tmpLastAccessTime;
          if (_stmt.isNull(_columnIndexOfLastAccessTime)) {
            _tmpLastAccessTime = null;
          } else {
            _tmpLastAccessTime = _stmt.getText(_columnIndexOfLastAccessTime);
          }
          _item.setLastAccessTime(_tmpLastAccessTime);
          final Integer _tmpLastPageIndex;
          if (_stmt.isNull(_columnIndexOfLastPageIndex)) {
            _tmpLastPageIndex = null;
          } else {
            _tmpLastPageIndex = (int) (_stmt.getLong(_columnIndexOfLastPageIndex));
          }
          _item.setLastPageIndex(_tmpLastPageIndex);
          final String _tmpGetProcess;
          if (_stmt.isNull(_columnIndexOfGetProcess)) {
            _tmpGetProcess = null;
          } else {
            _tmpGetProcess = _stmt.getText(_columnIndexOfGetProcess);
          }
          _item.setGetProcess(_tmpGetProcess);
          final String _tmpSubscriptionTypes;
          if (_stmt.isNull(_columnIndexOfSubscriptionTypes)) {
            _tmpSubscriptionTypes = null;
          } else {
            _tmpSubscriptionTypes = _stmt.getText(_columnIndexOfSubscriptionTypes);
          }
          _item.setSubscriptionTypes(_tmpSubscriptionTypes);
          final String _tmpLastPageUrl;
          if (_stmt.isNull(_columnIndexOfLastPageUrl)) {
            _tmpLastPageUrl = null;
          } else {
            _tmpLastPageUrl = _stmt.getText(_columnIndexOfLastPageUrl);
          }
          _item.setLastPageUrl(_tmpLastPageUrl);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final int _tmpProgress;
          _tmpProgress = (int) (_stmt.getLong(_columnIndexOfProgress));
          _item.setProgress(_tmpProgress);
          final boolean _tmpIsDownloading;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsDownloading));
          _tmpIsDownloading = _tmp != 0;
          _item.setDownloading(_tmpIsDownloading);
          _item.setEnqueId(_stmt.getLong(_columnIndexOfEnqueId));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Deletes every books row whose isbn_edition equals the argument. The parameter book is matched
   * against isbn_edition.
   */
  @Override
  public void deleteBook(final String book) {
    final String _sql = "delete from books where isbn_edition = ?";
    // Runs as a blocking write inside a transaction. The number of deleted rows is not reported.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds SQL NULL, which matches no row, so nothing is deleted.
        if (book == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, book);
        }
        // A single step executes the delete. DELETE produces no result rows, so the return value
        // of step is not needed.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Sets paper_version_latest and download_url together on every row whose isbn_edition equals
   * isbn. The isbn parameter comes first in the signature but binds to the last placeholder, so
   * argument order and placeholder order differ.
   */
  @Override
  public void updateLatestPaperVersion(final String isbn, final String paperVersionLatest,
      final String downloadUrl) {
    // Both columns change in one statement inside a transaction, so no reader sees the new version
    // paired with the old URL.
    final String _sql = "UPDATE books SET paper_version_latest = ?, download_url = ? WHERE isbn_edition = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholder 1 is paper_version_latest. Passing null sets the column to NULL rather than
        // leaving it unchanged.
        int _argIndex = 1;
        if (paperVersionLatest == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, paperVersionLatest);
        }
        // Indexes advance by one for each ? in the SQL text, reading left to right; placeholder 2
        // is download_url.
        _argIndex = 2;
        if (downloadUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, downloadUrl);
        }
        // Placeholder 3 is the WHERE match. A null isbn matches no row, so the update does
        // nothing.
        _argIndex = 3;
        if (isbn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, isbn);
        }
        // One step runs the UPDATE. Rows that do not match stay unchanged and no count comes back,
        // so a call for an absent book gives no signal.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Sets only paper_version on the rows matching isbn_edition. paper_version_latest, written by
   * updateLatestPaperVersion, is left alone, so the two columns can hold different values.
   */
  @Override
  public void updatePaperVersion(final String isbn, final String paperVersion) {
    final String _sql = "UPDATE books SET paper_version = ? WHERE isbn_edition = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (paperVersion == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, paperVersion);
        }
        // Placeholder 2 is the WHERE match on isbn_edition, and it receives the first parameter of
        // the signature.
        _argIndex = 2;
        if (isbn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, isbn);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Takes the new value first and the isbn second, the reverse of updatePaperVersion. Both
   * parameters are strings, so a swapped call still compiles and matches on the wrong value.
   */
  @Override
  public void updateLastAccessTime(final String lastAccessTime, final String isbn) {
    final String _sql = "UPDATE books SET last_access_time = ? WHERE isbn_edition = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (lastAccessTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // last_access_time is stored as text exactly as passed in; no format is checked here.
          _stmt.bindText(_argIndex, lastAccessTime);
        }
        // Placeholder 2 is the isbn; a null isbn matches no row and nothing changes.
        _argIndex = 2;
        if (isbn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, isbn);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * lastPageIndex is a primitive int here, so unlike the entity's nullable field, this method
   * cannot write NULL and always stores a number.
   */
  @Override
  public void updateLastPageIndex(final int lastPageIndex, final String isbn) {
    final String _sql = "UPDATE books SET last_page_index = ? WHERE isbn_edition = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // bindLong widens the int without loss, so any int value is stored exactly.
        _stmt.bindLong(_argIndex, lastPageIndex);
        _argIndex = 2;
        if (isbn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, isbn);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Has the same shape as updateLastAccessTime: value first, isbn second, both strings. Swapped
   * arguments compile and then match rows on the URL instead of the isbn.
   */
  @Override
  public void updateLastPageUrl(final String lastPageUrl, final String isbn) {
    final String _sql = "UPDATE books SET last_page_url = ? WHERE isbn_edition = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (lastPageUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lastPageUrl);
        }
        _argIndex = 2;
        if (isbn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, isbn);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns an empty list because every column here is bound and read directly as text, integer or
   * boolean, with no type converter involved.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
