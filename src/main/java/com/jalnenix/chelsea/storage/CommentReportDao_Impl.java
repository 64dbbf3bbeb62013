/*
 * Stores comment reports in the comment_report table and streams the reports one user made in one
 * stream. Inserts run inside a transaction on the shared database. The query is wrapped in a
 * Flowable that reruns whenever that table changes, driven by the database's invalidation tracker.
 */
package com.jalnenix.chelsea.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class CommentReportDao_Impl implements CommentReportDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfCommentReport;

  public CommentReportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommentReport = new EntityInsertionAdapter<CommentReport>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a second report with the same comment_id and user_id is skipped
        // rather than replacing the row.
        return "INSERT OR IGNORE INTO `comment_report`(`comment_id`,`user_id`,`stream_id_hash`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentReport value) {
        // Null ids are bound as SQL NULL, although the table declares both columns NOT NULL.
        if (value.commentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.commentId);
        }
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        // Parameter indices are 1-based and follow the column order of the INSERT.
        stmt.bindLong(3, value.streamIdHash);
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public void insert(final CommentReport report) {
    // The insert commits only if setTransactionSuccessful is reached; on an exception,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentReport.insert(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<CommentReport>> getStreamReports(final int streamIdHash,
      final String userId) {
    final String _sql = "SELECT * FROM comment_report WHERE user_id = (?) AND stream_id_hash = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bind order must match the placeholders: user_id first, then stream_id_hash. A null userId
    // binds NULL, and user_id = NULL is never true in SQL, so the query then yields an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, streamIdHash);
    // Naming comment_report here makes RxRoom rerun call and emit a fresh list after each change
    // to that table.
    return RxRoom.createFlowable(__db, new String[]{"comment_report"}, new Callable<List<CommentReport>>() {
      @Override
      public List<CommentReport> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indices are resolved by name once before the loop, so row reads don't depend on
          // the column order of SELECT *.
          final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("comment_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfStreamIdHash = _cursor.getColumnIndexOrThrow("stream_id_hash");
          final List<CommentReport> _result = new ArrayList<CommentReport>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CommentReport _item;
            final String _tmpCommentId;
            _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpStreamIdHash;
            _tmpStreamIdHash = _cursor.getInt(_cursorIndexOfStreamIdHash);
            _item = new CommentReport(_tmpCommentId,_tmpUserId,_tmpStreamIdHash);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query object once the callable is collected, since every rerun reuses
        // this one bound statement.
        _statement.release();
      }
    });
  }
}
