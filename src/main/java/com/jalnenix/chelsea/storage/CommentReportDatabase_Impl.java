/*
 * Builds the SQLite open helper for the comment report database and hands out its single Dao. On
 * first creation it makes the comment_report table, keyed by comment_id plus user_id, and records
 * an identity string. On open it wires up the invalidation tracker before notifying callbacks.
 * After a migration it checks that the live table matches the expected schema exactly.
 */
package com.jalnenix.chelsea.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class CommentReportDatabase_Impl extends CommentReportDatabase {
  public volatile CommentReportDao _commentReportDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, and the first string equals the identity_hash written
    // in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // This composite primary key is what lets INSERT OR IGNORE in the Dao skip a repeat report
        // of the same comment by the same user.
        db.execSQL("CREATE TABLE IF NOT EXISTS `comment_report` (`comment_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `stream_id_hash` INTEGER NOT NULL, PRIMARY KEY(`comment_id`, `user_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3ee9017a0017cc1a6839e4f402f737e3\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `comment_report`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and the tracker set up before any callback runs.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase db) {
        // Each Column gives name, type, NOT NULL and primary key position: comment_id is key
        // column 1, user_id column 2, and stream_id_hash 0, meaning outside the key.
        final HashMap<String, TableInfo.Column> _columnsCommentReport = new HashMap<String, TableInfo.Column>(3);
        _columnsCommentReport.put("comment_id", new TableInfo.Column("comment_id", "TEXT", true, 1));
        _columnsCommentReport.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2));
        _columnsCommentReport.put("stream_id_hash", new TableInfo.Column("stream_id_hash", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentReport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentReport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentReport = new TableInfo("comment_report", _columnsCommentReport, _foreignKeysCommentReport, _indicesCommentReport);
        final TableInfo _existingCommentReport = TableInfo.read(db, "comment_report");
        // Any difference, such as a missing column or a changed key order, fails the open and puts
        // both schemas in the message.
        if (! _infoCommentReport.equals(_existingCommentReport)) {
          throw new IllegalStateException("Migration didn't properly handle comment_report(com.jalnenix.chelsea.storage.CommentReport).\n"
                  + " Expected:\n" + _infoCommentReport + "\n"
                  + " Found:\n" + _existingCommentReport);
        }
      }
    }, "3ee9017a0017cc1a6839e4f402f737e3", "981bafc2ae0a60c5b92744335906d3ae");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // comment_report is the only observed table, and its changes drive the Flowable in
    // getStreamReports.
    return new InvalidationTracker(this, "comment_report");
  }

  @Override
  public CommentReportDao commentReportDao() {
    // Double-checked locking on the volatile field: the fast path skips the lock once the field is
    // set, and the recheck inside the lock stops two threads from creating separate Daos.
    if (_commentReportDao != null) {
      return _commentReportDao;
    } else {
      synchronized(this) {
        if(_commentReportDao == null) {
          _commentReportDao = new CommentReportDao_Impl(this);
        }
        return _commentReportDao;
      }
    }
  }
}
