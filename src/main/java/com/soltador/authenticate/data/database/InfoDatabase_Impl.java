/*
 * Creates, checks and opens the SQLite schema for one `info` table of eleven columns, and provides
 * its DAO. RoomOpenHelper calls the inner delegate on each event in the file's life. It creates
 * the table and the identity row on first open, drops the table and notifies callbacks on a
 * destructive migration, and rejects a table whose layout differs from the expected column set. It
 * also stores the open database and starts tracking before callbacks. clearAllTables wipes the
 * rows in a transaction, and infoDao lazily creates one shared InfoDaoImpl.
 */
package com.soltador.authenticate.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.soltador.authenticate.dao.InfoDao;
import com.soltador.authenticate.dao.InfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class InfoDatabase_Impl extends InfoDatabase {
  /**
   * This field holds the single shared DAO. It is volatile so that the unlocked read in infoDao
   * never sees a half-built object.
   */
  private volatile InfoDao _infoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // sendDate is the only nullable column. The other text columns are NOT NULL. infoSent is
        // an INTEGER, and info_id is an AUTOINCREMENT key that is never reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `info` (`info_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sendDate` TEXT, `email` TEXT NOT NULL, `comment` TEXT NOT NULL, `company` TEXT NOT NULL, `country` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `sender` TEXT NOT NULL, `supplier` TEXT NOT NULL, `photoListPath` TEXT NOT NULL, `infoSent` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This writes the identity hash into the one master row. It has to stay equal to the first
        // hash string handed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '57a051a68d6caff74bdc54c5fcf1411c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `info`");
        // The null check skips notification when no callbacks were registered. Otherwise each
        // callback hears about the destructive migration after the drop.
        if (InfoDatabase_Impl.this.mCallbacks != null) {
          int _size = InfoDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            InfoDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (InfoDatabase_Impl.this.mCallbacks != null) {
          int _size = InfoDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            InfoDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Setting mDatabase and starting the invalidation tracker come first, so the user onOpen
        // callbacks see a database that is already tracked.
        InfoDatabase_Impl.this.mDatabase = _db;
        InfoDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (InfoDatabase_Impl.this.mCallbacks != null) {
          int _size = InfoDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            InfoDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After a migration, this removes any FTS sync triggers left in the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsInfo.put("info_id", new TableInfo.Column("info_id", "INTEGER", true, 1, null, 1));
        // sendDate carries false for NOT NULL, matching its nullable declaration above. If one
        // side changes without the other, validation fails on the next open.
        _columnsInfo.put("sendDate", new TableInfo.Column("sendDate", "TEXT", false, 0, null, 1));
        _columnsInfo.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsInfo.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, 1));
        _columnsInfo.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, 1));
        _columnsInfo.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
        _columnsInfo.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsInfo.put("sender", new TableInfo.Column("sender", "TEXT", true, 0, null, 1));
        _columnsInfo.put("supplier", new TableInfo.Column("supplier", "TEXT", true, 0, null, 1));
        _columnsInfo.put("photoListPath", new TableInfo.Column("photoListPath", "TEXT", true, 0, null, 1));
        // Every column except info_id has key position 0. info_id alone, at position 1, forms the
        // primary key.
        _columnsInfo.put("infoSent", new TableInfo.Column("infoSent", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInfo = new TableInfo("info", _columnsInfo, _foreignKeysInfo, _indicesInfo);
        final TableInfo _existingInfo = TableInfo.read(_db, "info");
        // If TableInfo.read finds a different layout, for example a missing column or a changed
        // type, the check fails. The message shows both the expected and the found layouts.
        if (! _infoInfo.equals(_existingInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "info(com.soltador.authenticate.data.entity.Info).\n"
                  + " Expected:\n" + _infoInfo + "\n"
                  + " Found:\n" + _existingInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "57a051a68d6caff74bdc54c5fcf1411c", "5dc1a96102d13a8c8ab8ca4c96069c01");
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
    // Only the info table is watched. The empty maps declare that no shadow tables or views depend
    // on it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "info");
  }

  @Override
  public void clearAllTables() {
    // The delete does disk I/O, so calls from the main thread are refused before any work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The rows go but the table stays. With AUTOINCREMENT, SQLite keeps its last-used id, so ids
      // continue after the cleared ones.
      _db.execSQL("DELETE FROM `info`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, a thrown delete leaves the transaction unmarked, so it is rolled back instead
      // of committed.
      super.endTransaction();
    }
  }

  @Override
  public InfoDao infoDao() {
    if (_infoDao != null) {
      return _infoDao;
    } else {
      synchronized(this) {
        // Re-checking inside the lock ensures that two threads which both saw null build only one
        // InfoDaoImpl between them.
        if(_infoDao == null) {
          _infoDao = new InfoDaoImpl(this);
        }
        return _infoDao;
      }
    }
  }
}
