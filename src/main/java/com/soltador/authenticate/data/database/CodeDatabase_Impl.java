/*
 * Creates, checks and opens the SQLite schema for a single `code` table, and hands out its DAO.
 * RoomOpenHelper drives the inner delegate: createAllTables on a new file, dropAllTables on a
 * destructive migration, onValidateSchema to compare the table on disk with the expected layout,
 * and onOpen to record the database and start change tracking before any user callback runs.
 * clearAllTables empties the table inside a transaction. codeDao builds one shared DAO on its
 * first call and returns it after that.
 */
package com.soltador.authenticate.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.soltador.authenticate.dao.CodeDao;
import com.soltador.authenticate.dao.CodeDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CodeDatabase_Impl extends CodeDatabase {
  /**
   * Cached DAO. It is volatile so that a thread which reads it as non-null in codeDao also sees it
   * fully constructed, without taking the lock.
   */
  private volatile CodeDao _codeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL. Because code_id is AUTOINCREMENT, SQLite never reuses an id,
        // even after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `code` (`code_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `scanCount` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps a single master row, and INSERT OR REPLACE overwrites that row
        // instead of failing when it already exists. The stored hash must equal the first string
        // passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0df475791d477dad4b23f29e0217a813')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `code`");
        // mCallbacks is null when no callbacks were registered. Each callback is told about the
        // destructive migration only after the table is gone.
        if (CodeDatabase_Impl.this.mCallbacks != null) {
          int _size = CodeDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CodeDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (CodeDatabase_Impl.this.mCallbacks != null) {
          int _size = CodeDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CodeDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and tracking is started before the user callbacks run, so
        // anything they query or observe uses a tracked connection.
        CodeDatabase_Impl.this.mDatabase = _db;
        CodeDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (CodeDatabase_Impl.this.mCallbacks != null) {
          int _size = CodeDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CodeDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCode = new HashMap<String, TableInfo.Column>(3);
        // The arguments are the column name, its type, the NOT NULL flag, its primary-key
        // position, its default value and where it was created from. code_id is position 1 of the
        // key, and position 0 marks the other columns as outside it.
        _columnsCode.put("code_id", new TableInfo.Column("code_id", "INTEGER", true, 1, null, 1));
        _columnsCode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsCode.put("scanCount", new TableInfo.Column("scanCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCode = new TableInfo("code", _columnsCode, _foreignKeysCode, _indicesCode);
        final TableInfo _existingCode = TableInfo.read(_db, "code");
        // Any difference in columns, foreign keys or indices fails the check. The message puts the
        // expected layout next to what TableInfo.read found.
        if (! _infoCode.equals(_existingCode)) {
          return new RoomOpenHelper.ValidationResult(false, "code(com.soltador.authenticate.data.entity.Code).\n"
                  + " Expected:\n" + _infoCode + "\n"
                  + " Found:\n" + _existingCode);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0df475791d477dad4b23f29e0217a813", "00163ba81b45ee388652d58f090db98f");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openHelper);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "code");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE keeps the table. Because of AUTOINCREMENT, SQLite also keeps the last id it used,
      // so new rows continue numbering after the cleared ones.
      _db.execSQL("DELETE FROM `code`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the delete is rolled back if it throws, because
      // setTransactionSuccessful is then never reached.
      super.endTransaction();
    }
  }

  @Override
  public CodeDao codeDao() {
    if (_codeDao != null) {
      return _codeDao;
    } else {
      synchronized(this) {
        // This second check under the lock stops two threads that both read null from each
        // building a CodeDaoImpl.
        if(_codeDao == null) {
          _codeDao = new CodeDaoImpl(this);
        }
        return _codeDao;
      }
    }
  }
}
