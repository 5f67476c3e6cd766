/*
 * Implements a Room database holding one table, ComingNotificationDto, with three non-null text
 * columns keyed by `id`. Room calls createOpenHelper to build the SQLite helper. Its delegate
 * creates the schema on first open, checks the on-disk table against the expected layout on each
 * open, drops it on destructive migration, and passes lifecycle events to any registered
 * callbacks. The invalidation tracker watches only that table. The single DAO is created on first
 * request and shared after that.
 */
package com.evneDor.app.core.di;

import app.notification.dao.ComingNotificationDaoImpl;
import app.notification.dao.NotificationDao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ContactsDataBase_Impl extends ContactsDataBase {

  /**
   * Volatile so that the double-checked lazy creation in getComingNotificationDao makes a fully
   * built DAO visible to other threads.
   */
  public volatile NotificationDao comingNotificationDao;

  @Override
  public void clearAllTables() {
    // Clearing blocks on disk I/O, so this call is rejected on the main thread.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction, so a failure rolls back instead of leaving the table
      // partly emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ComingNotificationDto`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deleted pages into the main
      // file. VACUUM then shrinks the file, but SQLite refuses VACUUM inside a transaction, so it
      // runs only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker follows
    // only the one named table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ComingNotificationDto");
  }

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The first hash passed after the delegate is the same
    // one written into room_master_table below, which lets the helper match the stored schema on
    // open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ComingNotificationDto` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The master table always keeps a single row with id 42. INSERT OR REPLACE overwrites that
        // row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be1904d3c5767fbcf89340eae9721773')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ComingNotificationDto`");
        // mCallbacks is null when no callbacks were registered, so each loop is guarded.
        if (ContactsDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ContactsDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ContactsDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (ContactsDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ContactsDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ContactsDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The open database is stored before the tracker is initialised, so that the tracker and
        // later queries use this connection.
        ContactsDataBase_Impl.this.mDatabase = _db;
        ContactsDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (ContactsDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ContactsDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ContactsDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsComingNotificationDto = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        // Arguments are name, SQL type, not-null, primary-key position, default value and origin.
        // Position 1 makes `id` the only key column, and 0 keeps `data` and `title` out of the
        // key.
        _columnsComingNotificationDto.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsComingNotificationDto.put("data", new androidx.room.util.TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsComingNotificationDto.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysComingNotificationDto = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesComingNotificationDto = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoComingNotificationDto = new androidx.room.util.TableInfo("ComingNotificationDto", _columnsComingNotificationDto, _foreignKeysComingNotificationDto, _indicesComingNotificationDto);
        final androidx.room.util.TableInfo _existingComingNotificationDto = androidx.room.util.TableInfo.read(_db, "ComingNotificationDto");
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // shows both the expected and the found layouts.
        if (! _infoComingNotificationDto.equals(_existingComingNotificationDto)) {
          return new RoomOpenHelper.ValidationResult(false, "ComingNotificationDto(com.evneDor.app.features.firebaseNotification.ComingNotificationDto).\n"
                  + " Expected:\n" + _infoComingNotificationDto + "\n"
                  + " Found:\n" + _existingComingNotificationDto);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "be1904d3c5767fbcf89340eae9721773", "6ca35bcd3dfaa5cab52080a5b1310c55");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public NotificationDao getComingNotificationDao() {
    // The fast path reads without locking. Inside the lock the null check is repeated, so two
    // racing callers still get the same DAO instance.
    if (comingNotificationDao != null) {
      return comingNotificationDao;
    } else {
      synchronized(this) {
        if(comingNotificationDao == null) {
          comingNotificationDao = new ComingNotificationDaoImpl(this);
        }
        return comingNotificationDao;
      }
    }
  }
}
