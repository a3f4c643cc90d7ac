/*
 * Keeps article rows in the `article` table of a Room database, mapping each BdashArticlesResponse
 * field to one column by name. One insert adapter, built in the constructor, binds all eleven
 * columns for bulk insert-or-replace. getListArticle reads every row through an RxJava Maybe that
 * runs its query when subscribed. The favorite lookup, the favorite update and the clear-all each
 * block the caller until the database work ends. The column order in bind must match the column
 * list in the INSERT text position for position, and the names read back in getListArticle must
 * match the names written.
 */
package jp.dordetia.android.mapplelink.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse;

public final class ArticleDao_Impl implements ArticleDao {
  private final RoomDatabase database;

  /**
   * Built once and reused by every insert call; it pairs the INSERT text from createQuery with the
   * bind method that fills its eleven placeholders from one entity.
   */
  private final EntityInsertAdapter<BdashArticlesResponse> insertAdapter;

  public ArticleDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertAdapter<BdashArticlesResponse>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final BdashArticlesResponse entity) {
        // The id is bound as-is, with no null check; the nullif wrapper in the query is what turns
        // an id of 0 into NULL.
        statement.bindLong(1, entity.getId());
        // Each nullable text getter is checked first, so a missing value is stored as SQL NULL,
        // and getListArticle maps that NULL back to a null field.
        if (entity.getAreaCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAreaCode());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getType());
        }
        if (entity.getAId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getAId());
        }
        if (entity.getPostCreate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPostCreate());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getTitle());
        }
        if (entity.getPostUpdate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPostUpdate());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getUrl());
        }
        if (entity.getFeatureImage() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getFeatureImage());
        }
        // The boolean is stored as 1 or 0; getListArticle treats any nonzero value as true.
        statement.bindLong(10, entity.isFavorite() ? 1L : 0L);
        // The member favorite id is an Integer, so null keeps the column NULL instead of writing
        // 0.
        if (entity.getMemberFavoriteId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getMemberFavoriteId());
        }
      }

      @NonNull
      @Override
      protected String createQuery() {
        // Placeholders follow the column list, with id first. nullif(?, 0) writes an id of 0 as
        // NULL, so if id is the table's integer key SQLite assigns a new one. OR REPLACE deletes
        // any row that clashes on a key or unique constraint and writes this one in its place; for
        // example, inserting article id 5 again overwrites the stored row 5.
        return "INSERT OR REPLACE INTO `article` (`id`,`areaCode`,`type`,`article_id`,`postCreate`,`title`,`postUpdate`,`url`,`featureImage`,`is_favorite`,`member_favorite_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public List<Long> insert(final List<BdashArticlesResponse> listResponse) {
    // getClass() on the argument throws NullPointerException for a null list before any database
    // work starts.
    listResponse.getClass();
    // Uses a writable connection inside one transaction, so a failure part way through rolls back
    // the whole batch. It returns one row id per element in list order, and an empty list for
    // empty input.
    return DBUtil.performBlocking(database, false, true, (_connection) -> insertAdapter.insertAndReturnIdsList(_connection, listResponse));
  }

  @Override
  public Maybe<List<BdashArticlesResponse>> getListArticle() {
    // Uses a read-only connection with no transaction. _result is never null, so the Maybe emits a
    // list, which is empty when the table has no rows.
    return RxRoom.createMaybe(database, true, false, _connection -> {
      final String _sql = "select * from article";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop. This throws if a column is
        // missing, so a renamed column fails loudly instead of reading the wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAreaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "areaCode");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfAId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_id");
        final int _columnIndexOfPostCreate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postCreate");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfPostUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postUpdate");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfFeatureImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "featureImage");
        final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
        final int _columnIndexOfMemberFavoriteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "member_favorite_id");
        final List<BdashArticlesResponse> _result = new ArrayList<BdashArticlesResponse>();
        while (_stmt.step()) {
          final BdashArticlesResponse _item;
          _item = new BdashArticlesResponse();
          // The stored long is narrowed to int, so a value outside the int range would wrap.
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          if (_stmt.isNull(_columnIndexOfAreaCode)) {
            _item.setAreaCode(null);
          } else {
            _item.setAreaCode(_stmt.getText(_columnIndexOfAreaCode));
          }
          if (_stmt.isNull(_columnIndexOfType)) {
            _item.setType(null);
          } else {
            _item.setType(_stmt.getText(_columnIndexOfType));
          }
          if (_stmt.isNull(_columnIndexOfAId)) {
            _item.setAId(null);
          } else {
            _item.setAId(_stmt.getText(_columnIndexOfAId));
          }
          if (_stmt.isNull(_columnIndexOfPostCreate)) {
            _item.setPostCreate(null);
          } else {
            _item.setPostCreate(_stmt.getText(_columnIndexOfPostCreate));
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.setTitle(null);
          } else {
            _item.setTitle(_stmt.getText(_columnIndexOfTitle));
          }
          if (_stmt.isNull(_columnIndexOfPostUpdate)) {
            _item.setPostUpdate(null);
          } else {
            _item.setPostUpdate(_stmt.getText(_columnIndexOfPostUpdate));
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.setUrl(null);
          } else {
            _item.setUrl(_stmt.getText(_columnIndexOfUrl));
          }
          if (_stmt.isNull(_columnIndexOfFeatureImage)) {
            _item.setFeatureImage(null);
          } else {
            _item.setFeatureImage(_stmt.getText(_columnIndexOfFeatureImage));
          }
          final int _tmp;
          // Pairs with the 1/0 encoding in bind: 1 reads as true and 0 as false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
          _item.setFavorite(_tmp != 0);
          final Integer _tmpMemberFavoriteId;
          if (_stmt.isNull(_columnIndexOfMemberFavoriteId)) {
            _tmpMemberFavoriteId = null;
          } else {
            _tmpMemberFavoriteId = (int) (_stmt.getLong(_columnIndexOfMemberFavoriteId));
          }
          _item.setMemberFavoriteId(_tmpMemberFavoriteId);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The finally block closes the statement even when mapping a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public int getFavoriteId(final String articleId) {
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      // Only the first matching row is read. If several rows share an article_id, which one is
      // returned is not fixed, because the query has no ORDER BY.
      final String _sql = "select member_favorite_id from article where article_id= ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null articleId binds NULL, and `= NULL` matches no row in SQL, so the method then
        // returns 0.
        if (articleId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, articleId);
        }
        final int _result;
        // The result is 0 both when no row matches and when member_favorite_id is NULL, because
        // SQLite reads a NULL column as 0 through getLong. Callers cannot tell these cases apart.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void remove() {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // There is no WHERE clause, so this empties the whole article table inside a write
      // transaction.
      final String _sql = "delete from article";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int updateFav(final String articleId, final boolean isFav, final Integer memberFavId) {
    return DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Changes every row that has the given article_id, not only the first.
      final String _sql = "update article set is_favorite= ?, member_favorite_id=? where article_id= ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Uses the same 1/0 boolean encoding as the insert adapter.
        final int _tmp = isFav ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (memberFavId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, memberFavId);
        }
        _argIndex = 3;
        if (articleId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, articleId);
        }
        _stmt.step();
        // Read on the same connection right after the step, this gives the number of rows the
        // update changed, or 0 when no article_id matched.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The mapping uses only built-in column types, so no type converters are needed.
    return Collections.emptyList();
  }
}
