package com.evneDor.app.core.di;

import app.notification.dao.ComingNotificationDaoImpl;
import app.notification.dao.NotificationDao;

import b.t.h_2;
import b.t.m_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room-style implementation for the single table ComingNotificationDto. The schema in the create
 * callback, the column map in the validation callback and the identity hash must all agree.
 */
public final class ContactsDataBase_Impl extends ContactsDataBase {

  /**
   * Volatile so the double-checked lazy init in getComingNotificationDao publishes a fully built
   * DAO to other threads.
   */
  public volatile NotificationDao comingNotificationDao;

  @Override
  public void d() {
    super.a();
    final b.v.a.b_2 _db = super.k().b();
    try {
      super.c();
      // Clears every row. The finally block below runs whether or not this succeeds.
      _db.b("DELETE FROM `ComingNotificationDto`");
      super.q();
    } finally {
      super.g();
      // Forces a full WAL checkpoint so the deleted pages reach the main file before VACUUM. The
      // returned cursor is closed immediately.
      _db.d("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.X()) {
        // SQLite rejects VACUUM inside an open transaction, so this runs only when the guard above
        // is false.
        _db.b("VACUUM");
      }
    }
  }

  @Override
  public h_2 f() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new h_2(this, _shadowTablesMap, _viewTables, "ComingNotificationDto");
  }

  @Override
  public b.v.a.c_2 a(b.t.c_2 configuration) {
    final m_2 _openCallback = new m_2(configuration, new m_2.a(1) {
      @Override
      public void a(b.v.a.b_2 _db) {
        _db.b("CREATE TABLE IF NOT EXISTS `ComingNotificationDto` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must equal the first hash string passed at the end
        // of this constructor call.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be1904d3c5767fbcf89340eae9721773')");
      }

      @Override
      public void b(b.v.a.b_2 _db) {
        // Drops the table before the registered callbacks run. All stored notifications are lost.
        _db.b("DROP TABLE IF EXISTS `ComingNotificationDto`");
        if (ContactsDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = ContactsDataBase_Impl.this.h.size(); _i < _size; _i++) {
            ContactsDataBase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(b.v.a.b_2 _db) {
        if (ContactsDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = ContactsDataBase_Impl.this.h.size(); _i < _size; _i++) {
            ContactsDataBase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b.v.a.b_2 _db) {
        ContactsDataBase_Impl.this.a_3 = _db;
        ContactsDataBase_Impl.this.a(_db);
        if (ContactsDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = ContactsDataBase_Impl.this.h.size(); _i < _size; _i++) {
            ContactsDataBase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(b.v.a.b_2 _db) {
        b.t.v.c_2.a(_db);
      }

      @Override
      public void e(b.v.a.b_2 _db) {
      }

      @Override
      public m_2.b_2 g(b.v.a.b_2 _db) {
        final HashMap<String, b.t.v.f_2.a> _columnsComingNotificationDto = new HashMap<String, b.t.v.f_2.a>(3);
        // These three entries must mirror the CREATE TABLE statement above. Any mismatch makes
        // validation fail.
        _columnsComingNotificationDto.put("id", new b.t.v.f_2.a("id", "TEXT", true, 1, null, 1));
        _columnsComingNotificationDto.put("data", new b.t.v.f_2.a("data", "TEXT", true, 0, null, 1));
        _columnsComingNotificationDto.put("title", new b.t.v.f_2.a("title", "TEXT", true, 0, null, 1));
        final HashSet<b.t.v.f_2.b_2> _foreignKeysComingNotificationDto = new HashSet<b.t.v.f_2.b_2>(0);
        final HashSet<b.t.v.f_2.d_2> _indicesComingNotificationDto = new HashSet<b.t.v.f_2.d_2>(0);
        final b.t.v.f_2 _infoComingNotificationDto = new b.t.v.f_2("ComingNotificationDto", _columnsComingNotificationDto, _foreignKeysComingNotificationDto, _indicesComingNotificationDto);
        final b.t.v.f_2 _existingComingNotificationDto = b.t.v.f_2.a(_db, "ComingNotificationDto");
        if (! _infoComingNotificationDto.equals(_existingComingNotificationDto)) {
          // Reports the expected and the found schema so a mismatch can be diagnosed from the
          // message alone.
          return new m_2.b_2(false, "ComingNotificationDto(com.evneDor.app.features.firebaseNotification.ComingNotificationDto).\n"
                  + " Expected:\n" + _infoComingNotificationDto + "\n"
                  + " Found:\n" + _existingComingNotificationDto);
        }
        return new m_2.b_2(true, null);
      }
    }, "be1904d3c5767fbcf89340eae9721773", "6ca35bcd3dfaa5cab52080a5b1310c55");
    final b.v.a.c_2.b_2 _sqliteConfig = b.v.a.c_2.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  public NotificationDao getComingNotificationDao() {
    if (comingNotificationDao != null) {
      return comingNotificationDao;
    } else {
      // Second null check under the lock stops two threads from each creating a DAO.
      synchronized(this) {
        if(comingNotificationDao == null) {
          comingNotificationDao = new ComingNotificationDaoImpl(this);
        }
        return comingNotificationDao;
      }
    }
  }
}
