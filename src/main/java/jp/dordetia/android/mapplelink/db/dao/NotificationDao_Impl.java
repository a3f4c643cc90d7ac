/*
 * Stores and reads notification content rows in the contentInfo table through a Room database,
 * implementing NotificationDao. Writes (insert, full-row update, read-flag update and the deletes)
 * run synchronously through DBUtil.performBlocking in a write transaction. The two queries instead
 * return RxJava Observables that run again whenever Room reports contentInfo as changed. The
 * insert and update adapters are built once in the constructor and bind the same eighteen entity
 * fields in the same order, and both queries map rows back to ContentInfoEntity by column name.
 * updateContent and markAsRead find rows by the id column, while getContentById and deleteById
 * match content_id.
 */
package jp.dordetia.android.mapplelink.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  // Room database that supplies the connection for every statement here and the change
  // notifications that drive the Observables returned by the queries.
  private final RoomDatabase __db;

  // Insert helper built once in the constructor and reused by every insertContent call; it owns
  // the INSERT text and the binding of all eighteen columns.
  private final EntityInsertAdapter<ContentInfoEntity> __insertAdapterOfContentInfoEntity;

  // Update helper built once in the constructor; it rewrites every column of the row whose id
  // matches the entity's id.
  private final EntityDeleteOrUpdateAdapter<ContentInfoEntity> __updateAdapterOfContentInfoEntity;

  // Only builds the two adapters; no SQL runs until a DAO method uses them, so this is cheap and
  // has no effect on the database.
  public NotificationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfContentInfoEntity = new EntityInsertAdapter<ContentInfoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing key is replaced rather than raising
        // an error. The final placeholder is wrapped in nullif(?, 0), so an entity id of 0 is
        // written as NULL and the database can assign the id itself.
        return "INSERT OR REPLACE INTO `contentInfo` (`beacon_id`,`content_id`,`content_url_android`,`content_rich_url_android`,`content_img_url_android`,`content_title`,`content_msg`,`content_thumbnail_rect_android`,`content_popup_interval`,`content_pub_event`,`content_pub_from`,`content_pub_to`,`content_send_setting_list`,`content_groupId`,`content_user_groupId`,`created`,`is_read`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Placeholder positions are 1-based and follow the column list above. Each nullable field is
      // checked first and bound as SQL NULL when null, so a missing value is stored as NULL, not 0
      // or an empty string. contentId, isRead and id are bound without a null check.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ContentInfoEntity entity) {
        if (entity.getBeaconId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getBeaconId());
        }
        statement.bindLong(2, entity.getContentId());
        if (entity.getContentUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getContentUrl());
        }
        if (entity.getContentRichUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getContentRichUrl());
        }
        if (entity.getContentImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getContentImageUrl());
        }
        if (entity.getContentTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getContentTitle());
        }
        if (entity.getContentMessage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getContentMessage());
        }
        if (entity.getContentThumbnailRect() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getContentThumbnailRect());
        }
        if (entity.getContentPopupInterval() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getContentPopupInterval());
        }
        if (entity.getContentPopupEvent() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getContentPopupEvent());
        }
        if (entity.getContentPubFrom() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getContentPubFrom());
        }
        if (entity.getContentPubTo() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getContentPubTo());
        }
        if (entity.getContentSendSettingList() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getContentSendSettingList());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getGroupId());
        }
        if (entity.getUserGroupId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getUserGroupId());
        }
        if (entity.getCreated() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getCreated());
        }
        // Booleans are stored as integers, true as 1 and false as 0; the query mappers read any
        // nonzero value back as true.
        final int _tmp = entity.isRead() ? 1 : 0;
        statement.bindLong(17, _tmp);
        // Feeds nullif(?, 0). An id of 0 becomes NULL for a new row, while an id of 7 is written
        // as 7 and, through OR REPLACE, overwrites a row already holding id 7.
        statement.bindLong(18, entity.getId());
      }
    };
    this.__updateAdapterOfContentInfoEntity = new EntityDeleteOrUpdateAdapter<ContentInfoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and raise an error instead of
        // replacing other rows. The id is both set and used in the WHERE clause.
        return "UPDATE OR ABORT `contentInfo` SET `beacon_id` = ?,`content_id` = ?,`content_url_android` = ?,`content_rich_url_android` = ?,`content_img_url_android` = ?,`content_title` = ?,`content_msg` = ?,`content_thumbnail_rect_android` = ?,`content_popup_interval` = ?,`content_pub_event` = ?,`content_pub_from` = ?,`content_pub_to` = ?,`content_send_setting_list` = ?,`content_groupId` = ?,`content_user_groupId` = ?,`created` = ?,`is_read` = ?,`id` = ? WHERE `id` = ?";
      }

      // Positions 1 to 18 match the insert binder exactly; position 19 is the WHERE id. When a
      // column is added, both queries and both binders must change together or values will land in
      // the wrong columns.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ContentInfoEntity entity) {
        if (entity.getBeaconId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getBeaconId());
        }
        statement.bindLong(2, entity.getContentId());
        if (entity.getContentUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getContentUrl());
        }
        if (entity.getContentRichUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getContentRichUrl());
        }
        if (entity.getContentImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getContentImageUrl());
        }
        if (entity.getContentTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getContentTitle());
        }
        if (entity.getContentMessage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getContentMessage());
        }
        if (entity.getContentThumbnailRect() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getContentThumbnailRect());
        }
        if (entity.getContentPopupInterval() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getContentPopupInterval());
        }
        if (entity.getContentPopupEvent() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getContentPopupEvent());
        }
        if (entity.getContentPubFrom() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getContentPubFrom());
        }
        if (entity.getContentPubTo() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getContentPubTo());
        }
        if (entity.getContentSendSettingList() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getContentSendSettingList());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getGroupId());
        }
        if (entity.getUserGroupId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getUserGroupId());
        }
        if (entity.getCreated() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getCreated());
        }
        final int _tmp = entity.isRead() ? 1 : 0;
        statement.bindLong(17, _tmp);
        // Sets the id column to its own current value, so the row keeps its key.
        statement.bindLong(18, entity.getId());
        // Selects the row to update. An entity whose id matches no row updates nothing and raises
        // no error.
        statement.bindLong(19, entity.getId());
      }
    };
  }

  // Rejects null before any connection is taken. It then runs the insert in a write transaction
  // and returns the row id SQLite reports, which for an entity id of 0 is the id the database just
  // assigned.
  @Override
  public long insertContent(final ContentInfoEntity contentInfoEntity) {
    if (contentInfoEntity == null) throw new NullPointerException();
    return DBUtil.performBlocking(__db, false, true, (_connection) -> __insertAdapterOfContentInfoEntity.insertAndReturnId(_connection, contentInfoEntity));
  }

  // Blocks the calling thread until the update commits. The row count from handle is discarded, so
  // a caller cannot tell whether any row matched.
  @Override
  public void updateContent(final ContentInfoEntity contentInfoEntity) {
    if (contentInfoEntity == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfContentInfoEntity.handle(_connection, contentInfoEntity);
      return null;
    });
  }

  // Emits the whole table as a list once on subscription and again each time Room invalidates
  // contentInfo. An empty table emits an empty list. There is no ORDER BY, so the order is
  // whatever SQLite returns.
  @Override
  public Observable<List<ContentInfoEntity>> getContents() {
    final String _sql = "SELECT * FROM contentInfo";
    return RxRoom.createObservable(__db, false, new String[] {"contentInfo"}, (_connection) -> {
      // Each run prepares a fresh statement, and the finally block closes it even when reading a
      // column or building an entity throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once per run, before stepping, so SELECT * keeps
        // working if the table's column order differs. A missing column throws instead of reading
        // the wrong data.
        final int _columnIndexOfBeaconId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beacon_id");
        final int _columnIndexOfContentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_id");
        final int _columnIndexOfContentUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_url_android");
        final int _columnIndexOfContentRichUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_rich_url_android");
        final int _columnIndexOfContentImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_img_url_android");
        final int _columnIndexOfContentTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_title");
        final int _columnIndexOfContentMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_msg");
        final int _columnIndexOfContentThumbnailRect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_thumbnail_rect_android");
        final int _columnIndexOfContentPopupInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_popup_interval");
        final int _columnIndexOfContentPopupEvent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_pub_event");
        final int _columnIndexOfContentPubFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_pub_from");
        final int _columnIndexOfContentPubTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_pub_to");
        final int _columnIndexOfContentSendSettingList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_send_setting_list");
        final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_groupId");
        final int _columnIndexOfUserGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_user_groupId");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfIsRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_read");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        // A new list for each emission, filled one entity per row.
        final List<ContentInfoEntity> _result = new ArrayList<ContentInfoEntity>();
        // step advances one row at a time and returns false after the last row, which ends the
        // loop.
        while (_stmt.step()) {
          final ContentInfoEntity _item;
          final Long _tmpBeaconId;
          // Nullable columns are tested with isNull before reading, because getLong and getText
          // cannot express SQL NULL in the entity's wrapper types.
          if (_stmt.isNull(_columnIndexOfBeaconId)) {
            _tmpBeaconId = null;
          } else {
            _tmpBeaconId = _stmt.getLong(_columnIndexOfBeaconId);
          }
          final long _tmpContentId;
          _tmpContentId = _stmt.getLong(_columnIndexOfContentId);
          final String _tmpContentUrl;
          if (_stmt.isNull(_columnIndexOfContentUrl)) {
            _tmpContentUrl = null;
          } else {
            _tmpContentUrl = _stmt.getText(_columnIndexOfContentUrl);
          }
          final String _tmpContentRichUrl;
          if (_stmt.isNull(_columnIndexOfContentRichUrl)) {
            _tmpContentRichUrl = null;
          } else {
            _tmpContentRichUrl = _stmt.getText(_columnIndexOfContentRichUrl);
          }
          final String _tmpContentImageUrl;
          if (_stmt.isNull(_columnIndexOfContentImageUrl)) {
            _tmpContentImageUrl = null;
          } else {
            _tmpContentImageUrl = _stmt.getText(_columnIndexOfContentImageUrl);
          }
          final String _tmpContentTitle;
          if (_stmt.isNull(_columnIndexOfContentTitle)) {
            _tmpContentTitle = null;
          } else {
            _tmpContentTitle = _stmt.getText(_columnIndexOfContentTitle);
          }
          final String _tmpContentMessage;
          if (_stmt.isNull(_columnIndexOfContentMessage)) {
            _tmpContentMessage = null;
          } else {
            _tmpContentMessage = _stmt.getText(_columnIndexOfContentMessage);
          }
          final String _tmpContentThumbnailRect;
          if (_stmt.isNull(_columnIndexOfContentThumbnailRect)) {
            _tmpContentThumbnailRect = null;
          } else {
            _tmpContentThumbnailRect = _stmt.getText(_columnIndexOfContentThumbnailRect);
          }
          final Integer _tmpContentPopupInterval;
          if (_stmt.isNull(_columnIndexOfContentPopupInterval)) {
            _tmpContentPopupInterval = null;
          } else {
            // The entity holds this as Integer, so the stored 64-bit value is narrowed to int.
            _tmpContentPopupInterval = (int) (_stmt.getLong(_columnIndexOfContentPopupInterval));
          }
          final Integer _tmpContentPopupEvent;
          if (_stmt.isNull(_columnIndexOfContentPopupEvent)) {
            _tmpContentPopupEvent = null;
          } else {
            _tmpContentPopupEvent = (int) (_stmt.getLong(_columnIndexOfContentPopupEvent));
          }
          final String _tmpContentPubFrom;
          if (_stmt.isNull(_columnIndexOfContentPubFrom)) {
            _tmpContentPubFrom = null;
          } else {
            _tmpContentPubFrom = _stmt.getText(_columnIndexOfContentPubFrom);
          }
          final String _tmpContentPubTo;
          if (_stmt.isNull(_columnIndexOfContentPubTo)) {
            _tmpContentPubTo = null;
          } else {
            _tmpContentPubTo = _stmt.getText(_columnIndexOfContentPubTo);
          }
          final String _tmpContentSendSettingList;
          if (_stmt.isNull(_columnIndexOfContentSendSettingList)) {
            _tmpContentSendSettingList = null;
          } else {
            _tmpContentSendSettingList = _stmt.getText(_columnIndexOfContentSendSettingList);
          }
          final Long _tmpGroupId;
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpGroupId = null;
          } else {
            _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId);
          }
          final Long _tmpUserGroupId;
          if (_stmt.isNull(_columnIndexOfUserGroupId)) {
            _tmpUserGroupId = null;
          } else {
            _tmpUserGroupId = _stmt.getLong(_columnIndexOfUserGroupId);
          }
          final String _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getText(_columnIndexOfCreated);
          }
          final boolean _tmpIsRead;
          final int _tmp;
          // is_read has no null branch. It is read as a number and turned into a boolean on the
          // next line, so a stored 1 or 2 gives true and 0 gives false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsRead));
          _tmpIsRead = _tmp != 0;
          // The constructor takes every field except id, which is assigned right after.
          _item = new ContentInfoEntity(_tmpBeaconId,_tmpContentId,_tmpContentUrl,_tmpContentRichUrl,_tmpContentImageUrl,_tmpContentTitle,_tmpContentMessage,_tmpContentThumbnailRect,_tmpContentPopupInterval,_tmpContentPopupEvent,_tmpContentPubFrom,_tmpContentPubTo,_tmpContentSendSettingList,_tmpGroupId,_tmpUserGroupId,_tmpCreated,_tmpIsRead);
          // The stored id is read as a long and narrowed to int for setId.
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Emits the row whose content_id equals the argument, and emits again when contentInfo changes.
  // Because content_id is not the key used by the adapters, several rows may share it; only the
  // first row stepped is mapped, and when none matches the result is null.
  @Override
  public Observable<ContentInfoEntity> getContentById(final long contentId) {
    final String _sql = "SELECT * FROM contentInfo WHERE content_id=?";
    return RxRoom.createObservable(__db, false, new String[] {"contentInfo"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The single placeholder is bound before any step; binding after stepping would not affect
        // the running query.
        _stmt.bindLong(_argIndex, contentId);
        final int _columnIndexOfBeaconId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beacon_id");
        final int _columnIndexOfContentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_id");
        final int _columnIndexOfContentUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_url_android");
        final int _columnIndexOfContentRichUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_rich_url_android");
        final int _columnIndexOfContentImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_img_url_android");
        final int _columnIndexOfContentTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_title");
        final int _columnIndexOfContentMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_msg");
        final int _columnIndexOfContentThumbnailRect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_thumbnail_rect_android");
        final int _columnIndexOfContentPopupInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_popup_interval");
        final int _columnIndexOfContentPopupEvent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_pub_event");
        final int _columnIndexOfContentPubFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_pub_from");
        final int _columnIndexOfContentPubTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_pub_to");
        final int _columnIndexOfContentSendSettingList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_send_setting_list");
        final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_groupId");
        final int _columnIndexOfUserGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_user_groupId");
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfIsRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_read");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final ContentInfoEntity _result;
        // An if instead of a while means at most one row is read, and any further matches are
        // ignored.
        if (_stmt.step()) {
          final Long _tmpBeaconId;
          if (_stmt.isNull(_columnIndexOfBeaconId)) {
            _tmpBeaconId = null;
          } else {
            _tmpBeaconId = _stmt.getLong(_columnIndexOfBeaconId);
          }
          final long _tmpContentId;
          _tmpContentId = _stmt.getLong(_columnIndexOfContentId);
          final String _tmpContentUrl;
          if (_stmt.isNull(_columnIndexOfContentUrl)) {
            _tmpContentUrl = null;
          } else {
            _tmpContentUrl = _stmt.getText(_columnIndexOfContentUrl);
          }
          final String _tmpContentRichUrl;
          if (_stmt.isNull(_columnIndexOfContentRichUrl)) {
            _tmpContentRichUrl = null;
          } else {
            _tmpContentRichUrl = _stmt.getText(_columnIndexOfContentRichUrl);
          }
          final String _tmpContentImageUrl;
          if (_stmt.isNull(_columnIndexOfContentImageUrl)) {
            _tmpContentImageUrl = null;
          } else {
            _tmpContentImageUrl = _stmt.getText(_columnIndexOfContentImageUrl);
          }
          final String _tmpContentTitle;
          if (_stmt.isNull(_columnIndexOfContentTitle)) {
            _tmpContentTitle = null;
          } else {
            _tmpContentTitle = _stmt.getText(_columnIndexOfContentTitle);
          }
          final String _tmpContentMessage;
          if (_stmt.isNull(_columnIndexOfContentMessage)) {
            _tmpContentMessage = null;
          } else {
            _tmpContentMessage = _stmt.getText(_columnIndexOfContentMessage);
          }
          final String _tmpContentThumbnailRect;
          if (_stmt.isNull(_columnIndexOfContentThumbnailRect)) {
            _tmpContentThumbnailRect = null;
          } else {
            _tmpContentThumbnailRect = _stmt.getText(_columnIndexOfContentThumbnailRect);
          }
          final Integer _tmpContentPopupInterval;
          if (_stmt.isNull(_columnIndexOfContentPopupInterval)) {
            _tmpContentPopupInterval = null;
          } else {
            _tmpContentPopupInterval = (int) (_stmt.getLong(_columnIndexOfContentPopupInterval));
          }
          final Integer _tmpContentPopupEvent;
          if (_stmt.isNull(_columnIndexOfContentPopupEvent)) {
            _tmpContentPopupEvent = null;
          } else {
            _tmpContentPopupEvent = (int) (_stmt.getLong(_columnIndexOfContentPopupEvent));
          }
          final String _tmpContentPubFrom;
          if (_stmt.isNull(_columnIndexOfContentPubFrom)) {
            _tmpContentPubFrom = null;
          } else {
            _tmpContentPubFrom = _stmt.getText(_columnIndexOfContentPubFrom);
          }
          final String _tmpContentPubTo;
          if (_stmt.isNull(_columnIndexOfContentPubTo)) {
            _tmpContentPubTo = null;
          } else {
            _tmpContentPubTo = _stmt.getText(_columnIndexOfContentPubTo);
          }
          final String _tmpContentSendSettingList;
          if (_stmt.isNull(_columnIndexOfContentSendSettingList)) {
            _tmpContentSendSettingList = null;
          } else {
            _tmpContentSendSettingList = _stmt.getText(_columnIndexOfContentSendSettingList);
          }
          final Long _tmpGroupId;
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpGroupId = null;
          } else {
            _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId);
          }
          final Long _tmpUserGroupId;
          if (_stmt.isNull(_columnIndexOfUserGroupId)) {
            _tmpUserGroupId = null;
          } else {
            _tmpUserGroupId = _stmt.getLong(_columnIndexOfUserGroupId);
          }
          final String _tmpCreated;
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _stmt.getText(_columnIndexOfCreated);
          }
          final boolean _tmpIsRead;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsRead));
          _tmpIsRead = _tmp != 0;
          _result = new ContentInfoEntity(_tmpBeaconId,_tmpContentId,_tmpContentUrl,_tmpContentRichUrl,_tmpContentImageUrl,_tmpContentTitle,_tmpContentMessage,_tmpContentThumbnailRect,_tmpContentPopupInterval,_tmpContentPopupEvent,_tmpContentPubFrom,_tmpContentPubTo,_tmpContentSendSettingList,_tmpGroupId,_tmpUserGroupId,_tmpCreated,_tmpIsRead);
          _result.setId((int) (_stmt.getLong(_columnIndexOfId)));
        } else {
          // No row matched the given content_id.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets is_read on the row whose id column equals the contentId argument, which is a different
  // column from the one used by getContentById and deleteById. It returns the changed-row count,
  // so markAsRead(5, true) stores 1 in the row with id 5 and returns 1, or returns 0 if no row has
  // id 5.
  @Override
  public int markAsRead(final long contentId, final boolean isRead) {
    final String _sql = "UPDATE contentInfo SET is_read=? WHERE id=? ";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The same 1/0 encoding that the insert and update binders use for isRead.
        final int _tmp = isRead ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, contentId);
        // One step runs the UPDATE, which returns no rows.
        _stmt.step();
        // The count is read on the same connection and inside the same transaction as the UPDATE,
        // just after its step.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every row whose content_id matches, so all duplicates of one content_id go at once. An
  // unknown value deletes nothing and raises no error.
  @Override
  public void deleteById(final long contentId) {
    final String _sql = "DELETE FROM contentInfo WHERE content_id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, contentId);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // performBlocking needs the block to return a value, so this void operation returns null.
      return null;
    });
  }

  // Empties contentInfo in one statement inside a write transaction, after which Observables from
  // getContents emit an empty list.
  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM contentInfo";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // This DAO declares no type converters, because every entity field is bound and read directly as
  // integer or text.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
