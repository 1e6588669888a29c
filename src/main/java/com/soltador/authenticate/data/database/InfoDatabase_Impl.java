package com.soltador.authenticate.data.database;

import androidx.room.g_2;
import androidx.room.l;
import androidx.room.s.e_2;

import com.soltador.authenticate.dao.InfoDao;
import com.soltador.authenticate.dao.InfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class InfoDatabase_Impl extends InfoDatabase {
  private volatile InfoDao _infoDao;

  @Override
  protected c.r.a.c_2 f(androidx.room.a config) {
    // The first hash string passed when this helper is built must equal the identity hash written
    // into room_master_table when the tables are created.
    final l _openHelper = new l(config, new l.a(1) {
      @Override
      public void a(c.r.a.b_2 _db) {
        // sendDate is the only column allowed to hold null. AUTOINCREMENT stops SQLite from
        // reusing the info_id of a deleted row.
        _db.u("CREATE TABLE IF NOT EXISTS `info` (`info_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sendDate` TEXT, `email` TEXT NOT NULL, `comment` TEXT NOT NULL, `company` TEXT NOT NULL, `country` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `sender` TEXT NOT NULL, `supplier` TEXT NOT NULL, `photoListPath` TEXT NOT NULL, `infoSent` INTEGER NOT NULL)");
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single hash row, however often this runs.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '57a051a68d6caff74bdc54c5fcf1411c')");
      }

      @Override
      public void b(c.r.a.b_2 _db) {
        _db.u("DROP TABLE IF EXISTS `info`");
        if (InfoDatabase_Impl.this.g != null) {
          int _size = InfoDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            InfoDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(c.r.a.b_2 _db) {
        if (InfoDatabase_Impl.this.g != null) {
          int _size = InfoDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            InfoDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(c.r.a.b_2 _db) {
        InfoDatabase_Impl.this.a_4 = _db;
        InfoDatabase_Impl.this.m(_db);
        if (InfoDatabase_Impl.this.g != null) {
          int _size = InfoDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            InfoDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(c.r.a.b_2 _db) {
      }

      @Override
      public void f(c.r.a.b_2 _db) {
        androidx.room.s.c_2.a(_db);
      }

      @Override
      protected l.b_2 g(c.r.a.b_2 _db) {
        // This expected schema must mirror the CREATE TABLE statement column by column. The
        // capacity of 11 matches the eleven entries below.
        final HashMap<String, e_2.a> _columnsInfo = new HashMap<String, e_2.a>(11);
        _columnsInfo.put("info_id", new e_2.a("info_id", "INTEGER", true, 1, null, 1));
        // false matches the missing NOT NULL on sendDate; changing only one side makes validation
        // fail.
        _columnsInfo.put("sendDate", new e_2.a("sendDate", "TEXT", false, 0, null, 1));
        _columnsInfo.put("email", new e_2.a("email", "TEXT", true, 0, null, 1));
        _columnsInfo.put("comment", new e_2.a("comment", "TEXT", true, 0, null, 1));
        _columnsInfo.put("company", new e_2.a("company", "TEXT", true, 0, null, 1));
        _columnsInfo.put("country", new e_2.a("country", "TEXT", true, 0, null, 1));
        _columnsInfo.put("phoneNumber", new e_2.a("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsInfo.put("sender", new e_2.a("sender", "TEXT", true, 0, null, 1));
        _columnsInfo.put("supplier", new e_2.a("supplier", "TEXT", true, 0, null, 1));
        _columnsInfo.put("photoListPath", new e_2.a("photoListPath", "TEXT", true, 0, null, 1));
        _columnsInfo.put("infoSent", new e_2.a("infoSent", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysInfo = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesInfo = new HashSet<e_2.d_2>(0);
        final e_2 _infoInfo = new e_2("info", _columnsInfo, _foreignKeysInfo, _indicesInfo);
        final e_2 _existingInfo = e_2.a(_db, "info");
        // On a mismatch, the message carries both the expected and the found schema so the
        // difference can be read directly.
        if (! _infoInfo.equals(_existingInfo)) {
          return new l.b_2(false, "info(com.soltador.authenticate.data.entity.Info).\n"
                  + " Expected:\n" + _infoInfo + "\n"
                  + " Found:\n" + _existingInfo);
        }
        return new l.b_2(true, null);
      }
    }, "57a051a68d6caff74bdc54c5fcf1411c", "5dc1a96102d13a8c8ab8ca4c96069c01");
    final c.r.a.c_2.b_2.a _sqliteConfigBuilder = c.r.a.c_2.b_2.a(config.b);
    _sqliteConfigBuilder.c(config.c);
    _sqliteConfigBuilder.b(_openHelper);
    final c.r.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final c.r.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected g_2 e() {
    // Both maps are empty because this database declares no shadow tables or views.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g_2(this, _shadowTablesMap, _viewTables, "info");
  }

  @Override
  public InfoDao infoDao() {
    // This is the fast path without a lock. The field is volatile so a reader never sees a partly
    // built DAO.
    if (_infoDao != null) {
      return _infoDao;
    } else {
      synchronized(this) {
        // The field is checked again under the lock so two racing threads still end up sharing one
        // instance.
        if(_infoDao == null) {
          _infoDao = new InfoDaoImpl(this);
        }
        return _infoDao;
      }
    }
  }
}
