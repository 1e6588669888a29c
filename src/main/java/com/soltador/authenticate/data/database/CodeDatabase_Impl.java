package com.soltador.authenticate.data.database;

import androidx.room.g_2;
import androidx.room.l;
import androidx.room.s.e_2;

import com.soltador.authenticate.dao.CodeDao;
import com.soltador.authenticate.dao.CodeDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CodeDatabase_Impl extends CodeDatabase {
  private volatile CodeDao _codeDao;

  @Override
  protected c.r.a.c_2 f(androidx.room.a config) {
    // The first hash string passed when this helper is built must equal the identity hash written
    // into room_master_table when the tables are created.
    final l _openHelper = new l(config, new l.a(1) {
      @Override
      public void a(c.r.a.b_2 _db) {
        // AUTOINCREMENT stops SQLite from reusing the code_id of a deleted row; code and scanCount
        // both reject null.
        _db.u("CREATE TABLE IF NOT EXISTS `code` (`code_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `scanCount` INTEGER NOT NULL)");
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single hash row, however often this runs.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0df475791d477dad4b23f29e0217a813')");
      }

      @Override
      public void b(c.r.a.b_2 _db) {
        _db.u("DROP TABLE IF EXISTS `code`");
        if (CodeDatabase_Impl.this.g != null) {
          int _size = CodeDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            CodeDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(c.r.a.b_2 _db) {
        if (CodeDatabase_Impl.this.g != null) {
          int _size = CodeDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            CodeDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(c.r.a.b_2 _db) {
        CodeDatabase_Impl.this.a_4 = _db;
        CodeDatabase_Impl.this.m(_db);
        if (CodeDatabase_Impl.this.g != null) {
          int _size = CodeDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            CodeDatabase_Impl.this.g.get(_i).c(_db);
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
        // This expected schema must mirror the CREATE TABLE statement; any difference in name,
        // type or nullability fails the check. The capacity of 3 matches the three columns.
        final HashMap<String, e_2.a> _columnsCode = new HashMap<String, e_2.a>(3);
        _columnsCode.put("code_id", new e_2.a("code_id", "INTEGER", true, 1, null, 1));
        _columnsCode.put("code", new e_2.a("code", "TEXT", true, 0, null, 1));
        _columnsCode.put("scanCount", new e_2.a("scanCount", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysCode = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesCode = new HashSet<e_2.d_2>(0);
        final e_2 _infoCode = new e_2("code", _columnsCode, _foreignKeysCode, _indicesCode);
        final e_2 _existingCode = e_2.a(_db, "code");
        // On a mismatch, the message carries both the expected and the found schema so the
        // difference can be read directly.
        if (! _infoCode.equals(_existingCode)) {
          return new l.b_2(false, "code(com.soltador.authenticate.data.entity.Code).\n"
                  + " Expected:\n" + _infoCode + "\n"
                  + " Found:\n" + _existingCode);
        }
        return new l.b_2(true, null);
      }
    }, "0df475791d477dad4b23f29e0217a813", "00163ba81b45ee388652d58f090db98f");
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
    return new g_2(this, _shadowTablesMap, _viewTables, "code");
  }

  @Override
  public CodeDao codeDao() {
    // This is the fast path without a lock. The field is volatile so a reader never sees a partly
    // built DAO.
    if (_codeDao != null) {
      return _codeDao;
    } else {
      synchronized(this) {
        // The field is checked again under the lock so two racing threads still end up sharing one
        // instance.
        if(_codeDao == null) {
          _codeDao = new CodeDaoImpl(this);
        }
        return _codeDao;
      }
    }
  }
}
