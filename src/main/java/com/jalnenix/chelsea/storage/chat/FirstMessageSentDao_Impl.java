/*
 * Records that a user has sent a message in a room and answers whether such a record exists. add
 * inserts one FirstMessageSent row in its own transaction. hasSentMessage binds its arguments at
 * once but defers the query to a Single, which runs it on each subscription.
 */
package com.jalnenix.chelsea.storage.chat;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.concurrent.Callable;

public final class FirstMessageSentDao_Impl implements FirstMessageSentDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfFirstMessageSent;

  public FirstMessageSentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFirstMessageSent = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns one, while a nonzero
        // id is stored as given. OR ABORT makes a duplicate id, or a null room or user id, throw
        // rather than be skipped.
        return "INSERT OR ABORT INTO `message_sent`(`id`,`room_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(FrameworkSQLiteStatement stmt, Object entity) {
        FirstMessageSent value = (FirstMessageSent) entity;
        stmt.mDelegate.bindLong(1, value.id);
        if (value.roomId == null) {
          stmt.mDelegate.bindNull(2);
        } else {
          stmt.mDelegate.bindString(2, value.roomId);
        }
        if (value.userId == null) {
          stmt.mDelegate.bindNull(3);
        } else {
          stmt.mDelegate.bindString(3, value.userId);
        }
      }
    };
  }

  @Override
  public void add(FirstMessageSent firstMessageSent) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back before the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFirstMessageSent.insert(firstMessageSent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Boolean> hasSentMessage(String userId, String roomId) {
    // Arguments are bound user first, then room, matching the WHERE clause rather than the column
    // order of message_sent.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM message_sent WHERE user_id = ? AND room_id = ?);";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    // The query runs on the subscribing thread each time the Single is subscribed, reusing the one
    // statement, which finalize releases when the Callable is collected.
    return new SingleFromCallable<>(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // EXISTS returns 1 or 0, so a matching row gives true and no match gives false; a null
            // or missing value leaves _result null and leads to EmptyResultSetException.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.mQuery);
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
}
