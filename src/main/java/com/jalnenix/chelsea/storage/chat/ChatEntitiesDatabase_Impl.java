/*
 * Builds the SQLite helper for a Room database holding two tables, read_announcements and
 * message_sent, and hands out one lazily created DAO of each kind over it. createOpenHelper wires
 * a RoomOpenHelper whose delegate creates, drops and validates both tables for schema version 3
 * and forwards create and open events to registered callbacks. When the database opens, onOpen
 * records it and starts the invalidation tracker, which watches both tables so that observable DAO
 * queries rerun after writes. Each DAO receives this instance as its RoomDatabase.
 */
package com.jalnenix.chelsea.storage.chat;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class ChatEntitiesDatabase_Impl extends ChatEntitiesDatabase {
  /**
   * Volatile so the unsynchronized first check in chatAnnouncementsDao sees a fully built DAO
   * published by another thread.
   */
  public volatile ChatAnnouncementsDao _chatAnnouncementsDao;

  public volatile FirstMessageSentDao _firstMessageSentDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        final FrameworkSQLiteDatabase _frameworkDb = (FrameworkSQLiteDatabase) _db;
        // Rows are keyed by message_id alone, which is why the INSERT OR IGNORE in
        // ChatAnnouncementsDao_Impl drops a message id that is already stored.
        _frameworkDb.mDelegate.execSQL("CREATE TABLE IF NOT EXISTS `read_announcements` (`room_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, PRIMARY KEY(`message_id`))");
        // id is AUTOINCREMENT, so an insert that passes NULL for id, as FirstMessageSentDao_Impl
        // does for id 0, gets a fresh id.
        _frameworkDb.mDelegate.execSQL("CREATE TABLE IF NOT EXISTS `message_sent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        _frameworkDb.mDelegate.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // When an existing database is opened, Room checks this stored value against the identity
        // string passed to RoomOpenHelper below, which is the same string.
        _frameworkDb.mDelegate.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ec29a11e6baab6880f1cd9d3f0bc95b9\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        ((FrameworkSQLiteDatabase) _db).mDelegate.execSQL("DROP TABLE IF EXISTS `read_announcements`");
        ((FrameworkSQLiteDatabase) _db).mDelegate.execSQL("DROP TABLE IF EXISTS `message_sent`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Guarded because mCallbacks may be null; each registered callback sees onCreate in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is recorded and invalidation tracking is set up on it before user
        // callbacks run, so callbacks already find a working tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of read_announcements: both columns are TEXT and NOT NULL (true). The
        // last argument is the primary key position, 1 for message_id and 0 for a non-key column.
        // The table has no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsReadAnnouncements = new HashMap<String, TableInfo.Column>(2);
        _columnsReadAnnouncements.put("room_id", new TableInfo.Column("room_id", "TEXT", true, 0));
        _columnsReadAnnouncements.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadAnnouncements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadAnnouncements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadAnnouncements = new TableInfo("read_announcements", _columnsReadAnnouncements, _foreignKeysReadAnnouncements, _indicesReadAnnouncements);
        final TableInfo _existingReadAnnouncements = TableInfo.read(_db, "read_announcements");
        // Any difference from the table read back from the file, such as a missing column or a
        // different key, fails the open with both descriptions in the message.
        if (! _infoReadAnnouncements.equals(_existingReadAnnouncements)) {
          throw new IllegalStateException("Migration didn't properly handle read_announcements(com.jalnenix.chelsea.storage.chat.ReadAnnouncement).\n"
                  + " Expected:\n" + _infoReadAnnouncements + "\n"
                  + " Found:\n" + _existingReadAnnouncements);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageSent = new HashMap<String, TableInfo.Column>(3);
        // id is the only primary key column of message_sent, so its position is 1.
        _columnsMessageSent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessageSent.put("room_id", new TableInfo.Column("room_id", "TEXT", true, 0));
        _columnsMessageSent.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageSent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageSent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageSent = new TableInfo("message_sent", _columnsMessageSent, _foreignKeysMessageSent, _indicesMessageSent);
        final TableInfo _existingMessageSent = TableInfo.read(_db, "message_sent");
        if (! _infoMessageSent.equals(_existingMessageSent)) {
          throw new IllegalStateException("Migration didn't properly handle message_sent(com.jalnenix.chelsea.storage.chat.FirstMessageSent).\n"
                  + " Expected:\n" + _infoMessageSent + "\n"
                  + " Found:\n" + _existingMessageSent);
        }
      }
    }, "ec29a11e6baab6880f1cd9d3f0bc95b9", "2e9f7ede47fc42024d97ef6a7cbf50e1");
    final Context _context = configuration.context;
    // Checked first because the helper configuration built next requires a context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback);
    // The cast requires the configured factory to be a FrameworkSQLiteOpenHelperFactory; a factory
    // of any other type throws ClassCastException here.
    final SupportSQLiteOpenHelper _helper = ((FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory).create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only the tables named here can be observed; getReadAnnouncementsIds is refreshed through
    // this tracker when read_announcements changes.
    return new InvalidationTracker(this, "read_announcements","message_sent");
  }

  @Override
  public ChatAnnouncementsDao chatAnnouncementsDao() {
    if (_chatAnnouncementsDao != null) {
      return _chatAnnouncementsDao;
    } else {
      // Double-checked locking: the re-check under the lock stops two racing threads from creating
      // two DAOs, and later calls return without taking the lock.
      synchronized(this) {
        if(_chatAnnouncementsDao == null) {
          _chatAnnouncementsDao = new ChatAnnouncementsDao_Impl(this);
        }
        return _chatAnnouncementsDao;
      }
    }
  }

  @Override
  public FirstMessageSentDao firstMessageSentDao() {
    if (_firstMessageSentDao != null) {
      return _firstMessageSentDao;
    } else {
      synchronized(this) {
        if(_firstMessageSentDao == null) {
          _firstMessageSentDao = new FirstMessageSentDao_Impl(this);
        }
        return _firstMessageSentDao;
      }
    }
  }
}
