/*
 * Stores BookmarkEntity rows in the `bookmarks` table of a Room database and reads them back by
 * id, by edition, or by edition together with page kind code, nombre and branch number. Two
 * adapters built in the constructor handle insert-or-replace of one entity and delete by primary
 * key. Every other method prepares its own SQL on a connection borrowed through
 * DBUtil.performBlocking, which blocks the caller until the work ends. The three readers share one
 * row-to-entity mapping: six columns go into the constructor, and created and id are set
 * afterwards through setters. Writes use a writable connection inside a transaction; reads use a
 * read-only connection without one.
 */
package jp.dordetia.android.mapplelink.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.dordetia.android.mapplelink.db.entity.BookmarkEntity;

public final class BookmarkDao_Impl implements BookmarkDao {
  private final RoomDatabase database;

  /**
   * Built once and reused by insert; its bind order must match the column list in its createQuery
   * text.
   */
  private final EntityInsertAdapter<BookmarkEntity> insertAdapter;

  /**
   * Binds only the id, so deleting through an entity removes the row with that id, whatever the
   * entity's other fields hold.
   */
  private final EntityDeleteOrUpdateAdapter<BookmarkEntity> deleteAdapter;

  public BookmarkDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertAdapter<BookmarkEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final BookmarkEntity entity) {
        // Each nullable text getter is checked, so a missing value becomes SQL NULL and the
        // readers turn it back into a null string.
        if (entity.getIsbnEdition() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getIsbnEdition());
        }
        if (entity.getPageKindCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPageKindCode());
        }
        if (entity.getPageKindName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPageKindName());
        }
        if (entity.getNombre() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getNombre());
        }
        if (entity.getBranchNo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getBranchNo());
        }
        // The page index, created value and id are bound directly as integers, with no null
        // handling.
        statement.bindLong(6, entity.getPageIndex());
        statement.bindLong(7, entity.getCreated());
        // The id goes last because the column list here ends with id, unlike the article table,
        // where id comes first.
        statement.bindLong(8, entity.getId());
      }

      @NonNull
      @Override
      protected String createQuery() {
        // nullif(?, 0) in the eighth slot writes an id of 0 as NULL. If id is the table's integer
        // key, SQLite then assigns one, and insertAndReturnId returns it. OR REPLACE removes any
        // clashing row first; for example, inserting id 7 again replaces bookmark 7.
        return "INSERT OR REPLACE INTO `bookmarks` (`isbn_edition`,`page_kind_code`,`page_kind_name`,`nombre`,`branch_no`,`page_index`,`created`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }
    };
    this.deleteAdapter = new EntityDeleteOrUpdateAdapter<BookmarkEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final BookmarkEntity entity) {
        statement.bindLong(1, entity.getId());
      }

      @NonNull
      @Override
      protected String createQuery() {
        // Matches on id alone; an id with no row deletes nothing and raises no error.
        return "DELETE FROM `bookmarks` WHERE `id` = ?";
      }
    };
  }

  @Override
  public long insert(final BookmarkEntity bookmark) {
    // getClass() throws NullPointerException for a null entity before a connection is taken.
    bookmark.getClass();
    // Returns the row id of the written row. For an entity with id 0, this return value is where
    // the new key shows up.
    return DBUtil.performBlocking(database, false, true, (_connection) -> insertAdapter.insertAndReturnId(_connection, bookmark));
  }

  @Override
  public void delete(final BookmarkEntity type) {
    // Same null check as insert, so a null entity fails before the transaction starts.
    type.getClass();
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // handle binds the entity's id into the DELETE and runs it on the transaction's connection.
      deleteAdapter.handle(_connection, type);
      return null;
    });
  }

  @Override
  public BookmarkEntity get(final int id) {
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM bookmarks WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int id is widened to long for binding.
        _stmt.bindLong(_argIndex, id);
        // Columns are found by name, so the table's physical column order does not matter, but a
        // missing column throws here.
        final int _columnIndexOfIsbnEdition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isbn_edition");
        final int _columnIndexOfPageKindCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_kind_code");
        final int _columnIndexOfPageKindName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_kind_name");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfBranchNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branch_no");
        final int _columnIndexOfPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_index");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final BookmarkEntity _result;
        // Only one step is taken, so at most the first row is read. The method returns null when
        // no bookmark has this id, and callers must check for that.
        if (_stmt.step()) {
          final String _tmpIsbnEdition;
          if (_stmt.isNull(_columnIndexOfIsbnEdition)) {
            _tmpIsbnEdition = null;
          } else {
            _tmpIsbnEdition = _stmt.getText(_columnIndexOfIsbnEdition);
          }
          final String _tmpPageKindCode;
          if (_stmt.isNull(_columnIndexOfPageKindCode)) {
            _tmpPageKindCode = null;
          } else {
            _tmpPageKindCode = _stmt.getText(_columnIndexOfPageKindCode);
          }
          final String _tmpPageKindName;
          if (_stmt.isNull(_columnIndexOfPageKindName)) {
            _tmpPageKindName = null;
          } else {
            _tmpPageKindName = _stmt.getText(_columnIndexOfPageKindName);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpBranchNo;
          if (_stmt.isNull(_columnIndexOfBranchNo)) {
            _tmpBranchNo = null;
          } else {
            _tmpBranchNo = _stmt.getText(_columnIndexOfBranchNo);
          }
          final int _tmpPageIndex;
          // page_index is narrowed from long to int; a value outside the int range would wrap.
          _tmpPageIndex = (int) (_stmt.getLong(_columnIndexOfPageIndex));
          // The constructor takes only six fields, so created and id must be set afterwards or
          // they keep the entity's defaults.
          _result = new BookmarkEntity(_tmpIsbnEdition,_tmpPageKindCode,_tmpPageKindName,_tmpNombre,_tmpBranchNo,_tmpPageIndex);
          _result.setCreated(_stmt.getLong(_columnIndexOfCreated));
          // The id is narrowed to int to match the int id this DAO takes and binds.
          _result.setId((int) (_stmt.getLong(_columnIndexOfId)));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<BookmarkEntity> get(final String isbnEdition, final String pageKindCode,
      final String nombre, final String branchNo) {
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      // All four fields must match. Any null argument binds NULL, and `= NULL` never matches, so
      // the result is then empty even for rows whose column is NULL. For example, get("a", "b",
      // null, "c") returns no bookmarks.
      final String _sql = "SELECT * FROM bookmarks WHERE isbn_edition = ? AND page_kind_code = ? AND nombre = ? AND branch_no = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Each string argument goes through the same null check before binding, at positions 1 to
        // 4 in the order of the WHERE clause.
        if (isbnEdition == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, isbnEdition);
        }
        _argIndex = 2;
        if (pageKindCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pageKindCode);
        }
        _argIndex = 3;
        if (nombre == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nombre);
        }
        _argIndex = 4;
        if (branchNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, branchNo);
        }
        // Column lookups happen after binding but before the first step, and the loop reuses them
        // for every row.
        final int _columnIndexOfIsbnEdition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isbn_edition");
        final int _columnIndexOfPageKindCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_kind_code");
        final int _columnIndexOfPageKindName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_kind_name");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfBranchNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branch_no");
        final int _columnIndexOfPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_index");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        // The result starts as an empty list, so no match gives an empty list and never null.
        final List<BookmarkEntity> _result = new ArrayList<BookmarkEntity>();
        while (_stmt.step()) {
          final BookmarkEntity _item;
          final String _tmpIsbnEdition;
          if (_stmt.isNull(_columnIndexOfIsbnEdition)) {
            _tmpIsbnEdition = null;
          } else {
            _tmpIsbnEdition = _stmt.getText(_columnIndexOfIsbnEdition);
          }
          final String _tmpPageKindCode;
          if (_stmt.isNull(_columnIndexOfPageKindCode)) {
            _tmpPageKindCode = null;
          } else {
            _tmpPageKindCode = _stmt.getText(_columnIndexOfPageKindCode);
          }
          final String _tmpPageKindName;
          if (_stmt.isNull(_columnIndexOfPageKindName)) {
            _tmpPageKindName = null;
          } else {
            _tmpPageKindName = _stmt.getText(_columnIndexOfPageKindName);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpBranchNo;
          if (_stmt.isNull(_columnIndexOfBranchNo)) {
            _tmpBranchNo = null;
          } else {
            _tmpBranchNo = _stmt.getText(_columnIndexOfBranchNo);
          }
          final int _tmpPageIndex;
          _tmpPageIndex = (int) (_stmt.getLong(_columnIndexOfPageIndex));
          // Uses the same mapping as get(int): constructor fields first, then created and id
          // through setters.
          _item = new BookmarkEntity(_tmpIsbnEdition,_tmpPageKindCode,_tmpPageKindName,_tmpNombre,_tmpBranchNo,_tmpPageIndex);
          _item.setCreated(_stmt.getLong(_columnIndexOfCreated));
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<BookmarkEntity> list(final String isbnEdition) {
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      // Returns every bookmark of one edition. The order is not fixed because there is no ORDER
      // BY, and a null edition returns an empty list.
      final String _sql = "SELECT * FROM bookmarks WHERE isbn_edition = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (isbnEdition == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, isbnEdition);
        }
        final int _columnIndexOfIsbnEdition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isbn_edition");
        final int _columnIndexOfPageKindCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_kind_code");
        final int _columnIndexOfPageKindName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_kind_name");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfBranchNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branch_no");
        final int _columnIndexOfPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_index");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        // As in the four-field get, no match yields an empty list rather than null.
        final List<BookmarkEntity> _result = new ArrayList<BookmarkEntity>();
        while (_stmt.step()) {
          final BookmarkEntity _item;
          final String _tmpIsbnEdition;
          if (_stmt.isNull(_columnIndexOfIsbnEdition)) {
            _tmpIsbnEdition = null;
          } else {
            _tmpIsbnEdition = _stmt.getText(_columnIndexOfIsbnEdition);
          }
          final String _tmpPageKindCode;
          if (_stmt.isNull(_columnIndexOfPageKindCode)) {
            _tmpPageKindCode = null;
          } else {
            _tmpPageKindCode = _stmt.getText(_columnIndexOfPageKindCode);
          }
          final String _tmpPageKindName;
          if (_stmt.isNull(_columnIndexOfPageKindName)) {
            _tmpPageKindName = null;
          } else {
            _tmpPageKindName = _stmt.getText(_columnIndexOfPageKindName);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpBranchNo;
          if (_stmt.isNull(_columnIndexOfBranchNo)) {
            _tmpBranchNo = null;
          } else {
            _tmpBranchNo = _stmt.getText(_columnIndexOfBranchNo);
          }
          final int _tmpPageIndex;
          _tmpPageIndex = (int) (_stmt.getLong(_columnIndexOfPageIndex));
          _item = new BookmarkEntity(_tmpIsbnEdition,_tmpPageKindCode,_tmpPageKindName,_tmpNombre,_tmpBranchNo,_tmpPageIndex);
          _item.setCreated(_stmt.getLong(_columnIndexOfCreated));
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          _result.add(_item);
        }
        return _result;
      } finally {
        // The finally block closes the statement on both the normal and the exception path.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteByBook(final String isbnEdition) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Removes all bookmarks of one edition in one statement. A null edition binds NULL and
      // removes nothing.
      final String _sql = "DELETE FROM bookmarks WHERE isbn_edition = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (isbnEdition == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, isbnEdition);
        }
        // A single step runs the DELETE; the number of removed rows is not reported.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void delete(final int id) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Deletes by id without loading the row first; an id with no row leaves the table unchanged.
      final String _sql = "DELETE FROM bookmarks WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int id is bound as a long, the same way get(int) binds it.
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps to a built-in type, so the list of converters is empty.
    return Collections.emptyList();
  }
}
