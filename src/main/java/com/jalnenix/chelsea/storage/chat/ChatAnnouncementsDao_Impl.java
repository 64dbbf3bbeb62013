/*
 * Stores which announcement messages have been read, one row per message id in read_announcements,
 * and answers read-state queries against that table. Both the insert and the queries bind a null
 * Java string as SQL NULL rather than failing. add wraps each insert in its own transaction.
 * getReadAnnouncementsIds returns a Flowable that Room reruns whenever read_announcements changes,
 * so a later add pushes a fresh id list to subscribers. isAnnouncementRead instead queries at once
 * on the calling thread.
 */
package com.jalnenix.chelsea.storage.chat;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChatAnnouncementsDao_Impl implements ChatAnnouncementsDao {
  public final RoomDatabase __db;

  /**
   * Holds the INSERT statement; bind fills placeholder 1 from roomId and placeholder 2 from
   * messageId, in the column order the query names.
   */
  public final EntityInsertionAdapter __insertionAdapterOfReadAnnouncement;

  public ChatAnnouncementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadAnnouncement = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // message_id is the table's only primary key, so inserting a message id that is already
        // stored is skipped without error. Both columns are NOT NULL, so a row with a null field is
        // also skipped.
        return "INSERT OR IGNORE INTO `read_announcements`(`room_id`,`message_id`) VALUES (?,?)";
      }

      @Override
      public void bind(FrameworkSQLiteStatement stmt, Object entity) {
        ReadAnnouncement value = (ReadAnnouncement) entity;
        if (value.roomId == null) {
          stmt.mDelegate.bindNull(1);
        } else {
          stmt.mDelegate.bindString(1, value.roomId);
        }
        if (value.messageId == null) {
          stmt.mDelegate.bindNull(2);
        } else {
          stmt.mDelegate.bindString(2, value.messageId);
        }
      }
    };
  }

  @Override
  public void add(ReadAnnouncement readAnnouncement) {
    // The insert is committed only once setTransactionSuccessful has run; if insert throws, that
    // call is skipped and endTransaction rolls the insert back before the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReadAnnouncement.insert(readAnnouncement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<String>> getReadAnnouncementsIds(String roomId) {
    final String _sql = "SELECT message_id FROM read_announcements WHERE room_id = ?";
    // The statement is acquired once here and reused by every run of the Callable below; it is
    // released only in finalize, when the Callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    return RxRoom.createFlowable(__db, new String[]{"read_announcements"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // The list is sized to the row count, so a room with no read messages yields an empty
          // list, not null.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public boolean isAnnouncementRead(String roomId, String messageId) {
    // EXISTS yields one row holding 1 if any row matches both room and message, else 0; with a
    // stored row ("r1", "m1"), the pair ("r1", "m1") gives true and ("r2", "m1") gives false.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM read_announcements WHERE room_id = ? AND message_id = ?);";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // This statement is used once, so it is released as soon as the cursor has been read, unlike
      // the one held by the Flowable.
      _cursor.close();
      _statement.release();
    }
  }
}
