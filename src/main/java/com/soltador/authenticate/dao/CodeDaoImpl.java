/*
 * Implements CodeDao over a Room database. A prepared INSERT OR REPLACE adapter, built once in the
 * constructor, writes ScanCode rows into the code table, and countByCode runs a counting query
 * through a pooled RoomSQLiteQuery. Each method first asserts it is not inside a suspending
 * transaction. Cursors and queries are closed and released in finally blocks, so they are freed
 * even when a read throws.
 */
package com.soltador.authenticate.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltador.authenticate.datetime.ScanCode;

public final class CodeDaoImpl implements CodeDao {
  private final RoomDatabase __db;
  
  private final EntityInsertionAdapter<ScanCode> __insertionAdapterOfScanCode;
  
  public CodeDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfScanCode = new EntityInsertionAdapter<ScanCode>(database) {
        @Override
        public String createQuery() {
          // nullif(?, 0) turns a timestamp of 0 into NULL so SQLite assigns a new code_id, while a
          // nonzero timestamp such as 42 replaces any row whose code_id is 42.
          return "INSERT OR REPLACE INTO `code` (`code_id`,`code`,`scanCount`) VALUES (nullif(?, 0),?,?)";
        }
        
        @Override
        public void bind(SupportSQLiteStatement statement, ScanCode scanCode) {
          statement.bindLong(1, scanCode.getTimestamp());
          // A null code is stored as SQL NULL instead of failing the bind.
          if (scanCode.getCode() == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, scanCode.getCode());
          } 
          statement.bindLong(3, scanCode.getScanCount());
        }
      };
    new EntityDeletionOrUpdateAdapter<ScanCode>(database) {
        @Override
        public String createQuery() {
          return "DELETE FROM `code` WHERE `code_id` = ?";
        }
        
        @Override
        public void bind(SupportSQLiteStatement statement, ScanCode scanCode) {
          statement.bindLong(1, scanCode.getTimestamp());
        }
      };
    new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
          return "DELETE FROM code";
        }
      };
  }
  
  @Override
  public int countByCode(String code) {
    // The query object comes from Room's pool with one argument slot and must be released after
    // use, which the finally block does.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) from code WHERE code = ?", 1);
    // Binding NULL makes the condition code = NULL, which SQL never treats as true, so a null code
    // always counts 0.
    if (code == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, code);
    } 
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try {
      int count;
      // COUNT(*) returns one row; the else branch only guards an empty cursor.
      if (cursor.moveToFirst()) {
        count = cursor.getInt(0);
      } else {
        count = 0;
      } 
      return count;
    } finally {
      cursor.close();
      query.release();
    } 
  }
  
  @Override
  public long insert(ScanCode scanCode) {
    this.__db.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful, endTransaction rolls back, so an exception from the
    // adapter leaves the table unchanged.
    this.__db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row; the ScanCode object
      // itself is not updated.
      long id = this.__insertionAdapterOfScanCode.insertAndReturnId(scanCode);
      this.__db.setTransactionSuccessful();
      return id;
    } finally {
      this.__db.endTransaction();
    } 
  }
}
